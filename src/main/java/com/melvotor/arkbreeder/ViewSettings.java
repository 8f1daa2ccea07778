/*
 * Builds the settings screen as a tree of views created in code, and copies the edited values back
 * into the shared Main.settings object. The constructor runs setup once, which loads each current
 * value from Main.settings into a checkbox, the date-format spinner or a numeric text field, and
 * arranges them in titled sections below a fixed row of buttons. Save runs setSettings, which
 * replaces Main.settings with a fresh Settings filled from the widgets, then asks self.runner to
 * persist it. Both reset buttons swap in a new Settings and persist it without reading the
 * widgets, and every button ends by calling self.backToMainMenu(false).
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * One instance owns one screen. The widget fields declared at the bottom are assigned during
 * construction and read back only by setSettings, so the object that built the form must also be
 * the one that saves it. A caller shows the screen by placing the tree returned from getView.
 */
class ViewSettings
{
	/**
	 * Root of the screen, holding the button row above the scroll area. It stays null until the
	 * last steps of setup assign it, and after that each getView call returns the same layout.
	 */
	private LinearLayout view;
	/**
	 * The Main instance passed in. It serves as the Context for every widget made through Statics,
	 * and it provides runner and backToMainMenu to the button handlers.
	 */
	private final Main self;
	/**
	 * The whole form is built here, so Main.settings must already hold a usable Settings when this
	 * constructor runs, because setup initialises every field from its getters.
	 */
	ViewSettings(Main self)
	{
		this.self = self;
		setup();
	}
	/**
	 * Returns the tree that setup built, without rebuilding it. The values shown are therefore
	 * those in Main.settings when this object was constructed, not when this method is called.
	 */
	View getView() { return view; }
	/**
	 * Builds the tree in one pass. The button row goes into llTop, each setting row into a titled
	 * section, each section into llOuter, llOuter into a ScrollView, and finally llTop and the
	 * ScrollView into view. Every widget field is assigned here before any click handler can run,
	 * and setSettings depends on that.
	 */
	private void setup()
	{
		// llTop sits outside the scroll area, so the buttons stay on screen however far the user
		// scrolls through the fields.
		LinearLayout llTop = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		
		// The lambda parameter named view is the clicked button and shadows the field of the same
		// name, so this handler never touches the root layout. Save copies the widget values into
		// a new Settings through setSettings, persists them through runner.saveSettings, and only
		// then leaves the screen.
		final Button btnSave = Statics.getButton(self, R.string.Save, view -> {
			try
			{
				setSettings();
				self.runner.saveSettings();
				self.backToMainMenu(false);
			}
			catch (Exception e)
			{
				// Any exception from copying or saving ends up here. The stack trace is printed,
				// the exception is passed to runner.sendErrorReport, and the screen is still left,
				// so pressing Save never leaves the user stuck on the form.
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		// Reset ignores every value on screen. It installs a Settings from the no-argument
		// constructor, the same starting point setSettings uses, and saves it at once.
		final Button btnReset = Statics.getButton(self, R.string.Reset, view -> {
			try
			{
				Main.settings = new Settings();
				self.runner.saveSettings();
				self.backToMainMenu(false);
			}
			catch (Exception e)
			{
				// Same failure handling as Save: the error is printed and reported, and the screen
				// is left anyway.
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		// Same flow as Reset, except the new object comes from the Settings(true) constructor.
		// What the flag changes is decided inside Settings.
		final Button btnResetSinglePlayer = Statics.getButton(self, R.string.ResetSinglePlayer,
				view -> {
			try
			{
				Main.settings = new Settings(true);
				self.runner.saveSettings();
				self.backToMainMenu(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				self.runner.sendErrorReport(e);
				self.backToMainMenu(false);
			}
		});
		// Cancel writes nothing. Main.settings keeps the object it held before this screen opened,
		// so any edits in the widgets are dropped along with the view.
		final Button btnCancel = Statics.getButton(self, R.string.Cancel,
				view -> self.backToMainMenu(false));
		// The four buttons share one horizontal row, in the order Save, Reset, ResetSinglePlayer,
		// Cancel. kgMatchWrap lets the row span the screen width.
		LinearLayout llButtons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		llButtons.addView(btnSave);
		llButtons.addView(btnReset);
		llButtons.addView(btnResetSinglePlayer);
		llButtons.addView(btnCancel);
		llTop.addView(llButtons);
		
		// llOuter collects the reset note and all titled sections in display order. It becomes the
		// single child of the ScrollView, because a ScrollView accepts only one direct child.
		LinearLayout llOuter = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		TextView lblReset = Statics.getTextView(self, R.string.ResetNote, Color.BLACK,
				Statics.kgMatchWrap);
		llOuter.addView(lblReset);
		
		// Statics.getTitle takes the section's string resource and returns the LinearLayout that
		// this section's rows are added to. Each later section follows the same pattern.
		LinearLayout llAppSettings = Statics.getTitle(self, R.string.AppSettings);
		
		// Each checkbox starts in the state returned by its Main.settings getter. setSettings
		// copies isChecked from the same field back through the matching setter, so any new
		// checkbox added here also needs a line there.
		autoUpdate = Statics.getCheckBox(self, R.string.AutoUpdate, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isAutoUpdateCheck());
		llAppSettings.addView(autoUpdate);
		sendErrorReports = Statics.getCheckBox(self, R.string.SendErrorReports, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isSendErrorReports());
		llAppSettings.addView(sendErrorReports);
		wifiOnly = Statics.getCheckBox(self, R.string.WifiOnly, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isWifiOnly());
		llAppSettings.addView(wifiOnly);
		officialServerSettings = Statics.getCheckBox(self, R.string.OfficialServerSettings, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isOfficialServerSettings());
		llAppSettings.addView(officialServerSettings);
		officialServerSettingsSinglePlayer = Statics.getCheckBox(self, R.string.OfficialServerSettingsSinglePlayer, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isOfficialServerSettingsSinglePlayer());
		llAppSettings.addView(officialServerSettingsSinglePlayer);
		// The getter and setter here are isInbreedingAllowed and setInbreedingAllowed, while the
		// widget field is named allowInbreeding. setSettings pairs them by hand.
		allowInbreeding = Statics.getCheckBox(self, R.string.AllowInbreeding, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isInbreedingAllowed());
		llAppSettings.addView(allowInbreeding);
		allowUnnaturalDinoColors = Statics.getCheckBox(self, R.string.AllowUnnaturalDinoColors, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isAllowUnnaturalDinoColors());
		llAppSettings.addView(allowUnnaturalDinoColors);
		// Last checkbox of the app section. The date-format row follows it, then the four integer
		// rows.
		hardwareRender = Statics.getCheckBox(self, R.string.HardwareRendering, Color.BLUE,
				Statics.kgMatchWrap, Main.settings.isHardwareRender());
		llAppSettings.addView(hardwareRender);
		
		// The spinner lists Statics.formatterDates, and the saved date format is a position in
		// that list. For example, getDateFormat returning 2 selects the third entry, and
		// setSettings writes getSelectedItemPosition back, which is 2 again if the user did not
		// change it. Reordering formatterDates therefore changes what every saved position means.
		dateFormatter = Statics.getSpinner(self, Statics.kgMatchWrap, Statics.getArrayAdapter(self, Statics.formatterDates));
		dateFormatter.setSelection(Main.settings.getDateFormat());
		// The label uses kgWrapWrap and the spinner uses kgMatchWrap, so the spinner takes the
		// width the label leaves free. The numeric rows below use the same split.
		LinearLayout llDateFormat = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblDateFormatter = Statics.getTextView(self, R.string.DateFormat, Color.BLACK,
				Statics.kgWrapWrap);
		llDateFormat.addView(lblDateFormatter);
		llDateFormat.addView(dateFormatter);
		llAppSettings.addView(llDateFormat);
		
		// llAppSettings is attached to llOuter here, but the four integer rows below are still
		// appended to it afterwards. A LinearLayout shows children added after it has joined its
		// parent, so those rows appear at the end of the app section, after the date-format row.
		llOuter.addView(llAppSettings);
		
		// Each numeric setting is one horizontal row: a wrap-width label followed by a match-width
		// EditText.
		LinearLayout llMaxWildLevel = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblMaxWildLevel = Statics.getTextView(self, R.string.MaxWildLevel, Color.BLACK,
				Statics.kgWrapWrap);
		llMaxWildLevel.addView(lblMaxWildLevel);
		// Integer fields use TYPE_CLASS_NUMBER without the signed or decimal flags, so the numeric
		// keyboard offers digits only. The initial text is String.valueOf of the getter, and
		// setSettings reads it back with Statics.toInteger.
		maxWildLevel = Statics.getEditText(self, String.valueOf(Main.settings.getMaxWildLevel()),
				Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		llMaxWildLevel.addView(maxWildLevel);
		llAppSettings.addView(llMaxWildLevel);
		
		LinearLayout llMaxDomLevel = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblMaxDomLevel = Statics.getTextView(self, R.string.MaxDomLevel, Color.BLACK,
				Statics.kgWrapWrap);
		llMaxDomLevel.addView(lblMaxDomLevel);
		// This text comes from Statics.formatterInt.format instead of String.valueOf.
		// Statics.toInteger later reads the field, so the formatter and the parser must agree for
		// an untouched field to save the same number it showed.
		maxDomLevel = Statics.getEditText(self,
				Statics.formatterInt.format(Main.settings.getMaxDomLevel()), Color.BLUE,
				Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		llMaxDomLevel.addView(maxDomLevel);
		llAppSettings.addView(llMaxDomLevel);
		
		LinearLayout llMaxDisplayBreedingPairs = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblMaxDisplayBreedingPairs = Statics.getTextView(self, R.string.MaxDisplayBreedingPairs,
				Color.BLACK, Statics.kgWrapWrap);
		llMaxDisplayBreedingPairs.addView(lblMaxDisplayBreedingPairs);
		// Plain String.valueOf again, like the max wild level. The value is read back through
		// Statics.toInteger with the other integer fields.
		maxDisplayBreedingPairs = Statics.getEditText(self, String.valueOf(Main.settings.getMaxDisplayBreedingPairs()),
				Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		llMaxDisplayBreedingPairs.addView(maxDisplayBreedingPairs);
		llAppSettings.addView(llMaxDisplayBreedingPairs);
		
		LinearLayout llImageSize = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblImageSize = Statics.getTextView(self, R.string.ImageSize, Color.BLACK,
				Statics.kgWrapWrap);
		llImageSize.addView(lblImageSize);
		// Formatted with Statics.formatterInt like the max dom level, and parsed back by
		// Statics.toInteger. This is the last row appended to the app section.
		imageSize = Statics.getEditText(self, Statics.formatterInt.format(Main.settings.getImageSize()),
				Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		llImageSize.addView(imageSize);
		llAppSettings.addView(llImageSize);
		
		// Breeding section with six decimal rows. setSettings writes them back in the same order
		// they appear here.
		LinearLayout llBreedingSettings = Statics.getTitle(self, R.string.BreedingSettings);
		
		// Row layout matches the integer rows. Only the input type of the field differs.
		LinearLayout llImprintingStatScale = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingStatScale = Statics.getTextView(self, R.string.ImprintingStatScale,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingStatScale.addView(lblImprintingStatScale);
		imprintingStatScale = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingStatScale()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingStatScale.addView(imprintingStatScale);
		llBreedingSettings.addView(llImprintingStatScale);
		
		LinearLayout llCuddleInterval = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblCuddleInterval = Statics.getTextView(self, R.string.CuddleInterval,
				Color.BLACK, Statics.kgWrapWrap);
		llCuddleInterval.addView(lblCuddleInterval);
		// Same decimal input type and String.valueOf start as the imprinting scale. It is written
		// back through setCuddleInterval.
		cuddleInterval = Statics.getEditText(self, String.valueOf(Main.settings.getCuddleInterval()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llCuddleInterval.addView(cuddleInterval);
		llBreedingSettings.addView(llCuddleInterval);
		
		LinearLayout llCuddleGracePeriod = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblCuddleGracePeriod = Statics.getTextView(self, R.string.CuddleGracePeriod,
				Color.BLACK, Statics.kgWrapWrap);
		llCuddleGracePeriod.addView(lblCuddleGracePeriod);
		// Written back through setCuddleGracePeriod.
		cuddleGracePeriod = Statics.getEditText(self, String.valueOf(Main.settings.getCuddleGracePeriod()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llCuddleGracePeriod.addView(cuddleGracePeriod);
		llBreedingSettings.addView(llCuddleGracePeriod);
		
		LinearLayout llCuddleLoseImprintQualitySpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblCuddleLoseImprintQualitySpeed = Statics.getTextView(self, R.string.CuddleLoseImprintQualitySpeed,
				Color.BLACK, Statics.kgWrapWrap);
		llCuddleLoseImprintQualitySpeed.addView(lblCuddleLoseImprintQualitySpeed);
		// Written back through setCuddleLoseImprintQualitySpeed.
		cuddleLoseImprintQualitySpeed = Statics.getEditText(self, String.valueOf(Main.settings.getCuddleLoseImprintQualitySpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llCuddleLoseImprintQualitySpeed.addView(cuddleLoseImprintQualitySpeed);
		llBreedingSettings.addView(llCuddleLoseImprintQualitySpeed);
		
		LinearLayout llHatching = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblHatching = Statics.getTextView(self, R.string.Hatching, Color.BLACK,
				Statics.kgWrapWrap);
		llHatching.addView(lblHatching);
		// Decimal field copied back through setHatching. The value the user types here replaces
		// the getter's value only when Save runs.
		hatching = Statics.getEditText(self, String.valueOf(Main.settings.getHatching()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llHatching.addView(hatching);
		llBreedingSettings.addView(llHatching);
		
		LinearLayout llMaturation = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		TextView lblMaturation = Statics.getTextView(self, R.string.Maturation, Color.BLACK,
				Statics.kgWrapWrap);
		llMaturation.addView(lblMaturation);
		// Last row of the breeding section, written back through setMaturation.
		maturation = Statics.getEditText(self, String.valueOf(Main.settings.getMaturation()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llMaturation.addView(maturation);
		llBreedingSettings.addView(llMaturation);
		
		// The breeding section is attached after all six rows are in it. It follows the app
		// section inside llOuter.
		llOuter.addView(llBreedingSettings);
				
		// Taming multipliers section with five decimal rows. Each EditText field is named after
		// its Settings getter and setter, which is how setSettings pairs them.
		LinearLayout llTamingCalculationMultipliers = Statics.getTitle(self, R.string.TamingCalculationMultipliers);
		
		LinearLayout llPlayerDamageMultiplier = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblPlayerDamageMultiplier = Statics.getTextView(self, R.string.PlayerDamage,
				Color.BLACK, Statics.kgWrapWrap);
		llPlayerDamageMultiplier.addView(lblPlayerDamageMultiplier);
		playerDamageMultiplier = Statics.getEditText(self, String.valueOf(Main.settings.getPlayerDamageMultiplier()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llPlayerDamageMultiplier.addView(playerDamageMultiplier);
		llTamingCalculationMultipliers.addView(llPlayerDamageMultiplier);
		
		LinearLayout llDinoDamageMultiplier = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDinoDamageMultiplier = Statics.getTextView(self, R.string.DinoDamage,
				Color.BLACK, Statics.kgWrapWrap);
		llDinoDamageMultiplier.addView(lblDinoDamageMultiplier);
		// Decimal field, written back through setDinoDamageMultiplier.
		dinoDamageMultiplier = Statics.getEditText(self, String.valueOf(Main.settings.getDinoDamageMultiplier()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDinoDamageMultiplier.addView(dinoDamageMultiplier);
		llTamingCalculationMultipliers.addView(llDinoDamageMultiplier);
		
		LinearLayout llDinoResistanceMultiplier = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDinoResistanceMultiplier = Statics.getTextView(self, R.string.DinoResistance,
				Color.BLACK, Statics.kgWrapWrap);
		llDinoResistanceMultiplier.addView(lblDinoResistanceMultiplier);
		// Decimal field, written back through setDinoResistanceMultiplier.
		dinoResistanceMultiplier = Statics.getEditText(self, String.valueOf(Main.settings.getDinoResistanceMultiplier()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDinoResistanceMultiplier.addView(dinoResistanceMultiplier);
		llTamingCalculationMultipliers.addView(llDinoResistanceMultiplier);
		
		LinearLayout llDinoCharacterFoodDrainMultiplier = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDinoCharacterFoodDrainMultiplier = Statics.getTextView(self, R.string.DinoCharacterFoodDrain,
				Color.BLACK, Statics.kgWrapWrap);
		llDinoCharacterFoodDrainMultiplier.addView(lblDinoCharacterFoodDrainMultiplier);
		// Decimal field, written back through setDinoCharacterFoodDrainMultiplier.
		dinoCharacterFoodDrainMultiplier = Statics.getEditText(self, String.valueOf(Main.settings.getDinoCharacterFoodDrainMultiplier()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDinoCharacterFoodDrainMultiplier.addView(dinoCharacterFoodDrainMultiplier);
		llTamingCalculationMultipliers.addView(llDinoCharacterFoodDrainMultiplier);
		
		LinearLayout llTamingSpeedMultiplier = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTamingSpeedMultiplier = Statics.getTextView(self, R.string.TamingSpeed,
				Color.BLACK, Statics.kgWrapWrap);
		llTamingSpeedMultiplier.addView(lblTamingSpeedMultiplier);
		// Last taming row, written back through setTamingSpeedMultiplier.
		tamingSpeedMultiplier = Statics.getEditText(self, String.valueOf(Main.settings.getTamingSpeedMultiplier()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTamingSpeedMultiplier.addView(tamingSpeedMultiplier);
		llTamingCalculationMultipliers.addView(llTamingSpeedMultiplier);
		
		llOuter.addView(llTamingCalculationMultipliers);
		
		// Tame addition section: eight decimal rows in the stat order Health, Stamina, Oxygen,
		// Food, Weight, Damage, Speed, Torpor. The same eight label resources are reused by the
		// next four sections, so on screen only the section title tells the rows apart.
		LinearLayout llTameAdditionMultiplier = Statics.getTitle(self, R.string.TameAdditionMultiplier);
		
		LinearLayout llTameAddHealth = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		// R.string.Health is shared by all five stat sections. Changing that resource renames the
		// row in each of them.
		TextView lblTameAddHealth = Statics.getTextView(self, R.string.Health,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddHealth.addView(lblTameAddHealth);
		// Fields in this section are named tameAdd plus the stat, matching getTameAdd and
		// setTameAdd in Settings.
		tameAddHealth = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddHealth()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddHealth.addView(tameAddHealth);
		llTameAdditionMultiplier.addView(llTameAddHealth);
		
		LinearLayout llTameAddStamina = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddStamina = Statics.getTextView(self, R.string.Stamina,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddStamina.addView(lblTameAddStamina);
		tameAddStamina = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddStamina()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddStamina.addView(tameAddStamina);
		llTameAdditionMultiplier.addView(llTameAddStamina);
		
		LinearLayout llTameAddOxygen = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddOxygen = Statics.getTextView(self, R.string.Oxygen,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddOxygen.addView(lblTameAddOxygen);
		tameAddOxygen = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddOxygen()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddOxygen.addView(tameAddOxygen);
		llTameAdditionMultiplier.addView(llTameAddOxygen);
		
		LinearLayout llTameAddFood = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddFood = Statics.getTextView(self, R.string.Food,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddFood.addView(lblTameAddFood);
		tameAddFood = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddFood()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddFood.addView(tameAddFood);
		llTameAdditionMultiplier.addView(llTameAddFood);
		
		LinearLayout llTameAddWeight = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddWeight = Statics.getTextView(self, R.string.Weight,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddWeight.addView(lblTameAddWeight);
		tameAddWeight = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddWeight()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddWeight.addView(tameAddWeight);
		llTameAdditionMultiplier.addView(llTameAddWeight);
		
		LinearLayout llTameAddDamage = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddDamage = Statics.getTextView(self, R.string.Damage,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddDamage.addView(lblTameAddDamage);
		tameAddDamage = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddDamage()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddDamage.addView(tameAddDamage);
		llTameAdditionMultiplier.addView(llTameAddDamage);
		
		LinearLayout llTameAddSpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddSpeed = Statics.getTextView(self, R.string.Speed,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddSpeed.addView(lblTameAddSpeed);
		tameAddSpeed = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddSpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddSpeed.addView(tameAddSpeed);
		llTameAdditionMultiplier.addView(llTameAddSpeed);
				
		LinearLayout llTameAddTorpor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAddTorpor = Statics.getTextView(self, R.string.Torpor,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAddTorpor.addView(lblTameAddTorpor);
		// Last tame addition row. Torpor closes every stat section, in the same position each
		// time.
		tameAddTorpor = Statics.getEditText(self, String.valueOf(Main.settings.getTameAddTorpor()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAddTorpor.addView(tameAddTorpor);
		llTameAdditionMultiplier.addView(llTameAddTorpor);
		
		// Attached after the eight rows, following the taming multipliers section.
		llOuter.addView(llTameAdditionMultiplier);
				
		// Tame affective section: the same eight stats in the same order. Its fields are named
		// tameAff, matching getTameAff and setTameAff.
		LinearLayout llTameAffectiveMultiplier = Statics.getTitle(self, R.string.TameAffectiveMultiplier);
		
		LinearLayout llTameAffHealth = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffHealth = Statics.getTextView(self, R.string.Health,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffHealth.addView(lblTameAffHealth);
		// Same decimal input type as every stat field. It is read back by setTameAffHealth.
		tameAffHealth = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffHealth()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffHealth.addView(tameAffHealth);
		llTameAffectiveMultiplier.addView(llTameAffHealth);
		
		LinearLayout llTameAffStamina = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffStamina = Statics.getTextView(self, R.string.Stamina,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffStamina.addView(lblTameAffStamina);
		tameAffStamina = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffStamina()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffStamina.addView(tameAffStamina);
		llTameAffectiveMultiplier.addView(llTameAffStamina);
		
		LinearLayout llTameAffOxygen = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffOxygen = Statics.getTextView(self, R.string.Oxygen,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffOxygen.addView(lblTameAffOxygen);
		tameAffOxygen = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffOxygen()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffOxygen.addView(tameAffOxygen);
		llTameAffectiveMultiplier.addView(llTameAffOxygen);
		
		LinearLayout llTameAffFood = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffFood = Statics.getTextView(self, R.string.Food,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffFood.addView(lblTameAffFood);
		tameAffFood = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffFood()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffFood.addView(tameAffFood);
		llTameAffectiveMultiplier.addView(llTameAffFood);
		
		LinearLayout llTameAffWeight = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffWeight = Statics.getTextView(self, R.string.Weight,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffWeight.addView(lblTameAffWeight);
		tameAffWeight = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffWeight()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffWeight.addView(tameAffWeight);
		llTameAffectiveMultiplier.addView(llTameAffWeight);
		
		LinearLayout llTameAffDamage = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffDamage = Statics.getTextView(self, R.string.Damage,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffDamage.addView(lblTameAffDamage);
		tameAffDamage = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffDamage()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffDamage.addView(tameAffDamage);
		llTameAffectiveMultiplier.addView(llTameAffDamage);
		
		LinearLayout llTameAffSpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffSpeed = Statics.getTextView(self, R.string.Speed,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffSpeed.addView(lblTameAffSpeed);
		tameAffSpeed = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffSpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffSpeed.addView(tameAffSpeed);
		llTameAffectiveMultiplier.addView(llTameAffSpeed);
				
		LinearLayout llTameAffTorpor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblTameAffTorpor = Statics.getTextView(self, R.string.Torpor,
				Color.BLACK, Statics.kgWrapWrap);
		llTameAffTorpor.addView(lblTameAffTorpor);
		// Last tame affective row.
		tameAffTorpor = Statics.getEditText(self, String.valueOf(Main.settings.getTameAffTorpor()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llTameAffTorpor.addView(tameAffTorpor);
		llTameAffectiveMultiplier.addView(llTameAffTorpor);
		
		llOuter.addView(llTameAffectiveMultiplier);
				
		// Wild level section: eight decimal stat rows whose fields are named wildLevel, matching
		// getWildLevel and setWildLevel. They are separate from the integer maxWildLevel field in
		// the app section.
		LinearLayout llWildLevelMultiplier = Statics.getTitle(self, R.string.WildLevelMultiplier);
		
		LinearLayout llWildLevelHealth = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelHealth = Statics.getTextView(self, R.string.Health,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelHealth.addView(lblWildLevelHealth);
		// Read back by setWildLevelHealth.
		wildLevelHealth = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelHealth()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelHealth.addView(wildLevelHealth);
		llWildLevelMultiplier.addView(llWildLevelHealth);
		
		LinearLayout llWildLevelStamina = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelStamina = Statics.getTextView(self, R.string.Stamina,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelStamina.addView(lblWildLevelStamina);
		wildLevelStamina = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelStamina()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelStamina.addView(wildLevelStamina);
		llWildLevelMultiplier.addView(llWildLevelStamina);
		
		LinearLayout llWildLevelOxygen = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelOxygen = Statics.getTextView(self, R.string.Oxygen,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelOxygen.addView(lblWildLevelOxygen);
		wildLevelOxygen = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelOxygen()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelOxygen.addView(wildLevelOxygen);
		llWildLevelMultiplier.addView(llWildLevelOxygen);
		
		LinearLayout llWildLevelFood = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelFood = Statics.getTextView(self, R.string.Food,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelFood.addView(lblWildLevelFood);
		wildLevelFood = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelFood()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelFood.addView(wildLevelFood);
		llWildLevelMultiplier.addView(llWildLevelFood);
		
		LinearLayout llWildLevelWeight = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelWeight = Statics.getTextView(self, R.string.Weight,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelWeight.addView(lblWildLevelWeight);
		wildLevelWeight = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelWeight()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelWeight.addView(wildLevelWeight);
		llWildLevelMultiplier.addView(llWildLevelWeight);
		
		LinearLayout llWildLevelDamage = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelDamage = Statics.getTextView(self, R.string.Damage,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelDamage.addView(lblWildLevelDamage);
		wildLevelDamage = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelDamage()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelDamage.addView(wildLevelDamage);
		llWildLevelMultiplier.addView(llWildLevelDamage);
		
		LinearLayout llWildLevelSpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelSpeed = Statics.getTextView(self, R.string.Speed,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelSpeed.addView(lblWildLevelSpeed);
		wildLevelSpeed = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelSpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelSpeed.addView(wildLevelSpeed);
		llWildLevelMultiplier.addView(llWildLevelSpeed);
				
		LinearLayout llWildLevelTorpor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblWildLevelTorpor = Statics.getTextView(self, R.string.Torpor,
				Color.BLACK, Statics.kgWrapWrap);
		llWildLevelTorpor.addView(lblWildLevelTorpor);
		// Last wild level row.
		wildLevelTorpor = Statics.getEditText(self, String.valueOf(Main.settings.getWildLevelTorpor()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llWildLevelTorpor.addView(wildLevelTorpor);
		llWildLevelMultiplier.addView(llWildLevelTorpor);
		
		llOuter.addView(llWildLevelMultiplier);
				
		// Domestic level section: eight decimal stat rows in fields named domLevel. These are
		// distinct from the integer maxDomLevel field in the app section.
		LinearLayout llDomesticLevelMultiplier = Statics.getTitle(self, R.string.DomesticLevelMultiplier);
		
		LinearLayout llDomLevelHealth = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelHealth = Statics.getTextView(self, R.string.Health,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelHealth.addView(lblDomLevelHealth);
		// Read back by setDomLevelHealth.
		domLevelHealth = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelHealth()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelHealth.addView(domLevelHealth);
		llDomesticLevelMultiplier.addView(llDomLevelHealth);
		
		LinearLayout llDomLevelStamina = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelStamina = Statics.getTextView(self, R.string.Stamina,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelStamina.addView(lblDomLevelStamina);
		domLevelStamina = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelStamina()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelStamina.addView(domLevelStamina);
		llDomesticLevelMultiplier.addView(llDomLevelStamina);
		
		LinearLayout llDomLevelOxygen = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelOxygen = Statics.getTextView(self, R.string.Oxygen,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelOxygen.addView(lblDomLevelOxygen);
		domLevelOxygen = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelOxygen()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelOxygen.addView(domLevelOxygen);
		llDomesticLevelMultiplier.addView(llDomLevelOxygen);
		
		LinearLayout llDomLevelFood = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelFood = Statics.getTextView(self, R.string.Food,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelFood.addView(lblDomLevelFood);
		domLevelFood = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelFood()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelFood.addView(domLevelFood);
		llDomesticLevelMultiplier.addView(llDomLevelFood);
		
		LinearLayout llDomLevelWeight = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelWeight = Statics.getTextView(self, R.string.Weight,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelWeight.addView(lblDomLevelWeight);
		domLevelWeight = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelWeight()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelWeight.addView(domLevelWeight);
		llDomesticLevelMultiplier.addView(llDomLevelWeight);
		
		LinearLayout llDomLevelDamage = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelDamage = Statics.getTextView(self, R.string.Damage,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelDamage.addView(lblDomLevelDamage);
		domLevelDamage = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelDamage()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelDamage.addView(domLevelDamage);
		llDomesticLevelMultiplier.addView(llDomLevelDamage);
		
		LinearLayout llDomLevelSpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelSpeed = Statics.getTextView(self, R.string.Speed,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelSpeed.addView(lblDomLevelSpeed);
		domLevelSpeed = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelSpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelSpeed.addView(domLevelSpeed);
		llDomesticLevelMultiplier.addView(llDomLevelSpeed);
		
		LinearLayout llDomLevelTorpor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblDomLevelTorpor = Statics.getTextView(self, R.string.Torpor,
				Color.BLACK, Statics.kgWrapWrap);
		llDomLevelTorpor.addView(lblDomLevelTorpor);
		// Last domestic level row.
		domLevelTorpor = Statics.getEditText(self, String.valueOf(Main.settings.getDomLevelTorpor()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llDomLevelTorpor.addView(domLevelTorpor);
		llDomesticLevelMultiplier.addView(llDomLevelTorpor);

		llOuter.addView(llDomesticLevelMultiplier);

		// Imprinting multiplier section, the final section. Its Torpor field is the last widget
		// inside the scroll area, and the focus wiring below relies on that.
		LinearLayout llImprintingMultiplier = Statics.getTitle(self, R.string.ImprintingMultiplier);

		LinearLayout llImprintingHealth = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingHealth = Statics.getTextView(self, R.string.Health,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingHealth.addView(lblImprintingHealth);
		// Read back by setImprintingHealth. This field is separate from imprintingStatScale in the
		// breeding section.
		imprintingHealth = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingHealth()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingHealth.addView(imprintingHealth);
		llImprintingMultiplier.addView(llImprintingHealth);

		LinearLayout llImprintingStamina = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingStamina = Statics.getTextView(self, R.string.Stamina,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingStamina.addView(lblImprintingStamina);
		imprintingStamina = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingStamina()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingStamina.addView(imprintingStamina);
		llImprintingMultiplier.addView(llImprintingStamina);

		LinearLayout llImprintingOxygen = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingOxygen = Statics.getTextView(self, R.string.Oxygen,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingOxygen.addView(lblImprintingOxygen);
		imprintingOxygen = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingOxygen()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingOxygen.addView(imprintingOxygen);
		llImprintingMultiplier.addView(llImprintingOxygen);

		LinearLayout llImprintingFood = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingFood = Statics.getTextView(self, R.string.Food,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingFood.addView(lblImprintingFood);
		imprintingFood = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingFood()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingFood.addView(imprintingFood);
		llImprintingMultiplier.addView(llImprintingFood);

		LinearLayout llImprintingWeight = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingWeight = Statics.getTextView(self, R.string.Weight,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingWeight.addView(lblImprintingWeight);
		imprintingWeight = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingWeight()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingWeight.addView(imprintingWeight);
		llImprintingMultiplier.addView(llImprintingWeight);

		LinearLayout llImprintingDamage = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingDamage = Statics.getTextView(self, R.string.Damage,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingDamage.addView(lblImprintingDamage);
		imprintingDamage = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingDamage()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingDamage.addView(imprintingDamage);
		llImprintingMultiplier.addView(llImprintingDamage);

		LinearLayout llImprintingSpeed = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingSpeed = Statics.getTextView(self, R.string.Speed,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingSpeed.addView(lblImprintingSpeed);
		imprintingSpeed = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingSpeed()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingSpeed.addView(imprintingSpeed);
		llImprintingMultiplier.addView(llImprintingSpeed);

		LinearLayout llImprintingTorpor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,
				Statics.kgMatchWrap);
		TextView lblImprintingTorpor = Statics.getTextView(self, R.string.Torpor,
				Color.BLACK, Statics.kgWrapWrap);
		llImprintingTorpor.addView(lblImprintingTorpor);
		// imprintingTorpor is the last field on screen. It later gets an id so that the buttons
		// and itself can name it as a focus target.
		imprintingTorpor = Statics.getEditText(self, String.valueOf(Main.settings.getImprintingTorpor()),
				Color.BLUE, Statics.kgMatchWrap,
				InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		llImprintingTorpor.addView(imprintingTorpor);
		llImprintingMultiplier.addView(llImprintingTorpor);

		// All sections are attached and every widget exists, so ids and focus links can now be
		// set.
		llOuter.addView(llImprintingMultiplier);

		// Widgets created in code start without an id, and focus targets are named by id. Both
		// ends of the wrap therefore get resource ids before the next-focus calls read them with
		// getId. Reading getId first would yield View.NO_ID.
		autoUpdate.setId(R.id.a1);
		imprintingTorpor.setId(R.id.a2);

		// Focus wraps: up from the buttons goes to the last field, down from the last field to the first
		btnCancel.setNextFocusUpId(imprintingTorpor.getId());
		// Each of the four buttons points up to the same field, so the wrap works whichever button
		// currently has focus.
		btnReset.setNextFocusUpId(imprintingTorpor.getId());
		btnResetSinglePlayer.setNextFocusUpId(imprintingTorpor.getId());
		btnSave.setNextFocusUpId(imprintingTorpor.getId());
		imprintingTorpor.setNextFocusDownId(autoUpdate.getId());
		
		// Statics.kgMatchMatch lets the ScrollView fill the space below llTop. llOuter is its only
		// child.
		ScrollView sv=Statics.getScrollView(self, Statics.kgMatchMatch);
		sv.addView(llOuter);
		
		// view is assigned only here, so it always holds a finished tree. llTop is added first,
		// which keeps the buttons above the scroll area.
		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		view.addView(llTop);
		view.addView(sv);
	}
	/**
	 * Copies the widgets into settings. It starts from a new Settings(), so any Settings value
	 * that has no widget here gets the default of the no-argument constructor, not the value held
	 * before. It is called only from the Save handler, after setup has assigned every widget, and
	 * any exception it throws reaches Save's catch branch.
	 */
	private void setSettings()
	{
		// Main.settings is reassigned before any widget is read. Each following setter fills that
		// new object in place.
		Main.settings=new Settings();
		// The eight checkbox states are copied directly through isChecked, in the order setup
		// added them.
		Main.settings.setAutoUpdateCheck(autoUpdate.isChecked());
		Main.settings.setSendErrorReports(sendErrorReports.isChecked());
		Main.settings.setWifiOnly(wifiOnly.isChecked());
		Main.settings.setOfficialServerSettings(officialServerSettings.isChecked());
		Main.settings.setOfficialServerSettingsSinglePlayer(officialServerSettingsSinglePlayer.isChecked());
		Main.settings.setInbreedingAllowed(allowInbreeding.isChecked());
		Main.settings.setAllowUnnaturalDinoColors(allowUnnaturalDinoColors.isChecked());
		Main.settings.setHardwareRender(hardwareRender.isChecked());
		// Stores the spinner position, which is an index into Statics.formatterDates and not the
		// format text itself.
		Main.settings.setDateFormat(dateFormatter.getSelectedItemPosition());

		// The four integer fields pass their getText().toString() to Statics.toInteger. Whatever
		// that returns or throws for the typed text decides the saved value, or sends Save to its
		// catch branch.
		Main.settings.setMaxWildLevel(Statics.toInteger(maxWildLevel.getText().toString()));
		Main.settings.setMaxDomLevel(Statics.toInteger(maxDomLevel.getText().toString()));
		Main.settings.setMaxDisplayBreedingPairs(Statics.toInteger(maxDisplayBreedingPairs.getText().toString()));
		Main.settings.setImageSize(Statics.toInteger(imageSize.getText().toString()));

		Main.settings.setImprintingStatScale(Statics.toDouble(imprintingStatScale.getText().toString()));
		Main.settings.setCuddleInterval(Statics.toDouble(cuddleInterval.getText().toString()));
		Main.settings.setCuddleGracePeriod(Statics.toDouble(cuddleGracePeriod.getText().toString()));
		Main.settings.setCuddleLoseImprintQualitySpeed(Statics.toDouble(cuddleLoseImprintQualitySpeed.getText().toString()));
		Main.settings.setHatching(Statics.toDouble(hatching.getText().toString()));
		Main.settings.setMaturation(Statics.toDouble(maturation.getText().toString()));

		// Taming multipliers: five fields, one per row of that section.
		Main.settings.setPlayerDamageMultiplier(Statics.toDouble(playerDamageMultiplier.getText().toString()));
		Main.settings.setDinoDamageMultiplier(Statics.toDouble(dinoDamageMultiplier.getText().toString()));
		Main.settings.setDinoResistanceMultiplier(Statics.toDouble(dinoResistanceMultiplier.getText().toString()));
		Main.settings.setDinoCharacterFoodDrainMultiplier(Statics.toDouble(dinoCharacterFoodDrainMultiplier.getText().toString()));
		Main.settings.setTamingSpeedMultiplier(Statics.toDouble(tamingSpeedMultiplier.getText().toString()));

		// Tame addition values: eight stats in the Health-to-Torpor order.
		Main.settings.setTameAddHealth(Statics.toDouble(tameAddHealth.getText().toString()));
		Main.settings.setTameAddStamina(Statics.toDouble(tameAddStamina.getText().toString()));
		Main.settings.setTameAddOxygen(Statics.toDouble(tameAddOxygen.getText().toString()));
		Main.settings.setTameAddFood(Statics.toDouble(tameAddFood.getText().toString()));
		Main.settings.setTameAddWeight(Statics.toDouble(tameAddWeight.getText().toString()));
		Main.settings.setTameAddDamage(Statics.toDouble(tameAddDamage.getText().toString()));
		Main.settings.setTameAddSpeed(Statics.toDouble(tameAddSpeed.getText().toString()));
		Main.settings.setTameAddTorpor(Statics.toDouble(tameAddTorpor.getText().toString()));

		// Tame affective values, same eight stats and order.
		Main.settings.setTameAffHealth(Statics.toDouble(tameAffHealth.getText().toString()));
		Main.settings.setTameAffStamina(Statics.toDouble(tameAffStamina.getText().toString()));
		Main.settings.setTameAffOxygen(Statics.toDouble(tameAffOxygen.getText().toString()));
		Main.settings.setTameAffFood(Statics.toDouble(tameAffFood.getText().toString()));
		Main.settings.setTameAffWeight(Statics.toDouble(tameAffWeight.getText().toString()));
		Main.settings.setTameAffDamage(Statics.toDouble(tameAffDamage.getText().toString()));
		Main.settings.setTameAffSpeed(Statics.toDouble(tameAffSpeed.getText().toString()));
		Main.settings.setTameAffTorpor(Statics.toDouble(tameAffTorpor.getText().toString()));

		// Wild level values, same eight stats and order.
		Main.settings.setWildLevelHealth(Statics.toDouble(wildLevelHealth.getText().toString()));
		Main.settings.setWildLevelStamina(Statics.toDouble(wildLevelStamina.getText().toString()));
		Main.settings.setWildLevelOxygen(Statics.toDouble(wildLevelOxygen.getText().toString()));
		Main.settings.setWildLevelFood(Statics.toDouble(wildLevelFood.getText().toString()));
		Main.settings.setWildLevelWeight(Statics.toDouble(wildLevelWeight.getText().toString()));
		Main.settings.setWildLevelDamage(Statics.toDouble(wildLevelDamage.getText().toString()));
		Main.settings.setWildLevelSpeed(Statics.toDouble(wildLevelSpeed.getText().toString()));
		Main.settings.setWildLevelTorpor(Statics.toDouble(wildLevelTorpor.getText().toString()));

		// Domestic level values, same eight stats and order.
		Main.settings.setDomLevelHealth(Statics.toDouble(domLevelHealth.getText().toString()));
		Main.settings.setDomLevelStamina(Statics.toDouble(domLevelStamina.getText().toString()));
		Main.settings.setDomLevelOxygen(Statics.toDouble(domLevelOxygen.getText().toString()));
		Main.settings.setDomLevelFood(Statics.toDouble(domLevelFood.getText().toString()));
		Main.settings.setDomLevelWeight(Statics.toDouble(domLevelWeight.getText().toString()));
		Main.settings.setDomLevelDamage(Statics.toDouble(domLevelDamage.getText().toString()));
		Main.settings.setDomLevelSpeed(Statics.toDouble(domLevelSpeed.getText().toString()));
		Main.settings.setDomLevelTorpor(Statics.toDouble(domLevelTorpor.getText().toString()));

		// Imprinting multiplier values, same eight stats and order.
		Main.settings.setImprintingHealth(Statics.toDouble(imprintingHealth.getText().toString()));
		Main.settings.setImprintingStamina(Statics.toDouble(imprintingStamina.getText().toString()));
		Main.settings.setImprintingOxygen(Statics.toDouble(imprintingOxygen.getText().toString()));
		Main.settings.setImprintingFood(Statics.toDouble(imprintingFood.getText().toString()));
		Main.settings.setImprintingWeight(Statics.toDouble(imprintingWeight.getText().toString()));
		Main.settings.setImprintingDamage(Statics.toDouble(imprintingDamage.getText().toString()));
		Main.settings.setImprintingSpeed(Statics.toDouble(imprintingSpeed.getText().toString()));
		// Last copy. Once this returns, the Save handler persists the new object through
		// runner.saveSettings.
		Main.settings.setImprintingTorpor(Statics.toDouble(imprintingTorpor.getText().toString()));
	}
	
	/**
	 * Checkbox fields, assigned in setup and read in setSettings. autoUpdate also carries an id
	 * and is the focus target below the last field.
	 */
	private CheckBox autoUpdate;
	private CheckBox sendErrorReports;
	private CheckBox wifiOnly;
	private CheckBox officialServerSettings;
	private CheckBox officialServerSettingsSinglePlayer;
	private CheckBox allowInbreeding;
	private CheckBox allowUnnaturalDinoColors;
	private CheckBox hardwareRender;
	/**
	 * Holds the date-format position, as described where the spinner is built.
	 */
	private Spinner dateFormatter;
	/**
	 * The four integer fields, 849 to 852, parsed with Statics.toInteger.
	 */
	private EditText maxWildLevel;
	private EditText maxDomLevel;
	private EditText maxDisplayBreedingPairs;
	private EditText imageSize;
	private EditText imprintingStatScale;
	private EditText cuddleInterval;
	private EditText cuddleGracePeriod;
	private EditText cuddleLoseImprintQualitySpeed;
	private EditText hatching;
	private EditText maturation;
	private EditText playerDamageMultiplier;
	private EditText dinoDamageMultiplier;
	private EditText dinoResistanceMultiplier;
	private EditText dinoCharacterFoodDrainMultiplier;
	private EditText tamingSpeedMultiplier;
	private EditText tameAddHealth;
	private EditText tameAddStamina;
	private EditText tameAddOxygen;
	private EditText tameAddFood;
	private EditText tameAddWeight;
	private EditText tameAddDamage;
	private EditText tameAddSpeed;
	private EditText tameAddTorpor;
	private EditText tameAffHealth;
	private EditText tameAffStamina;
	private EditText tameAffOxygen;
	private EditText tameAffFood;
	private EditText tameAffWeight;
	private EditText tameAffDamage;
	private EditText tameAffSpeed;
	private EditText tameAffTorpor;
	private EditText wildLevelHealth;
	private EditText wildLevelStamina;
	private EditText wildLevelOxygen;
	private EditText wildLevelFood;
	private EditText wildLevelWeight;
	private EditText wildLevelDamage;
	private EditText wildLevelSpeed;
	private EditText wildLevelTorpor;
	private EditText domLevelHealth;
	private EditText domLevelStamina;
	private EditText domLevelOxygen;
	private EditText domLevelFood;
	private EditText domLevelWeight;
	private EditText domLevelDamage;
	private EditText domLevelSpeed;
	private EditText domLevelTorpor;
	private EditText imprintingHealth;
	private EditText imprintingStamina;
	private EditText imprintingOxygen;
	private EditText imprintingFood;
	private EditText imprintingWeight;
	private EditText imprintingDamage;
	private EditText imprintingSpeed;
	/**
	 * The last field on screen. It carries an id so the buttons can target it for upward focus,
	 * and its own downward focus goes back to autoUpdate.
	 */
	private EditText imprintingTorpor;
}
