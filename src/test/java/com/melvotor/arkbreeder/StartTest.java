package com.melvotor.arkbreeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final App.Service service = new App.Service();

    @Test
    public void mainStartsAndShowsItsMenu() throws Exception {
        Main main = App.startMain();
        assertTrue(App.screen(main).containsAll(List.of("Settings", "Stat Tester", "Library",
                "Breeding Planner", "Taming Calculator", "Check For Update", "Send Bug Report")));
        assertTrue(App.toasts().contains("New Creatures Stats Loaded For Mod 0"));
        assertTrue(Main.creatureStats.containsKey("Rex"));
    }

    @Test
    public void tvOkStartsMainWithQuit() throws Exception {
        MainTv tv = App.launch(Intent.CATEGORY_LEANBACK_LAUNCHER);
        App.click(tv, "OK");
        // Robolectric records the started intent instead of launching it, so the test builds Main
        // from that intent itself.
        Intent started = shadowOf(tv).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertTrue(tv.isFinishing());
        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        App.settle();
        // Quit appears in Main only when it is started from the TV activity's intent.
        assertTrue(App.screen(main).contains("Quit"));
    }
}
