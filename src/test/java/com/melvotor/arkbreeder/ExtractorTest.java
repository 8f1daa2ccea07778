package com.melvotor.arkbreeder;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stat Extractor on the stand-in's Raptor; server settings: dom health 0.2, damage 0.17;
 * tame add/aff 0.14/0.44 for health and damage, 1 for the rest. */
@RunWith(RobolectricTestRunner.class)
public class ExtractorTest {
    private static final String[] STATS = {"Health", "Stamina", "Oxygen", "Food", "Weight", "Damage", "Speed", "Torpor"};
    @Rule
    public final App.Service service = new App.Service();
    private Main main;

    /** Wild levels 5/3/2/4/6/7, speed 3: torpor counts 30 level-ups, the level is 31. */
    @Test
    public void wildLevelsAreRecoveredFromShownValues() throws Exception {
        open("Argentavis"); // the first type, already selected on the first open: its level-1 values
        List<String> shown = new ArrayList<>();
        for (String stat : STATS) shown.add(((EditText) row(stat).getChildAt(1)).getText().toString());
        assertEquals(List.of("365.0", "400.0", "150.0", "2000.0", "400.0", "100.0", "100.0", "600.0"), shown);
        App.select(beside("Creature Type:"), "Raptor");
        // 200*(1+5*0.2), 150*(1+3*0.1), 150*(1+2*0.1), 1200*(1+4*0.1), 140*(1+6*0.02),
        // 100%*(1+7*0.05), speed has no wild increase, 180*(1+30*0.06)
        enter("400.0", "195.0", "180.0", "1680.0", "156.8", "135.0", "100.0", "504.0");
        App.click(main, "Check");
        int[] wild = {5, 3, 2, 4, 6, 7, 3, 30};
        for (int i = 0; i < 8; i++)
            assertEquals(STATS[i], String.valueOf(wild[i]), cell(STATS[i], 2));
        assertEquals("Wild", cell("Torpor", 3));
        assertEquals("31", ((TextView) beside("Level (Optional):")).getText().toString());
        assertFalse(App.find(screen(), "Add To Library").isEnabled()); // a wild result is not kept
    }

    /**
     * Tamed at 90%: health 5 wild + 3 dom, stamina 0 + 3, speed 6 wild + 2 dom, the rest as above.
     * Food (x(1+0.9*0.15)) and damage (x(1+0.9*0.176)) fix the efficiency. Stamina 195 is 3 wild or
     * 3 dom (150*1.3 either way) and weight 156.8 is 6 wild or 3 dom (140*1.12), so levels 36, 39
     * and 42 fit, and two creatures at 39.
     */
    @Test
    public void tamedLevelsAndEfficiencyAreRecoveredThroughTheSelectDialogs() throws Exception {
        open("Raptor");
        App.click(main, "Tamed");
        // (400+0.5*0.14)*(1+3*0.27*0.2)=464.88, 1680*1.135=1906.8, (135%+7%)*1.1584=164.49,
        // 100%*(1+2*0.01), 504+0.5
        enter("464.9", "195.0", "180.0", "1906.8", "156.8", "164.5", "102.0", "504.5");
        App.click(main, "Check");
        assertEquals(List.of("36", "39", "42"), items());
        pick("39");
        assertEquals(List.of(popup(0, 3, 6, 0, 6), popup(3, 0, 0, 3, 9)), items());
        pick(popup(0, 3, 6, 0, 6));
        int[] wild = {5, 0, 2, 4, 6, 7, 6, 30}, dom = {3, 3, 0, 0, 0, 0, 2, 0};
        levels(wild, dom);
        // the top of the food bracket (1906.85/1680-1)/0.15 = 90.02 -> 90.0, below damage's 90.2
        assertEquals("90.0", ((TextView) beside("Actual Taming Efficiency %:")).getText().toString());
        assertEquals("39", ((TextView) beside("Level (Optional):")).getText().toString());
    }

