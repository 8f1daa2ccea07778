package com.melvotor.arkbreeder;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Taming Calculator: tables, custom device dialogs, rules for hits and taming times. */
@RunWith(RobolectricTestRunner.class)
public class TamingTest {
    @Rule
    public final App.Service service = new App.Service();
    private Main main;

    @Test
    public void showsKnockOutViolentAndPassiveTables() throws Exception {
        Mods mods = new Mods();
        mods.setModIds("0,123");
        App.saveKg("Mods.kg", mods);
        open("Raptor", "20", "100");
        assertTrue(App.screen(main).contains("Can Be Tamed: KnockOut"));
        // torpor 180 * (1 + 19 * 0.06) = 385.2; Slingshot 14 damage * 2.5 = 35 torpor, head x3
        shows("Slingshot", "300.00%", "4", "100.00%", "12", "0.00%");
        // (1200 + 60 * 20) / 2 = 1200 -> 4 of 375; 50 * 4 / 0.4 = 500 s; torpor lost 500 * 1.0, excess 114.8
        shows("4x Raw Mutton", "00:08:20", "2 - 7", "3 - 13", "11 - 67", "99.68%", "9");
        select("Marsh Strider");
        assertTrue(App.screen(main).contains("Taming Interval: 00:00:45. First Interval Can Be Longer."));
        // (900 + 45 * 20) / (2 * 1.6) = 562.5 -> 12 of 50; 11 * 45 s; 40 * 12 / 1.8 = 267 s
        shows("12x Vegetables", "00:08:15", "00:04:27", "97.09%", "9");
    }

    @Test
    public void customDeviceIsAddedSavedShownAndRemoved() throws Exception {
        open("Dodo", "10", "100");
        App.click(main, "Add / Update Device");
        ((EditText) App.beside(dialog(), "Name")).setText("Big Club");
        ((EditText) App.beside(dialog(), "Weapon Damage %:")).setText("1000");
        App.click(main, "Add / Update");
        assertTrue(App.readKg("CustomDevices.kg").contains("\"Big Club\":{\"specificMultiplier\":10.0,\"creatureId\":0,\"baseKnockOutDevice\":\"Wooden Club\"}"));
        assertFalse(App.screen(main).contains("Slingshot"));
        // 50 damage, 150 torpor vs 46.2; dies if at most 1 of 9 levels went to health (48 <= 50 < 56)
        shows("Big Club", "200.00%", "1", "100.00%", "1", "62.43%");
        App.click(main, "Remove Custom Device");
        App.click(main, "Remove");
        assertEquals("{}", App.readKg("CustomDevices.kg"));
        assertTrue(App.screen(main).contains("Slingshot"));
        assertFalse(App.screen(main).contains("Big Club"));
    }

    @Test
    public void libraryCreatureIsAddedAsDevice() throws Exception {
        main = App.startMain();
        App.click(main, "Stat Tester");
        App.select(App.all(screen(), Spinner.class).get(0), "Titanoboa");
        List<EditText> edits = App.all(screen(), EditText.class);
        edits.get(2).setText("Snek");
        edits.get(16).setText("10"); // wild damage
        App.click(main, "Add To Library");
        open("Dodo", "10", "100");
        App.click(main, "Add Creature From Library");
        assertEquals("Titanoboa:1:Snek", ((Spinner) App.beside(dialog(), "Select Creature:")).getSelectedItem());
        ((EditText) App.beside(dialog(), "Name")).setText("Snek Bite");
        App.find((View) App.beside(dialog(), "Name").getParent().getParent(), "Add Creature").performClick(); // not the title
        App.settle();
        assertTrue(App.readKg("CustomDevices.kg").contains("\"Snek Bite\":{\"specificMultiplier\":1.0,\"creatureId\":1,\"baseKnockOutDevice\":\"Titanoboa\"}"));
        // damage 10 x at least (150% + 7%) >= 15.7, torpor x 1.5 >= 23.6 vs 46.2: head x2 one hit (10 alone needs two)
        shows("Snek Bite", "200.00%", "1", "100.00%", "2", "0.00%");
    }

    /** Hits beat wild torpor at the level's 13 wild level-ups per hit location; player damage scales melee only. */
    @Test
    public void knockOutHitsFollowWildTorporModifiersAndPlayerDamage() throws Exception {
        open("Rex", "14", "200");
        // torpor 1550 * (1 + 13 * 0.06) = 2759; club 5 * 2 = 10 damage, 30 torpor; arrows torpor x 2.5 x 1.8
        shows("Wooden Club", "300.00%", "31", "100.00%", "92", "0.00%");
        // 79 * 14 = 1106 reaches health 1100 but not 1320: dies if none of 13 levels went to health, (6/7)^13
        shows("Slingshot", "300.00%", "27", "100.00%", "79", "13.48%");
        shows("Bow (Tranquilizer Arrow)", "300.00%", "11", "100.00%", "31", "0.00%");
        shows("Crossbow (Tranquilizer Arrow)", "300.00%", "6", "100.00%", "18", "0.00%");
    }

    /** Server taming speed and food drain scale food counts and times; a level below 1 counts as 1. */
    @Test
    public void tamingTimesFollowServerMultipliersAndClampLevel() throws Exception {
        Settings settings = new Settings();
        settings.setOfficialServerSettings(false);
        settings.setTamingSpeedMultiplier(2);
        settings.setDinoCharacterFoodDrainMultiplier(2);
        App.saveKg("Settings.kg", settings);
        open("Raptor", "0", "100");
        assertTrue(App.screen(main).containsAll(List.of("Taming Speed Multiplier (Server Setting):2.0", "Dino Food Drain Multiplier (Server Setting):2.0")));
        assertEquals("1", ((EditText) App.beside(screen(), "Level")).getText().toString());
        // (1200 + 60) / (2 * 2) = 315 -> 3 of 150; 50 * 3 / (0.4 * 2) = 188 s; torpor 188 - 180 = 8 excess
        shows("3x Raw Prime Meat", "00:03:08", "1 - 3", "1 - 5", "1 - 26", "99.70%", "0");
    }

    private void open(String type, String level, String damage) throws Exception {
        main = App.startMain();
        App.click(main, "Taming Calculator");
        select(type);
        ((EditText) App.beside(screen(), "Level")).setText(level);
        ((EditText) App.beside(screen(), "Player Damage %:")).setText(damage);
        App.click(main, "Check");
    }

    private void select(String type) throws Exception {
        App.select(App.beside(screen(), "Creature Type:"), type);
    }

    /** The device column or table row that starts with cells[0] shows exactly these texts. */
    private void shows(String... cells) {
        View cell = App.find(screen(), cells[0]);
        assertNotNull(cells[0], cell);
        assertEquals(List.of(cells), App.texts((View) cell.getParent()));
    }

    private View screen() {
        return main.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
