/*
 * Builds an Android screen where the user picks a creature type, enters a creature's current stat
 * values and taming details, and has them turned into wild and domesticated level-up counts. setup
 * creates every widget once and wires the checkboxes so that Bred forces Tamed, and the
 * taming-efficiency and imprinting inputs follow those two boxes. Pressing Check runs
 * calculateAll. An untamed creature is solved at once through figureOutWild and shown by
 * setCreature, while a tamed one is searched on a background thread whose candidate list goes to
 * setCreatures on the UI thread. setCreatures narrows the candidates by the entered level and
 * either shows one result or opens a selection dialog; an accepted result becomes the stored
 * creature that the Add To Library and View In Tester buttons use.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Each instance is built once by setup; Reset and Add To Library replace self.viewStatExtractor
 * with a fresh instance rather than clearing the widgets of this one.
 */
class ViewStatExtractor {
	/**
	 * Host activity: it supplies the context for every widget and holds the runner, the shown
	 * content and the other screens that the button handlers replace.
	 */
	private final Main self;
	/**
	 * Type name to preselect, null from the package constructor; setup ignores it and uses the
	 * first listed type when Main.creatureStats has no entry for it.
	 */
	private final String creatureTypeParam;

	/**
	 * Root layout returned by getView; it is an error view instead when no creature types exist.
	 */
	private LinearLayout view;
	private Spinner creatureType;
	private EditText tamingEfficiencyMin;
	private EditText tamingEfficiencyMax;
	private EditText imprintingPercent;
	private EditText level;
	/**
	 * Both start blank and are filled only when setCreature accepts a valid tamed creature,
	 * showing its computed taming efficiency.
	 */
	private TextView actualPercentageLabel;
	private TextView actualPercentage;
	/**
	 * Row views are kept so that setCreature can colour each row by whether that stat's wild and
	 * dom counts are negative.
	 */
	private TableRow rowHealth;
	private TextView healthWild;
	private TextView healthDom;
	/**
	 * Lock Dom boxes are passed straight to figureOutCreatures for tamed creatures; oxygen, food
	 * and torpor start checked, the rest unchecked.
	 */
	private CheckBox healthLockDom;
	private TableRow rowStamina;
	private TextView staminaWild;
	private TextView staminaDom;
	private CheckBox staminaLockDom;
	private TableRow rowOxygen;
	private TextView oxygenWild;
	private TextView oxygenDom;
	private CheckBox oxygenLockDom;
	private TableRow rowFood;
	private TextView foodWild;
	private TextView foodDom;
	private CheckBox foodLockDom;
	private TableRow rowWeight;
	private TextView weightWild;
	private TextView weightDom;
	private CheckBox weightLockDom;
	private TableRow rowDamage;
	private TextView damageWild;
	private TextView damageDom;
	private CheckBox damageLockDom;
	private TableRow rowSpeed;
	private TextView speedWild;
	private TextView speedDom;
	private CheckBox speedLockDom;
	private TableRow rowTorpor;
	private TextView torporWild;
	private TextView torporDom;
	private CheckBox torporLockDom;
	/**
	 * Tamed chooses which solver calculateAll uses and whether setCreature stores the result.
	 */
	private CheckBox tamed;
	private CheckBox bred;
	private CheckBox noServerRestart;
	/**
	 * The creature-type listener disables, unfocuses and strikes through any of these Current
	 * inputs whose level-1 base value for the selected type is not above zero.
	 */
	private EditText healthCurrent;
	private EditText staminaCurrent;
	private EditText oxygenCurrent;
	private EditText foodCurrent;
	private EditText weightCurrent;
	private EditText damageCurrent;
	private EditText torporCurrent;
	private EditText speedCurrent;
	/**
	 * Last accepted result, set only for a valid tamed creature and null otherwise; setCreature
	 * changes it together with the enabled state of the two buttons below.
	 */
	private Creature creature;
	private Button addLibraryBtn;
	private Button viewInTesterBtn;

	/**
	 * Package entry point; it passes a null type name and leaves the choice of type to setup's
	 * fallback.
	 */
	ViewStatExtractor(Main self) {
		this.self = self;
		creatureTypeParam = null;
		setup();
	}

	/**
	 * Used by Reset and Add To Library to rebuild the screen while keeping the currently selected
	 * creature type.
	 */
	private ViewStatExtractor(Main self, String creatureTypeParam) {
		this.self = self;
		this.creatureTypeParam = creatureTypeParam;
		setup();
	}

	View getView() {
		return view;
	}