    /**
     * Freshly tamed at 88.13% (every Lock Dom ticked), wild levels as in the first test, level 31;
     * the Raptor's speed is served a taming add 1 and affinity 2: it keeps no wild increase (no
     * wild level of its own) but gets a taming effect (multipleTamingBonusSpeed x tameAffSpeed is
     * not 0). Its efficiency bracket, not its shown value, has to meet food's and damage's.
     */
    @Test
    public void tamedSpeedWithNoWildIncreaseButATamingEffectNarrowsTheEfficiency() throws Exception {
        serveRaptor("\"addTamingBonusSpeed\": 0.0, \"multipleTamingBonusSpeed\": 0.0",
                "\"addTamingBonusSpeed\": 1.0, \"multipleTamingBonusSpeed\": 2.0");
        open("Raptor");
        App.click(main, "Tamed");
        ((EditText) beside("Level (Optional):")).setText("31");
        lockAllDoms();
        // 400+0.07, 195, 180, 1680*(1+0.8813*0.15)=1902.09, 156.8, (135%+7%)*(1+0.8813*0.176)=164.03,
        // (100%+100%)*(1+0.8813*2)=552.52, 504+0.5
        enter("400.1", "195.0", "180.0", "1902.1", "156.8", "164.0", "552.5", "504.5");
        App.click(main, "Check");
        levels(new int[]{5, 3, 2, 4, 6, 7, 3, 30}, new int[8]);
        // speed ((552.5+-0.05)/200-1)/2 = 88.11..88.14 -> 88.1, below food's 88.12..88.16 -> 88.2
        assertEquals("88.1", ((TextView) beside("Actual Taming Efficiency %:")).getText().toString());
    }

    /**
     * Bred, imprinted 40.5%, no dom levels (every Lock Dom ticked), level 31: the imprinting
     * bonus x(1+0.405*0.2) lands on health, food, weight, damage, speed and torpor, not on stamina
     * or oxygen. Add To Library keeps the bonus with the levels.
     */
    @Test
    public void bredLevelsAreRecoveredWithTheImprintingBonusAndAddedToTheLibrary() throws Exception {
        open("Raptor");
        App.click(main, "Bred");
        ((EditText) beside("Imprinting Bonus %:")).setText("40.5");
        ((EditText) beside("Level (Optional):")).setText("31");
        lockAllDoms();
        // (400*1.081+0.07), 195, 180, 1680*1.081*1.15=2088.49, 156.8*1.081=169.50,
        // (135%*1.081+7%)*1.176=179.85, 100%*1.081, 504*1.081+0.5=545.32
        enter("432.5", "195.0", "180.0", "2088.5", "169.5", "179.9", "108.1", "545.3");
        App.click(main, "Check");
        levels(new int[]{5, 3, 2, 4, 6, 7, 3, 30}, new int[8]);
        assertEquals("100.0", ((TextView) beside("Actual Taming Efficiency %:")).getText().toString());
        App.click(main, "Add To Library");
        Creature raptor = new Gson().<TreeMap<Long, Creature>>fromJson(App.readKg("UserCreatures2.kg"),
                new TypeToken<TreeMap<Long, Creature>>() {}.getType()).get(1L);
        assertEquals("Raptor", raptor.getCreatureType());
        assertArrayEquals(new int[]{5, 3, 2, 4, 6, 7, 3, 30, 0}, new int[]{raptor.getHealthWild(), raptor.getStaminaWild(),
                raptor.getOxygenWild(), raptor.getFoodWild(), raptor.getWeightWild(), raptor.getDamageWild(),
                raptor.getSpeedWild(), raptor.getTorporWild(), raptor.getDomLevelUps()});
        assertEquals(40.5, raptor.getImprintingPercent(), 0);
        assertEquals(100.0, raptor.getTamingEfficiency(), 0);
    }

    /** A wild stat with no wild increase stays at level 0: a shown value above it is no level, not an endless search. */
    @Test
    public void wildStatWithNoWildIncreaseIsReportedUnknown() throws Exception {
        serveRaptor("\"wildIncreaseOxygen\": 0.1", "\"wildIncreaseOxygen\": 0.0");
        open("Raptor");
        enter("400.0", "195.0", "180.0", "1680.0", "156.8", "135.0", "100.0", "504.0");
        App.click(main, "Check");
        int[] wild = {5, 3, -1, 4, 6, 7, -1, 30};
        for (int i = 0; i < 8; i++)
            assertEquals(STATS[i], String.valueOf(wild[i]), cell(STATS[i], 2));
    }

