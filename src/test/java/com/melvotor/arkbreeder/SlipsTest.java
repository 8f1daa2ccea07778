package com.melvotor.arkbreeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import breederservice.BreederService;

/** Issue 7: the mended slips, each through its screen. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {
    /**
     * Stays null until a test starts the service; the error-view test starts it only halfway
     * through.
     */
    private BreederService service;
    private Main main;

    @After
    public void tearDown() {
        // The null check covers a test that fails before it starts the service.
        if (service != null) service.stop();
    }

    @Test
    public void unnaturalColorsOnlyWhenAllowed() throws Exception {
        service = App.startService();
        main = App.startMain();
        App.click(main, "Stat Tester"); // Argentavis, the first type
        // With unnatural colours off, the body region offers only these seven entries.
        assertEquals(List.of("No Color", "Dino Dark Brown", "Dino Medium Brown", "Dino Darker Grey", "Black", "Brown",
                "Dark Grey"), App.items(next("Color Region 0 : Body")));

        App.click(main, "Cancel");
        App.click(main, "Settings");
        ((CheckBox) App.find(main.getWindow().getDecorView(), "Allow Unnatural Creature Colors")).setChecked(true);
        App.click(main, "Save");
        App.click(main, "Stat Tester");
        App.click(main, "Reset");
        List<String> all = App.items(next("Color Region 0 : Body"));
        assertEquals(57, all.size()); // every colour of mod 0's CreatureColors.json, in its order
        // The first entries follow the file's order.
        assertEquals(List.of("No Color", "Red", "Blue"), all.subList(0, 3));
    }

    @Test
    public void ownMultipliersKeptUnlessOfficialServerSettingsOn() throws Exception {
        service = App.startService();
        main = App.startMain();
        App.click(main, "Settings");
        ((EditText) next("Taming Speed Multiplier")).setText("3.0");
        official(false);
        Path versions = App.data.resolve("versions.json");
        Files.writeString(versions, Files.readString(versions).replace("\"serverSettings\": 1", "\"serverSettings\": 2"));
        App.click(main, "Check For Update");
        App.click(main, "Settings");
        // The new version is seen, but with official settings off the user's 3.0 is kept.
        assertEquals("3.0", ((EditText) next("Taming Speed Multiplier")).getText().toString());

        official(true);
        App.click(main, "Check For Update");
        App.click(main, "Settings");
        // With official settings on, the next check replaces the custom value with 1.0.
        assertEquals("1.0", ((EditText) next("Taming Speed Multiplier")).getText().toString());
        // The toast is counted over the whole run, so it appeared exactly twice.
        assertEquals(2, Collections.frequency(App.toasts(), "New Official Server Settings Loaded"));
    }

    @Test
    public void errorViewGoBackLetsTheScreenBeBuiltAgain() throws Exception {
        // A free port is bound and then closed by the try block, which leaves a port where nothing
        // listens. The property is set while the port number is still known.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("breederService", "http://127.0.0.1:" + closed.getLocalPort());
        }
        main = App.startMain(); // no data: the service cannot be reached
        List<String> screens = List.of("Stat Tester", "Stat Extractor", "Taming Calculator", "Creature Specific Details");
        for (String screen : screens) {
            App.click(main, screen);
            // Without data, each of these screens shows an error view with Go Back.
            assertTrue(screen, App.screen(main).contains("Go Back"));
            App.click(main, "Go Back");
        }
        service = App.startService();
        App.click(main, "Check For Update");
        for (String screen : screens) {
            App.click(main, screen);
            // Once data is loaded, the same screens build normally, so the earlier Go Back did not
            // leave them stuck.
            assertFalse(screen, App.screen(main).contains("Go Back"));
            // Back plus settle returns to the menu before the next screen is opened.
            main.onBackPressed();
            App.settle();
        }
    }

    @Test
    public void combineLinksAChildToParentsListedAfterIt() throws Exception {
        service = App.startService();
        // Keyed by unique id, as in the saved library file.
        TreeMap<Long, Creature> other = new TreeMap<>();
        // The child (id 5) has father 9 and mother 7; both ids are larger, so in TreeMap order the
        // parents come after the child.
        other.put(5L, rex(5, "Child", 20, 9, 7));
        other.put(7L, rex(7, "Mother", 21, 0, 0));
        other.put(9L, rex(9, "Father", 22, 0, 0));
        App.saveKg("OtherUserCreatures2.kg", other);
        main = App.startMain();
        App.click(main, "Extra Features");
        App.click(main, "Saving / Loading");
        App.click(main, "Combine Libraries");
        App.click(main, "Combine"); // all three are new, so all are set to Add

        // Ids are renumbered 1..3 in order, and the child's links follow the renumbering: father 9
        // becomes 3 and mother 7 becomes 2, shown as 3/2.
        assertEquals("1=Child 3/2, 2=Mother 0/0, 3=Father 0/0", App.library());
    }

    /**
     * The Settings screen must already be open, because the checkbox is looked up on the current
     * window.
     */
    private void official(boolean on) throws InterruptedException {
        ((CheckBox) App.find(main.getWindow().getDecorView(), "Use Official Server Settings")).setChecked(on);
        App.click(main, "Save");
    }

    /** The view shown right after the one labelled label, in the same layout. */
    private View next(String label) {
        return App.beside(main.getWindow().getDecorView(), label);
    }

    /**
     * The parents themselves are built with father and mother ids of 0.
     */
    private static Creature rex(long id, String name, int level, long father, long mother) {
        Creature creature = new Creature("Rex", level);
        creature.setUniqueId(id);
        creature.setName(name);
        creature.setFatherId(father);
        creature.setMotherId(mother);
        return creature;
    }
}
