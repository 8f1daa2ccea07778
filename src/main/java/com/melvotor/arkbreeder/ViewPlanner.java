/*
 * Builds the breeding planner screen: a fixed bar of Back, Reset and stat-weighting buttons above
 * a scrolling form of spinners and checkboxes. Every spinner or checkbox change calls refreshAll.
 * It rebuilds the Calculations helper, the per-stat top values and the ranked pairings from Main,
 * then redraws the pairing table and, when a row is selected, the best/worst child table and
 * optionally every possible child. Pairing rows carry their list index as view id, so tapping one
 * stores that index and refreshes again. Changing the creature type or pressing Reset installs a
 * fresh instance as Main's content view instead of refreshing in place.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Each instance owns one view tree; a rebuild constructs a new instance and publishes it through
 * Main.viewPlanner rather than resetting these fields.
 */
@SuppressWarnings("unused")
class ViewPlanner {
	
	/**
	 * Hosting activity: supplies strings, the pairing and child computations, error reporting, and
	 * receives setContentView when the screen is replaced.
	 */
	private final Main self;
	
	/**
	 * Root handed out by getView; it is either the full planner layout or, when no creature type
	 * qualifies, the empty planner view from Statics.
	 */
	private LinearLayout view;
	/**
	 * Pairing, children and all-children containers are created once in setup and emptied and
	 * refilled by every refresh, so they must exist before the first refreshAll.
	 */
	private LinearLayout pairingLayout;
	private LinearLayout childrenLayout;
	private LinearLayout allChildrenLayout;

	/**
	 * Drives almost every lookup: creature names, stats for Calculations, top stats, pairings and
	 * the planner rebuild on change.
	 */
	private Spinner creatureType;
	/**
	 * Items are strings ending in ':' plus a unique id; refreshAll parses the id from the text
	 * after the last colon.
	 */
	private Spinner creatureSelect;
	/**
	 * Each item is a status combination joined with ':' and is split on that character before
	 * being passed to the stat and pairing lookups.
	 */
	private Spinner creatureStatuses;
	private Spinner statWeighting;
	private Spinner weightingStyle;
	
	/**
	 * Both checkboxes mirror Main.displaySettings, so their state carries over into each new
	 * planner instance.
	 */
	private CheckBox displayValues;
	private CheckBox displayAllChildren;
	
	/**
	 * Ranked pairings from Main.getPairings; list index equals the row id set on the matching
	 * pairing table row.
	 */
	private ArrayList<BredPairing> bredPairings;
	/**
	 * Kept as a field so the child-row click listener can fetch the tapped child by its row id
	 * after refreshChildren returns.
	 */
	private ArrayList<ChildPairing> childPairings;
	/**
	 * Index into bredPairings of the tapped pairing, or -1 for none; refreshChildren also ignores
	 * an index past the end of the current list.
	 */
	private int selectedBredPairing = -1;
	
	/**
	 * Type to preselect in the type spinner; setup overwrites it with the type of the creature
	 * found for originalCreatureId, if any.
	 */
	private String originalCreatureType;
	/**
	 * Both constructors set this to 0, so setup takes the no-creature branch and preselection
	 * comes only from originalCreatureType.
	 */
	private final long originalCreatureId;
	
	/**
	 * Recreated on every refreshAll from the selected type's stats; converts raw wild points into
	 * displayed values when Display Values is ticked.
	 */
	private Calculations calculate;
	/**
	 * Seven entries in the order health, stamina, oxygen, food, weight, damage, speed; any cell
	 * whose raw wild points equal the entry is highlighted in every table.
	 */
	private int[] topStats;
	
	/**
	 * Entry point with nothing preselected; after building it shows a toast about creature types
	 * with pairs.
	 */
	ViewPlanner(Main self) {
		this.self = self;
		originalCreatureType = null;
		originalCreatureId = 0;
		this.setup();
		Statics.toastMessage(self, R.string.CreatureTypesWithPairs, false);
	}
	
	/**
	 * Used by Reset and by a type change to rebuild the whole screen with a type preselected; it
	 * shows no toast.
	 */
	private ViewPlanner(Main self, String originalCreatureType) {
		this.self = self;
		this.originalCreatureType = originalCreatureType;
		originalCreatureId = 0;
		this.setup();
	}
	
	View getView() {
		return view;
	}
	
