/*
 * Exercises Extra Features and its Saving / Loading screen through the .kg files: library seeds
 * UserCreatures2.kg, the buttons are pressed through App, and saved, read and map decode what the
 * app wrote back. Every .kg file, internal or external, holds one serialized Java String of Gson
 * JSON, so read and write wrap streams in object streams. Seeding has to come before open, which
 * starts Main. The Service rule serves download data from a temporary copy that a test may edit
 * first.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Extra Features and its Saving / Loading screen. */
@RunWith(RobolectricTestRunner.class)
public class ExtraFeaturesTest {
    @Rule
    public final App.Service service = new App.Service();
    private Main main;

    @Test
    public void forceDownloadFetchesUnchangedVersionsAgain() throws Exception {
        open();
        Path devices = App.data.resolve("0/KnockOutDevices.json");
        // Adds a Bola entry to the served devices file without touching anything else, so it can
        // only arrive through a fresh download.
        Files.writeString(devices, Files.readString(devices).replaceFirst("\\{", "{\"Bola\": {\"baseDamage\": 1},"));
        App.click(main, "Force Download Data");
        assertTrue(App.readKg("BaseDevices.kg").contains("\"Bola\""));
        // Exactly two load toasts for mod 0 are expected: one from the start-up load and one from
        // the forced download.
        assertEquals(2, Collections.frequency(App.toasts(), "New Creatures Stats Loaded For Mod 0"));
    }

    @Test
    public void lostCreatureGetsATypeFromTheDialog() throws Exception {
        // Trike is not among the types the service serves (Dodo, Raptor, Rex, Argentavis,
        // Titanoboa), which is what lists the creature as lost.
        library(creature(7, "Trike", "Horns", 0));
        open();
        App.click(main, "Show Lost Creatures");
        assertTrue(App.screen(main).contains("Trike"));
        ((View) App.find(main.getWindow().getDecorView(), "Horns").getParent()).performClick();
        App.settle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Raptor", types.getListView().getItemAtPosition(2));
        // Position 2 is Raptor; choosing it must rewrite the creature's type in the saved library.
        types.getListView().performItemClick(null, 2, 2);
        App.settle();
        assertEquals("Raptor", saved().get(7L).getCreatureType());
    }

    @Test
    public void deleteCreatureNeedsAreYouSureAndUnlinksItsChild() throws Exception {
        library(creature(1, "Rex", "Dad", 0), creature(2, "Rex", "Kid", 1));
        open();
        App.click(main, "Delete Creature");
        Spinner creatures = (Spinner) beside("Select Creature:");
        // Items read name:id, and position 1 is Dad with id 1.
        creatures.setSelection(1);
        assertEquals("Dad:1", creatures.getSelectedItem());
        App.click(main, "Delete");
        assertTrue(App.toasts().contains("Must Check Are You Sure"));
        // Without the tick, nothing is removed from the file.
        assertEquals(2, saved().size());
        ((CheckBox) beside("Are You Sure?")).setChecked(true);
        App.click(main, "Delete");
        assertEquals(Set.of(2L), saved().keySet());
        // Deleting the father resets the child's fatherId from 1 to 0.
        assertEquals(0, saved().get(2L).getFatherId());
    }

    @Test
    public void deleteLibraryAsksTwiceAndForceSaveEmptiesTheFile() throws Exception {
        library(creature(1, "Rex", "Alpha", 0));
        open();
        App.click(main, "Delete Library");
        assertTrue(App.dialogs().contains("Delete every creature in your library?"));
        App.click(main, "OK");
        assertTrue(App.dialogs().contains("Are you really sure? This cannot be undone once the library is saved."));
        App.click(main, "OK");
        // Two confirmations clear the library in memory only; the file keeps its one creature
        // until Force Save writes {}.
        assertEquals(1, saved().size());
        App.click(main, "Force Save Creatures");
        assertEquals("{}", App.readKg("UserCreatures2.kg"));
        assertTrue(App.toasts().contains("Successfully Saved Creatures"));
    }

