/*
 * Runs Main with the App.Service rule active to cover update checks, server points, online library
 * upload and download, and error reports. Data files under App.data are edited in place to publish
 * new versions. What the service received is read back through service.stub. next finds an input
 * by taking a sibling of its label at a given offset in the label's parent, so these tests depend
 * on each input sitting beside its label.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the app against the breeder service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    @Rule
    public final App.Service service = new App.Service();

    @Test
    public void checkForUpdateDownloadsNewerDataAndTheSavedMods() throws Exception {
        Main main = App.startMain();
        // Publish CreatureStats 2 for mod 0, in which the Dodo (first entry) can no longer be tamed.
        edit(App.data.resolve("0/CreatureStats.json"), "\"knockOutTamable\": true", "\"knockOutTamable\": false");
        // Only the stats version rises, so mod 0's attributes stay up to date while its stats are
        // downloaded again.
        edit(App.data.resolve("0/versions.json"), "\"CreatureStats\": 1", "\"CreatureStats\": 2");
        App.click(main, "Mods");
        ((EditText) next(main, "Mod IDs:")).setText("0,123");
        App.click(main, "Save");
        App.click(main, "Check For Update");

        App.click(main, "Taming Calculator");
        // The list no longer offers Dodo.
        assertEquals(List.of("Argentavis", "Marsh Strider", "Raptor", "Rex"), App.items(next(main, "Creature Type:")));
        List<String> toasts = App.toasts();
        // The mod 0 stats toast is counted exactly twice, not merely found.
        assertEquals(2, Collections.frequency(toasts, "New Creatures Stats Loaded For Mod 0"));
        assertTrue(toasts.containsAll(List.of("New Creatures Stats Loaded For Mod 123",
                "Creatures Attributes Are Up To Date For Mod 0", "New Creatures Attributes Loaded For Mod 123")));
    }

    @Test
    public void signedInFreePointsAreCheckedOnTheServer() throws Exception {
        Main main = App.startMain();
        App.click(main, "Rewards Points");
        signIn(main);
        App.click(main, "Get Free Points");
        App.click(main, "Check Server Points");
        App.click(main, "Refresh");

        // With offset -1, the account name sits just before the Sign In button.
        assertEquals("a@b.example", ((TextView) next(main, "Sign In", -1)).getText().toString());
        // The server total, read after Refresh.
        assertEquals("5", ((TextView) next(main, "Server Points:")).getText().toString());
        assertTrue(App.toasts().containsAll(List.of("Successfully updated points.", "Successfully retrieved points.")));
    }

    @Test
    public void onlineLibrarySavedThenLoadedOverwritingAndCombining() throws Exception {
        TreeMap<Long, Creature> library = new TreeMap<>();
        library.put(1L, rex(1, "Rexy", 20));
        library.put(2L, rex(2, "Bitey", 21));
        App.saveKg("UserCreatures2.kg", library);
        Main main = App.startMain();
        App.click(main, "Rewards Points");
        signIn(main);
        App.click(main, "Save Library Online");
        ((EditText) next(main, "Library Name:")).setText("mine");
        ((EditText) next(main, "Library Password:")).setText("secret");
        // Uploads the whole library under the given name and password.
        App.click(main, "Upload");
        assertTrue(App.toasts().contains("Library Uploaded."));

        download(main, "other", false);
        // No library was stored as other, so the download only reports that.
        assertTrue(App.toasts().toString(), App.toasts().contains("No library is stored under that name."));

        App.click(main, "Back");
        App.click(main, "Extra Features");
        // Delete Library takes two OK presses.
        App.click(main, "Delete Library");
        App.click(main, "OK");
        App.click(main, "OK");
        App.click(main, "Back");
        App.click(main, "Rewards Points");
        // With overwrite set, the download replaces the library and brings Rexy and Bitey back.
        download(main, "mine", true);
        App.click(main, "Back");
        App.click(main, "Library");
        assertTrue(App.screen(main).containsAll(List.of("Rexy", "Bitey")));

        App.click(main, "Back");
        App.click(main, "Rewards Points");
        // Without overwrite, the download opens the combining screen instead.
        download(main, "mine", false);
        // The combining screen lists the downloaded creatures, each matched to its library twin.
        assertEquals("1:Rexy", ((AdapterView<?>) next(main, "1", -2)).getSelectedItem());
        assertEquals("2:Bitey", ((AdapterView<?>) next(main, "2", -2)).getSelectedItem());
    }

    @Test
    public void errorOnSavingSettingsIsReportedToTheService() throws Exception {
        Main main = App.startMain();
        App.click(main, "Settings");
        ((EditText) next(main, "Taming Speed Multiplier")).setText("1.2.3");
        App.click(main, "Save");

        // Exactly one report, a JSON text holding the exception's detailMessage.
        assertEquals(1, service.stub.errorReports().size());
        assertTrue(service.stub.errorReports().get(0).contains("\"detailMessage\":\"multiple points\""));
        assertTrue(App.toasts().contains("An error occurred. An error report was sent."));
    }

    private static void signIn(Main main) throws InterruptedException {
        App.click(main, "Sign In");
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivers a picked account without checking the request, unlike RewardsSignInTest.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "a@b.example"));
        App.settle();
    }

    private static void download(Main main, String name, boolean overwrite) throws InterruptedException {
        App.click(main, "Load Library Online");
        ((EditText) next(main, "Library Name:")).setText(name);
        ((CheckBox) App.find(main.getWindow().getDecorView(), "Overwrite Current Library")).setChecked(overwrite);
        App.click(main, "Download");
    }

    private static Creature rex(long id, String name, int level) {
        Creature creature = new Creature("Rex", level);
        creature.setUniqueId(id);
        creature.setName(name);
        return creature;
    }

    private static void edit(Path file, String from, String to) throws Exception {
        // from is a regular expression and to is a replacement string; the patterns used here hold
        // no special characters.
        Files.writeString(file, Files.readString(file).replaceFirst(from, to));
    }

    /** The view shown right after the one labelled label, in the same layout. */
    private static View next(Activity activity, String label) {
        return next(activity, label, 1);
    }

    private static View next(Activity activity, String label, int offset) {
        View view = App.find(activity.getWindow().getDecorView(), label);
        ViewGroup parent = (ViewGroup) view.getParent();
        // Negative offsets reach views before the label; ViewGroup.getChildAt returns null outside
        // the child range.
        return parent.getChildAt(parent.indexOfChild(view) + offset);
    }
}
