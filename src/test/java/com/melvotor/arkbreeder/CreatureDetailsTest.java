/*
 * Opens the reference screens from Main and checks what they show for the Raptor served by the
 * test breeder service: the collapsible Stats, Resources, Breeding and Misc sections, the Mods
 * screen's saved IDs and its web link, and the Glossary's terms beside their definitions. setUp
 * starts Main afresh for each test once the Service rule has started the server. toggle treats
 * each section title's parent as its clickable header, and the helpers match texts as consecutive
 * runs in screen order.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reference screens: Creature Specific Details, Mods and Glossary. */
@RunWith(RobolectricTestRunner.class)
public class CreatureDetailsTest {
    /**
     * JUnit runs the rule's before() ahead of setUp, so the server is up when Main starts.
     */
    @Rule
    public final App.Service service = new App.Service();
    private Main main;

    @Before
    public void setUp() throws Exception {
        main = App.startMain();
    }

    @Test
    public void sectionsOpenAndCloseShowingTheTypesData() throws Exception {
        App.click(main, "Creature Specific Details");
        App.select(beside("Creature Type:"), "Raptor");
        toggle("Stats", List.of("HP", "200.0", "40.0", "5.40%", "0.07", "0.00%"), // dom 0.27 * 0.2, add 0.5 * 0.14
                List.of("DM", "100.00%", "5.00%", "1.70%", "7.00%", "17.60%"), // dom 0.1 * 0.17, mult 0.4 * 0.44
                List.of("Base Bite Damage", "15.0"), List.of("Taming Torpor Decay Rate", "1.0"));
        toggle("Resources", List.of("Eats (Taming)", "Kibble (Dodo Egg)", "Raw Mutton", "Raw Prime Meat", "Raw Meat"),
                List.of("Favored Kibble Recipe: Kibble (Dodo Egg)", "Dodo Egg", "3x Mejoberries"),
                List.of("Egg Produced: Raptor Egg", "Egg Produced Kibble Recipe: Kibble (Raptor Egg)", "Raptor Egg"),
                List.of("Egg Produced Favored Kibble Of", "Argentavis"), List.of("Carriable By", "Argentavis"),
                List.of("Gatherable Resources", "Raw Meat", "Hide"));
        toggle("Breeding", List.of("Breeding Temperatures", "Egg: 28°C to 32°C", "Egg: 82°F to 90°F"));
        toggle("Misc", List.of("Can Damage", "Thatch"), List.of("Raptor Saddle At Level 18", "15x Hide", "10x Fiber"),
                List.of("Can Fit Through", "Dinosaur Gateway", "Behemoth Gate"));
    }

    @Test
    public void modIdsAreSavedAndCreateModOpensTheWebPage() throws Exception {
        App.click(main, "Mods");
        // Before any save, the field holds 0.
        assertEquals("0", ((EditText) beside("Mod IDs:")).getText().toString());
        ((EditText) beside("Mod IDs:")).setText("0 123");
        // Save stores the space-separated IDs as separate entries in Mods.kg; reopening shows them
        // joined by commas.
        App.click(main, "Save");
        assertArrayEquals(new String[]{"0", "123"}, new Gson().fromJson(App.readKg("Mods.kg"), Mods.class).getModIdsAsArray());
        App.click(main, "Mods");
        assertEquals("0,123", ((EditText) beside("Mod IDs:")).getText().toString());
        App.click(main, "Add Mod Data Online");
        // The button starts an outside view intent rather than a screen of the app, so the test
        // reads it from the shadow's queue of started activities.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.studio.example/breeder", link.getDataString());
    }

    @Test
    public void glossaryShowsTermsBesideTheirDefinitions() throws Exception {
        App.click(main, "Glossary");
        // Each run must appear as consecutive texts, so a term counts only where its definition
        // directly follows it.
        List<String> screen = App.screen(main);
        for (List<String> run : List.of(
                List.of("All Parts", "Dom", "Domestic levels: the levels put into a stat after the creature was tamed."),
                List.of("Lock Dom", "Tick it for a stat that has no dom levels, so only its wild levels are searched."),
                List.of("Library", "HP", "Health", "ST", "Stamina", "OX", "Oxygen", "FO", "Food", "WE", "Weight",
                        "DM", "Damage", "SP", "Speed", "TP", "Torpor", "Breeding Planner")))
            assertTrue(run + " in " + screen, Collections.indexOfSubList(screen, run) >= 0);
    }

    /** Opening a section shows each run of texts in order; closing it hides them again. */
    @SafeVarargs
    private void toggle(String section, List<String>... runs) throws Exception {
        // The header is the title's parent, and it takes the clicks.
        View header = (View) App.find(main.getWindow().getDecorView(), section).getParent();
        // Three passes: closed at first, open after one click, closed after a second; open == 1 is
        // true only in the middle pass, which is the only one where every run must be found.
        for (int open = 0; open < 3; open++) {
            if (open > 0) header.performClick();
            App.settle();
            for (List<String> run : runs)
                assertEquals(section + run, open == 1, Collections.indexOfSubList(App.screen(main), run) >= 0);
        }
    }

    /**
     * Fails with a NullPointerException if the label is not shown.
     */
    private View beside(String label) {
        return App.beside(main.getWindow().getDecorView(), label);
    }
}