	/**
	 * Widgets are built before refreshAll runs near the end, because refreshAll reads every
	 * spinner and checkbox and writes into the three result layouts.
	 */
	private void setup() {
		ArrayList<String> creatureTypes = Statics.getAllCreatureTypesValidForPlanner();
		
		// With no usable type the method returns early, leaving the spinners and result layouts
		// null and showing only the empty planner view.
		if (creatureTypes.isEmpty()) {
			Statics.simpleAlertMessage(self, "You have no creatures that can make a valid pairing.");
			view = Statics.getEmptyPlannerView(self, this);
			return;
		}
		
		Creature creature;
		// Ids of zero or below mean no starting creature, so the map is not consulted.
		if (originalCreatureId <= 0) {
			creature = null;
		} else {
			creature = Main.creatures.get(originalCreatureId);
		}
		if (creature != null) {
			originalCreatureType = creature.getCreatureType();
		}

		LinearLayout top = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

		LinearLayout topButtons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		
		// Back returns to the main menu passing true; the error paths below pass false instead.
		Button backToMain = Statics.getButton(self, R.string.Back, view -> self.backToMainMenu(true));
		topButtons.addView(backToMain);
		// Reset keeps only the creature type; the other spinners return to their defaults and the
		// selected pairing clears because a new instance starts at -1.
		Button reset = Statics.getButton(self, R.string.Reset, view -> {
			try {
				// Assigning Main.viewPlanner here makes later callbacks from Main reach the new
				// instance rather than this one.
				self.setContentView((self.viewPlanner = new ViewPlanner(self, creatureType.getSelectedItem().toString())).getView(),
						Statics.kgMatchMatch);
			} catch (Exception e) {
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		topButtons.addView(reset);
		Button addUpdateStatWeighting = Statics.getButton(self, R.string.AddUpdateStatWeighting, view -> {
			Bundle bundle = new Bundle();
			// The selected weighting name is passed as a JSON string under the key StatWeighting,
			// so a name Foo arrives as the text "Foo" including the quotes.
			bundle.putString("StatWeighting", (new Gson()).toJson(statWeighting.getSelectedItem().toString()));
			DialogAddUpdateStatWeighting dialog = new DialogAddUpdateStatWeighting();
			dialog.setArguments(bundle);
			dialog.show(self.getFragmentManager(), "Weight Add Update Remove");
		});
		topButtons.addView(addUpdateStatWeighting);
		
		top.addView(topButtons);
		
		LinearLayout bottom = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		
		TextView plannerBlurb = Statics.getTextView(self, R.string.PlannerNote, Color.BLACK, Statics.kgMatchWrap);
		bottom.addView(plannerBlurb);

		ArrayAdapter<String> creatureTypesAdapter = Statics.getArrayAdapter(self, creatureTypes);
		creatureType = Statics.getSpinner(self, Statics.kgMatchWrap, creatureTypesAdapter);

		// The creature's own type wins over originalCreatureType; preselection happens before the
		// listener is attached and before names are loaded for this type.
		if (creature != null) {
			creatureType.setSelection(creatureTypesAdapter.getPosition(creature.getCreatureType()));
		} else if (originalCreatureType != null) {
			creatureType.setSelection(creatureTypesAdapter.getPosition(originalCreatureType));
		}

		// The first callback is ignored because Android reports the initial selection once; acting
		// on it would replace the planner right after it is built.
		creatureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			boolean first = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!first) {
					// A type change needs a whole new planner because the names list, top stats
					// and calculations all depend on the type.
					self.setContentView((self.viewPlanner = new ViewPlanner(self,
							creatureType.getSelectedItem().toString())).getView(), Statics.kgMatchMatch);
					selectedBredPairing = -1;
				}
				first = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		LinearLayout creatureTypeLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView ctText = Statics.getTextView(self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap);
		creatureTypeLayout.addView(ctText);
		creatureTypeLayout.addView(creatureType);
		bottom.addView(creatureTypeLayout);
		
		// Names are read from the type spinner's current selection, so this must come after the
		// type preselection above.
		ArrayAdapter<String> creatureNamesAdapter = Statics.getArrayAdapter(self,
				Statics.getAllOfType(creatureType.getSelectedItem().toString()));
		creatureSelect = Statics.getSpinner(self, Statics.kgMatchWrap, creatureNamesAdapter);

		if (creature != null) {
			creatureSelect.setSelection(creatureTypesAdapter.getPosition(
					creature.getName() + ":" + creature.getUniqueId()));
		}

		// Choosing a partner refreshes in place and clears the selected pairing, since the old
		// index would point into a different pairing list.
		creatureSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			boolean first = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!first) {
					selectedBredPairing = -1;
					refreshAll();
				}
				first = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Losing the selection also refreshes, so the tables follow the spinner even when
				// it becomes empty.
				if (!first) {
					selectedBredPairing = -1;
					refreshAll();
				}
				first = false;
			}
		});

		LinearLayout creatureSelectLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView csText = Statics.getTextView(self, R.string.BreedWith, Color.BLACK, Statics.kgWrapWrap);
		creatureSelectLayout.addView(csText);
		creatureSelectLayout.addView(creatureSelect);
		bottom.addView(creatureSelectLayout);

		creatureStatuses = Statics.getSpinner(self, Statics.kgMatchWrap,
				Statics.getArrayAdapter(self, Statics.getAllStatusCombinations()));
		// Status, weighting and style spinners share one pattern: skip the first callback, clear
		// the selection, then refreshAll.
		creatureStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			boolean first = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!first) {
					selectedBredPairing = -1;
					refreshAll();
				}
				first = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		LinearLayout creatureStatusLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView statusText = Statics.getTextView(self, R.string.Status, Color.BLACK, Statics.kgWrapWrap);
		creatureStatusLayout.addView(statusText);
		creatureStatusLayout.addView(creatureStatuses);
		bottom.addView(creatureStatusLayout);

		// Toggling writes the setting to Main.displaySettings and refreshes without clearing
		// selectedBredPairing, so the chosen pairing stays expanded.
		displayValues = Statics.getCheckBox(self, R.string.DisplayValues, Color.BLUE, Statics.kgMatchWrap,
						Main.displaySettings.isDisplayValues(), (buttonView, isChecked) -> {
			Main.displaySettings.setDisplayValues(isChecked);
			refreshAll();
		});
		bottom.addView(displayValues);
		// Only controls whether refreshChildren appends the table of every possible child; the
		// best/worst table shows regardless.
		displayAllChildren = Statics.getCheckBox(self, R.string.DisplayAllChildren, Color.BLUE, Statics.kgMatchWrap,
				Main.displaySettings.isDisplayAllChildren(), (buttonView, isChecked) -> {
					Main.displaySettings.setDisplayAllChildren(isChecked);
					refreshAll();
				});
		bottom.addView(displayAllChildren);

		statWeighting = Statics.getSpinner(self, Statics.kgMatchWrap,
				Statics.getArrayAdapter(self, Statics.getStatWeightings()));
		statWeighting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			boolean first = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!first) {
					selectedBredPairing = -1;
					refreshAll();
				}
				first = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		LinearLayout statWeightingLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView stText = Statics.getTextView(self, R.string.StatWeighting, Color.BLACK, Statics.kgWrapWrap);
		statWeightingLayout.addView(stText);
		statWeightingLayout.addView(statWeighting);
		bottom.addView(statWeightingLayout);

		weightingStyle = Statics.getSpinner(self, Statics.kgMatchWrap,
				Statics.getArrayAdapter(self, Statics.getWeightingStyles()));
		// Starts on the first weighting style so refreshAll always has a selected item to read.
		weightingStyle.setSelection(0);
		weightingStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			boolean first = true;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (!first) {
					selectedBredPairing = -1;
					refreshAll();
				}
				first = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		LinearLayout weightingLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView wText = Statics.getTextView(self, R.string.WeightingStyle, Color.BLACK, Statics.kgWrapWrap);
		weightingLayout.addView(wText);
		weightingLayout.addView(weightingStyle);
		bottom.addView(weightingLayout);

		// Created before refreshAll so that the refresh methods have containers to clear and fill.
		pairingLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		childrenLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		allChildrenLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

		// Fills the result layouts before they are attached below; later refreshes update them in
		// place.
		refreshAll();

		bottom.addView(pairingLayout);
		bottom.addView(childrenLayout);
		bottom.addView(allChildrenLayout);

		// Vertical scrolling wraps the whole form while each table is also inside its own
		// horizontal scroll view.
		ScrollView content = Statics.getScrollView(self, Statics.kgMatchMatch, true);
		content.addView(bottom);
		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		view.addView(top);
		view.addView(content);
	}

	/**
	 * Order matters: calculate and topStats must be ready before refreshPairings and
	 * refreshChildren use them to format and highlight cells.
	 */
	private void refreshAll() {
		calculate = new Calculations(Statics.getCreatureStats(creatureType.getSelectedItem().toString()));
		// Top stats come only from creatures of the selected type whose status matches one of the
		// split status parts.
		topStats = Statics.getTopStatsOfCreatures(Statics.getAllCreaturesOfTypeWithStatus(
				creatureType.getSelectedItem().toString(), creatureStatuses.getSelectedItem().toString().split(":")));
		// The partner id is the text after the last colon with "0" prefixed, so "Rex:42" gives 42
		// and "Rex:" gives 0; an item with no colon passes -1.
		bredPairings = self.getPairings(statWeighting.getSelectedItem().toString(),
				weightingStyle.getSelectedItem().toString(), creatureType.getSelectedItem().toString(),
				creatureSelect.getSelectedItem().toString().contains(":") ? Long.parseLong("0" +
								creatureSelect.getSelectedItem().toString().substring(creatureSelect.getSelectedItem().toString().lastIndexOf(":") + 1))
						: -1, creatureStatuses.getSelectedItem().toString().split(":"), topStats);
		refreshPairings();
		refreshChildren();
	}

	/**
	 * Each pairing row has 23 cells: eleven for the male, the pairing score, then the same eleven
	 * for the female.
	 */
	private void refreshPairings() {

		pairingLayout.removeAllViews();

		// A null or empty pairing list leaves the pairing layout empty after the clear above.
		if (bredPairings != null && bredPairings.size() > 0) {

			boolean displayValues = this.displayValues.isChecked();

			ArrayList<String[]> dataGrid = new ArrayList<>();
			ArrayList<Boolean[]> highlightGrid = new ArrayList<>();
			ArrayList<Integer> rowIds = new ArrayList<>();

			dataGrid.add(new String[]{self.getString(R.string.ID), self.getString(R.string.Name), self.getString(R.string.G),
					self.getString(R.string.WLVL), self.getString(R.string.HP), self.getString(R.string.ST),
					self.getString(R.string.OX), self.getString(R.string.FO), self.getString(R.string.WE),
					self.getString(R.string.DM), self.getString(R.string.SP), self.getString(R.string.Score),
					self.getString(R.string.ID), self.getString(R.string.Name), self.getString(R.string.G),
					self.getString(R.string.WLVL), self.getString(R.string.HP), self.getString(R.string.ST),
					self.getString(R.string.OX), self.getString(R.string.FO), self.getString(R.string.WE),
					self.getString(R.string.DM), self.getString(R.string.SP)
			});
			// The header gets an empty highlight array and row id -1, so data row n has id n-1,
			// matching its bredPairings index.
			highlightGrid.add(new Boolean[]{});
			rowIds.add(-1);
			
			int bpId = 0;
			for (BredPairing bredPairing : bredPairings) {

				// Both parents are looked up in Main.creatures by the ids stored in the pairing.
				Creature creature = Main.creatures.get(bredPairing.getMaleId());
				Creature mate = Main.creatures.get(bredPairing.getFemaleId());

				ArrayList<String> rowCells = new ArrayList<>();
				ArrayList<Boolean> rowHighlights = new ArrayList<>();

				rowCells.add(Statics.formatterInt.format(creature.getUniqueId()));
				rowHighlights.add(false);
				// An empty name falls back to the creature type so the cell is never blank.
				rowCells.add(creature.getName().length() == 0 ? creature.getCreatureType() : creature.getName());
				rowHighlights.add(false);
				// Gender is used directly as an index into Statics.genderText.
				rowCells.add(Statics.genderText[creature.getGender()]);
				rowHighlights.add(false);
				rowCells.add(Statics.formatterInt.format(creature.getWildLevel()));
				rowHighlights.add(false);
				// The cell shows either a calculated value or raw points, but the highlight test
				// always compares raw points with topStats, so highlighting is the same in both
				// modes.
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.HEALTH, creature.getHealthWild()))
						: Statics.formatterInt.format(creature.getHealthWild()));
				rowHighlights.add(topStats[0] == creature.getHealthWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.STAMINA, creature.getStaminaWild()))
						: Statics.formatterInt.format(creature.getStaminaWild()));
				rowHighlights.add(topStats[1] == creature.getStaminaWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.OXYGEN, creature.getOxygenWild()))
						: Statics.formatterInt.format(creature.getOxygenWild()));
				rowHighlights.add(topStats[2]  == creature.getOxygenWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.FOOD, creature.getFoodWild()))
						: Statics.formatterInt.format(creature.getFoodWild()));
				rowHighlights.add(topStats[3] == creature.getFoodWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.WEIGHT, creature.getWeightWild()))
						: Statics.formatterInt.format(creature.getWeightWild()));
				rowHighlights.add(topStats[4] == creature.getWeightWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.DAMAGE, creature.getDamageWild()))
						: Statics.formatterInt.format(creature.getDamageWild()));
				rowHighlights.add(topStats[5] == creature.getDamageWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.SPEED, creature.getSpeedWild()))
						: Statics.formatterInt.format(creature.getSpeedWild()));
				rowHighlights.add(topStats[6] == creature.getSpeedWild());

				rowCells.add(Statics.formatterDouble.format(bredPairing.getScoreMain()));
				// The score cell is highlighted only on the selected pairing's row, which is how
				// the selection shows in the table.
				rowHighlights.add(selectedBredPairing == bpId);
				rowCells.add(Statics.formatterInt.format(mate.getUniqueId()));
				rowHighlights.add(false);
				rowCells.add(mate.getName().length() == 0 ? mate.getCreatureType() : mate.getName());
				rowHighlights.add(false);
				rowCells.add(Statics.genderText[mate.getGender()]);
				rowHighlights.add(false);
				rowCells.add(Statics.formatterInt.format(mate.getWildLevel()));
				rowHighlights.add(false);
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.HEALTH, mate.getHealthWild()))
						: Statics.formatterInt.format(mate.getHealthWild()));
				rowHighlights.add(topStats[0] == mate.getHealthWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.STAMINA, mate.getStaminaWild()))
						: Statics.formatterInt.format(mate.getStaminaWild()));
				rowHighlights.add(topStats[1] == mate.getStaminaWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.OXYGEN, mate.getOxygenWild()))
						: Statics.formatterInt.format(mate.getOxygenWild()));
				rowHighlights.add(topStats[2] == mate.getOxygenWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.FOOD, mate.getFoodWild()))
						: Statics.formatterInt.format(mate.getFoodWild()));
				rowHighlights.add(topStats[3] == mate.getFoodWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.WEIGHT, mate.getWeightWild()))
						: Statics.formatterInt.format(mate.getWeightWild()));
				rowHighlights.add(topStats[4] == mate.getWeightWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.DAMAGE, mate.getDamageWild()))
						: Statics.formatterInt.format(mate.getDamageWild()));
				rowHighlights.add(topStats[5] == mate.getDamageWild());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.SPEED, mate.getSpeedWild()))
						: Statics.formatterInt.format(mate.getSpeedWild()));
				rowHighlights.add(topStats[6] == mate.getSpeedWild());

				dataGrid.add(rowCells.toArray(new String[rowCells.size()]));
				highlightGrid.add(rowHighlights.toArray(new Boolean[rowHighlights.size()]));
				rowIds.add(bpId);

				bpId++;
			}
			
			// A single color row; with repeatRows and repeatColumns true, makeTable reuses it for
			// every row, header included, cycling from column 0.
			int[][] colorGrid = new int[][]{{
					Color.BLACK, // Id (m)
					Color.BLUE, // Name (m)
					Color.BLUE, // Gender (m)
					Color.BLACK, // Level (m)
					Color.BLUE, // Health (m)
					Color.BLACK, // Stamina (m)
					Color.BLUE, // Oxygen (m)
					Color.BLACK, // Food (m)
					Color.BLUE, // Weight (m)
					Color.BLACK, // Damage (m)
					Color.BLUE, // Speed (m)
					Statics.READING_GREEN, // Score
					Color.BLACK, // Id (f)
					Color.BLUE, // Name (f)
					Color.BLUE, // Gender (f)
					Color.BLACK, // Level (f)
					Color.BLUE, // Health (f)
					Color.BLACK, // Stamina (f)
					Color.BLUE, // Oxygen (f)
					Color.BLACK, // Food (f)
					Color.BLUE, // Weight (f)
					Color.BLACK, // Damage (f)
					Color.BLUE, // Speed (f)
			}};
			
			// The clicked row's id is its bredPairings index; the header also gets this listener,
			// and its id -1 clears the selection and hides the child tables.
			View.OnClickListener listener = view -> {
				selectedBredPairing = view.getId();
				refreshAll();
			};
			
			// Flags in order: repeat columns, repeat rows, outer border, no row borders,
			// highlights drawn as cell borders.
			pairingLayout.addView(makeTable(dataGrid.toArray(new String[dataGrid.size()][]),
					highlightGrid.toArray(new Boolean[highlightGrid.size()][]), colorGrid, true,
					true, true, false, true,
					rowIds.toArray(new Integer[rowIds.size()]),	listener));
		}
	}

	/**
	 * Both child containers are cleared first, so any early return leaves them empty.
	 */
	private void refreshChildren() {

		childrenLayout.removeAllViews();
		allChildrenLayout.removeAllViews();
		
		// Returns when nothing is selected or the index no longer fits the current pairing list.
		if (selectedBredPairing < 0 || bredPairings.size() <= selectedBredPairing) {
			return;
		}
		
		boolean displayValues = this.displayValues.isChecked();

		BredPairing bredPairing = bredPairings.get(selectedBredPairing);
		
		Creature creature = Main.creatures.get(bredPairing.getMaleId());
		Creature mate = Main.creatures.get(bredPairing.getFemaleId());
		
		String[] titles = new String[]{"Best", "Worst"};
		
		int[] healths;
		int[] stamina;
		int[] oxygen;
		int[] food;
		int[] weight;
		int[] damage;
		int[] speed;

		// Each stat pair is ordered best then worst; male 30 and female 25 health gives {30, 25},
		// and a tie takes the else branch with equal values.
		if (creature.getHealthWild() > mate.getHealthWild()) {
			healths = new int[]{creature.getHealthWild(), mate.getHealthWild()};
		} else {
			healths = new int[]{mate.getHealthWild(), creature.getHealthWild()};
		}

		if (creature.getStaminaWild() > mate.getStaminaWild()) {
			stamina = new int[]{creature.getStaminaWild(), mate.getStaminaWild()};
		} else {
			stamina = new int[]{mate.getStaminaWild(), creature.getStaminaWild()};
		}

		if (creature.getOxygenWild() > mate.getOxygenWild()) {
			oxygen = new int[]{creature.getOxygenWild(), mate.getOxygenWild()};
		} else {
			oxygen = new int[]{mate.getOxygenWild(), creature.getOxygenWild()};
		}

		if (creature.getFoodWild() > mate.getFoodWild()) {
			food = new int[]{creature.getFoodWild(), mate.getFoodWild()};
		} else {
			food = new int[]{mate.getFoodWild(), creature.getFoodWild()};
		}

		if (creature.getWeightWild() > mate.getWeightWild()) {
			weight =  new int[]{creature.getWeightWild(), mate.getWeightWild()};
		} else {
			weight =  new int[]{mate.getWeightWild(), creature.getWeightWild()};
		}

		if (creature.getDamageWild() > mate.getDamageWild()) {
			damage = new int[]{creature.getDamageWild(), mate.getDamageWild()};
		} else {
			damage = new int[]{mate.getDamageWild(), creature.getDamageWild()};
		}

		if (creature.getSpeedWild() > mate.getSpeedWild()) {
			speed = new int[]{creature.getSpeedWild(), mate.getSpeedWild()};
		} else {
			speed = new int[]{mate.getSpeedWild(), creature.getSpeedWild()};
		}

		ArrayList<String[]> dataGrid = new ArrayList<>();
		ArrayList<Boolean[]> highlightGrid = new ArrayList<>();
		
		dataGrid.add(new String[]{"", self.getString(R.string.Level), self.getString(R.string.HP),
				self.getString(R.string.ST), self.getString(R.string.OX), self.getString(R.string.FO),
				self.getString(R.string.WE), self.getString(R.string.DM), self.getString(R.string.SP)
		});
		highlightGrid.add(new Boolean[]{});
		
		// Row 0 combines every parent's better stat and row 1 every worse stat, labelled by
		// titles.
		for (int i = 0; i < 2; i++) {
			
			ArrayList<String> rowCells = new ArrayList<>();
			ArrayList<Boolean> rowHighlights = new ArrayList<>();
			
			rowCells.add(titles[i]);
			rowHighlights.add(false);
			// Level is the sum of the seven stat points plus one; points 30, 20, 10, 15, 12, 25,
			// 18 give 131.
			rowCells.add(Statics.formatterInt.format((healths[i] + stamina[i] + oxygen[i] + food[i] + weight[i]
					+ damage[i] + speed[i] + 1)));
			rowHighlights.add(false);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.HEALTH, healths[i]))
					: Statics.formatterInt.format(healths[i]));
			rowHighlights.add(topStats[0] == healths[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.STAMINA, stamina[i]))
					: Statics.formatterInt.format(stamina[i]));
			rowHighlights.add(topStats[1] == stamina[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.OXYGEN, oxygen[i]))
					: Statics.formatterInt.format(oxygen[i]));
			rowHighlights.add(topStats[2] == oxygen[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.FOOD, food[i]))
					: Statics.formatterInt.format(food[i]));
			rowHighlights.add(topStats[3] == food[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.WEIGHT, weight[i]))
					: Statics.formatterInt.format(weight[i]));
			rowHighlights.add(topStats[4] == weight[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.DAMAGE, damage[i]))
					: Statics.formatterInt.format(damage[i]));
			rowHighlights.add(topStats[5] == damage[i]);
			rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.SPEED, speed[i]))
					: Statics.formatterInt.format(speed[i]));
			rowHighlights.add(topStats[6] == speed[i]);

			dataGrid.add(rowCells.toArray(new String[rowCells.size()]));
			highlightGrid.add(rowHighlights.toArray(new Boolean[rowHighlights.size()]));
		}
		
		// With repeatRows and repeatColumns false, the header row is all black and every data row
		// has a black first column and blue cells after it.
		childrenLayout.addView(makeTable(dataGrid.toArray(new String[dataGrid.size()][]),
				highlightGrid.toArray(new Boolean[highlightGrid.size()][]),
				new int[][]{{Color.BLACK, Color.BLACK}, {Color.BLACK, Color.BLUE}}, false,
				false, true, false, true, null,
				null));

		// The full child list appears only when Display All Children is ticked, headed by an
		// explanatory note.
		if (displayAllChildren.isChecked()) {
			TextView allChildrenNote = Statics.getTextView(self, R.string.AllChildrenNote, Color.BLACK, Statics.kgWrapWrap);
			allChildrenLayout.addView(allChildrenNote);

			dataGrid = new ArrayList<>();
			highlightGrid = new ArrayList<>();

			highlightGrid.add(new Boolean[]{});
			dataGrid.add(new String[]{self.getString(R.string.Score), self.getString(R.string.Level),
					self.getString(R.string.HP), self.getString(R.string.ST), self.getString(R.string.OX),
					self.getString(R.string.FO), self.getString(R.string.WE), self.getString(R.string.DM),
					self.getString(R.string.SP)
			});

			// Main receives the best/worst pair for every stat plus both parent ids and returns
			// the children to list; the result is stored in the field read by the click listener.
			childPairings = self.getAllChildrenPairing(statWeighting.getSelectedItem().toString(),
					weightingStyle.getSelectedItem().toString(), topStats, healths, stamina, oxygen, food, weight, damage, speed,
					creature.getUniqueId(), mate.getUniqueId(), creature.getCreatureType());

			for (ChildPairing childPairing : childPairings) {

				ArrayList<String> rowCells = new ArrayList<>();
				ArrayList<Boolean> rowHighlights = new ArrayList<>();

				rowCells.add(Statics.formatterDouble.format(childPairing.getScore()));
				rowHighlights.add(false);
				rowCells.add(Statics.formatterInt.format(childPairing.getLevel()));
				rowHighlights.add(false);
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.HEALTH, childPairing.getHealth()))
						: Statics.formatterInt.format(childPairing.getHealth()));
				rowHighlights.add(topStats[0] == childPairing.getHealth());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.STAMINA, childPairing.getStamina()))
						: Statics.formatterInt.format(childPairing.getStamina()));
				rowHighlights.add(topStats[1] == childPairing.getStamina());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.OXYGEN, childPairing.getOxygen()))
						: Statics.formatterInt.format(childPairing.getOxygen()));
				rowHighlights.add(topStats[2] == childPairing.getOxygen());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.FOOD, childPairing.getFood()))
						: Statics.formatterInt.format(childPairing.getFood()));
				rowHighlights.add(topStats[3] == childPairing.getFood());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.WEIGHT, childPairing.getWeight()))
						: Statics.formatterInt.format(childPairing.getWeight()));
				rowHighlights.add(topStats[4] == childPairing.getWeight());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.DAMAGE, childPairing.getDamage()))
						: Statics.formatterInt.format(childPairing.getDamage()));
				rowHighlights.add(topStats[5] == childPairing.getDamage());
				rowCells.add(displayValues ? Statics.formatterDouble.format(calculate.calculateStatBreeding(Calculations.SPEED, childPairing.getSpeed()))
						: Statics.formatterInt.format(childPairing.getSpeed()));
				rowHighlights.add(topStats[6] == childPairing.getSpeed());

				dataGrid.add(rowCells.toArray(new String[rowCells.size()]));
				highlightGrid.add(rowHighlights.toArray(new Boolean[rowHighlights.size()]));
			}

			// Ids start with -1 for the header, then 0 to n-1, so each data row's id is its
			// childPairings index.
			ArrayList<Integer> ids = new ArrayList<>();
			ids.add(-1);
			for (int i = 0; i < childPairings.size(); i++){
				ids.add(i);
			}
			
			// Tapping a child opens the stat tester for it; the header's negative id is ignored,
			// and failures are reported before returning to the main menu.
			View.OnClickListener childListener = view -> {
				if (view.getId() >= 0) {
					try {
						self.setContentView((self.viewStatTester = new ViewStatTester(self,
								childPairings.get(view.getId()))).getView(), Statics.kgMatchMatch);
					} catch (Exception e) {
						e.printStackTrace();
						self.runner.sendErrorReport(e);
						self.backToMainMenu(false);
					}
				}
			};
			
			// No outer border here; highlights are drawn as cell borders and each row is
			// clickable.
			allChildrenLayout.addView(makeTable(dataGrid.toArray(new String[dataGrid.size()][]),
					highlightGrid.toArray(new Boolean[highlightGrid.size()][]),
					new int[][]{{Color.BLACK, Color.BLACK}, {Color.BLACK, Color.BLUE}}, false,
					false, false, false, true, ids.toArray(new Integer[ids.size()]),
					childListener));
		}
	}

	/**
	 * Turns a grid of strings into a stretched TableLayout inside a horizontal scroll view,
	 * coloring each cell from color, marking highlighted cells, and optionally giving rows ids and
	 * a shared click listener.
	 */
	private HorizontalScrollView makeTable(String[][] table, Boolean[][] highlights, int[][] color,
										   boolean repeatColumns, boolean repeatRows, boolean border,
										   boolean rowBorders, boolean highlightBorders, Integer[] rowIds,
										  View.OnClickListener rowListener) {

		// A null table is treated as having no rows, giving an empty scroll view.
		if (table == null) {
			table = new String[0][0];
		}

		color = Statics.validateColors(color, repeatColumns, repeatRows);

		// highlights is read at the same row and column as each cell below, so it must cover every
		// cell of table.
		highlights = Statics.validateHighlights(highlights, table);

		if (rowIds == null) {
			rowIds = new Integer[0];
		}

		TableLayout tl = new TableLayout(self);
		tl.setStretchAllColumns(true);
		if (border) {
			Statics.addBorderTo(tl);
			tl.setPadding(5, 5, 5, 5);
		}
		// rcolor wraps around the color rows while rhigh counts real rows and indexes highlights
		// and rowIds.
		int rcolor = 0;
		int rhigh = 0;
		for (String[] trow : table) {
			// Wrap the row color index, either over all rows or skipping the header row
			if (rcolor >= color.length) {
				if (repeatRows) {
					rcolor %= color.length;
				} else {
					// Without repeatRows, row 0 is used once and the rest cycle from row 1; with
					// three color rows, rows 3, 4 and 5 use 1, 2 and 1, so at least two color rows
					// are needed.
					rcolor--;
					rcolor = (rcolor % (color.length - 1)) + 1;
				}
			}

			TableRow row = new TableRow(self);
			int ccolor = 0;
			int chigh = 0;
			for (String trcell : trow) {
				// Columns wrap the same way; with {BLACK, BLUE} and repeatColumns false, column 2
				// becomes (1 % 1) + 1 = 1, so every later column is blue.
				if (ccolor >= color[rcolor].length) {
					if (repeatColumns) {
						ccolor %= color[rcolor].length;
					} else {
						ccolor--;
						ccolor = (ccolor % (color[rcolor].length - 1)) + 1;
					}
				}

				TextView tv = Statics.getTextView(self, trcell, color[rcolor][ccolor]);
				tv.setGravity(Gravity.CENTER);
				// With highlightBorders a highlighted cell gets the highlight border style;
				// otherwise highlighting is a yellow background instead of white.
				if (highlightBorders) {
					if (highlights[rhigh][chigh]) {
						Statics.addBorderHighlightTo(tv);
					} else {
						Statics.addBorderTo(tv);
					}
					tv.setPadding(5, 5, 5, 5);
				} else {
					tv.setBackgroundColor(highlights[rhigh][chigh] ? Color.YELLOW : Color.WHITE);
					tv.setPadding(5, 0, 5, 0);
				}
				row.addView(tv);
				ccolor++;
				chigh++;
			}
			if (rowBorders) {
				Statics.addBorderTo(row);
				row.setPadding(5, 5, 5, 5);
			}
			// Rows past the end of rowIds keep their default id, which listeners then receive from
			// getId.
			if (rhigh < rowIds.length) {
				row.setId(rowIds[rhigh]);
			}
			// Every row gets the listener, header included, and is made focusable; focus paints it
			// light gray and losing focus restores the border or a white background.
			if (rowListener != null) {
				row.setPadding(5, 5, 5, 5);
				row.setOnClickListener(rowListener);
				row.setFocusable(true);
				row.setOnFocusChangeListener((view, hasFocus) -> {
					if (hasFocus) {
						view.setBackgroundColor(Color.LTGRAY);
					} else {
						if (rowBorders) {
							Statics.addBorderTo(view);
						} else {
							view.setBackgroundColor(Color.WHITE);
						}
					}
				});
			}

			tl.addView(row);
			rcolor++;
			rhigh++;
		}
		// The table is wrapped so wide tables such as the 23-column pairing grid scroll sideways.
		HorizontalScrollView result = Statics.getHorizontalScrollView(self, Statics.kgMatchMatch, true);

		result.addView(tl);

		return result;
	}

}
