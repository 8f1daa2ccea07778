package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Screen showing details for one creature type. Each section (Stats, Resources, Breeding, Misc) is
 * a bordered layout that expands or collapses when clicked. The expanded flags are kept on the
 * instance, so a section that is open stays open when the user switches creature type.
 */
class ViewCreatureSpecificDetails {
	
	/** Main activity */
	private final Main self;
	
	/** Holds the instance of the stats for the creature type currently selected */
	private CreatureStats creatureStats;
	
	/** Remembers whether the Stats category is expanded */
	private boolean statsExpanded;
	
	/** Remembers whether the Resources category is expanded */
	private boolean resourcesExpanded;
	
	/** Remembers whether the Breeding category is expanded */
	private boolean breedingExpanded;
	
	/** Remembers whether the Misc category is expanded */
	private boolean miscExpanded;
	
	/** Spinner for choosing the creature type */
	private Spinner creatureType;
	
	/** Layout of the Stats table */
	private LinearLayout statsLayout;
	
	/** Layout of the Resources list */
	private LinearLayout resourcesLayout;
	
	/** Layout of the Breeding information */
	private LinearLayout breedingLayout;
	
	/** Layout of the Misc */
	private LinearLayout miscLayout;
	
	/** The returned view */
	private LinearLayout view;
	
	/**
	 * Creates a ViewCreatureSpecificDetails instance displaying information specific to a creature
	 * @param self Main activity
	 */
	ViewCreatureSpecificDetails(final Main self) {
		this.self = self;
		// The whole view is built here, so getView() never has to build it lazily.
		setup();
	}
	
	/**
	 * Returns the view to be displayed.
	 * @return The view to be displayed.
	 */
	View getView() {
		return view;
	}
	
	/**
	 * Outer view setup
	 */
	private void setup() {
		ArrayList<String> types = Statics.getAllCreatureTypes();
		if (types.isEmpty()) {
			Statics.simpleAlertMessage(self, "No Creature Types found, Please update or select more mods.");
			// The early return leaves creatureStats and all section layouts null and never calls
			// refreshAll(). The refresh methods must therefore only ever be reached through the
			// spinner, which is not created on this path.
			view = Statics.getErrorView(self, this);
			return;
		}
		// The first type is preselected so creatureStats is never null once the sections are
		// built.
		creatureStats = Statics.getCreatureStats(types.get(0));
		LinearLayout outerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		Button back = Statics.getButton(self, R.string.Back, v -> self.backToMainMenu(true));
		LinearLayout backLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		backLayout.addView(back);
		outerLayout.addView(backLayout);
		LinearLayout linearLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		
		ArrayAdapter<String> adapter = Statics.getArrayAdapter(self, types);
		
		creatureType = Statics.getSpinner(self, Statics.kgMatchWrap, adapter);
		// The selection is set before the listener is attached. If the spinner still reports its
		// initial selection later, refreshAll() runs again with the same type. This is harmless
		// because every refresh starts by clearing its layout.
		creatureType.setSelection(adapter.getPosition(creatureStats.getCreatureType()));
		creatureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The stats are looked up again by the selected name rather than by position, so
				// they always match the text the spinner shows.
				creatureStats = Statics.getCreatureStats(creatureType.getSelectedItem().toString());
				refreshAll();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		LinearLayout creatureTypeLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		creatureTypeLayout.addView(Statics.getTextView(self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap));
		creatureTypeLayout.addView(creatureType);
		linearLayout.addView(creatureTypeLayout);
		
		statsLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		resourcesLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		breedingLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		miscLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		
		// The sections are filled before they are attached to linearLayout. Each refresh only
		// touches its own layout, so this order does not matter.
		refreshAll();
		
		linearLayout.addView(statsLayout);
		linearLayout.addView(resourcesLayout);
		linearLayout.addView(breedingLayout);
		linearLayout.addView(miscLayout);
		
		// The id must be assigned before getId() is read below, or the Back button's focus-down
		// target would be View.NO_ID.
		creatureType.setId(R.id.a1);
		back.setNextFocusDownId(creatureType.getId());
		
		// Only the sections scroll. The Back button stays outside the ScrollView so it is always
		// visible.
		ScrollView sv = Statics.getScrollView(self, Statics.kgMatchMatch, true);
		sv.addView(linearLayout);
		
		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		view.addView(outerLayout);
		view.addView(sv);
	}
	
	
	
