/*
 * Drives the library-combining screen through the UI. Each test writes the user's library and
 * another library as .kg files, starts Main, and opens the screen through Extra Features, Saving /
 * Loading and Combine Libraries. Each incoming creature has a TableRow, found by its id label. The
 * row's child 0 is a spinner that picks a library creature, Add or Ignore, and its child 1 is a
 * checkbox. The tests set those controls, press Combine, Reset, Back or Cancel, and then check the
 * library text and the menu that follows.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableRow;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8 job 14: combining another library (OtherUserCreatures2.kg) into the user's library. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCombiningTest {
    @Rule
    public final App.Service service = new App.Service();
    /**
     * Set by start() or by the test itself; every helper reads this activity's window, so Main
     * must be started first.
     */
    private Main main;

    @Test
    public void combineAddsIgnoresUpdatesAndLinks() throws Exception {
        start();
        // 11 and 12 were built like library creatures 1 and 2 and are preselected to them; 13 and
        // 14 have no counterpart, so they default to Add.
        assertEquals("1:Rexy", choice(11));
        assertEquals("2:Old", choice(12));
        assertEquals("Add", choice(13));
        assertEquals("Add", choice(14));
        ((CheckBox) row(12).getChildAt(1)).setChecked(false);
        choose(13, "Ignore");
        App.click(main, "Combine");

        // 11 is only a link to 1, 12 overwrites 2, 13 is left out, 14 is added with its parents' library ids.
        assertEquals("1=Rexy 0/0, 2=Old New 0/0, 3=Kid 1/2", App.library());
        assertMenuShown();
    }

    @Test
    public void resetDropsChoicesBackKeepsThemCancelDiscards() throws Exception {
        start();
        choose(11, "Ignore");
        App.click(main, "Reset");
        // Reset brings back the preselected match.
        assertEquals("1:Rexy", choice(11));

        choose(11, "Ignore");
        App.click(main, "Back");
        assertMenuShown();
        open();
        // Back kept the Ignore choice for when the screen is reopened.
        assertEquals("Ignore", choice(11));

        App.click(main, "Cancel");
        assertMenuShown();
        open();
        assertEquals("1:Rexy", choice(11));
        // Neither Back nor Cancel wrote anything to the library.
        assertEquals("1=Rexy 0/0, 2=Old 0/0", App.library());
    }

    @Test
    public void bestMatchCountsEveryDomStat() throws Exception {
        Creature template = new Creature("Rex", 20); // clones share its date added
        TreeMap<Long, Creature> mine = new TreeMap<>();
        // All three creatures are clones of one template, so Ann's stamina dom is the only field
        // that tells Ann and Bob apart.
        mine.put(1L, rex(template, 1, "Ann", 0, 0));
        mine.put(2L, rex(template, 2, "Bob", 0, 0));
        mine.get(1L).setStaminaDom(3);
        App.saveKg("UserCreatures2.kg", mine);
        App.saveKg("OtherUserCreatures2.kg", Map.of(11L, rex(template, 11, "Cat", 0, 0)));
        main = App.startMain();
        open();
        // Only Bob has Cat's stamina dom level, so Bob scores higher than Ann.
        assertEquals("2:Bob", choice(11));
    }

    private void start() throws Exception {
        TreeMap<Long, Creature> mine = new TreeMap<>();
        mine.put(1L, rex(new Creature("Rex", 20), 1, "Rexy", 0, 0));
        mine.put(2L, rex(new Creature("Rex", 21), 2, "Old", 0, 0));
        TreeMap<Long, Creature> other = new TreeMap<>();
        other.put(11L, rex(new Creature("Rex", 20), 11, "Rexy Copy", 0, 0));
        other.put(12L, rex(new Creature("Rex", 21), 12, "Old New", 0, 0));
        other.put(13L, rex(new Creature("Rex", 22), 13, "Stray", 0, 0));
        // Kid's parent ids belong to the other library, not the user's.
        other.put(14L, rex(new Creature("Rex", 23), 14, "Kid", 11, 12));
        App.saveKg("UserCreatures2.kg", mine);
        App.saveKg("OtherUserCreatures2.kg", other);
        main = App.startMain();
        open();
    }

    private void open() throws InterruptedException {
        App.click(main, "Extra Features");
        App.click(main, "Saving / Loading");
        App.click(main, "Combine Libraries");
    }

    private void assertMenuShown() {
        assertTrue(App.screen(main).contains("Check For Update"));
    }

    /**
     * Relies on the id text being unique on screen and sitting directly inside its TableRow.
     */
    private TableRow row(long id) {
        return (TableRow) App.find(main.getWindow().getDecorView(), String.valueOf(id)).getParent();
    }

    private String choice(long id) {
        return ((Spinner) row(id).getChildAt(0)).getSelectedItem().toString();
    }

    @SuppressWarnings("unchecked")
    private void choose(long id, String item) {
        Spinner spinner = (Spinner) row(id).getChildAt(0);
        // Selects by the item's position in the adapter, so the string must match an entry
        // exactly.
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
    }

    private static Creature rex(Creature template, long id, String name, long father, long mother) throws Exception {
        // Every field not set below comes from the template.
        Creature creature = (Creature) template.clone();
        creature.setUniqueId(id);
        creature.setName(name);
        creature.setFatherId(father);
        creature.setMotherId(mother);
        return creature;
    }
}
