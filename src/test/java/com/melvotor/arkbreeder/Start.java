package com.melvotor.arkbreeder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start (README): `mvn -B -q test -Dtest=Start` (add -Dlauncher=tv for the TV launcher).
 * Starts the breeder service stand-in, launches the manifest's launcher activity under
 * Robolectric, lets start-up and its update check finish, prints what shows and saves
 * target/start.png (drawn with native graphics where the pom's start-picture profile turns
 * them on). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("Breeder service stand-in on port " + App.startService().port());
        Activity activity = App.launch("tv".equals(System.getProperty("launcher"))
                ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER);
        System.out.println("Screen:  " + App.screen(activity));
        System.out.println("Dialogs: " + App.dialogs());
        System.out.println("Toasts:  " + App.toasts());
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