    @Test
    public void creaturesAndStatsGoToAndComeFromExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the app's own external files dir needs no permission
        library(creature(1, "Rex", "Alpha", 0));
        open();
        App.click(main, "Saving / Loading");
        // The external copies sit in the UserCreatures and Static subfolders of the app's external
        // files dir.
        File creatures = new File(main.getExternalFilesDir(null), "UserCreatures/UserCreatures2.kg");
        App.click(main, "Save Creatures To External Storage");
        assertTrue(read(new FileInputStream(creatures)).contains("\"name\":\"Alpha\""));
        // Overwrites the external file with a different library, so loading must replace rather
        // than merge: only id 5 is left.
        write(creatures, Map.of(5L, creature(5, "Dodo", "Beta", 0)));
        App.click(main, "Load Creatures From External Storage");
        assertEquals(Set.of(5L), saved().keySet());
        File stats = new File(main.getExternalFilesDir(null), "Static/CreatureStats.kg");
        App.click(main, "Save Creature Stats To External Storage");
        Map<String, Object> all = map(read(new FileInputStream(stats)));
        // LinkedHashMap keeps the JSON key order, so this also checks the order in which the types
        // are written.
        assertEquals(List.of("Dodo", "Raptor", "Rex", "Argentavis", "Titanoboa"), List.copyOf(all.keySet()));
        // A file trimmed to Dodo alone shows that loading replaces the whole stats file.
        write(stats, Map.of("Dodo", all.get("Dodo")));
        App.click(main, "Load Creature Stats From External Storage");
        assertTrue(App.toasts().contains("Creature Stats External Loaded Finished"));
        assertEquals(Set.of("Dodo"), map(App.readKg("CreatureStats.kg")).keySet());
    }

    @Test
    public void combineLibrariesShowsTheOtherLibraryFile() throws Exception {
        // Seeded before start; the Combine screen shows id, type and name of each of its creatures
        // as consecutive texts.
        App.saveKg("OtherUserCreatures2.kg", new TreeMap<>(Map.of(3L, creature(3, "Raptor", "Visitor", 0))));
        open();
        App.click(main, "Saving / Loading");
        App.click(main, "Combine Libraries");
        assertTrue(Collections.indexOfSubList(App.screen(main), List.of("3", "Raptor", "Visitor")) >= 0);
    }

    private void open() throws Exception {
        main = App.startMain();
        App.click(main, "Extra Features");
    }

    private View beside(String label) {
        return App.beside(main.getWindow().getDecorView(), label);
    }

    /**
     * Sets only the fields the tests check; the rest stays as new Creature(type) leaves it.
     */
    private static Creature creature(long id, String type, String name, long fatherId) {
        Creature creature = new Creature(type);
        creature.setUniqueId(id);
        creature.setName(name);
        creature.setFatherId(fatherId);
        return creature;
    }

    /**
     * Keys by unique id in a TreeMap, the same map type that saved() decodes.
     */
    private static void library(Creature... creatures) throws Exception {
        TreeMap<Long, Creature> library = new TreeMap<>();
        for (Creature creature : creatures) library.put(creature.getUniqueId(), creature);
        App.saveKg("UserCreatures2.kg", library);
    }

    private TreeMap<Long, Creature> saved() throws Exception {
        return new Gson().fromJson(App.readKg("UserCreatures2.kg"), new TypeToken<TreeMap<Long, Creature>>() {}.getType());
    }

    /**
     * Gson reads JSON numbers in Object values as Double.
     */
    private static Map<String, Object> map(String json) {
        return new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    /**
     * Closes the given stream; it must hold a single serialized String.
     */
    private static String read(InputStream stream) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(stream)) {
            return (String) in.readObject();
        }
    }

    /** As Runner writes external files. */
    private static void write(File file, Object value) throws Exception {
        // Replaces whatever the file held.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Gson().toJson(value));
        }
    }
}