	/**
	 * Builds all widgets in display order and wires their listeners; the Tamed, Bred and spinner
	 * listeners refer to fields assigned further down, so those fields must exist before any user
	 * event or selection callback runs.
	 */
	private void setup() {
		ArrayList<String> creatureTypes = Statics.getAllCreatureTypes();

		// With no types there is nothing to preselect, so an error view is used and every other
		// field stays null; setLevel and setCreature must not be called on such an instance.
		if (creatureTypes.isEmpty()) {
			Statics.simpleAlertMessage(self, "No Creature Types found, Please update or select more mods.");
			view = Statics.getErrorView(self, this);
			return;
		}

		// The first lookup is replaced by the first listed type whenever Main.creatureStats has no
		// entry for the requested name, which keeps the spinner selection below on a listed type.
		CreatureStats creatureStats = Statics.getCreatureStats(creatureTypeParam);
		if (Main.creatureStats.get(creatureTypeParam) == null) {
			creatureStats = Statics.getCreatureStats(creatureTypes.get(0));
		}

		Button checkBtn = Statics.getButton(self, R.string.Check, view -> calculateAll());

		// Saves the stored creature and persists the list. It then swaps in a fresh extractor for
		// the same type and a library screen opened at the returned id before calling
		// creatureAddedAdDisplay. Any exception is reported and the user is sent back to the main
		// menu.
		addLibraryBtn = Statics.getButton(self, R.string.AddToLib, view -> {
			try {
				long id = Statics.addUpdateCreature(creature);
				self.runner.saveCreatures();
				self.viewStatExtractor = new ViewStatExtractor(self, creatureType.getSelectedItem().toString());
				self.viewLibrary = new ViewLibrary(self, id);
				self.creatureAddedAdDisplay();
			} catch (Exception e) {
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		// Stays disabled until setCreature accepts a valid tamed creature, so the handler only
		// runs while creature holds a result.
		addLibraryBtn.setEnabled(false);

		viewInTesterBtn = Statics.getButton(self, R.string.ViewInTester, view -> {
			try {
				// Hands the stored creature to a new tester screen and shows it at full size;
				// failures take the same report-and-return path as Add To Library.
				self.viewStatTester = new ViewStatTester(self, creature);
				self.setContentView(self.viewStatTester.getView(), Statics.kgMatchMatch);
			} catch (Exception e) {
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		viewInTesterBtn.setEnabled(false);

		// Discards all typed values by rebuilding the whole screen for the selected type instead
		// of resetting each widget.
		Button resetBtn = Statics.getButton(self, R.string.Reset, view -> {
			try {
				self.viewStatExtractor = new ViewStatExtractor(self, creatureType.getSelectedItem().toString());
				self.setContentView(self.viewStatExtractor.getView(), Statics.kgMatchMatch);
			} catch (Exception e) {
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});

		Button cancelBtn = Statics.getButton(self, R.string.Cancel, view -> self.backToMainMenu(true));

		LinearLayout dataPanel = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

		// Action buttons go in dataPanel, outside the scroll view built at the end, so they stay
		// on screen while the inputs scroll.
		LinearLayout actionButtonsLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		actionButtonsLayout.addView(checkBtn);//Check
		actionButtonsLayout.addView(resetBtn);//Reset
		actionButtonsLayout.addView(cancelBtn);//Cancel
		dataPanel.addView(actionButtonsLayout);//Check, Reset, Cancel

		LinearLayout libraryButtonsLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		libraryButtonsLayout.addView(addLibraryBtn);//Add To Lib
		libraryButtonsLayout.addView(viewInTesterBtn);//View In Tester
		dataPanel.addView(libraryButtonsLayout);//Add To Lib, View In Tester

		LinearLayout contentLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

		ArrayAdapter<String> creatureTypesAdapter = Statics.getArrayAdapter(self, creatureTypes);
		creatureType = Statics.getSpinner(self, Statics.kgMatchWrap, creatureTypesAdapter);
		// Selecting the resolved type may trigger the listener below once layout happens, which
		// applies the enabled state of the Current fields for the starting type.
		creatureType.setSelection(creatureTypesAdapter.getPosition(creatureStats.getCreatureType()));
		creatureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Looks the stats up by the selected name, not by position. It only changes
				// whether each Current field is editable and struck through; the typed numbers
				// stay as they are, so values entered for one type remain when another type is
				// picked.
				CreatureStats stats = Statics.getCreatureStats(creatureType.getSelectedItem().toString());

				// A level-1 base of zero or below switches a field off; for example, a base oxygen
				// of 0 disables, unfocuses and strikes through oxygenCurrent.
				healthCurrent.setEnabled(stats.getLevel1Health() > 0);
				staminaCurrent.setEnabled(stats.getLevel1Stamina() > 0);
				oxygenCurrent.setEnabled(stats.getLevel1Oxygen() > 0);
				foodCurrent.setEnabled(stats.getLevel1Food() > 0);
				weightCurrent.setEnabled(stats.getLevel1Weight() > 0);
				damageCurrent.setEnabled(stats.getLevel1Damage() > 0);
				speedCurrent.setEnabled(stats.getLevel1Speed() > 0);
				torporCurrent.setEnabled(stats.getLevel1Torpor() > 0);

				healthCurrent.setFocusable(stats.getLevel1Health() > 0);
				staminaCurrent.setFocusable(stats.getLevel1Stamina() > 0);
				oxygenCurrent.setFocusable(stats.getLevel1Oxygen() > 0);
				foodCurrent.setFocusable(stats.getLevel1Food() > 0);
				weightCurrent.setFocusable(stats.getLevel1Weight() > 0);
				damageCurrent.setFocusable(stats.getLevel1Damage() > 0);
				speedCurrent.setFocusable(stats.getLevel1Speed() > 0);
				torporCurrent.setFocusable(stats.getLevel1Torpor() > 0);

				healthCurrent.setFocusableInTouchMode(stats.getLevel1Health() > 0);
				staminaCurrent.setFocusableInTouchMode(stats.getLevel1Stamina() > 0);
				oxygenCurrent.setFocusableInTouchMode(stats.getLevel1Oxygen() > 0);
				foodCurrent.setFocusableInTouchMode(stats.getLevel1Food() > 0);
				weightCurrent.setFocusableInTouchMode(stats.getLevel1Weight() > 0);
				damageCurrent.setFocusableInTouchMode(stats.getLevel1Damage() > 0);
				speedCurrent.setFocusableInTouchMode(stats.getLevel1Speed() > 0);
				torporCurrent.setFocusableInTouchMode(stats.getLevel1Torpor() > 0);

				healthCurrent.setPaintFlags(stats.getLevel1Health() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				staminaCurrent.setPaintFlags(stats.getLevel1Stamina() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				oxygenCurrent.setPaintFlags(stats.getLevel1Oxygen() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				foodCurrent.setPaintFlags(stats.getLevel1Food() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				weightCurrent.setPaintFlags(stats.getLevel1Weight() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				damageCurrent.setPaintFlags(stats.getLevel1Damage() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				speedCurrent.setPaintFlags(stats.getLevel1Speed() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
				torporCurrent.setPaintFlags(stats.getLevel1Torpor() > 0 ? 0 : Paint.STRIKE_THRU_TEXT_FLAG);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		LinearLayout creatureTypeLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		creatureTypeLayout.addView(Statics.getTextView(self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap));
		creatureTypeLayout.addView(creatureType);
		contentLayout.addView(creatureTypeLayout);//Creature

		// Checking Tamed opens an 80 to 100 taming-efficiency range. Unchecking it also clears
		// Bred, puts speed back to 100, and zeroes and disables the efficiency and imprinting
		// inputs, returning the form to the untamed state that figureOutWild reads.
		tamed = Statics.getCheckBox(self, R.string.Tamed, Color.BLUE, Statics.kgMatchWrap, false, (view, isChecked) -> {
			if (isChecked) {
				tamingEfficiencyMin.setText(Statics.formatterDouble.format(80));
				tamingEfficiencyMax.setText(Statics.formatterDouble.format(100));
				tamingEfficiencyMin.setEnabled(true);
				tamingEfficiencyMax.setEnabled(true);
			} else {
				// When Bred was checked, this also runs Bred's own listener, which sees Tamed
				// already unchecked and zeroes the efficiency fields as well.
				bred.setChecked(false);
				speedCurrent.setText(Statics.formatterDouble.format(100));
				tamingEfficiencyMin.setText(Statics.formatterDouble.format(0));
				tamingEfficiencyMax.setText(Statics.formatterDouble.format(0));
				tamingEfficiencyMin.setEnabled(false);
				tamingEfficiencyMax.setEnabled(false);
				imprintingPercent.setText(Statics.formatterDouble.format(0));
				imprintingPercent.setEnabled(false);
			}
		});
		contentLayout.addView(tamed);//Tamed

		tamingEfficiencyMin = Statics.getEditText(self, Statics.formatterDouble.format(0), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tamingEfficiencyMin.setSelectAllOnFocus(true);
		LinearLayout tamingEfficiencyMinLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		tamingEfficiencyMinLayout.addView(Statics.getTextView(self, R.string.TamingEfficiencyMin, Color.BLACK, Statics.kgWrapWrap));
		tamingEfficiencyMinLayout.addView(tamingEfficiencyMin);
		contentLayout.addView(tamingEfficiencyMinLayout);//Taming Efficiency Min

		tamingEfficiencyMax = Statics.getEditText(self, Statics.formatterDouble.format(0), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tamingEfficiencyMax.setSelectAllOnFocus(true);
		LinearLayout tamingEfficiencyMaxLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		tamingEfficiencyMaxLayout.addView(Statics.getTextView(self, R.string.TamingEfficiencyMax, Color.BLACK, Statics.kgWrapWrap));
		tamingEfficiencyMaxLayout.addView(tamingEfficiencyMax);
		contentLayout.addView(tamingEfficiencyMaxLayout);//Taming Efficiency Max

		// Bred forces Tamed on and pins both efficiency bounds to 100. tamed.setChecked runs
		// first, so if it fires Tamed's listener and writes 80 and 100, the lines after it still
		// end with 100, 100 and disabled fields.
		bred = Statics.getCheckBox(self, R.string.Bred, Color.BLUE, Statics.kgMatchWrap, false, (view, isChecked) -> {
			if (isChecked) {
				tamed.setChecked(true);

				tamingEfficiencyMin.setText(Statics.formatterDouble.format(100));
				tamingEfficiencyMax.setText(Statics.formatterDouble.format(100));
				tamingEfficiencyMin.setEnabled(false);
				tamingEfficiencyMax.setEnabled(false);

				imprintingPercent.setEnabled(true);
			} else {
				imprintingPercent.setText(Statics.formatterDouble.format(0));
				imprintingPercent.setEnabled(false);

				// After Bred is cleared, a creature that is still tamed gets its efficiency fields
				// back as editable, keeping the 100 values left from breeding.
				if (tamed.isChecked()) {
					tamingEfficiencyMin.setEnabled(true);
					tamingEfficiencyMax.setEnabled(true);
				} else {
					tamingEfficiencyMin.setText(Statics.formatterDouble.format(0));
					tamingEfficiencyMax.setText(Statics.formatterDouble.format(0));
					tamingEfficiencyMin.setEnabled(false);
					tamingEfficiencyMax.setEnabled(false);
				}
			}
		});
		contentLayout.addView(bred);//Bred

		// Imprinting is read only for tamed searches; Bred enables it, and clearing Bred or Tamed
		// resets it to 0 and disables it.
		imprintingPercent = Statics.getEditText(self, Statics.formatterDouble.format(0), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		imprintingPercent.setSelectAllOnFocus(true);
		LinearLayout imprintingLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		imprintingLayout.addView(Statics.getTextView(self, R.string.ImprintingBonus, Color.BLACK, Statics.kgWrapWrap));
		imprintingLayout.addView(imprintingPercent);
		contentLayout.addView(imprintingLayout);//Imprinting Bonus

		// Required total level. setCreatures filters candidates by it and setCreature overwrites
		// it with the accepted creature's level, so a later Check filters on that level unless the
		// user edits it.
		level = Statics.getEditText(self, Statics.formatterInt.format(1), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		level.setSelectAllOnFocus(true);
		LinearLayout levelLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		levelLayout.addView(Statics.getTextView(self, R.string.LevelOptional, Color.BLACK, Statics.kgWrapWrap));
		levelLayout.addView(level);
		contentLayout.addView(levelLayout);//Level

		actualPercentageLabel = Statics.getTextView(self, R.string.Blank, Color.BLACK, Statics.kgWrapWrap);
		actualPercentage = Statics.getTextView(self, R.string.Blank, Color.BLUE, Statics.kgMatchWrap);
		LinearLayout actualPercentageLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		actualPercentageLayout.addView(actualPercentageLabel);
		actualPercentageLayout.addView(actualPercentage);
		contentLayout.addView(actualPercentageLayout);//Actual Percentage

		TableLayout propertiesTable = new TableLayout(self);
		propertiesTable.setStretchAllColumns(true);

		TableRow headerRow = new TableRow(self);
		headerRow.addView(Statics.getTextView(self, R.string.Stat, Color.BLACK));
		headerRow.addView(Statics.getTextView(self, R.string.Current, Color.BLACK));
		headerRow.addView(Statics.getTextView(self, R.string.Wild, Color.BLACK));
		headerRow.addView(Statics.getTextView(self, R.string.Dom, Color.BLACK));
		headerRow.addView(Statics.getTextView(self, R.string.LockDom, Color.BLACK));
		propertiesTable.addView(headerRow);

		rowHealth = new TableRow(self);
		rowHealth.addView(Statics.getTextView(self, R.string.Health, Color.BLACK));
		// Each Current field starts at the selected type's level-1 value for that stat.
		healthCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Health()), Color.BLUE);
		healthCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		healthCurrent.setSelectAllOnFocus(true);
		rowHealth.addView(healthCurrent);
		healthWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowHealth.addView(healthWild);
		healthDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowHealth.addView(healthDom);
		healthLockDom = Statics.getCheckBox(self, false);
		rowHealth.addView(healthLockDom);
		propertiesTable.addView(rowHealth);//Health

		rowStamina = new TableRow(self);
		rowStamina.addView(Statics.getTextView(self, R.string.Stamina, Color.BLACK));
		staminaCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Stamina()), Color.BLUE);
		staminaCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		staminaCurrent.setSelectAllOnFocus(true);
		rowStamina.addView(staminaCurrent);
		staminaWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowStamina.addView(staminaWild);
		staminaDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowStamina.addView(staminaDom);
		staminaLockDom = Statics.getCheckBox(self, false);
		rowStamina.addView(staminaLockDom);
		propertiesTable.addView(rowStamina);//Stamina

		rowOxygen = new TableRow(self);
		rowOxygen.addView(Statics.getTextView(self, R.string.Oxygen, Color.BLACK));
		oxygenCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Oxygen()), Color.BLUE);
		oxygenCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		oxygenCurrent.setSelectAllOnFocus(true);
		rowOxygen.addView(oxygenCurrent);
		oxygenWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowOxygen.addView(oxygenWild);
		oxygenDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowOxygen.addView(oxygenDom);
		// Oxygen, food and torpor default to locked dom levels.
		oxygenLockDom = Statics.getCheckBox(self, true);
		rowOxygen.addView(oxygenLockDom);
		propertiesTable.addView(rowOxygen);//Oxygen

		rowFood = new TableRow(self);
		rowFood.addView(Statics.getTextView(self, R.string.Food, Color.BLACK));
		foodCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Food()), Color.BLUE);
		foodCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		foodCurrent.setSelectAllOnFocus(true);
		rowFood.addView(foodCurrent);
		foodWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowFood.addView(foodWild);
		foodDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowFood.addView(foodDom);
		foodLockDom = Statics.getCheckBox(self, true);
		rowFood.addView(foodLockDom);
		propertiesTable.addView(rowFood);//Food

		rowWeight = new TableRow(self);
		rowWeight.addView(Statics.getTextView(self, R.string.Weight, Color.BLACK));
		weightCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Weight()), Color.BLUE);
		weightCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		weightCurrent.setSelectAllOnFocus(true);
		rowWeight.addView(weightCurrent);
		weightWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowWeight.addView(weightWild);
		weightDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowWeight.addView(weightDom);
		weightLockDom = Statics.getCheckBox(self, false);
		rowWeight.addView(weightLockDom);
		propertiesTable.addView(rowWeight);//Weight

		rowDamage = new TableRow(self);
		rowDamage.addView(Statics.getTextView(self, R.string.Damage, Color.BLACK));
		// Damage and speed start at 100 rather than at a level-1 base value, and unchecking Tamed
		// resets speed to 100 again.
		damageCurrent = Statics.getEditText(self, Statics.formatterDouble.format(100), Color.BLUE);
		damageCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		damageCurrent.setSelectAllOnFocus(true);
		rowDamage.addView(damageCurrent);
		damageWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowDamage.addView(damageWild);
		damageDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowDamage.addView(damageDom);
		damageLockDom = Statics.getCheckBox(self, false);
		rowDamage.addView(damageLockDom);
		propertiesTable.addView(rowDamage);//Damage

		rowSpeed = new TableRow(self);
		rowSpeed.addView(Statics.getTextView(self, R.string.Speed, Color.BLACK));
		speedCurrent = Statics.getEditText(self, Statics.formatterDouble.format(100), Color.BLUE);
		speedCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		speedCurrent.setSelectAllOnFocus(true);
		rowSpeed.addView(speedCurrent);
		speedWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowSpeed.addView(speedWild);
		speedDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowSpeed.addView(speedDom);
		speedLockDom = Statics.getCheckBox(self, false);
		rowSpeed.addView(speedLockDom);
		propertiesTable.addView(rowSpeed);//Speed

		rowTorpor = new TableRow(self);
		rowTorpor.addView(Statics.getTextView(self, R.string.Torpor, Color.BLACK));
		torporCurrent = Statics.getEditText(self, Statics.formatterDouble.format(creatureStats.getLevel1Torpor()), Color.BLUE);
		torporCurrent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		torporCurrent.setSelectAllOnFocus(true);
		rowTorpor.addView(torporCurrent);
		torporWild = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowTorpor.addView(torporWild);
		torporDom = Statics.getTextView(self, Statics.formatterInt.format(0), Color.BLUE);
		rowTorpor.addView(torporDom);
		torporLockDom = Statics.getCheckBox(self, true);
		rowTorpor.addView(torporLockDom);
		propertiesTable.addView(rowTorpor);//Torpor

		contentLayout.addView(propertiesTable);

		// Starts checked and is read only by the tamed search.
		noServerRestart = Statics.getCheckBox(self, R.string.NoServerRestart, Color.BLUE, Statics.kgMatchWrap, true);
		contentLayout.addView(noServerRestart);//No Server Restart
		contentLayout.addView(Statics.getTextView(self, R.string.Notes, Color.BLACK, Statics.kgWrapWrap));//Notes

		// The spinner gets a fixed id so that moving focus down from any top button or from this
		// last checkbox returns to the creature-type selector.
		creatureType.setId(R.id.a1);
		checkBtn.setNextFocusDownId(creatureType.getId());
		addLibraryBtn.setNextFocusDownId(creatureType.getId());
		viewInTesterBtn.setNextFocusDownId(creatureType.getId());
		resetBtn.setNextFocusDownId(creatureType.getId());
		cancelBtn.setNextFocusDownId(creatureType.getId());
		noServerRestart.setNextFocusDownId(creatureType.getId());

		ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
		scrollView.addView(contentLayout);

		// The buttons panel sits above the scrolling content in the root that getView returns.
		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

		view.addView(dataPanel);//Menu Buttons
		view.addView(scrollView);//Data
	}

	/**
	 * Writes the level and reruns the whole calculation, so the next setCreatures filters on this
	 * level; when Tamed is checked this starts another background search.
	 */
	void setLevel(String level) {
		this.level.setText(level);
		calculateAll();
	}

	/**
	 * Shows one solved creature. Wild counts are always shown and Dom counts only when Tamed is
	 * checked; the creature is stored for the library and tester buttons only when it is valid and
	 * tamed.
	 */
	void setCreature(Creature creature) {
		// A negative wild or dom count turns the row yellow; for example, healthWild 12 with
		// healthDom -1 gives a yellow Health row.
		rowHealth.setBackgroundColor(creature.getHealthDom() >= 0 && creature.getHealthWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowStamina.setBackgroundColor(creature.getStaminaDom() >= 0 && creature.getStaminaWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowOxygen.setBackgroundColor(creature.getOxygenDom() >= 0 && creature.getOxygenWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowFood.setBackgroundColor(creature.getFoodDom() >= 0 && creature.getFoodWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowWeight.setBackgroundColor(creature.getWeightDom() >= 0 && creature.getWeightWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowDamage.setBackgroundColor(creature.getDamageDom() >= 0 && creature.getDamageWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowSpeed.setBackgroundColor(creature.getSpeedDom() >= 0 && creature.getSpeedWild() >= 0 ? Color.WHITE : Color.YELLOW);
		rowTorpor.setBackgroundColor(creature.getTorporDom() >= 0 && creature.getTorporWild() >= 0 ? Color.WHITE : Color.YELLOW);

		healthWild.setText(Statics.formatterInt.format(creature.getHealthWild()));
		staminaWild.setText(Statics.formatterInt.format(creature.getStaminaWild()));
		oxygenWild.setText(Statics.formatterInt.format(creature.getOxygenWild()));
		foodWild.setText(Statics.formatterInt.format(creature.getFoodWild()));
		weightWild.setText(Statics.formatterInt.format(creature.getWeightWild()));
		damageWild.setText(Statics.formatterInt.format(creature.getDamageWild()));
		speedWild.setText(Statics.formatterInt.format(creature.getSpeedWild()));
		torporWild.setText(Statics.formatterInt.format(creature.getTorporWild()));

		// An untamed result is shown but not stored, so the library and tester buttons are
		// disabled for it.
		if (!tamed.isChecked()) {
			healthDom.setText(R.string.Wild);
			staminaDom.setText(R.string.Wild);
			oxygenDom.setText(R.string.Wild);
			foodDom.setText(R.string.Wild);
			weightDom.setText(R.string.Wild);
			damageDom.setText(R.string.Wild);
			speedDom.setText(R.string.Wild);
			torporDom.setText(R.string.Wild);

			actualPercentageLabel.setText(R.string.Blank);
			actualPercentage.setText(R.string.Blank);

			if (creature.isValid()) {
				// Total level is dom level-ups plus wild level-ups plus one; for example, 5 dom
				// and 30 wild give 36.
				level.setText(Statics.formatterInt.format(creature.getDomLevelUps() + 1 + creature.getWildLevelUps()));
			}

			this.creature = null;
			addLibraryBtn.setEnabled(false);
			viewInTesterBtn.setEnabled(false);
		} else {
			if (!bred.isChecked()) {
				// A tamed creature that is not bred is given imprinting -1 before it can be
				// stored.
				creature.setImprintingPercent(-1);
			}

			healthDom.setText(Statics.formatterInt.format(creature.getHealthDom()));
			staminaDom.setText(Statics.formatterInt.format(creature.getStaminaDom()));
			oxygenDom.setText(Statics.formatterInt.format(creature.getOxygenDom()));
			foodDom.setText(Statics.formatterInt.format(creature.getFoodDom()));
			weightDom.setText(Statics.formatterInt.format(creature.getWeightDom()));
			damageDom.setText(Statics.formatterInt.format(creature.getDamageDom()));
			speedDom.setText(Statics.formatterInt.format(creature.getSpeedDom()));
			torporDom.setText(Statics.formatterInt.format(creature.getTorporDom()));

			if (creature.isValid()) {
				actualPercentageLabel.setText(R.string.ActualPercentageTaming);
				actualPercentage.setText(Statics.formatterDouble.format(creature.getTamingEfficiency()));

				level.setText(Statics.formatterInt.format(creature.getDomLevelUps() + 1 + creature.getWildLevelUps()));

				this.creature = creature;
				addLibraryBtn.setEnabled(true);
				viewInTesterBtn.setEnabled(true);
			} else {
				actualPercentageLabel.setText(R.string.Blank);
				actualPercentage.setText(R.string.Blank);

				this.creature = null;
				addLibraryBtn.setEnabled(false);
				viewInTesterBtn.setEnabled(false);
			}
		}
	}

	/**
	 * Reads every input and picks the solver by Tamed. Untamed values go synchronously to
	 * figureOutWild and straight to setCreature, bypassing the level filter; tamed values go to
	 * figureOutCreatures on a worker thread behind a progress dialog.
	 */
	private void calculateAll() {
		if (!tamed.isChecked()) {
			Calculations calculations = new Calculations(Statics.getCreatureStats(creatureType.getSelectedItem().toString()));
			setCreature(calculations.figureOutWild(
					Statics.toDouble(healthCurrent.getText().toString()),//healthCurrent
					Statics.toDouble(staminaCurrent.getText().toString()),//staminaCurrent
					Statics.toDouble(oxygenCurrent.getText().toString()),//oxygenCurrent
					Statics.toDouble(foodCurrent.getText().toString()),//foodCurrent
					Statics.toDouble(weightCurrent.getText().toString()),//weightCurrent
					Statics.toDouble(damageCurrent.getText().toString()),//damageCurrent
					Statics.toDouble(speedCurrent.getText().toString()),//speedCurrent
					Statics.toDouble(torporCurrent.getText().toString())));//torporCurrent
		} else {
			// The dialog is shown before the thread starts, so it covers the whole search.
			AlertDialog dialog = Statics.getProcessThreadDialog(self);
			// The Runnable is stored in Main.processThread, and the new Thread wrapping it is the
			// one started below, so the search runs on that new thread.
			Main.processThread = new Thread(() -> {
				Calculations calculations = new Calculations(Statics.getCreatureStats(creatureType.getSelectedItem().toString()));
				LinkedList<Creature> creatures = calculations.figureOutCreatures(
						bred.isChecked(),
						noServerRestart.isChecked(),
						Statics.toDouble(healthCurrent.getText().toString()),//healthCurrent
						Statics.toDouble(staminaCurrent.getText().toString()),//staminaCurrent
						Statics.toDouble(oxygenCurrent.getText().toString()),//oxygenCurrent
						Statics.toDouble(foodCurrent.getText().toString()),//foodCurrent
						Statics.toDouble(weightCurrent.getText().toString()),//weightCurrent
						Statics.toDouble(damageCurrent.getText().toString()),//damageCurrent
						Statics.toDouble(speedCurrent.getText().toString()),//speedCurrent
						Statics.toDouble(torporCurrent.getText().toString()),//torporCurrent
						healthLockDom.isChecked(),
						staminaLockDom.isChecked(),
						oxygenLockDom.isChecked(),
						foodLockDom.isChecked(),
						weightLockDom.isChecked(),
						damageLockDom.isChecked(),
						speedLockDom.isChecked(),
						torporLockDom.isChecked(),
						Statics.toDouble(tamingEfficiencyMin.getText().toString()),//ReqTamingEffiMin
						Statics.toDouble(tamingEfficiencyMax.getText().toString()),//ReqTamingEffiMax
						Statics.toDouble(imprintingPercent.getText().toString()));//ReqImprintingPercent

				// These flags are read from the same Calculations instance after
				// figureOutCreatures returns, and each one triggers its own toast.
				if (calculations.isOverMaxDom()) {
					Statics.toastMessage(self, R.string.CreatureOverDomLevelMessage, false);
				}
				if (calculations.isOverMaxWild()) {
					Statics.toastMessage(self, R.string.CreatureOverWildLevelMessage, false);
				}

				// Widget updates and the dismissal are posted to the UI thread; setCreatures runs
				// before dismiss, so the progress dialog stays up until the result or a selection
				// dialog is in place.
				self.runOnUiThread(() -> {
					setCreatures(creatures);
					dialog.dismiss();
				});
			});
			dialog.show();
			new Thread(Main.processThread).start();
		}
	}

	/**
	 * Chooses what to show from the tamed search results, using the entered level to narrow them.
	 */
	private void setCreatures(LinkedList<Creature> creatures) {
		// Null and empty results both end in a one-item list whose placeholder is built from the
		// selected type name and -13, so the fallback branch below always has an element to show.
		if (creatures == null) {
			creatures = new LinkedList<>();
		}
		if (creatures.isEmpty()) {
			creatures.add(new Creature(Statics.getCreatureStats(creatureType.getSelectedItem().toString()).getCreatureType(), -13));
		}

		HashSet<String> possibleLevels = new HashSet<>();
		LinkedList<Creature> creaturesLevel = new LinkedList<>();

		int reqLevel = Statics.toInteger(level.getText().toString());

		for (Creature creature : creatures) {
			// Invalid candidates and those with a total level of zero or below count neither as a
			// match nor as an offered level.
			if (!creature.isValid() || creature.getDomLevelUps() + 1 + creature.getWildLevelUps() <= 0) {
				continue;
			}

			// Levels are kept as strings in a set, so each distinct total is offered once.
			possibleLevels.add("" + (creature.getDomLevelUps() + 1 + creature.getWildLevelUps()));

			if (reqLevel == creature.getDomLevelUps() + 1 + creature.getWildLevelUps()) {
				creaturesLevel.add(creature);
			}
		}

		// Example: totals 36, 36 and 37 with level 36 entered give two matches and open the
		// creature picker; with level 1 entered they give no match and open the level picker
		// offering 36 and 37.
		if (creaturesLevel.size() == 1) {//One exact match
			setCreature(creaturesLevel.getFirst());
		} else if (creaturesLevel.size() > 1) {//Multiple exact matches
			Bundle bundle = new Bundle();
			// The matches are serialized with Gson under the key GsonCreatures, the argument
			// DialogExtractorSelectCreature receives.
			bundle.putString("GsonCreatures", new Gson().toJson(creaturesLevel.toArray()));

			DialogExtractorSelectCreature dialog = new DialogExtractorSelectCreature();
			dialog.setArguments(bundle);
			dialog.show(self.getFragmentManager(), "Select Creature");
		} else if (possibleLevels.isEmpty()) {//No levels match
			setCreature(creatures.getFirst());
		} else {//No level match, allow user to select an available level
			Bundle bundle = new Bundle();
			// Distinct levels go through Statics.asSortedList and are serialized as a JSON string
			// array under possibleLevels for the level dialog.
			bundle.putString("possibleLevels", new Gson().toJson(Statics.asSortedList(possibleLevels).toArray(new String[possibleLevels.size()])));

			DialogExtractorSelectLevel dialog = new DialogExtractorSelectLevel();
			dialog.setArguments(bundle);
			dialog.show(self.getFragmentManager(), "Select Level");
		}
	}
}