    /**
     * Bred, imprinted 40.5%, health with no wild increase and a tamed base multiplier of 0.5:
     * 200*0.5*1.081+0.07 = 108.2 fits the imprinting with dom 0, though its wild level stays unknown.
     */
    @Test
    public void bredHealthWithNoWildIncreaseFitsImprintingThroughTheTamedBaseMultiplier() throws Exception {
        serveRaptor("\"wildIncreaseHealth\": 0.2", "\"wildIncreaseHealth\": 0.0");
        serveRaptor("\"tamedBaseHealthMultiplier\": 1", "\"tamedBaseHealthMultiplier\": 0.5");
        open("Raptor");
        App.click(main, "Bred");
        ((EditText) beside("Imprinting Bonus %:")).setText("40.5");
        lockAllDoms();
        enter("108.2", "195.0", "180.0", "2088.5", "169.5", "179.9", "108.1", "545.3");
        App.click(main, "Check");
        assertEquals("-1 0", cell("Health", 2) + " " + cell("Health", 3));
    }

    /** Serves the Raptor's attributes with one part replaced, before the app downloads them. */
    private static void serveRaptor(String from, String to) throws Exception {
        Path file = App.data.resolve("0/CreatureAttributes.json");
        String json = Files.readString(file);
        int raptor = json.indexOf("\"Raptor\"");
        Files.writeString(file, json.substring(0, raptor) + json.substring(raptor).replaceFirst(from, to));
    }

    private static String popup(int stWild, int stDom, int weWild, int weDom, int spWild) {
        return String.format("Taming %%:90.0\nImprinting %%:0.0\nHP-Wild/Dom:5/3\nST-Wild/Dom:%d/%d\nOX-Wild/Dom:2/0\n"
                + "FO-Wild/Dom:4/0\nWE-Wild/Dom:%d/%d\nDM-Wild/Dom:7/0\nSP-Wild/Dom:%d/2\nTP-Wild/Dom:30/0\n",
                stWild, stDom, weWild, weDom, spWild);
    }

    private void open(String type) throws Exception {
        main = App.startMain();
        App.click(main, "Stat Extractor");
        App.select(beside("Creature Type:"), type);
    }

    /** The list of the newest dialog, still showing. */
    private static ListView list() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertTrue(dialogs.get(dialogs.size() - 1).isShowing());
        return ((AlertDialog) dialogs.get(dialogs.size() - 1)).getListView();
    }

    private static List<String> items() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list().getCount(); i++) items.add(list().getItemAtPosition(i).toString());
        return items;
    }

    /** Taps an item of the newest dialog's list. */
    private static void pick(String item) throws InterruptedException {
        View view = App.find(list(), item);
        int position = list().getPositionForView(view);
        list().performItemClick(view, position, list().getItemIdAtPosition(position));
        App.settle();
    }

    private void lockAllDoms() {
        for (String stat : STATS)
            if (!((CheckBox) row(stat).getChildAt(4)).isChecked()) row(stat).getChildAt(4).performClick();
    }

    /** The Wild and Dom columns of every stat row. */
    private void levels(int[] wild, int[] dom) {
        for (int i = 0; i < 8; i++) {
            assertEquals(STATS[i], String.valueOf(wild[i]), cell(STATS[i], 2));
            assertEquals(STATS[i], String.valueOf(dom[i]), cell(STATS[i], 3));
        }
    }

    private void enter(String... values) {
        for (int i = 0; i < 8; i++)
            ((EditText) row(STATS[i]).getChildAt(1)).setText(values[i]);
    }

    private String cell(String stat, int column) {
        return App.texts(row(stat).getChildAt(column)).get(0);
    }

    private ViewGroup row(String stat) {
        return (ViewGroup) App.find(screen(), stat).getParent();
    }

    /** The control shown right after its label. */
    private View beside(String label) {
        return App.beside(screen(), label);
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }
}
