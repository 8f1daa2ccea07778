package com.melvotor.arkbreeder;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Settings and the Stat Tester, with values worked from the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class StatTesterTest {
	@Rule
	public final App.Service service = new App.Service();
	private Main main;

	@Before
	public void setUp() throws Exception {
		// Main keeps this in a static field, which would otherwise carry one test's display
		// settings into the next.
		Main.displaySettings = new DisplaySettings(); // the app keeps it only in memory
	}

	@Test
	public void settingsShowEveryStoredFieldAndSaveCancelResetsWriteSettingsKg() throws Exception {
		// Each field its own value, in screen order; official settings off so start-up keeps them.
		String[] checks = ("autoUpdateCheck sendErrorReports wifiOnly officialServerSettings officialServerSettingsSinglePlayer"
				+ " inbreedingAllowed allowUnnaturalDinoColors hardwareRender").split(" ");
		// Index-matched with checks; officialServerSettings, at index 3, is false.
		boolean[] on = {true, false, false, false, true, true, false, true};
		// Date format 2 is shown later as "yyyy/MM/dd".
		Map<String, Object> stored = new LinkedHashMap<>(Map.of("dateFormat", 2));
		for (int i = 0; i < 8; i++) stored.put(checks[i], on[i]);
		// 15 plain fields, then 5 groups of 8 stats, for 55 in all.
		List<String> fields = new ArrayList<>(List.of(("maxWildLevel maxDomLevel maxDisplayBreedingPairs imageSize"
				+ " imprintingStatScale cuddleInterval cuddleGracePeriod cuddleLoseImprintQualitySpeed hatching maturation"
				+ " playerDamageMultiplier dinoDamageMultiplier dinoResistanceMultiplier dinoCharacterFoodDrainMultiplier"
				+ " tamingSpeedMultiplier").split(" ")));
		for (String group : "tameAdd tameAff wildLevel domLevel imprinting".split(" "))
			for (String stat : "Health Stamina Oxygen Food Weight Damage Speed Torpor".split(" ")) fields.add(group + stat);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < fields.size(); i++) {
			// The first four get integers 150..153 and the rest get i+0.25. For example,
			// tameAffDamage at index 23+5=28 gets 28.25.
			stored.put(fields.get(i), i < 4 ? (Object) (150 + i) : (Object) (i + 0.25));
			shown.add(String.valueOf(stored.get(fields.get(i))));
		}
		App.saveKg("Settings.kg", stored);
		start("Settings");
		List<String> texts = new ArrayList<>();
		for (EditText edit : edits()) texts.add(edit.getText().toString());
		// The EditTexts appear in the same order as the fields.
		assertEquals(shown, texts);
		for (int i = 0; i < 8; i++) assertEquals(checks[i], on[i], App.all(root(), CheckBox.class).get(i).isChecked());
		assertEquals("yyyy/MM/dd", App.all(root(), Spinner.class).get(0).getSelectedItem());

		edits().get(0).setText("175");
		edits().get(28).setText("0.75"); // tameAffDamage
		// The click turns inbreedingAllowed, stored as true, off.
		App.click(main, "Allow Inbreeding");
		App.all(root(), Spinner.class).get(0).setSelection(0);
		App.click(main, "Save");
		// putAll replaces values in place, so the expected map keeps its key order.
		stored.putAll(Map.of("maxWildLevel", 175, "tameAffDamage", 0.75, "inbreedingAllowed", false, "dateFormat", 0));
		assertEquals(new Gson().toJsonTree(stored), JsonParser.parseString(App.readKg("Settings.kg")));
		App.click(main, "Settings");
		edits().get(0).setText("1");
		// Cancel discards the typed "1".
		App.click(main, "Cancel");
		App.click(main, "Settings");
		assertEquals("175", edits().get(0).getText().toString());
		App.click(main, "Reset Single Player");
		// The five keys read by settings(), after Reset Single Player.
		assertEquals("true 2.5 1.0 0.425 200", settings());
		App.click(main, "Settings");
		App.click(main, "Reset");
		// The same keys after a plain Reset.
		assertEquals("false 1.0 0.44 0.2 200", settings());
	}

	@Test
	public void newRexShowsValuesIsAddedThenResetUpdatedTwinnedAndCancelled() throws Exception {
		rexLevels();
		// EditText 2 is the creature's name and EditText 6 is wild health.
		edits().get(2).setText("Rexy");
		tapForm();
		// TE 80: health (1100*3+0.5*0.14)*(1+4*0.27*0.2), damage (1.6+0.07)*100*(1+0.8*0.4*0.44)*(1+5*0.1*0.17).
		// Breeding: TE 100 and no dom. Wild torpor is derived: 46 wild level-ups.
		List<String> rows = new ArrayList<>();
		for (TableRow row : App.all(root(), TableRow.class)) rows.add(String.join(" ", App.texts(row)));
		// Health: (1100*3+0.5*0.14)*(1+4*0.27*0.2) = 3300.07*1.216 = 4012.9 current; the breeding
		// value is 3300.1.
		assertEquals(List.of("Stat Wild Dom Current Breeding", "Health 10 4 4012.9 3300.1", "Stamina 5 3 819.0 630.0",
				"Oxygen 2 0 180.0 180.0", "Food 8 0 6048.0 6210.0", "Weight 6 0 560.0 560.0",
				"Damage 12 5 206.7 196.4", "Speed 3 10 110.0 100.0", "Torpor 46 0 5828.5 5828.5"), rows);
		App.click(main, "Add To Library");
		// Format: type, name, taming efficiency, bred, wild/dom health, wild torpor. The default
		// taming efficiency is 80.
		assertEquals("Rex Rexy 80.0 false 10/4 46", creature(1));

		// Edits to a library creature (recalculated) are kept only by Update Creature.
		edit("Rexy", "Beta", "11");
		App.click(main, "Reset");
		// Reset restores the stored name and wild health, dropping the unsaved Beta and 11.
		assertEquals("Rexy 10", edits().get(2).getText() + " " + edits().get(6).getText());
		edits().get(0).setText("82.5"); // a fractional taming efficiency is kept
		// A null row keeps the creature already on the form.
		edit(null, "Beta", "11");
		App.click(main, "Update Creature");
		tapRow("Beta");
		App.click(main, "Make Twin");
		// With one more wild health level, the derived wild torpor rises from 46 to 47.
		assertEquals("Rex Beta 82.5 false 11/4 47", creature(1));
		assertEquals(creature(1), creature(2));
		edit("Beta", "Gamma", "11");
		App.click(main, "Cancel");
		App.click(main, "Refresh");
		List<String> screen = App.screen(main);
		// After Cancel, the two twins still show Beta and Gamma was never saved.
		assertEquals(List.of(2, 0), List.of(Collections.frequency(screen, "Beta"), Collections.frequency(screen, "Gamma")));
	}

	@Test
	public void currentValuesFollowImprintingUntamedAndFlyingMountRules() throws Exception {
		rexLevels();
		App.click(main, "Bred");
		edits().get(1).setText("50");
		tapForm();
		// Bred: TE 100; 50% imprinting multiplies by 1+0.5*0.2 each stat whose imprinting multiplier is
		// not 0 (stamina and oxygen are 0), before the additive taming bonus.
		assertEquals("100.0 4414.2 819.0 180.0 6831.0 616.0 233.5 121.0 6411.3", current());
		// Untamed: the wild value alone (no dom, TE or taming bonus); bred goes off and saving too.
		App.click(main, "Tamed");
		assertEquals("0.0 3300.0 630.0 180.0 5400.0 560.0 160.0 100.0 5828.0", current());
		assertFalse(((CheckBox) App.find(root(), "Bred")).isChecked() || App.find(root(), "Add To Library").isEnabled());
		// A flying mount's speed takes no imprinting: Argentavis 100*(1+10*0.017); torpor 600*1.1+0.5.
		select("Argentavis");
		// EditText 19 (6+13) is the speed dom level.
		edits().get(19).setText("10");
		App.click(main, "Bred");
		edits().get(1).setText("50");
		tapForm();
		assertTrue(current().endsWith(" 117.0 660.5"));
	}

	private void start(String screen) throws Exception {
		main = App.startMain();
		App.click(main, screen);
	}

	private void rexLevels() throws Exception {
		start("Stat Tester");
		select("Rex");
		// Written to EditTexts 6..19 as wild/dom pairs.
		int[] levels = {10, 4, 5, 3, 2, 0, 8, 0, 6, 0, 12, 5, 3, 10}; // wild/dom, health..speed
		for (int i = 0; i < levels.length; i++) edits().get(6 + i).setText(String.valueOf(levels[i]));
	}

	private void edit(String row, String name, String health) throws Exception {
		if (row != null) tapRow(row);
		edits().get(2).setText(name);
		edits().get(6).setText(health);
		tapForm();
	}

	/** Taming efficiency, then the Current column. */
	private String current() {
		StringJoiner values = new StringJoiner(" ").add(edits().get(0).getText());
		// Rows 1..8 skip the header, and child 3 is the Current column.
		for (TableRow row : App.all(root(), TableRow.class).subList(1, 9)) values.add(((TextView) row.getChildAt(3)).getText());
		return values.toString();
	}

	private static String creature(long id) throws Exception {
		// The library file maps each unique id to its creature.
		Creature c = new Gson().<TreeMap<Long, Creature>>fromJson(App.readKg("UserCreatures2.kg"),
				new TypeToken<TreeMap<Long, Creature>>() {}.getType()).get(id);
		return c.getCreatureType() + " " + c.getName() + " " + c.getTamingEfficiency() + " " + c.isBred() + " "
				+ c.getHealthWild() + "/" + c.getHealthDom() + " " + c.getTorporWild();
	}

	private String settings() throws Exception {
		StringJoiner values = new StringJoiner(" ");
		JsonObject json = JsonParser.parseString(App.readKg("Settings.kg")).getAsJsonObject();
		for (String key : "officialServerSettingsSinglePlayer tamingSpeedMultiplier tameAffDamage domLevelHealth maxWildLevel"
				.split(" ")) values.add(json.get(key).getAsString());
		return values.toString();
	}

	private void tapForm() throws Exception {
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		App.settle();
	}

	private void tapRow(String label) throws Exception {
		((View) App.find(root(), label).getParent()).performClick();
		App.settle();
	}

	private void select(String type) throws Exception {
		// The first spinner is the creature type.
		App.select(App.all(root(), Spinner.class).get(0), type);
	}

	private List<EditText> edits() {
		return App.all(root(), EditText.class);
	}

	private View root() {
		return main.getWindow().getDecorView();
	}
}