	/**
	 * Refresh all layouts
	 */
	private void refreshAll() {
		// Each section rebuilds independently. A click on one section only refreshes that section,
		// not all four.
		refreshStats();
		refreshResources();
		refreshBreeding();
		refreshMisc();
	}
	
	/**
	 * Shows the stats
	 */
	private void refreshStats() {
		// Clearing first makes repeated refreshes, from clicks or creature changes, replace the
		// content instead of appending to it.
		statsLayout.removeAllViews();
		TextView toggleStats = Statics.getTextView(self, R.string.Stats, Color.BLACK, Statics.kgMatchWrap);
		toggleStats.setTypeface(null, Typeface.BOLD_ITALIC);
		toggleStats.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		statsLayout.addView(toggleStats);
		Statics.addBorderTo(statsLayout);
		statsLayout.setPadding(10, 0, 10, 0);
		statsLayout.setFocusable(true);
		// Focus paints the whole section light gray for D-pad navigation. Losing focus puts the
		// border back with addBorderTo(), because setBackgroundColor replaced it.
		statsLayout.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				view.setBackgroundColor(Color.LTGRAY);
			} else {
				Statics.addBorderTo(view);
			}
		});
		// The listener is set again on every refresh. The setter replaces the old one, so only one
		// toggle is ever active.
		statsLayout.setOnClickListener(v -> {
			statsExpanded = !statsExpanded;
			refreshStats();
		});
		
		if (statsExpanded) {
			ArrayList<String[]> data = new ArrayList<>();
			//Headers
			data.add(new String[] {
					"Attribute",
					"Lvl 1",
					"Per lvl Wild",
					"Per lvl Dom*",
					"Tame Bns Add",
					"Tame Bns Mult",
			});
			
			//Health (HP: Health Points)
			data.add(new String[] {
					"HP",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Health()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Health() * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()),
			});
			
			//Stamina (ST: Stamina)
			data.add(new String[]{
					"ST",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Stamina()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Stamina() * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()),
			});
			
			//Oxygen (OX: Oxygen)
			data.add(new String[]{
					"OX",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Oxygen()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Oxygen() * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()),
			});
			
			//Food (FO: Food)
			data.add(new String[]{
					"FO",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Food()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Food() * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()),
			});
			
			//Weight (WE: Weight)
			data.add(new String[]{
					"WE",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Weight()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Weight() * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()),
			});
			
			//Melee Damage (DM: Damage Multiplier)
			data.add(new String[]{
					"DM",
					Statics.formatterDoublePercentage.format(creatureStats.getLevel1Damage()),
					Statics.formatterDoublePercentage.format(creatureStats.getLevel1Damage() * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage()),
					Statics.formatterDoublePercentage.format(creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()),
			});
			
			//Movement Speed (SP: Speed)
			data.add(new String[]{
					"SP",
					Statics.formatterDoublePercentage.format(creatureStats.getLevel1Speed()),
					Statics.formatterDoublePercentage.format(creatureStats.getLevel1Speed() * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed()),
					Statics.formatterDoublePercentage.format(creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()),
			});
			
			//Torpor (TP: Torpor)
			data.add(new String[]{
					"TP",
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Torpor()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getLevel1Torpor() * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor()),
					Statics.formatterDoublePercentage.format(creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor()),
					Statics.formatterDoubleNoLimit.format(creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()),
					Statics.formatterDoublePercentage.format(creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()),
			});
			// Wild per-level values are the level-1 value times the species' wild increase times
			// the server multiplier. For example, 100 HP × 0.2 × 1.0 = 20 HP per wild level. Dom
			// per-level values are shown as a percentage of the value at taming. Damage and speed
			// are percentages in every column.
			statsLayout.addView(makeTable(data.toArray(new String[data.size()][]), new int[][] {{Color.BLACK, Color.BLUE}}, true, true, true, false, false));
			statsLayout.addView(Statics.getTextViewVPadding(self, "* Percentages are based on the value of the stat the moment the creature was tamed (after taming effectiveness)", Color.GREEN));
			
			
			// The list is reused for the second table. makeTable() has already turned the first
			// rows into TextViews, so clearing them here does not change the table above.
			data.clear();
			//Per creature notes and special information
			for (Map.Entry<String, ?> base : creatureStats.getBaseDamageByTypeMap().entrySet()) {
				data.add(new String[] {
						"Base " + base.getKey() + " Damage",
						Statics.formatterDoubleNoLimit.format(base.getValue())
				});
			}
			for (Map.Entry<String, ?> base : creatureStats.getBaseSpeedByTypeMap().entrySet()) {
				data.add(new String[] {
						"Base " + base.getKey() + " Speed",
						Statics.formatterDoubleNoLimit.format(base.getValue())
				});
			}
			data.add(new String[] {
					"Sprint Multiplier Wild",
					Statics.formatterDoubleNoLimit.format(creatureStats.getSprintMultiplierWild())
			});
			data.add(new String[] {
					"Sprint Multiplier Dom",
					Statics.formatterDoubleNoLimit.format(creatureStats.getSprintMultiplierDom())
			});
			data.add(new String[] {
					"Sprint Stamina Drain Per Second",
					Statics.formatterDoubleNoLimit.format(creatureStats.getStaminaUsedPerSecondSprinting())
			});
			// All three food decay rates are scaled by the server's dino food drain multiplier.
			// The torpor rates below are shown unscaled.
			data.add(new String[] {
					"Base Food Decay Rate",
					Statics.formatterDoubleNoLimit.format(creatureStats.getFoodPerSecondBase() * Main.settings.getDinoCharacterFoodDrainMultiplier())
			});
			data.add(new String[] {
					"Taming Prone Food Decay Rate",
					Statics.formatterDoubleNoLimit.format(creatureStats.getFoodPerSecondTamingProne() * Main.settings.getDinoCharacterFoodDrainMultiplier())
			});
			data.add(new String[] {
					"Taming Passive Food Decay Rate",
					Statics.formatterDoubleNoLimit.format(creatureStats.getFoodPerSecondTamingWaking() * Main.settings.getDinoCharacterFoodDrainMultiplier())
			});
			data.add(new String[] {
					"Base Torpor Decay Rate",
					Statics.formatterDoubleNoLimit.format(creatureStats.getTorporPerSecondBase())
			});
			data.add(new String[] {
					"Taming Torpor Decay Rate",
					Statics.formatterDoubleNoLimit.format(creatureStats.getTorporPerSecondTaming())
			});
			statsLayout.addView(makeTable(data.toArray(new String[data.size()][]), new int[][]{{Color.BLACK, Color.BLUE}}, true, true, true, false, false));
			statsLayout.addView(Statics.getTextViewVPadding(self, "Special Attack Info (Coming soon)", Color.BLACK));
		}
	}
	
	/**
	 * Shows the resources
	 */
	private void refreshResources() {
		resourcesLayout.removeAllViews();
		TextView toggleResources = Statics.getTextView(self, R.string.Resources, Color.BLACK, Statics.kgMatchWrap);
		toggleResources.setTypeface(null, Typeface.BOLD_ITALIC);
		toggleResources.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		resourcesLayout.addView(toggleResources);
		Statics.addBorderTo(resourcesLayout);
		resourcesLayout.setPadding(10, 0, 10, 0);
		resourcesLayout.setFocusable(true);
		resourcesLayout.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				view.setBackgroundColor(Color.LTGRAY);
			} else {
				Statics.addBorderTo(view);
			}
		});
		resourcesLayout.setOnClickListener(v -> {
			resourcesExpanded = !resourcesExpanded;
			refreshResources();
		});
		
		if (resourcesExpanded) {
			// hideIfEmpty is false for lists that belong to the creature itself, so an empty one
			// still shows its label with "None". Lists derived from other data pass true and
			// disappear entirely when empty.
			resourcesLayout.addView(makeListWithImages("Eats (Taming)", Statics.getFoodNameArray(creatureStats.getFoodItems()), Color.BLACK, Color.BLUE, true, false));
			//Kibbles the creature prefers, if applicable
			for (String kibble : Statics.getKibbles(creatureStats.getFoodItems())) {
				resourcesLayout.addView(makeListWithImages("Favored Kibble Recipe: " + kibble, Statics.getKibbleRecipeForKibble(kibble), Color.BLACK, Color.BLUE, true, true));
			}
			//Kibble recipe (If applicable) for eggs the creature produces
			if (creatureStats.getEggName().length() > 0) {
				resourcesLayout.addView(makeSingle("Egg Produced: " +  creatureStats.getEggName(), Color.BLACK, true));
				resourcesLayout.addView(makeListWithImages("Egg Produced Kibble Recipe: " + Statics.getKibbleNameForEgg(creatureStats.getEggName()), Statics.getKibbleRecipeForEgg(creatureStats.getEggName()), Color.BLACK, Color.BLUE, true, true));
				//Which creatures prefer the kibbles made from the eggs
				resourcesLayout.addView(makeListWithImages("Egg Produced Favored Kibble Of", Statics.getCreaturesWithPreferredKibbleFromEgg(creatureStats.getEggName()), Color.BLACK, Color.BLUE, true, true));
			}
			//Effects
			resourcesLayout.addView(makeListWithImages("Affected By", creatureStats.getAffectedBy(), Color.BLACK, Color.BLUE, true, false));
			//Carriability
			resourcesLayout.addView(makeListWithImages("Carriable By", creatureStats.getCarriableBy(), Color.BLACK, Color.BLUE, true, false));
			//Carrying capability
			resourcesLayout.addView(makeListWithImages("Can Carry", Statics.getCreaturesCarriableBy(creatureStats.getCreatureType()), Color.BLACK, Color.BLUE, true, true));
			resourcesLayout.addView(makeListWithImages("Gatherable Resources", creatureStats.getGatherableResources(), Color.BLACK, Color.BLUE, true, false));
			//Drops RSS
			resourcesLayout.addView(Statics.getTextViewVPadding(self, "Drops Resources (Coming soon)", Color.BLACK));
			TextView tv = Statics.getTextView(self, R.string.ResourceNote, Color.BLACK, Statics.kgMatchWrap);
			Statics.addBorderTo(tv);
			tv.setPadding(5, 5, 5, 5);
			resourcesLayout.addView(tv);
		}
	}
	
	
	
	/**
	 * Shows the breeding information
	 */
	private void refreshBreeding() {
		breedingLayout.removeAllViews();
		TextView toggleBreeding = Statics.getTextView(self, R.string.BreedingCreatureSpecific, Color.BLACK, Statics.kgMatchWrap);
		toggleBreeding.setTypeface(null, Typeface.BOLD_ITALIC);
		toggleBreeding.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		breedingLayout.addView(toggleBreeding);
		Statics.addBorderTo(breedingLayout);
		breedingLayout.setPadding(10, 0, 10, 0);
		breedingLayout.setFocusable(true);
		breedingLayout.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				view.setBackgroundColor(Color.LTGRAY);
			} else {
				Statics.addBorderTo(view);
			}
		});
		breedingLayout.setOnClickListener(v -> {
			breedingExpanded = !breedingExpanded;
			refreshBreeding();
		});
		
		if (breedingExpanded) {
			breedingLayout.addView(makeList("Breeding Temperatures", creatureStats.getTemperatureRange(), Color.BLACK, Color.BLUE, true, false));
			breedingLayout.addView(Statics.getTextViewVPadding(self, "All breeding Stats (timers for stages) (Coming soon)", Color.BLACK));
		}
	}
	
	
	
	/**
	 * Shows the miscellaneous information
	 */
	private void refreshMisc() {
		miscLayout.removeAllViews();
		TextView toggleMisc = Statics.getTextView(self, R.string.Misc, Color.BLACK, Statics.kgMatchWrap);
		toggleMisc.setTypeface(null, Typeface.BOLD_ITALIC);
		toggleMisc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		miscLayout.addView(toggleMisc);
		Statics.addBorderTo(miscLayout);
		miscLayout.setPadding(10, 0, 10, 0);
		miscLayout.setFocusable(true);
		miscLayout.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				view.setBackgroundColor(Color.LTGRAY);
			} else {
				Statics.addBorderTo(view);
			}
		});
		miscLayout.setOnClickListener(v -> {
			miscExpanded = !miscExpanded;
			refreshMisc();
		});
		
		if (miscExpanded) {
			//Attacks
			miscLayout.addView(makeListWithImages("Can Damage", creatureStats.getCanDamage(), Color.BLACK, Color.BLUE, true, false));
			//Saddles and the level they unlock at
			for (Map.Entry<String, ?> saddle : creatureStats.getSaddleByTypeMap().entrySet()) {
				// The recipe lookup may find no entry for a saddle type. makeListWithImages()
				// treats a null list as empty and, with hideIfEmpty false, still shows the heading
				// with "None".
				miscLayout.addView(makeListWithImages(saddle.getKey() + " Saddle At Level " + saddle.getValue(), creatureStats.getSaddleRecipeByTypeMap().get(saddle.getKey()), Color.BLACK, Color.BLUE, true, false));
			}
			//What the creature can fit through
			miscLayout.addView(makeListWithImages("Can Fit Through", creatureStats.getFitsThrough(), Color.BLACK, Color.BLUE, true, false));
			//3 walls cube values
			miscLayout.addView(Statics.getTextViewVPadding(self, "Dimensions (Based on walls tall, walls long, walls wide) (Coming soon)", Color.BLACK));
			//Poop Size
			miscLayout.addView(Statics.getTextViewVPadding(self, "Poop Size (Coming soon)", Color.BLACK));
			//Special uses
			miscLayout.addView(Statics.getTextViewVPadding(self, "Special Uses (Coming soon)", Color.BLACK));
			//Behaviour
			miscLayout.addView(Statics.getTextViewVPadding(self, "Behavior (Coming soon)", Color.BLACK));
			//What cave structures/types they can enter
			miscLayout.addView(Statics.getTextViewVPadding(self, "Caves it can enter (Coming soon)", Color.BLACK));
			//Color regions
			miscLayout.addView(Statics.getTextViewVPadding(self, "Color regions with pictures (Coming soon)", Color.BLACK));
			miscLayout.addView(Statics.getTextViewVPadding(self, "Color regions possible colors (Coming soon)", Color.BLACK));
			//Where found
			miscLayout.addView(Statics.getTextViewVPadding(self, "Map locations (Coming soon)", Color.BLACK));
			//Armor
			miscLayout.addView(Statics.getTextViewVPadding(self, "If It Can Wear Any Armor (Coming soon)", Color.BLACK));
			
		}
		
	}
	
	
	
	
	
	/**
	 * Creates a table view with rows and columns of TextViews
	 * @param data Matrix of TextView information
	 * @param colorList matrix of the TextView colors, by row and column
	 * @param repeatColumns whether column colors repeat from the first color (otherwise the first color is only used once)
	 * @param repeatRows whether row colors repeat from the first row (otherwise the first row is only used once)
	 * @param border flag for whether the table should have drawn borders or not
	 * @param rowBorders flag for whether the table's rows should have drawn borders or not
	 * @param cellBorders flag for whether the table's cells should have drawn borders or not
	 * @return HScrollView ready to be placed within a layout
	 */
	private HorizontalScrollView makeTable(String[][] data, int[][] colorList, boolean repeatColumns, boolean repeatRows, boolean border, boolean rowBorders, boolean cellBorders) {
		// A null matrix is treated as an empty table, which yields an empty scroll view.
		if (data == null) data = new String[0][0];
		// All indexing below relies on the matrix returned by validateColors, not on the one
		// passed in.
		colorList = Statics.validateColors(colorList, repeatColumns, repeatRows);
		
		// outer TableLayout
		TableLayout tl = new TableLayout(self);
		tl.setStretchAllColumns(true);
		if (border) {
			Statics.addBorderTo(tl);
			tl.setPadding(5, 5, 5, 5);
		}
		// table rows
		int i = 0;
		for (String[] row : data) {
			// The row color index is wrapped in place and then incremented, so it never exceeds
			// colorList.length - 1. With repeatRows false, row 0's colors are used once and the
			// remaining rows cycle through the others. For example, with 3 color rows, table rows
			// 0 to 5 use colors 0, 1, 2, 1, 2, 1.
			if (i >= colorList.length)
				if (repeatRows) i = i % colorList.length;
				else i = (i - 1) % (colorList.length - 1) + 1;
		
			// table row
			TableRow tr = new TableRow(self);
			// create columns for this row
			int j = 0;
			for (String col : row) {
				// Columns wrap the same way. With {BLACK, BLUE} and repeatColumns true, six columns
				// alternate BLACK, BLUE, BLACK, BLUE, BLACK, BLUE. With repeatColumns false, only
				// the first column is BLACK and all later ones are BLUE.
				if (j >= colorList[i].length)
					if (repeatColumns) j = j % colorList[i].length;
					else j = (j - 1) % (colorList[i].length - 1) + 1;
				
				TextView tv = Statics.getTextView(self, col, colorList[i][j]);
				if (cellBorders) {
					Statics.addBorderTo(tv);
					tv.setPadding(5, 5, 5, 5);
				} else tv.setPadding(5, 0, 5, 0);
				// add TextView to TableRow
				tr.addView(tv);
				j++;
			}
			if (rowBorders) {
				Statics.addBorderTo(tr);
				tr.setPadding(5, 5, 5, 5);
			}
			// add the TableRow to the
			// TableLayout
			tl.addView(tr);
			i++;
		}
		
		// The table is wrapped horizontally so the six stat columns can scroll sideways instead of
		// being squeezed on narrow screens. Stretching all columns fills any spare width.
		HorizontalScrollView hsv = Statics.getHorizontalScrollView(self, Statics.kgMatchMatch);
		hsv.addView(tl);
		return hsv;
	}
	
	/**
	 * Returns a formatted LinearLayout List with certain customizations applied
	 * @param hLabel Label to put on top of list
	 * @param data String array of the list items
	 * @param hLabelColor Label Color
	 * @param dataColor List item color
	 * @param border whether the LinearLayout should have borders drawn around the list
	 * @param hideIfEmpty whether the label and border should be left out when the list is empty
	 * @return Returns LinearLayout of list
	 */
	private LinearLayout makeList(String hLabel, String[] data, int hLabelColor, int dataColor, boolean border, boolean hideIfEmpty) {
		if (data == null) data = new String[0];
		LinearLayout listLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);
		// The border and label are only skipped when the list is empty and hideIfEmpty is set. An
		// empty list with hideIfEmpty false still shows its label, followed by "None".
		if (data.length > 0 || !hideIfEmpty) {
			if (border) {
				Statics.addBorderTo(listLayout);
				listLayout.setPadding(5, 5, 5, 5);
			}
			if (hLabel != null && hLabel.length() > 0) {
				TextView label = Statics.getTextView(self, hLabel, hLabelColor);
				label.setGravity(Gravity.CENTER);
				listLayout.addView(label);
				// "None" is only added under a label. An unlabeled empty list shows nothing at
				// all.
				if (data.length == 0) {
					TextView none = Statics.getTextView(self, R.string.None, dataColor);
					none.setGravity(Gravity.CENTER);
					listLayout.addView(none);
				}
			}
		}
		// The items are added outside the check above, because a non-empty list always passes it
		// anyway.
		for (String item : data) {
			listLayout.addView(Statics.getTextView(self, item, dataColor));
		}
		return listLayout;
	}
	
	
	/**
	 * Returns a formatted LinearLayout List with certain customizations applied, including images
	 * @param hLabel Label to put on top of list
	 * @param data String array of the list items
	 * @param hLabelColor Label Color
	 * @param dataColor List item color
	 * @param border whether the LinearLayout should have borders drawn around the list
	 * @param hideIfEmpty whether the label and border should be left out when the list is empty
	 * @return Returns LinearLayout of list
	 */
	private LinearLayout makeListWithImages(String hLabel, String[] data, int hLabelColor, int dataColor, boolean border, boolean hideIfEmpty) {
		if (data == null) data = new String[0];
		LinearLayout listLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);
		if (data.length > 0 || !hideIfEmpty) {
			if (border) {
				Statics.addBorderTo(listLayout);
				listLayout.setPadding(5, 5, 5, 5);
			}
			if (hLabel != null && hLabel.length() > 0) {
				TextView label = Statics.getTextView(self, hLabel, hLabelColor);
				label.setGravity(Gravity.CENTER);
				listLayout.addView(label);
				if (data.length == 0) {
					TextView none = Statics.getTextView(self, R.string.None, dataColor);
					none.setGravity(Gravity.CENTER);
					listLayout.addView(none);
				}
			}
		}
		// Each item gets a horizontal row containing the image looked up by the item's own name,
		// followed by the name. Vertical centering lines the text up with the image.
		for (String item : data) {
			LinearLayout line = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
			line.addView(Statics.getImage(self, item));
			TextView name = Statics.getTextView(self, item, dataColor);
			name.setPadding(5, 0, 0, 0);
			line.addView(name);
			line.setGravity(Gravity.CENTER_VERTICAL);
			listLayout.addView(line);
		}
		return listLayout;
	}
	
	/**
	 * Returns a LinearLayout holding a single centered text
	 * @param hLabel Label to put on top of list
	 * <br> <strong>OR</strong> <br>
	 * Single text to be returned as an item
	 * @param hLabelColor Label Color
	 * <br><strong>OR</strong> <br>
	 * Text color
	 * @param border whether the LinearLayout should have borders drawn around it
	 * @return Returns LinearLayout of the text
	 */
	private LinearLayout makeSingle(String hLabel, int hLabelColor, boolean border) {
		// Unlike the list builders, this always applies the border when border is set, even if
		// the text is empty.
		LinearLayout singleLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);
		if (border) {
			Statics.addBorderTo(singleLayout);
			singleLayout.setPadding(5, 5, 5, 5);
		}
		if (hLabel != null && hLabel.length() > 0) {
			TextView label = Statics.getTextView(self, hLabel, hLabelColor);
			label.setGravity(Gravity.CENTER);
			singleLayout.addView(label);
		}
		return singleLayout;
	}
}
