/*
 * Drives the About / Donate screen of a freshly launched Main through App's click and select
 * helpers and checks what it shows: the icon pager against the PNGs in
 * src/main/res/drawable-nodpi, the creature colouring of its one image view, and the version and
 * last error rows. Each test gets its own running breeder service from the Service rule and starts
 * Main itself after setUp has cleared the static last error. The colour test swaps in
 * BlendingCanvas, so each recoloured mask is composited onto the creature image instead of being
 * copied over what was already drawn.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/** About / Donate: version, last error, Show All Icons, Show Creature Color. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AboutIconsTest {
    /**
     * The rule starts the service before each test and stops it after, so a test that stops it
     * early, as the update test does, affects only itself.
     */
    @Rule
    public final App.Service service = new App.Service();
    /**
     * Set by each test from App.startMain; every helper below reads the window or resources
     * through it, so none may run before the test has started Main.
     */
    private Main main;

    @Before
    public void setUp() throws Exception {
        // Main.lastErrorMessage is static, so it is reset here to keep a value from an earlier
        // test out of the Error row.
        Main.lastErrorMessage = ""; // as in a fresh process
    }

    /** 208 icons, 40 a page: five full pages, then 8, then back to the first page. */
    @Test
    public void showAllIconsPagesThroughEveryDrawable() throws Exception {
        main = App.startMain();
        App.click(main, "About / Donate");
        App.click(main, "Show All Icons");
        List<String> shown = new ArrayList<>();
        List<Integer> pages = new ArrayList<>();
        // Reads six pages and clicks Next Page after each, so the sixth click wraps back round to
        // the first page, which the last checks read.
        for (int page = 0; page < 6; page++) {
            List<String> icons = icons(screen());
            pages.add(icons.size());
            shown.addAll(icons);
            App.click(main, "Next Page");
        }
        // 5 × 40 + 8 = 208, the whole set of drawables.
        assertEquals(List.of(40, 40, 40, 40, 40, 8), pages);
        TreeSet<String> drawables = new TreeSet<>(); // the app's own pictures
        // The path is relative to the module directory the tests run in; each name is the file
        // name without .png, matching resource entry names.
        try (DirectoryStream<Path> pngs = Files.newDirectoryStream(Paths.get("src/main/res/drawable-nodpi"), "*.png")) {
            for (Path png : pngs) drawables.add(png.getFileName().toString().replace(".png", ""));
        }
        // Together with the set check below, 208 entries mean every PNG is shown exactly once,
        // provided there are 208 PNGs.
        assertEquals(208, shown.size()); // each once
        assertEquals(drawables, new TreeSet<>(shown));
        // After the wrap the first page is shown again, starting with advanced_crops.
        List<String> first = icons(screen());
        assertEquals(40, first.size());
        assertEquals("advanced_crops", first.get(0));
    }

    /**
     * Argentavis masks: region 0 at x 2-31 y 2-21, none for region 1 (x 32-61), region 4 at x 2-31
     * y 42-61; the plain creature's regions 0 at x 2-21 y 2-31 and 4 at x 22-41 y 32-61. Each mask
     * pixel is pure red, so the recoloured pixel is the chosen colour itself.
     */
    @Test
    @Config(shadows = BlendingCanvas.class)
    public void creatureColorPaintsChosenColoursInTheirRegions() throws Exception {
        main = App.startMain();
        App.click(main, "About / Donate");
        App.click(main, "Show Creature Color");
        // choose finds the spinner laid out right after the region label and selects the colour by
        // its item text.
        choose("Color Region 0", "Dino Dark Brown");
        choose("Color Region 4", "Dino Light Blue");
        // Creature Color shows the Argentavis; Plain Color below shows the plain creature, each as
        // the one ImageView on screen.
        App.click(main, "Creature Color");
        Bitmap argentavis = image();
        // (10,10) lies in region 0 and (10,50) in region 4 of the Argentavis masks.
        assertEquals(0xFF594E41, argentavis.getPixel(10, 10));
        // Region 1 has no mask, so the pixel at x 45 keeps the transparent value 0.
        assertEquals(0, argentavis.getPixel(45, 10));
        assertEquals(0xFFD9E0FF, argentavis.getPixel(10, 50));
        App.click(main, "Plain Color");
        Bitmap plain = image();
        assertEquals(0xFF594E41, plain.getPixel(10, 10));
        // (30,45) lies in the plain creature's region 4 (x 22-41, y 32-61).
        assertEquals(0xFFD9E0FF, plain.getPixel(30, 45));
    }

    /**
     * With the service down, Check For Update fails and so does its error report; About then
     * shows the error that could not be reported (the update check's), after the version.
     */
    @Test
    public void aboutShowsVersionAndTheLastFailedErrorReport() throws Exception {
        main = App.startMain();
        // With the server stopped, both the update check and the report of its error fail.
        service.stub.stop();
        App.click(main, "Check For Update");
        assertTrue(App.toasts().contains("An error occurred. The error report could not be sent."));
        App.click(main, "About / Donate");
        // The Version: row holds the label, then the value, so index 1 is the version text.
        assertEquals("7.3", App.texts((View) App.find(screen(), "Version:").getParent()).get(1));
        // The Error row must hold exactly the label and one message; the message has to name the
        // connection failure and the lambda in Runner's checkForUpdate, which shows that the
        // update check's error is the one kept. The message is also the assertion text, so a
        // failure prints it.
        List<String> error = App.texts((View) App.find(screen(), "Error").getParent());
        assertEquals(2, error.size());
        assertTrue(error.get(1), error.get(1).startsWith(":java.net.ConnectException"));
        assertTrue(error.get(1), error.get(1).contains("Runner.lambda$checkForUpdate$"));
    }

    /**
     * A label not on screen makes App.beside throw a NullPointerException.
     */
    private void choose(String region, String colour) throws Exception {
        App.select(App.beside(screen(), region), colour);
    }

    /**
     * Fails unless exactly one ImageView is shown; its drawable must be a BitmapDrawable.
     */
    private Bitmap image() {
        List<ImageView> images = App.all(screen(), ImageView.class);
        assertEquals(1, images.size());
        return ((BitmapDrawable) images.get(0).getDrawable()).getBitmap();
    }

    /**
     * Maps each ImageView back to the resource it was created from through its Robolectric shadow,
     * giving entry names in layout order.
     */
    private List<String> icons(View root) {
        List<String> names = new ArrayList<>();
        for (ImageView image : App.all(root, ImageView.class))
            names.add(main.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
        return names;
    }

    /**
     * The activity's decor view, so searches cover the whole window but not dialogs.
     */
    private View screen() {
        return main.getWindow().getDecorView();
    }

    /** Legacy canvases copy a bitmap over the target; this draws it source-over at the origin, as devices do. */
    @Implements(Canvas.class)
    public static class BlendingCanvas extends ShadowLegacyCanvas {
        /**
         * Ignores left and top and blends at (0,0), so results are exact only for bitmaps drawn
         * unscaled at the origin.
         */
        @Implementation
        @Override
        protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            blend(bitmap, paint);
        }

        /**
         * The matrix is ignored too; only the pixels at the same x and y are blended.
         */
        @Implementation
        @Override
        protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            blend(bitmap, paint);
        }

        private void blend(Bitmap src, Paint paint) {
            // Reads the canvas's target from the legacy shadow's private targetBitmap field; the
            // loops below stop at the smaller width and height of the two bitmaps.
            Bitmap dst = ReflectionHelpers.getField(this, "targetBitmap");
            // A null paint draws fully opaque; otherwise the paint's alpha scales every source
            // pixel's alpha.
            float alpha = paint == null ? 1 : paint.getAlpha() / 255f;
            for (int y = 0; y < Math.min(src.getHeight(), dst.getHeight()); y++)
                for (int x = 0; x < Math.min(src.getWidth(), dst.getWidth()); x++) {
                    int s = src.getPixel(x, y), d = dst.getPixel(x, y);
                    // Source-over: sa is the source's effective alpha, da the part of the
                    // destination left uncovered, a the resulting alpha. An opaque red mask pixel
                    // gives sa 1, da 0 and a 1, so the result is exactly the source colour.
                    float sa = Color.alpha(s) / 255f * alpha, da = Color.alpha(d) / 255f * (1 - sa), a = sa + da;
                    // Channels are weighted by sa and da and divided by a; where both pixels are
                    // transparent, a is 0 and the pixel is left as it was, so nothing is divided
                    // by zero.
                    if (a > 0) dst.setPixel(x, y, Color.argb(Math.round(a * 255),
                            Math.round((Color.red(s) * sa + Color.red(d) * da) / a),
                            Math.round((Color.green(s) * sa + Color.green(d) * da) / a),
                            Math.round((Color.blue(s) * sa + Color.blue(d) * da) / a)));
                }
        }
    }
}
