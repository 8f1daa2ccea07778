/*
 * Checks the Library, Family Tree and Breeding Planner screens through the UI, and the planner's
 * scoring through Main.getPairings and Main.getAllChildrenPairing. Each test fills lib with put or
 * rex. start then writes lib as UserCreatures2.kg, starts Main and optionally clicks a screen's
 * button. Tables are read back as the space-joined texts of every TableRow. Spinners are picked by
 * their index among all spinners on screen, so adding or reordering widgets shifts those indices.
 * Stat arrays run health, stamina, oxygen, food, weight, damage, speed.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;
import com.google.gson.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Library, Family Tree, Breeding Planner and the planner's rules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * JUnit creates a new instance for each test method, so every test starts from an empty
	 * library.
	 */
	private final TreeMap<Long, Creature> lib = new TreeMap<>();
	@Rule
	public final App.Service service = new App.Service();
	private Main main;

	@Before
	public void setUp() throws Exception {
		// Without this, display settings changed by one test would carry over to the next through
		// the static field.
		Main.displaySettings = new DisplaySettings(); // the app keeps it only in memory
	}

	@Test
	public void libraryFiltersByTypeStatusStyleFollowsDisplaySettingsAndOpensTester() throws Exception {
		// Arguments are id, type, name, gender (1 shows ♀, 2 ♂), mother, father, then the wild
		// levels with torpor last.
		put(1, "Rex", "Ann", 1, 0, 0, 10, 5, 2, 8, 6, 12, 3, 46);
		// Status 1 shows as Unav; Bob is left out of the first table until the status filter
		// includes Unavailable.
		put(2, "Rex", "Bob", 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0).setStatus(1);
		put(3, "Raptor", "Rap", 2, 0, 0, 1, 2, 3, 4, 5, 6, 0, 21);
		start("Library");
		String head = "ID Name G Status HP ST OX FO WE DM SP TP";
		// Each type gets a row of its own ahead of its creatures, here Raptor before Rex.
		assertEquals(List.of(head, "Raptor", "3 Rap ♂ Avai 1 2 3 4 5 6 0 21", "Rex", "1 Ann ♀ Avai 10 5 2 8 6 12 3 46"), table());
		// Spinner 0 filters by type, 1 by status, and 2 chooses the value style.
		select(1, "Available:Unavailable");
		select(0, "Rex");
		select(2, "Breeding Value");
		// Rex breeding values (TE 100, no dom), e.g. health 1100*(1+0.2*10)+0.5*0.14, damage (1.6+0.07)*100*1.176.
		assertEquals(List.of(head, "Rex", "1 Ann ♀ Avai 3300.1 630.0 180.0 6210.0 560.0 196.4 100.0 5828.5",
				"2 Bob ♂ Unav 1100.1 420.0 150.0 3450.0 500.0 125.8 100.0 1550.5"), table());
		App.click(main, "Display Settings");
		App.click(main, "Display Name");
		App.click(main, "Display Owner");
		App.click(main, "Display Wild Level");
		App.click(main, "Save");
		// 47 is one above the sum of Ann's seven wild stat levels, 46.
		assertEquals(List.of("ID Owner WLvl G Status HP ST OX FO WE DM SP TP", "Rex",
				"1 Ann's 47 ♀ Avai 3300.1 630.0 180.0 6210.0 560.0 196.4 100.0 5828.5"), table().subList(0, 3));
		((View) App.find(root(), "Ann's").getParent()).performClick();
		App.settle();
		assertTrue(App.screen(main).containsAll(List.of("Update Creature", "Make Twin", "Ann", "46")));
	}

	@Test
	public void familyTreeShowsAncestorColumnsWithParentColouredStatsAndResets() throws Exception {
		put(1, "Dodo", "GMa", 1, 0, 0, 10, 10, 10, 10, 10, 10, 0);
		put(2, "Dodo", "GPa", 2, 0, 0, 20, 20, 10, 20, 20, 20, 0);
		// Mum's mother is GMa and her father GPa; Kid's parents are Mum and Dad.
		put(3, "Dodo", "Mum", 1, 1, 2, 10, 20, 10, 15, 20, 10, 0);
		put(4, "Dodo", "Dad", 2, 0, 0, 30, 30, 30, 30, 30, 30, 0);
		put(5, "Dodo", "Kid", 1, 3, 4, 30, 20, 12, 30, 20, 30, 0);
		start("Family Tree");
		select(0, "Kid:5");
		// Oldest generation first, each mother above her mate; Dad's unknown parents leave blank slots.
		assertEquals(List.of("1:GMa|10:10:10:10:10:10:0,2:GPa|20:20:10:20:20:20:0",
				"3:Mum|10:20:10:15:20:10:0,4:Dad|30:30:30:30:30:30:0", "5:Kid|30:20:12:30:20:30:0"),
				columns("5:Kid\n30:20:12:30:20:30:0"));
		// A bred creature's stat is blue when it is the father's, red the mother's, purple both parents'.
		CharSequence mum = App.find(root(), "3:Mum\n10:20:10:15:20:10:0").getText();
		// Trace for Mum against GMa (mother) and GPa (father): health 10 matches only GMa, so it
		// is red. Stamina 20 matches only GPa, so it is blue. Oxygen 10 and speed 0 match both, so
		// they are purple. Food 15 matches neither and gets no span. Colours are masked to their
		// RGB part.
		StringJoiner colours = new StringJoiner(" ");
		for (ForegroundColorSpan span : ((Spanned) mum).getSpans(0, mum.length(), ForegroundColorSpan.class))
			colours.add(mum.subSequence(((Spanned) mum).getSpanStart(span), ((Spanned) mum).getSpanEnd(span))
					+ String.format("#%06X", span.getForegroundColor() & 0xFFFFFF));
		assertEquals("10#FF0000 20#0000FF 10#800080 20#0000FF 10#FF0000 0#800080", colours.toString());
		App.click(main, "Reset");
		// After Reset no tree is shown, so the lookup finds nothing.
		assertNull(App.find(root(), "5:Kid\n30:20:12:30:20:30:0"));
	}

	@Test
	public void familyTreeLeavesAParentNoLongerInTheLibraryBlank() throws Exception {
		put(1, "Dodo", "Mum", 1, 3, 0, 10, 10, 10, 10, 10, 10, 0);
		put(2, "Dodo", "Kid", 1, 1, 9, 30, 20, 12, 30, 20, 30, 0); // father 9 is gone
		put(3, "Dodo", "GMa", 1, 0, 0, 20, 20, 20, 20, 20, 20, 0);
		start("Family Tree");
		select(0, "Kid:2");
		// GMa, Mum's mother, still fills the oldest column; the slot for missing father 9 stays
		// blank and columns drops it.
		assertEquals(List.of("3:GMa|20:20:20:20:20:20:0", "1:Mum|10:10:10:10:10:10:0", "2:Kid|30:20:12:30:20:30:0"),
				columns("2:Kid\n30:20:12:30:20:30:0"));
	}

	@Test
	public void plannerRanksPairsShowsChildrenOpensChildAndWeightingDialogReranks() throws Exception {
		// Arguments are id, gender, the level shared by oxygen, food and weight, then health,
		// stamina and damage.
		rex(1, 1, 5, 10, 5, 20);
		rex(2, 2, 5, 20, 5, 10);
		rex(3, 2, 5, 12, 7, 20);
		start("Breeding Planner");
		// Default weights: the pair's higher wild levels summed over 7, i.e. 60/7 and 54/7.
		assertEquals(List.of("2 R2 ♂ 51 20 5 5 5 5 10 0 8.6 1 R1 ♀ 51 10 5 5 5 5 20 0",
				"3 R3 ♂ 55 12 7 5 5 5 20 0 7.7 1 R1 ♀ 51 10 5 5 5 5 20 0"), table().subList(1, 3));
		// Row 0 is the header, so row 1 is the top pair, 2x1.
		tapRow(1);
		// Only health and damage differ, so 2 x 2 children, best first.
		assertEquals(List.of("Best 61 20 5 5 5 5 20 0", "Worst 41 10 5 5 5 5 10 0", "Score Level HP ST OX FO WE DM SP",
				"8.6 61 20 5 5 5 5 20 0"), table().subList(4, 8));
		// Eleven rows in all; the last child scores 40/7, shown as 5.7.
		assertEquals(List.of(11, "5.7 41 10 5 5 5 5 10 0"), List.of(table().size(), table().get(10)));
		// Row 7 is the best child, and clicking it opens the add-to-library screen.
		tapRow(7);
		assertTrue(App.screen(main).containsAll(List.of("Add To Library", "Rex", "100.0", "20", "60")));
		App.click(main, "Cancel");

		App.click(main, "Add / Update Stat Weighting");
		List<EditText> edits = App.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
		// Edit 0 holds the weighting name and edit 2 the stamina weight.
		assertEquals("Default 1.0", edits.get(0).getText() + " " + edits.get(2).getText());
		edits.get(0).setText("Stamina");
		edits.get(2).setText("10");
		App.click(main, "Add / Update");
		// The weightings file is a JSON object keyed by name; the new entry keeps 1.0 for every
		// stat except stamina.
		assertEquals("[Default, Stamina] {\"health\":1.0,\"stamina\":10.0,\"oxygen\":1.0,\"food\":1.0,\"weight\":1.0,"
				+ "\"damage\":1.0,\"speed\":1.0}", weightings().keySet() + " " + weightings().get("Stamina"));
		App.click(main, "Reset");
		// Spinner 3 picks the weighting.
		select(3, "Stamina");
		// Stamina weighs 10 of 16: (12+70+5+5+5+20)/16 = 7.3 now beats (20+50+5+5+5+20)/16 = 6.6.
		String[] first = table().get(1).split(" "), second = table().get(2).split(" ");
		// Tokens 0 and 11 of a row are the male's id and the pair's score.
		assertEquals("3 7.3 2 6.6", first[0] + " " + first[11] + " " + second[0] + " " + second[11]);
		App.click(main, "Add / Update Stat Weighting");
		App.click(main, "Remove");
		// Remove deleted Stamina, leaving only Default.
		assertEquals(Set.of("Default"), weightings().keySet());
	}

	@Test
	public void plannerDropsTheChosenPairWhenTheRankingChanges() throws Exception {
		rex(1, 1, 5, 10, 5, 20);
		rex(2, 2, 5, 20, 5, 10);
		start("Breeding Planner");
		tapRow(1);
		assertTrue(table().contains("Best 61 20 5 5 5 5 20 0"));
		// Spinner 4 holds the ranking style.
		Spinner style = App.all(root(), Spinner.class).get(4);
		style.setSelection(App.items(style).indexOf("Top Stats"), false); // one callback, as on a device
		App.settle();
		assertEquals(2, table().size()); // the header and the one pair, no children
	}

	@Test
	public void pairingsScoreWeightedMaxMinOrTopStatsSkipRelativesUnlessAllowedAndKeepMaxPairs() throws Exception {
		rex(1, 1, 0, 30, 0, 0);
		// R2 is the daughter of R1 and R3, so 3x2 is a related pair.
		rex(2, 1, 0, 29, 0, 19).setMotherId(1);
		lib.get(2L).setFatherId(3);
		rex(3, 2, 0, 10, 0, 10);
		rex(4, 2, 0, 0, 0, 20);
		// HD weighs health 2 and damage 1 and every other stat 0, so scores are divided by 3.
		App.saveKg("StatWeightings.kg", Map.of("HD", new StatWeighting(2, 0, 0, 0, 0, 1, 0)));
		Settings settings = new Settings();
		settings.setOfficialServerSettings(false);
		// Only the two best pairs are returned.
		settings.setMaxDisplayBreedingPairs(2);
		App.saveKg("Settings.kg", settings);
		// Opening Settings lets the test toggle Allow Inbreeding later.
		start("Settings");
		int[] top = {30, 0, 0, 0, 0, 20, 0};
		// (2*health + damage)/3 over the higher levels (lower for worst case); best 2; no 3x2 (father, daughter).
		assertEquals("4x1=26.667 4x2=26.000", scores("Highest Score", -1, top));
		// Lower levels: 3x1 gives (2*10+0)/3 = 6.667, 4x2 gives (2*0+19)/3 = 6.333, and 4x1 gives
		// 0.
		assertEquals("3x1=6.667 4x2=6.333", scores("Highest Worst Case Score", -1, top));
		// Top Stats: the weights of the stats whose higher level is the top one, over 3.
		assertEquals("4x1=1.000 3x1=0.667", scores("Top Stats", -1, top));
		App.click(main, "Allow Inbreeding");
		App.click(main, "Save");
		// With inbreeding allowed, 3x2 leads at (2*10+10)/3 = 10.
		assertEquals("3x2=10.000 3x1=6.667", scores("Highest Worst Case Score", -1, top));
		// Passing creature 3 keeps only the pairs that include it: 3x2 is (2*29+19)/3 = 25.667.
		assertEquals("3x2=25.667 3x1=23.333", scores("Highest Score", 3, top));
	}

	@Test
	public void childrenCollapseEqualParentLevelsAndRankByScoreThenLevel() throws Exception {
		// No screen is opened, because the test calls Main directly.
		start(null);
		// Health and oxygen differ, stamina is equal: 2 x 1 x 2 children, not 2^7.
		assertEquals("20/5/7=4.571 20/5/3=4.000 10/5/7=3.143 10/5/3=2.571", children("Highest Score"));
		// Top Stats: 20/5/7 and 10/5/3 both match 6 of 7 desired levels; the higher level first.
		assertEquals("20/5/3=1.000 20/5/7=0.857 10/5/3=0.857 10/5/7=0.714", children("Top Stats"));
	}

	/** Wild levels health..speed (and torpor); with a mother it is bred. */
	private Creature put(long id, String type, String name, int gender, long mother, long father, int... wild) {
		Creature c = new Creature(type, 0);
		c.setUniqueId(id);
		c.setName(name);
		c.setOwner(name + "'s");
		c.setGender(gender);
		c.setMotherId(mother);
		c.setFatherId(father);
		if (mother > 0) c.setImprintingPercent(0);
		c.setHealthWild(wild[0]);
		c.setStaminaWild(wild[1]);
		c.setOxygenWild(wild[2]);
		c.setFoodWild(wild[3]);
		c.setWeightWild(wild[4]);
		c.setDamageWild(wild[5]);
		c.setSpeedWild(wild[6]);
		// Torpor is optional and stays 0 when only seven levels are passed.
		c.setTorporWild(wild.length > 7 ? wild[7] : 0);
		lib.put(id, c);
		return c;
	}

	/** A Rex with oxygen, food and weight at base and speed 0. */
	private Creature rex(long id, int gender, int base, int health, int stamina, int damage) {
		return put(id, "Rex", "R" + id, gender, 0, 0, health, stamina, base, base, base, damage, 0);
	}

	private void start(String screen) throws Exception {
		App.saveKg("UserCreatures2.kg", lib);
		main = App.startMain();
		// null only starts Main.
		if (screen != null) App.click(main, screen);
	}

	/** The tree's columns, oldest first, each as its creatures' texts without the blank slots. */
	private List<String> columns(String creature) {
		// Climbs from the creature's text to its column, and then to the view holding all columns.
		ViewGroup columns = (ViewGroup) App.find(root(), creature).getParent().getParent();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < columns.getChildCount(); i++)
			shown.add(String.join(",", App.texts(columns.getChildAt(i))).replaceAll("\n,|,\n", "").replace('\n', '|'));
		return shown;
	}

	private String scores(String style, long creature, int[] top) {
		StringJoiner out = new StringJoiner(" ");
		// -1 takes pairs of any creature, and an id keeps only pairs that include it; the status
		// list passed is just Available.
		for (BredPairing p : main.getPairings("HD", style, "Rex", creature, new String[]{"Available"}, top))
			out.add(p.getMaleId() + "x" + p.getFemaleId() + "=" + String.format(Locale.ROOT, "%.3f", p.getScoreMain()));
		return out.toString();
	}

	private String children(String style) {
		int[] same = {0, 0};
		StringJoiner out = new StringJoiner(" ");
		// Desired levels come first, then the two parents' levels per stat: health 20/10, stamina
		// 5/5, oxygen 7/3, the rest 0/0.
		for (ChildPairing c : main.getAllChildrenPairing("Default", style, new int[]{20, 5, 3, 0, 0, 0, 0}, new int[]{20, 10},
				new int[]{5, 5}, new int[]{7, 3}, same, same, same, same, 8, 9, "Rex"))
			out.add(c.getHealth() + "/" + c.getStamina() + "/" + c.getOxygen() + "=" + String.format(Locale.ROOT, "%.3f", c.getScore()));
		return out.toString();
	}

	private void tapRow(int row) throws Exception {
		// The index counts header and type rows too.
		App.all(root(), TableRow.class).get(row).performClick();
		App.settle();
	}

	private void select(int index, String item) throws Exception {
		// Spinners are counted in view-tree order across the whole window.
		App.select(App.all(root(), Spinner.class).get(index), item);
	}

	private List<String> table() {
		List<String> rows = new ArrayList<>();
		for (TableRow row : App.all(root(), TableRow.class)) rows.add(String.join(" ", App.texts(row)));
		return rows;
	}

	private View root() {
		return main.getWindow().getDecorView();
	}

	private static JsonObject weightings() throws Exception {
		// Reads the saved file back as JSON keyed by weighting name.
		return JsonParser.parseString(App.readKg("StatWeightings.kg")).getAsJsonObject();
	}
}
