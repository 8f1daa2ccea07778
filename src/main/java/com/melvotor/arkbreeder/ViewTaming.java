package com.melvotor.arkbreeder;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Taming calculator view: knockout, violent and non violent taming.
 */
class ViewTaming {

	private final Main					self;
	private final String				creatureTypeParam;
	

	private LinearLayout				view;

	private LinearLayout				knockOutLayout;
	private boolean						knockOut;
	private LinearLayout				violentLayout;
	private boolean						violent;
	private LinearLayout				nonViolentLayout;
	private boolean						nonViolent;

	private Spinner						creatureType;
	private EditText					level;
	private EditText					playerDamage;

	private TextView					tamingStyle;

	/**
	 * Auxiliary constructor, for when creatureType is null
	 * 
	 * @param self Parent Activity
	 */
	ViewTaming(Main self) {
		this.self = self;
		this.creatureTypeParam = null;
		
		setup();
	}

	/**
	 * Main constructor, setup all widgets and view.
	 * 
	 * @param self Parent Activity
	 * @param creatureType Creature Type
	 */
	private ViewTaming(Main self, String creatureType) {
		this.self = self;
		this.creatureTypeParam = creatureType;

		setup();
	}

	/**
	 * All calculations and setup will be done here
	 */
	private void setup() {
		/* Check if we have useable Creature Stats to work with */
		final ArrayList< String > creatureTypes = Statics.getAllTamableCreatureTypes();
		if ( creatureTypes.isEmpty() ) {
			Statics.simpleAlertMessage( self, "No Creature Types found, Please update or select more mods." );
			// Returns with the layouts and inputs still null. Only getView is meaningful for this
			// instance.
			view = Statics.getErrorView( self, this );
			return; // No valid creature types
		}
		/* If invalid Creature Type, use first option and update values */
		final CreatureStats creatureStats = Statics.getCreatureStats(
			( ( creatureTypeParam == null
				|| !creatureTypes.contains( creatureTypeParam )
				|| Statics.getCreatureStats( creatureTypeParam ) == null ) ?
				creatureTypes.get( 0 ) :
				creatureTypeParam ) );

		/* Static Menu buttons Valid for any type of Taming */
		final LinearLayout topMenu = Statics.getLinearLayout( self, LinearLayout.VERTICAL );
			final Button mainMenu =
				Statics.getButton( self, R.string.Back, ( v ) -> {
					self.backToMainMenu( true );
				} );
			final Button refresh =
				Statics.getButton( self, R.string.Check, ( v ) -> {
					refreshAll();
				} );
			final Button reset =
				Statics.getButton( self, R.string.Reset, ( v ) -> {
					try {
						// Reset builds a new instance for the selected creature, so level and
						// damage go back to their defaults. The creature choice is kept.
						self.viewTaming = new ViewTaming( self, creatureType.getSelectedItem().toString() );
						self.setContentView( self.viewTaming.getView(), Statics.kgMatchMatch );
					}
					catch ( Exception e ) {
						e.printStackTrace();
						self.runner.sendErrorReport( e );
						self.backToMainMenu( false );
					}
				} );
		final LinearLayout menuButtons = Statics.getLinearLayout( self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap );
		menuButtons.addView( mainMenu );
		menuButtons.addView( refresh );
		menuButtons.addView( reset );
		topMenu.addView( menuButtons );

		/* General */
		final LinearLayout generalAll = Statics.getLinearLayout( self, LinearLayout.VERTICAL );

		/* Server settings that differ from the default */
		if ( Main.settings.getDinoResistanceMultiplier() != 1.0 ) {
			generalAll.addView( Statics.getTextViewVPadding( self,
				"Dino Resistance Multiplier (Server Setting):"
					+ Statics.formatterDoubleNoLimit.format( Main.settings.getDinoResistanceMultiplier() ), Color.BLACK ) );
		}
		if ( Main.settings.getDinoDamageMultiplier() != 1.0 ) {
			generalAll.addView( Statics.getTextViewVPadding( self,
				"Dino Damage Multiplier (Server Setting):"
					+ Statics.formatterDoubleNoLimit.format( Main.settings.getDinoDamageMultiplier() ), Color.BLACK ) );
		}
		if ( Main.settings.getPlayerDamageMultiplier() != 1.0 ) {
			generalAll.addView( Statics.getTextViewVPadding( self,
				"Player Damage Multiplier (Server Setting):"
					+ Statics.formatterDoubleNoLimit.format( Main.settings.getPlayerDamageMultiplier() ), Color.BLACK ) );
		}
		if ( Main.settings.getTamingSpeedMultiplier() != 1.0 ) {
			generalAll.addView( Statics.getTextViewVPadding( self,
				"Taming Speed Multiplier (Server Setting):"
					+ Statics.formatterDoubleNoLimit.format( Main.settings.getTamingSpeedMultiplier() ), Color.BLACK ) );
		}
		if ( Main.settings.getDinoCharacterFoodDrainMultiplier() != 1.0 ) {
			generalAll.addView( Statics.getTextViewVPadding( self,
				"Dino Food Drain Multiplier (Server Setting):"
					+ Statics.formatterDoubleNoLimit.format( Main.settings.getDinoCharacterFoodDrainMultiplier() ), Color.BLACK ) );
		}

		/* Select Creature Type and level */
		final ArrayAdapter< String > creatureTypeAdapter =
			Statics.getArrayAdapter( self, creatureTypes );

		creatureType = Statics.getSpinner( self, Statics.kgMatchWrap, creatureTypeAdapter );
		creatureType.setSelection(
			creatureTypeAdapter.getPosition( creatureStats.getCreatureType() ) );

		creatureType.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected( AdapterView< ? > adapterView, View view, int position, long id ) {
					final CreatureStats creatureStats =
						Statics.getCreatureStats( adapterView.getItemAtPosition( position ).toString() );
					if ( creatureStats != null ) {
						String tamingStyleString = "Can Be Tamed: " +
							( ( creatureStats.isKnockOutTamable() ) ?
								( ( creatureStats.isPassiveTamable() ) ?
									"KnockOut And Passive" :
									"KnockOut" ) :
								( ( creatureStats.isPassiveTamable() ) ?
									"Passive" :
									"" ) );
						// tamingStyle must already be built when the spinner first reports a
						// selection. It is assigned in setup before the view is shown.
						tamingStyle.setText( tamingStyleString );

						knockOut = creatureStats.isKnockOutTamable();
						// The violent section opens exactly when knockout taming is possible. It
						// uses the same flag as knockOut.
						violent = creatureStats.isKnockOutTamable();
						nonViolent = creatureStats.isPassiveTamable();
					}
					// Runs even when the lookup failed, then redraws with the previous section
					// flags.
					refreshAll();
				}

				@Override
				public void onNothingSelected( AdapterView< ? > adapterView ) {
				}
			} );

		final LinearLayout creatureTypeHorizontal = Statics.getLinearLayout( self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap );
		creatureTypeHorizontal.addView(
			Statics.getTextView(self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap) );
		creatureTypeHorizontal.addView( this.creatureType );
		generalAll.addView( creatureTypeHorizontal );

		/* Set up Player damage weapon for KnockOut and Violent Taming Calculations */
		this.level = Statics.getEditText(self, Statics.formatterInt.format(Main.settings.getMaxWildLevel()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER);
		level.setSelectAllOnFocus( true );
		// Recalculates when the field loses focus, so typing does not redraw on every key.
		level.setOnFocusChangeListener( ( v, hasFocus ) -> {
			if ( !hasFocus ) { //lost focus
				refreshAll();
			}
		} ); //Force non decimal

		this.playerDamage = Statics.getEditText(self, Statics.formatterDouble.format(100.0), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		playerDamage.setOnFocusChangeListener( ( v, hasFocus ) -> {
			if ( !hasFocus ) { //lost focus
				refreshAll();
			}
		} );

		LinearLayout playerDamageHor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		playerDamageHor.addView( Statics.getTextView(self, R.string.PlayerDamagePercentage, Color.BLACK, Statics.kgWrapWrap) );
		playerDamageHor.addView( playerDamage );

		LinearLayout levelHor = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL,Statics.kgMatchWrap);
		levelHor.addView( Statics.getTextView(self, R.string.Level, Color.BLACK, Statics.kgWrapWrap) );
		levelHor.addView( this.level );
		generalAll.addView( levelHor );

		generalAll.addView( playerDamageHor );

		tamingStyle = Statics.getTextViewVPadding(self, "Can Be Tamed: " +
			( ( creatureStats.isKnockOutTamable() ) ?
					( ( creatureStats.isPassiveTamable() ) ?
					"KnockOut And Passive" :
					"KnockOut" ) :
					( ( creatureStats.isPassiveTamable() ) ?
					"Passive" :
					"" ) ), Color.BLACK );

		knockOut = creatureStats.isKnockOutTamable();
		violent = creatureStats.isKnockOutTamable();
		nonViolent = creatureStats.isPassiveTamable();

		knockOutLayout = Statics.getLinearLayout( self, LinearLayout.VERTICAL );
		violentLayout = Statics.getLinearLayout( self, LinearLayout.VERTICAL );
		nonViolentLayout = Statics.getLinearLayout( self, LinearLayout.VERTICAL );

		// The sections are filled before being added. The flags set above must be set first, since
		// each refresh reads them.
		refreshAll();
		generalAll.addView( tamingStyle );
		generalAll.addView( knockOutLayout );
		generalAll.addView( violentLayout );
		generalAll.addView( nonViolentLayout );

		/* Focus component down uses */
		this.creatureType.setId( R.id.a1 );
		this.level.setId( R.id.a2 );

		mainMenu.setNextFocusDownId( creatureType.getId() );
		refresh.setNextFocusDownId( creatureType.getId() );
		reset.setNextFocusDownId( creatureType.getId() );
		this.creatureType.setNextFocusDownId( this.level.getId() );

		final ScrollView generalScrollView = Statics.getScrollView( self, Statics.kgMatchMatch, true );
		generalScrollView.addView( generalAll );

		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		view.addView( topMenu );
		view.addView( generalScrollView );

		// Tapping the background also recalculates, which lets a pending edit take effect without
		// the Check button.
		view.setOnClickListener(
			( v ) -> {
				refreshAll();
			} );
	}

	/**
	 * @return The view for this UI
	 */
	View getView() {
		return view;
	}

	/**
	 * Refresh the 3 sub menus, for updating
	 */
	void refreshAll() {
		refreshKnockOut();
		refreshViolent();
		refreshNonViolent();
	}

	/**
	 * Redraw the knockout taming section, which shows for each device the hits needed and the chance of killing.
	 */
	private void refreshKnockOut() {
		// Falls back to 100 percent if the damage field has not been built yet.
		double playerDamagePercent = ( playerDamage == null ) ?
				100 :
				( Statics.toDouble(playerDamage.getText().toString()) );

		// Every refresh rebuilds the section from empty, so repeated refreshes never stack rows.
		knockOutLayout.removeAllViews();
		TextView knockOutLabel = Statics.getTextView(self, R.string.KnockOutTaming, Color.BLACK, Statics.kgMatchWrap);
		knockOutLabel.setTypeface( null, Typeface.BOLD_ITALIC );
		knockOutLabel.setGravity( Gravity.CENTER );
		knockOutLayout.addView( knockOutLabel );

		Statics.addBorderTo( knockOutLayout );
		knockOutLayout.setPadding( 10, 0, 10, 0 );
		knockOutLayout.setFocusable( true );
		// The gray background marks focus, and the border comes back on losing it, since the
		// section is a focusable toggle.
		knockOutLayout.setOnFocusChangeListener( ( v, hasFocus ) -> {
			if ( hasFocus )
				v.setBackgroundColor( Color.LTGRAY );
			else
				Statics.addBorderTo( v );
		} );
		// A click toggles only this section and redraws only it.
		knockOutLayout.setOnClickListener( ( v ) -> {
			knockOut = !knockOut;
			refreshKnockOut();
		} );

		if ( knockOut ) {
			// Add Remove Custom Devices
			Button removeCustomDevicesButton
				= Statics.getButton( self, R.string.RemoveCustomDevice,
				(v) -> {
					DialogFragment removeDeviceDialog = new DialogRemoveCustomDevice();
					removeDeviceDialog.show( self.getFragmentManager(), "Remove Custom Device" );
					refreshKnockOut();
				} );
			knockOutLayout.addView( removeCustomDevicesButton );

			// Add Custom Device
			knockOutLayout.addView( Statics.getButton( self, R.string.AddUpdateDevice,
					(v) -> {
						DialogFragment updateDevice = new DialogAddUpdateCustomDevice();
						updateDevice.show( self.getFragmentManager(), "Add Update Custom Device" );
						refreshKnockOut();
					} ) );

			// Add Custom Creature from Library
			knockOutLayout.addView( Statics.getButton( self, R.string.AddCreatureFromLibrary,
					(v ) -> {
						DialogFragment creatureDevice = new DialogAddUpdateCreatureCustomDevice();
						creatureDevice.show( self.getFragmentManager(), "Add Update Creature Custom Device" );
						refreshKnockOut();
					}) );

			TableLayout deviceTable = new TableLayout( self );
			deviceTable.setStretchAllColumns( true );
			deviceTable.setPadding( 0, 0, 0, 50 );
			if ( Main.customDevices == null || Main.customDevices.isEmpty() ) {
				deviceTable.addView(
					Statics.getTextViewVPadding( self, "No Custom Devices, therefore all basic devices are shown.", Color.RED ) );
			}
			// The level is clamped to at least 1 and written back, so the field shows the value
			// the tables used. The violent and non-violent sections repeat this.
			int level = Statics.toInteger(this.level.getText().toString());
			if ( level < 1 ) {
				this.level.setText( Statics.formatterInt.format( 1 ) );
				level = 1;
			}
			final CreatureStats creatureStats =
				Statics.getCreatureStats( creatureType.getSelectedItem().toString() );

			TableRow deviceTableRow = new TableRow( self );
			LinearLayout deviceTextLayout = Statics.getLinearLayout( self, LinearLayout.VERTICAL );
			Statics.addBorderTo( deviceTextLayout );
			LinearLayout tempLayout = new LinearLayout( self );
			tempLayout.setGravity( Gravity.CENTER );
			tempLayout.addView( Statics.getImage( self, "blank" ) );
			deviceTextLayout.addView( tempLayout );
			deviceTextLayout.addView( Statics.getTextViewVPadding( self, "", Color.BLACK ) );
			// This label column has to line up with every device column below. Blank image and
			// blank text pair with icon and name, each "% DM" with a modifier percentage, and each
			// location with that modifier's hit count. Locations and modifiers must therefore have
			// the same length and order.
			for ( String location : creatureStats.getDamageModifierLocation() ) {
				deviceTextLayout.addView( Statics.getTextViewVPadding( self, "% DM", Color.BLACK ) );
				deviceTextLayout.addView( Statics.getTextViewVPadding( self, location, Color.BLACK ) );
			}
			deviceTextLayout.addView( Statics.getTextViewVPadding( self, "Kill %", Color.RED ) );
			deviceTextLayout.setPadding( 10, 0, 10, 0 );
			deviceTableRow.addView( deviceTextLayout );

			final Calculations creatureCalc = new Calculations( creatureStats );
			// Stat 7 at level - 1, the wild level-ups, is what all hits must exceed in the knockout
			// table, as in the violent table.
			final double tamingStat = creatureCalc.calculateStatWild( Calculations.TORPOR, level - 1 );

			/* Draw base devices, which may be revised by custom devices */
			Map< String, CustomKnockOutDevice > baseDeviceMap = new LinkedHashMap<>();
			if ( Main.customDevices.isEmpty() ) {
				for ( Map.Entry< String, KnockOutDevice >
					entry : Main.baseDevices.entrySet() ) {
					baseDeviceMap.put( entry.getKey(), new CustomKnockOutDevice( entry.getKey(), 1.0 ) );
				}
			}

			/* Devices without valid damage values, to be removed from the custom list */
			List<String> invalidDeviceNames = new LinkedList<>();

			// Custom devices replace the base list entirely. Base devices are drawn only when no
			// custom device exists.
			for ( Map.Entry< String, CustomKnockOutDevice > deviceEntry :
				( !Main.customDevices.isEmpty() ) ? Main.customDevices.entrySet() : baseDeviceMap.entrySet() ) {

				/* Calculate Taming Percentage */
				double[] damageTorpor =
					deviceEntry.getValue().getDamageTorpor( playerDamagePercent / 100 );
				// A device is skipped and remembered when it gives no pair or a negative value.
				// Index 0 feeds the death chance and index 1 is divided into the taming stat.
				if ( damageTorpor == null || damageTorpor.length < 2 || damageTorpor[0] < 0 || damageTorpor[1] < 0 ) {
					/* Add to Not Found List */
					invalidDeviceNames.add( deviceEntry.getKey() );
					continue;
				}

				LinearLayout iconLayout = Statics.getLinearLayout( self, LinearLayout.VERTICAL );

				TextView iconName = Statics.getTextViewVPadding( self, deviceEntry.getKey(), Color.BLACK );
				iconName.setGravity( Gravity.CENTER );
				LinearLayout temp = new LinearLayout( self );
				temp.setGravity( Gravity.CENTER );
				temp.addView( Statics.getImage( self, deviceEntry.getValue().getBaseKnockOutDevice() ) );
				iconLayout.addView( temp );
				iconLayout.addView( iconName );

				double bestModifier = 0;
				int hitsToKnockOut = 0;
				for ( Double modifier : creatureStats.getDamageModifier() ) {
					TextView damageModifier =
						Statics.getTextViewVPadding( self, Statics.formatterDoublePercentage.format(modifier), Color.BLUE );
					damageModifier.setGravity( Gravity.CENTER );
					iconLayout.addView( damageModifier );
					// The first modifier seeds the choice and any later 1.0 replaces it, so the
					// kill chance uses the 1.0 location when there is one. With an empty modifier
					// list, bestModifier and hitsToKnockOut stay 0.
					if ( bestModifier == 0 || modifier == 1.0 ) {
						// Take the 1.0 which will be the base hits to knock out
						bestModifier = modifier;
						// Rounded up, because a partial hit still costs a whole hit. For example,
						// a taming stat of 1000 and 30 per hit at modifier 1.0 gives ceil(33.3) =
						// 34 hits.
						hitsToKnockOut =
							(int) Math.ceil(
								tamingStat / ( damageTorpor[1] * bestModifier )
							);
					}
					TextView hitsAtModifierText =
						Statics.getTextViewVPadding( self,
							Statics.formatterInt.format(
								Math.ceil(
								tamingStat / ( damageTorpor[1] * modifier )
								) )
							, Color.BLUE );
					hitsAtModifierText.setGravity( Gravity.CENTER );
					iconLayout.addView( hitsAtModifierText );
				}
				double percentage =
					calculatePercentageDeath(creatureStats, level, damageTorpor[0], bestModifier, hitsToKnockOut );

				// Color bands by kill chance: above 80% red, above 60% deep orange, above 40%
				// orange, above 20% reading green, otherwise black. For example, 50% is orange.
				TextView killPercentage =
					Statics.getTextViewVPadding( self, Statics.formatterDoublePercentage.format(percentage),
						(percentage > .8) ? Color.RED :
						(percentage > .6) ? Statics.DEEP_ORANGE :
						(percentage > .4) ? Statics.ORANGE :
						(percentage > .2) ? Statics.READING_GREEN :
						Color.BLACK );
				killPercentage.setGravity( Gravity.CENTER );
				iconLayout.addView( killPercentage );

				iconLayout.setPadding( 10, 0, 10, 0 );
				Statics.addBorderTo( iconLayout );
				deviceTableRow.addView( iconLayout );
			}
			// Only when the damage and resistance multipliers are positive are devices without valid values removed
			if ( Main.settings.getDinoDamageMultiplier() > 0 &&
				Main.settings.getPlayerDamageMultiplier() > 0 &&
				Main.settings.getDinoResistanceMultiplier() > 0 ) {
				/* Remove incorrect devices from the custom list automatically.
				   This is done here, because we only know here which devices were incorrect.
				   It is left up to the player to re-add these again.
				 */
				for ( String deviceName : invalidDeviceNames ) {
					// Removal waits until the device loop has ended, since that loop may iterate
					// Main.customDevices itself.
					Main.customDevices.remove( deviceName );
				}
			}
			deviceTable.addView( deviceTableRow );
			HorizontalScrollView horizontalScrollLayout = Statics.getHorizontalScrollView( self, Statics.kgMatchWrap );
			horizontalScrollLayout.addView( deviceTable );
			knockOutLayout.addView( horizontalScrollLayout );
			knockOutLayout.addView( Statics.getTextView(self, R.string.TamingNotes, Color.BLACK, Statics.kgWrapWrap) );

			// Focus components down use
			removeCustomDevicesButton.setId(R.id.a3);
			// Moving focus down from the section leads to its first button.
			knockOutLayout.setNextFocusDownId(removeCustomDevicesButton.getId());
		}
	}

	/**
	 * Display the violent taming, which shows for each type of food the taming time, the torpor items needed,
	 * the taming efficiency and bonus levels.
	 */
	private void refreshViolent() {
		violentLayout.removeAllViews();
		TextView violentLabel = Statics.getTextView(self, R.string.ViolentTaming, Color.BLACK, Statics.kgMatchWrap);
		violentLabel.setTypeface( null, Typeface.BOLD_ITALIC );
		violentLabel.setGravity( Gravity.CENTER );
		violentLayout.addView( violentLabel );

		Statics.addBorderTo( violentLayout );
		violentLayout.setPadding( 10, 0, 10, 0 );
		violentLayout.setFocusable( true );
		violentLayout.setOnFocusChangeListener( ( view, hasFocus ) -> {
			if ( hasFocus )
				view.setBackgroundColor( Color.LTGRAY );
			else
				Statics.addBorderTo( view );
		} );
		violentLayout.setOnClickListener( ( view ) -> {
			violent = !violent;
			refreshViolent();
		} );

		if ( violent ) {
			int level = Statics.toInteger(this.level.getText().toString());
			if ( level < 1 ) {
				this.level.setText( Statics.formatterInt.format( 1 ) );
				level = 1;
			}

			final CreatureStats creatureStats =
				Statics.getCreatureStats( creatureType.getSelectedItem().toString() );
			/* Draw Violent */
			LinearLayout violentTamingList
				= Statics.getLinearLayout( self, LinearLayout.VERTICAL );
			violentTamingList.addView( Statics.getTextViewVPadding( self, "All Taming Times are HH:MM:SS", Color.BLACK ) );

			final String[][] data;
			ArrayList< String[] > dataList = new ArrayList<>();
			dataList.add( new String[]{"", "Food", "Taming Time", "Bio Toxin", "Narcotics", "Narcoberries", "Taming Efficiency", "Bonus Levels"} );

			// Food drain rate scaled by the server's food drain multiplier
			final double foodPerSecondTaming = creatureStats.getFoodPerSecondTamingProne() * Main.settings.getDinoCharacterFoodDrainMultiplier();
			final double foodPerSecondTorpor = creatureStats.getTorporPerSecondTaming();
			// Affinity needed at this level, sped up by the server. For example, base 1950 plus 90
			// per level at level 10 with multiplier 1 gives 2850. Food worth 150 then needs
			// ceil(19.0) = 19 items.
			double levelAffinity =
				( creatureStats.getTameAffinityBase() + ( creatureStats.getTameAffinityPerLevel() * level ) )
					/ Main.settings.getTamingSpeedMultiplierObserved();

			final Calculations creatureCalc = new Calculations( creatureStats );
			// The violent table compares against stat 7 at level - 1.
			final double baseTorpor = creatureCalc.calculateStatWild( Calculations.TORPOR, level - 1 );

			for ( final Food food : creatureStats.getFoodItems() ) {
				double excessTorpor = 0;

				if ( levelAffinity > 0 && food.getAffinityOverride() > 0 ) {
					double numberOfFoodItems = Math.ceil(levelAffinity / food.getAffinityOverride());

					// Seconds until the food is eaten at the prone drain rate, rounded up to a
					// whole second. numberToTime then shows it as HH:MM:SS.
					double tamingTime = Math.ceil( food.getFoodAmount() * numberOfFoodItems * food.getFoodEffectivenessMultiplier() / foodPerSecondTaming );
					/* Torpor lost over the whole taming time */
					double torporLost = foodPerSecondTorpor * tamingTime;
					// Only torpor lost beyond the wild torpor at level - 1 counts as excess. A
					// shortfall leaves excessTorpor at 0.
					double torporOverBase = torporLost - baseTorpor;
					if ( !( torporOverBase < 0 ) ) {
						excessTorpor = torporOverBase;
					}

					/*
					 * Taming efficiency = 1 / ( d * e * F / ( AffinityNeed * T ) + 1 )
					 * d = creatureStats.getTamingIneffectivenessMultiplier()
					 * e = creatureStats.getTamingIneffectivenessMultiplierByAffinity()
					 * F = numberOfFoodItems
					 * AffinityNeed = food.getAffinityOverride()
					 * T = Main.settings.TamingSpeedMultiplierObserved
					 */
					//@formatter:off
					double efficiencyBase = 1 /
					(
						creatureStats.getTamingIneffectivenessMultiplier()
						*
						creatureStats.getTamingIneffectivenessMultiplierByAffinity()
						*
						numberOfFoodItems
						/ (food.getAffinityOverride() * Main.settings.getTamingSpeedMultiplierObserved())
						+
						1
					);
					//@formatter:on
					double efficiencyBonusLevel = creatureStats.getMaxTamingEffectivenessBaseLevelMultiplier() * efficiencyBase;

					// Each torpor column is "low - high". The low end divides the excess by a
					// per-item amount that grows with the drain rate. The high end divides all
					// torpor lost by the flat per-item amount.
					dataList.add(
							new String[]{food.getName(),
								Statics.formatterInt.format(numberOfFoodItems) + "x " + food.getName(),
								Statics.numberToTime( tamingTime ),
								Statics.formatterInt.format( Math.ceil( excessTorpor / ( 16.0 * foodPerSecondTorpor + 80.0 ) ) ) + " - " + Statics.formatterInt.format( Math.ceil( torporLost / 80.0 ) ),
								Statics.formatterInt.format( Math.ceil( excessTorpor / ( 8.0 * foodPerSecondTorpor + 40.0 ) ) ) + " - " + Statics.formatterInt.format( Math.ceil( torporLost / 40.0 ) ),
								Statics.formatterInt.format( Math.ceil( excessTorpor / ( 3.5 * foodPerSecondTorpor + 7.5 ) ) ) + " - " + Statics.formatterInt.format( Math.ceil( torporLost / 7.5 ) ),
								Statics.formatterDoublePercentage.format(efficiencyBase),
								Statics.formatterInt.format(Math.floor(efficiencyBonusLevel * level))
							} );
				}
			}
			// Only the header row means no food had a positive affinity. The table shrinks to two
			// columns that list the food with no amounts.
			if ( dataList.size() <= 1 ) {
				//no amounts known, only list the food
				violentTamingList.addView( Statics.getTextViewVPadding( self, "Amounts currently unknown for this species.", Color.BLACK ) );

				dataList.clear();
				dataList.add( new String[]{"", "Food"} );

				for ( final Food food : creatureStats.getFoodItems() ) {
					dataList.add( new String[]{food.getName(), food.getName()} );
				}
			}
			data = new String[dataList.size()][];
			dataList.toArray( data );

			// A two-row pattern with staticRowColor false paints the header black and every later
			// row blue.
			final int[][] textOptions = {{Color.BLACK}, {Color.BLUE}};
			HorizontalScrollView myTable =
				makeTableWithImages( data, textOptions, true, false, true, false, true, false, 0 );

			violentTamingList.addView( myTable );
			violentLayout.addView( violentTamingList );
		}
	}

	/**
	 * Display Non Violent Taming Calculations, which shows each food and how long it will take to tame a creature
	 */
	private void refreshNonViolent() {
		nonViolentLayout.removeAllViews();
		TextView nonViolentLabel = Statics.getTextView(self, R.string.NonViolentTaming, Color.BLACK, Statics.kgMatchWrap);
		nonViolentLabel.setTypeface( null, Typeface.BOLD_ITALIC );
		nonViolentLabel.setGravity( Gravity.CENTER );
		nonViolentLayout.addView( nonViolentLabel );

		Statics.addBorderTo( nonViolentLayout );
		nonViolentLayout.setPadding( 10, 0, 10, 0 );
		nonViolentLayout.setFocusable( true );
		nonViolentLayout.setOnFocusChangeListener( ( view, hasFocus ) -> {
			if ( hasFocus )
				view.setBackgroundColor( Color.LTGRAY );
			else
				Statics.addBorderTo( view );
		} );
		nonViolentLayout.setOnClickListener( ( view ) -> {
			nonViolent = !nonViolent;
			refreshNonViolent();
		} );

		if ( nonViolent ) {
			int level = Statics.toInteger(this.level.getText().toString());
			if ( level < 1 ) {
				this.level.setText( Statics.formatterInt.format( 1 ) );
				level = 1;
			}

			/* Draw Non Violent */
			final CreatureStats creatureStats =
				Statics.getCreatureStats( creatureType.getSelectedItem().toString() );

			LinearLayout nonViolentTamingList
				= Statics.getLinearLayout( self, LinearLayout.VERTICAL );
			nonViolentTamingList.addView( Statics.getTextViewVPadding( self, "All Taming Times are HH:MM:SS", Color.BLACK ) );
			nonViolentTamingList.addView(
				Statics.getTextViewVPadding( self, "Taming Interval: " + Statics.numberToTime( creatureStats.getWakingTameFeedInterval() ) + ". First Interval Can Be Longer.", Color.BLACK ) );

			final String[][] data;
			final ArrayList< String[] > dataList = new ArrayList<>();
			dataList.add( new String[]{"", "Food", "Taming Time\n(Minimal Interval)", "Taming Time\n(Food Consumption Rate)", "Taming Efficiency", "Bonus Levels"} );

			// Waking food drain rate scaled by the server's food drain multiplier
			final double foodPerSecond = creatureStats.getFoodPerSecondTamingWaking() * Main.settings.getDinoCharacterFoodDrainMultiplier();
			// Waking taming also divides by the creature's waking affinity multiplier, so fewer
			// items are needed when it is above 1.
			double levelAffinity =
				( creatureStats.getTameAffinityBase() + ( creatureStats.getTameAffinityPerLevel() * level ) )
					/ ( Main.settings.getTamingSpeedMultiplierObserved() * creatureStats.getWakingTameFoodAffinityMultiplier() );

			for ( final Food food : creatureStats.getFoodItems() ) {
				if ( levelAffinity > 0 && food.getAffinityOverride() > 0 ) {
					double numberOfFoodItems = Math.ceil(levelAffinity / food.getAffinityOverride());
					// The second time column is the drain-rate time, shown beside the interval
					// time so the longer limit is visible.
					double foodConsumptionRate = Math.ceil(
						food.getFoodAmount() * numberOfFoodItems * food.getFoodEffectivenessMultiplier() / foodPerSecond );
					// F feedings need F - 1 intervals between them. For example, 19 items at a 60
					// s interval give 1080 s.
					double tamingTime = Math.ceil(
						( numberOfFoodItems - 1 ) * creatureStats.getWakingTameFeedInterval() );

					/*
					 * Taming efficiency = 1 / ( d * e * F / ( AffinityNeed * T * S ) + 1 )
					 * d = creatureStats.getTamingIneffectivenessMultiplier()
					 * e = creatureStats.getTamingIneffectivenessMultiplierByAffinity()
					 * F = numberOfFoodItems
					 * AffinityNeed = food.getAffinityOverride()
					 * T = Main.settings.TamingSpeedMultiplierObserved
					 * S = creatureStats.getWakingTameFoodAffinityMultiplier()
					 */
					//@formatter:off
					double efficiencyBase = 1 /
					(
						creatureStats.getTamingIneffectivenessMultiplier()
						*
						creatureStats.getTamingIneffectivenessMultiplierByAffinity()
						*
						numberOfFoodItems
						/ (food.getAffinityOverride()  *  Main.settings.getTamingSpeedMultiplierObserved() *  creatureStats.getWakingTameFoodAffinityMultiplier())
						+
						1
					);
					//@formatter:on
					double efficiencyBonusLevel = creatureStats.getMaxTamingEffectivenessBaseLevelMultiplier() * efficiencyBase;

					dataList.add(
							new String[]{food.getName(),
								Statics.formatterInt.format(numberOfFoodItems) + "x " + food.getName(),
								Statics.numberToTime( tamingTime ),
								Statics.numberToTime( foodConsumptionRate ),
								Statics.formatterDoublePercentage.format(efficiencyBase),
								Statics.formatterInt.format(Math.floor(efficiencyBonusLevel * level))
							} );
				}
			}
			if ( dataList.size() <= 1 ) {
				nonViolentTamingList.addView( Statics.getTextViewVPadding( self, "Amounts currently unknown for this species.", Color.BLACK ) );

				dataList.clear();
				dataList.add( new String[]{"", "Food"} );

				for ( final Food food : creatureStats.getFoodItems() ) {
					dataList.add( new String[]{food.getName(), food.getName()} );
				}
			}
			data = new String[dataList.size()][];
			dataList.toArray( data );

			final int[][] textOptions = {{Color.BLACK}, {Color.BLUE}};
			HorizontalScrollView myTable =
				makeTableWithImages( data, textOptions, true, false, true, false, true, false, 0 );

			nonViolentTamingList.addView( myTable );
			nonViolentLayout.addView( nonViolentTamingList );
		}
	}

	/**
	 * Calculate the chance that knocking out the creature kills it
	 * @param creatureStats creature's stats
	 * @param level creature's level
	 * @param damagePerHit damage of one hit
	 * @param baseModifier the damage modifier used for the hits
	 * @param timesFired number of hits needed to knock out the creature
	 * @return Percentage of death
	 */
	private double calculatePercentageDeath(
			final CreatureStats creatureStats, final int level, final double damagePerHit, final double baseModifier, final int timesFired) {

		final Calculations calc = new Calculations( creatureStats );
		// Order matters. First, damage that reaches the value with every wild level in stat 0
		// always kills. Next, damage below the level 0 value never kills. Only the band between
		// them needs the binomial.
		if (damagePerHit * baseModifier * timesFired >= calc.calculateStatWild( Calculations.HEALTH, level - 1 ) ) {
			// Hits will definitely kill the creature
			return 1;
		} else if (calc.calculateStatWild( Calculations.HEALTH, 0 ) > damagePerHit * baseModifier * timesFired) {
			//Hits will definitely not kill this creature
			return 0;
		}

		/* Chance of a level going to health is 1/n, n being the number of stats with a positive level 1 value. */
		double n = (creatureStats.getLevel1Health() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Stamina() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Oxygen() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Food() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Weight() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Damage() > 0 ? 1 : 0) +
				   (creatureStats.getLevel1Speed() > 0 ? 1 : 0);

		// First number of health levels that survives the total damage
		int currentLevel;
		// Counts up from one until stat 0 at that level exceeds the total damage of all hits. The
		// first check above already returned when the top level's value was reached, so the loop
		// stops by level - 1 if the stat grows with level.
		for (currentLevel = 1; calc.calculateStatWild( Calculations.HEALTH, currentLevel ) <= damagePerHit * baseModifier * timesFired; ++currentLevel);

		// level - 1 level-ups, each going to health with chance 1/n, and currentLevel - 1 as
		// the count passed in. The result is capped at 1 so it is never shown above 100%.
		return Math.min(Statics.binomcdf(level - 1 , 1.0 / n, currentLevel - 1), 1);
	}

	/**
	 * Method for Creating a table with borders.
	 * Colors are taken from the color pattern by row and column. Past the end of a pattern, a static cycle
	 * starts over at the first color, otherwise the cycle continues after the first (header) color.
	 * The graphics column shows images instead of text.
	 *
	 * @param data 2D String array listing information.
	 * @param colorPattern 2D int array listing color patterns.
	 * @param staticColumnColor Column color cycle includes the first color
	 * @param staticRowColor Row color cycle includes the first color
	 * @param tableHasBorder Table has a border
	 * @param rowHasBorder Rows have a border
	 * @param cellHasBorder Cells have a border
	 * @param graphicsOnFirstRow true: graphics also on the first row, false: first row shows text
	 * @param graphicsColumn Which column contains graphics
	 * 
	 * @return The table with all rows and colors.
	 */
	private HorizontalScrollView makeTableWithImages(
			/* Main required data settings */
			final String[][] data, /*The data we intend to add to the table. */

			/* Optional Data settings, required fixes added*/
			final int[][] colorPattern, /*The color pattern we intend to add to the table. */

			/* Optional column settings */
			final boolean staticColumnColor, /*Column color cycle includes the first color */

			/* Optional row settings */
			final boolean staticRowColor, /*Row color cycle includes the first color */

			/* Optional table border settings */
			final boolean tableHasBorder, /*Table has a border */
			final boolean rowHasBorder, /*Rows have a border */
			final boolean cellHasBorder, /*Cells have a border */

			/* Special case Optional settings */
			final boolean graphicsOnFirstRow, /*Add graphics on the first row too */
			final int graphicsColumn ) { /*Add graphics, otherwise text, on this column */

		// Null data gives an empty table, not an exception.
		final String[][] validData = ( data == null ) ? new String[][]{} : data;
		final int[][] validColorPattern = Statics.validateColors(colorPattern, staticColumnColor, staticRowColor);

		TableLayout tl = new TableLayout( self );

		tl.setStretchAllColumns( true );
		if ( tableHasBorder ) {
			/* Add border to entire table */
			Statics.addBorderTo( tl );
			tl.setPadding( 5, 5, 5, 5 );
		}

		int rowNumber = 0;
		int rowCount = 0;
		for ( final String[] row : validData ) {
			// rowNumber is the color row and is folded back into the pattern. With a non-static
			// cycle and a pattern of length 3, rows go 0,1,2,1,2,1,... so color row 0 stays with
			// the header. With a static cycle they go 0,1,2,0,1,2.
			if ( rowNumber >= validColorPattern.length ) {
				if ( staticRowColor ) {
					rowNumber = rowNumber % validColorPattern.length;
				} else {
					--rowNumber;
					rowNumber = ( rowNumber
							% ( validColorPattern.length - 1 ) ) + 1;
					// first color is kept for the first row only
				}
			}

			TableRow tr = new TableRow( self );
			int columnNumber = 0;
			int colorColumn = 0;
			for ( final String cell : row ) {
				// Same folding for columns within the current row's colors. Column 0 keeps the
				// first color only when the cycle is not static.
				if ( colorColumn >= validColorPattern[rowNumber].length ) {
					if ( staticColumnColor ) {
						//cycle through all colors
						colorColumn = colorColumn % validColorPattern[rowNumber].length;
					} else {
						--colorColumn;
						colorColumn = ( colorColumn
								% ( validColorPattern[rowNumber].length - 1 ) ) + 1;
						// first color is kept for the first column only
					}
				}

				/* Special case: add image only if applicable to this column and row */
				if ( graphicsColumn == columnNumber && ( graphicsOnFirstRow || rowCount > 0 ) ) {
					LinearLayout llTemp = new LinearLayout( self );
					llTemp.setGravity( Gravity.CENTER );
					llTemp.addView( Statics.getImage( self, cell ) );
					if ( cellHasBorder ) {
						Statics.addBorderTo( llTemp );
						llTemp.setPadding( 5, 5, 5, 5 );
					} else {
						llTemp.setPadding( 5, 0, 5, 0 );
					}
					tr.addView( llTemp );
					// Image cells still advance the color index, which keeps text colors tied to
					// their column position.
					++colorColumn;
					++columnNumber;
					continue;
				}

				TextView tv = Statics.getTextView(self, cell, validColorPattern[rowNumber][colorColumn]);
				tv.setMinHeight( Main.settings.getImageSize() + (cellHasBorder ? 10 : 0) ); //padding on image sizes

				tv.setGravity( Gravity.CENTER );
				if ( cellHasBorder ) {
					tv.setMinHeight( Main.settings.getImageSize() + 10);
					Statics.addBorderTo( tv );
					tv.setPadding( 5, 5, 5, 5 );
				} else {
					tv.setMinHeight( Main.settings.getImageSize() );
					tv.setPadding( 5, 0, 5, 0 );
				}

				tr.addView( tv );

				++colorColumn;
				++columnNumber;
			}

			if ( rowHasBorder ) {
				/* Border around each row */
				Statics.addBorderTo( tr );
				tr.setPadding( 5, 5, 5, 5 );
			}
			tl.addView( tr );
			++rowNumber;
			++rowCount;
		}

		HorizontalScrollView hScroll =
				Statics.getHorizontalScrollView(self, Statics.kgMatchMatch);
		hScroll.addView( tl );
		return hScroll;
	}
}
