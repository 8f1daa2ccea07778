/*
 * Holds the fixed data for one creature type, such as food, taming flags, damage and speed tables,
 * saddles and the constants used in taming formulas, and answers queries about it. Getters replace
 * null arrays and strings with empty values or fixed defaults, so callers can iterate the results
 * without null checks. Parallel arrays of values and type names are paired by index into
 * insertion-ordered maps, and a missing name becomes "". Per-level attributes and color regions
 * are not stored here: each call looks them up in Statics by creature type name and falls back to
 * 0, 1.0, false or an empty value when nothing is found.
 */
package com.melvotor.arkbreeder;

import java.util.LinkedHashMap;

/**
 * All fields are final and set once by one of two constructors. Arrays given to the full
 * constructor are stored by reference, and non-null ones are returned as is, so a caller that
 * changes such an array afterward changes what these getters report.
 */
class CreatureStats
{
	/* The name of the creature */
	private final String creatureType;

	/* The damage modifier for the creature */
	private final Double[] damageModifier;

	/* The creatures weakness for damage locations */
	private final String[] damageModifierLocation;

	/* The food items for the creature */
	private final Food[] foodItems;

	/* Whether or not the creature can be tamed passively */
	private final boolean passiveTamable;

	/* Whether or not the creature can be tamed by knocking it out */
	private final boolean knockOutTamable;

	/* Whether or not the creature can be carried and by which creature types data string array */
	private final String[] carriableBy;

	/* Whether or not the creature can be affected by another creature and which creature types data string array */
	private final String[] affectedBy;

	/* Temperature zone data string array */
	private final String[] temperatureRange;

	/* The various resources the creature can gather */
	private final String[] gatherableResources;

	/* Damage types the creature can cause data string array */
	private final String[] canDamage;

	/**
	 * Parallel with baseDamageTypes: entry i of each forms one pair in getBaseDamageByTypeMap, and
	 * the length of this array sets how many pairs there are.
	 */
	private final double[] baseDamages;
	private final String[] baseDamageTypes;

	/**
	 * Parallel with baseSpeedTypes by index, with the same pairing rule as the damage arrays, in
	 * getBaseSpeedByTypeMap.
	 */
	private final double[] baseSpeeds;
	private final String[] baseSpeedTypes;

	/**
	 * These three values come from one array in the full constructor, at index 0, 1 and 2 in this
	 * order.
	 */
	private final double sprintMultiplierWild;
	private final double sprintMultiplierDom;
	private final double staminaUsedPerSecondSprinting;

	/**
	 * Index i of saddleLevels and of saddleRecipes is paired with index i of saddleTypes, which is
	 * the key in both saddle maps.
	 */
	private final int[] saddleLevels;
	private final String[] saddleTypes;
	private final String[][] saddleRecipes;

	/**
	 * Null is reported as "" by getEggName.
	 */
	private final String eggName;

	private final String[] fitsThrough;

	/* Formula data stats */
	private final double tameAffinityBase;
	private final double tameAffinityPerLevel;

	/**
	 * Multiplied by foodConsumptionProneMultiplier for the prone taming rate, and by that and the
	 * waking multiplier for the waking taming rate.
	 */
	private final double foodConsumptionBase;
	private final double foodConsumptionProneMultiplier;

	/**
	 * Multiplied by recoveryRateKnockedOutTorporMultiplier in getTorporPerSecondTaming.
	 */
	private final double recoveryRateBase;
	private final double recoveryRateKnockedOutTorporMultiplier;

	private final double maxTamingEffectivenessBaseLevelMultiplier;
	private final double tamingIneffectivenessMultiplier;
	private final double tamingIneffectivenessMultiplierByAffinity;

	/**
	 * Used only inside getFoodPerSecondTamingWaking, as a third factor next to the base and prone
	 * values.
	 */
	private final double wakingTameFoodConsumptionRateMultiplier;
	private final double wakingTameFoodAffinityMultiplier;
	private final double wakingTameFeedInterval;

	/**
	 * Builds a record that knows only its name: every array is empty, every number is zero, both
	 * tame flags are false and eggName is "". As a result, isTamable is false, every map is empty
	 * and every food and torpor rate is 0. The attribute getters still look up Statics by this
	 * name, so they can return nonzero values.
	 */
	CreatureStats(String creatureType)
	{
		this.creatureType = creatureType;
		this.damageModifier = new Double[0];
		this.damageModifierLocation = new String[0];
		this.foodItems = new Food[0];
		this.passiveTamable = false;
		this.knockOutTamable = false;
		this.carriableBy = new String[0];
		this.affectedBy = new String[0];
		this.temperatureRange = new String[0];
		this.gatherableResources = new String[0];
		this.canDamage = new String[0];

		this.baseDamages = new double[0];
		this.baseDamageTypes = new String[0];

		this.baseSpeeds = new double[0];
		this.baseSpeedTypes = new String[0];

		this.sprintMultiplierWild = 0;
		this.sprintMultiplierDom = 0;
		this.staminaUsedPerSecondSprinting = 0;

		this.saddleLevels = new int[0];
		this.saddleTypes = new String[0];
		this.saddleRecipes = new String[0][];

		this.eggName = "";
		this.fitsThrough = new String[0];

		this.tameAffinityBase = 0;
		this.tameAffinityPerLevel = 0;

		this.foodConsumptionBase = 0;
		this.foodConsumptionProneMultiplier = 0;

		this.recoveryRateBase = 0;
		this.recoveryRateKnockedOutTorporMultiplier = 0;

		this.maxTamingEffectivenessBaseLevelMultiplier = 0;
		this.tamingIneffectivenessMultiplier = 0;
		this.tamingIneffectivenessMultiplierByAffinity = 0;

		this.wakingTameFoodConsumptionRateMultiplier = 0;
		this.wakingTameFoodAffinityMultiplier = 0;
		this.wakingTameFeedInterval = 0;
	}

	/**
	 * The parameter list takes knockOutTamable before passiveTamable, the reverse of the field
	 * order, so callers must keep that order or the two flags trade meanings. sprintMultipliers
	 * must hold at least three elements, or the unpacking below throws.
	 */
	CreatureStats(String creatureType, Double[] damageModifier, String[] damageModifierLocation,
				  Food[] foodItems, boolean knockOutTamable, boolean passiveTamable, String[] carriableBy,
				  String[] affectedBy, String[] temperatureRange, String[] gatherableResources, String[] canDamage,
				  double[] baseDamages, String[] baseDamageTypes, double[] baseSpeeds, String[] baseSpeedTypes,
				  double[] sprintMultipliers, int[] saddleLevels, String[] saddleTypes, String[][] saddleRecipes,
				  String eggName, String[] fitsThrough, ColorRegionInfo[] infos, double tameAffinityBase,
				  double tameAffinityPerLevel, double foodConsumptionBase, double foodConsumptionProneMultiplier,
				  double recoveryRateBase, double recoveryRateKnockedOutTorporMultiplier,
				  double maxTamingEffectivenessBaseLevelMultiplier, double tamingIneffectivenessMultiplier,
				  double tamingIneffectivenessMultiplierByAffinity, double wakingTameFoodConsumptionRateMultiplier,
				  double wakingTameFoodAffinityMultiplier, double wakingTameFeedInterval)
	{
		this.creatureType = creatureType;
		this.damageModifier = damageModifier;
		this.damageModifierLocation = damageModifierLocation;
		this.foodItems = foodItems;
		this.passiveTamable = passiveTamable;
		this.knockOutTamable = knockOutTamable;
		this.carriableBy = carriableBy;
		this.affectedBy = affectedBy;
		this.temperatureRange = temperatureRange;
		this.gatherableResources = gatherableResources;
		this.canDamage = canDamage;
		this.baseDamages = baseDamages;
		this.baseDamageTypes = baseDamageTypes;
		this.baseSpeeds = baseSpeeds;
		this.baseSpeedTypes = baseSpeedTypes;

		// A null array throws NullPointerException here, and one shorter than three throws
		// ArrayIndexOutOfBoundsException.
		this.sprintMultiplierWild = sprintMultipliers[0];
		this.sprintMultiplierDom = sprintMultipliers[1];
		this.staminaUsedPerSecondSprinting = sprintMultipliers[2];

		this.saddleLevels = saddleLevels;
		this.saddleTypes = saddleTypes;
		this.saddleRecipes = saddleRecipes;

		this.eggName = eggName;
		this.fitsThrough = fitsThrough;

		this.tameAffinityBase = tameAffinityBase;
		this.tameAffinityPerLevel = tameAffinityPerLevel;

		this.foodConsumptionBase = foodConsumptionBase;
		this.foodConsumptionProneMultiplier = foodConsumptionProneMultiplier;

		this.recoveryRateBase = recoveryRateBase;
		this.recoveryRateKnockedOutTorporMultiplier = recoveryRateKnockedOutTorporMultiplier;

		this.maxTamingEffectivenessBaseLevelMultiplier = maxTamingEffectivenessBaseLevelMultiplier;
		this.tamingIneffectivenessMultiplier = tamingIneffectivenessMultiplier;
		this.tamingIneffectivenessMultiplierByAffinity = tamingIneffectivenessMultiplierByAffinity;

		this.wakingTameFoodConsumptionRateMultiplier = wakingTameFoodConsumptionRateMultiplier;
		this.wakingTameFoodAffinityMultiplier = wakingTameFoodAffinityMultiplier;
		this.wakingTameFeedInterval = wakingTameFeedInterval;
	}

	String getCreatureType()
	{
		// Returning "" instead of null gives every Statics lookup in this class a non-null key.
		return creatureType == null ? "" : creatureType;
	}

	Double[] getDamageModifier()
	{
		// A null or empty array becomes a new one-element array holding 1.0. When both arrays are
		// empty, this lines up index by index with the one-element {"All"} default of
		// getDamageModifierLocation.
		return damageModifier == null || damageModifier.length == 0 ? new Double[] { 1.0 } : damageModifier;
	}

	String[] getDamageModifierLocation()
	{
		return damageModifierLocation == null || damageModifierLocation.length == 0 ? new String[] { "All" } : damageModifierLocation;
	}

	Food[] getFoodItems()
	{
		// Only null is replaced. An empty array that was passed in is returned itself.
		return foodItems == null ? new Food[0] : foodItems;
	}

	boolean isKnockOutTamable()
	{
		return knockOutTamable;
	}

	boolean isPassiveTamable()
	{
		return passiveTamable;
	}

	boolean isTamable()
	{
		// True when either taming method applies. The name-only constructor sets both flags false,
		// so it gives false.
		return isKnockOutTamable() || isPassiveTamable();
	}

	String[] getCarriableBy()
	{
		return carriableBy == null ? new String[0] : carriableBy;
	}

	String[] getAffectedBy()
	{
		return affectedBy == null ? new String[0] : affectedBy;
	}

	String[] getTemperatureRange()
	{
		return temperatureRange == null ? new String[0] : temperatureRange;
	}

	String[] getGatherableResources()
	{
		return gatherableResources == null ? new String[0] : gatherableResources;
	}

	String[] getCanDamage()
	{
		return canDamage == null ? new String[0] : canDamage;
	}

	private double[] getBaseDamages()
	{
		return baseDamages == null ? new double[0] : baseDamages;
	}

	private String[] getBaseDamageTypes()
	{
		return baseDamageTypes == null ? new String[0] : baseDamageTypes;
	}

	/**
	 * Pairs each base damage with the type name at the same index. Surplus names are ignored, and
	 * a damage without a name is keyed "". LinkedHashMap keeps the first position of a repeated
	 * key but stores the last value. For example, damages {10, 20, 30, 40} with types {"Bite"}
	 * give Bite=10 and ""=40.
	 */
	LinkedHashMap<String, Double> getBaseDamageByTypeMap()
	{
		final LinkedHashMap<String, Double> damageByType = new LinkedHashMap<>();

		// The getters are called again on each pass. Each returns the same field array, so the
		// loop bound is fixed, and a null value array gives length 0 and an empty map.
		for (int i = 0; i < getBaseDamages().length; i++)
			damageByType.put(getBaseDamageTypes().length <= i ? "" : getBaseDamageTypes()[i], getBaseDamages()[i]);

		return damageByType;
	}

	private double[] getBaseSpeeds()
	{
		return baseSpeeds == null ? new double[0] : baseSpeeds;
	}

	private String[] getBaseSpeedTypes()
	{
		return baseSpeedTypes == null ? new String[0] : baseSpeedTypes;
	}

	/**
	 * Same pairing as the damage map. For example, speeds {300, 600} with types {"Walk", "Sprint",
	 * "Swim"} give Walk=300 and Sprint=600, and "Swim" is dropped.
	 */
	LinkedHashMap<String, Double> getBaseSpeedByTypeMap()
	{
		final LinkedHashMap<String, Double> speedByType = new LinkedHashMap<>();

		for (int i = 0; i < getBaseSpeeds().length; i++)
			speedByType.put(getBaseSpeedTypes().length <= i ? "" : getBaseSpeedTypes()[i], getBaseSpeeds()[i]);

		return speedByType;
	}

	double getSprintMultiplierWild()
	{
		return this.sprintMultiplierWild;
	}

	double getSprintMultiplierDom()
	{
		return this.sprintMultiplierDom;
	}

	double getStaminaUsedPerSecondSprinting()
	{
		return this.staminaUsedPerSecondSprinting;
	}

	private int[] getSaddleLevels()
	{
		return saddleLevels == null ? new int[0] : saddleLevels;
	}

	private String[] getSaddleTypes()
	{
		return saddleTypes == null ? new String[0] : saddleTypes;
	}

	/**
	 * The number of saddle levels sets the number of entries, and each level is keyed by the
	 * saddle type at the same index. For example, levels {20, 45} with types {"Saddle"} give
	 * Saddle=20 and ""=45.
	 */
	LinkedHashMap<String, Integer> getSaddleByTypeMap()
	{
		final LinkedHashMap<String, Integer> saddles = new LinkedHashMap<>();

		for (int i = 0; i < getSaddleLevels().length; i++)
			saddles.put(getSaddleTypes().length <= i ? "" : getSaddleTypes()[i], getSaddleLevels()[i]);

		return saddles;
	}

	private String[][] getSaddleRecipes()
	{
		return saddleRecipes == null ? new String[0][] : saddleRecipes;
	}

	/**
	 * Here the recipe array, not the level array, sets the entry count. It is keyed by the same
	 * saddleTypes, so a recipe matches a level only where both arrays follow saddleTypes index for
	 * index. The values are the inner recipe arrays themselves and may be null.
	 */
	LinkedHashMap<String, String[]> getSaddleRecipeByTypeMap()
	{
		final LinkedHashMap<String, String[]> saddles = new LinkedHashMap<>();

		for (int i = 0; i < getSaddleRecipes().length; i++)
			saddles.put(getSaddleTypes().length <= i ? "" : getSaddleTypes()[i], getSaddleRecipes()[i]);

		return saddles;
	}

	String getEggName()
	{
		return this.eggName == null ? "" : this.eggName;
	}

	String[] getFitsThrough()
	{
		return fitsThrough == null ? new String[0] : fitsThrough;
	}

	/**
	 * Not cached: every call asks Statics again for this creature type's regions.
	 */
	private ColorRegionInfo[] getRegionsColors()
	{
		final ColorRegionInfo[] colorRegionInfo = Statics.getCreatureColorRegionInfo(getCreatureType());

		return colorRegionInfo == null ? new ColorRegionInfo[0] : colorRegionInfo;
	}

	/**
	 * Any region at or past the end of the looked-up array gives a new ColorRegionInfo built from
	 * "" and an empty array. A negative region fails the length test and is used as an index,
	 * which throws ArrayIndexOutOfBoundsException.
	 */
	ColorRegionInfo getRegionColors(int region)
	{
		final ColorRegionInfo[] colorRegionInfo = getRegionsColors();

		return colorRegionInfo == null || colorRegionInfo.length <= region ?
			new ColorRegionInfo("", new String[0]) : colorRegionInfo[region];
	}

	double getTameAffinityBase()
	{
		return tameAffinityBase;
	}

	double getTameAffinityPerLevel()
	{
		return tameAffinityPerLevel;
	}

	private double getFoodConsumptionBase()
	{
		return foodConsumptionBase;
	}

	private double getFoodConsumptionProneMultiplier()
	{
		return foodConsumptionProneMultiplier;
	}

	private double getRecoveryRateBase()
	{
		return recoveryRateBase;
	}

	private double getRecoveryRateKnockedOutTorporMultiplier()
	{
		return recoveryRateKnockedOutTorporMultiplier;
	}

	/**
	 * @return Base food per second consumption rate.
	 */
	double getFoodPerSecondBase()
	{
		// Math.abs makes the rate positive whatever the sign of the stored constant, so a base of
		// -0.001 reports 0.001.
		return Math.abs(getFoodConsumptionBase());
	}

	/**
	 * @return Food per second consumption rate while taming
	 */
	double getFoodPerSecondTamingProne()
	{
		// The base times the prone multiplier, made positive: a base of -0.002 with a multiplier
		// of 2.5 gives 0.005.
		return Math.abs(getFoodConsumptionBase() * getFoodConsumptionProneMultiplier());
	}

	/**
	 * @return Food per second consumption rate while waking taming
	 */
	double getFoodPerSecondTamingWaking()
	{
		// Three factors, so a zero in any of them gives 0. For example, a base of -0.002 with a
		// waking multiplier of 1.5 and a prone multiplier of 2.5 gives |-0.0075| = 0.0075.
		return Math.abs(getFoodConsumptionBase() *
			getWakingTameFoodConsumptionRateMultiplier() * getFoodConsumptionProneMultiplier());
	}

	/**
	 * @return Base torpor decrease per second rate
	 */
	double getTorporPerSecondBase()
	{
		// Made positive like the food rates, so the sign of recoveryRateBase is ignored.
		return Math.abs(getRecoveryRateBase());
	}

	/**
	 * @return Torpor decrease per second rate while taming
	 */
	double getTorporPerSecondTaming()
	{
		// The base recovery rate scaled by the knocked-out multiplier: a base of 0.3 with a
		// multiplier of 3 gives 0.9.
		return Math.abs(getRecoveryRateBase() * getRecoveryRateKnockedOutTorporMultiplier());
	}

	double getMaxTamingEffectivenessBaseLevelMultiplier()
	{
		return maxTamingEffectivenessBaseLevelMultiplier;
	}

	double getTamingIneffectivenessMultiplier()
	{
		return tamingIneffectivenessMultiplier;
	}

	double getTamingIneffectivenessMultiplierByAffinity()
	{
		return tamingIneffectivenessMultiplierByAffinity;
	}

	private double getWakingTameFoodConsumptionRateMultiplier()
	{
		return wakingTameFoodConsumptionRateMultiplier;
	}

	double getWakingTameFoodAffinityMultiplier()
	{
		return wakingTameFoodAffinityMultiplier;
	}

	double getWakingTameFeedInterval()
	{
		return wakingTameFeedInterval;
	}

	/**
	 * Each attribute getter from here on does a fresh Statics lookup by creature type name and
	 * returns 0 when no attributes are registered for it, including when the name is "".
	 */
	double getLevel1Health()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Health();
	}

	double getWildIncreaseHealth()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseHealth();
	}

	double getDomIncreaseHealth()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseHealth();
	}

	double getAddTamingBonusHealth()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusHealth();
	}

	double getMultipleTamingBonusHealth()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusHealth();
	}

	/**
	 * Stamina values follow the same lookup and zero fallback. Nothing is cached, so repeated
	 * calls repeat the lookup.
	 */
	double getLevel1Stamina()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Stamina();
	}

	double getWildIncreaseStamina()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseStamina();
	}

	double getDomIncreaseStamina()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseStamina();
	}

	double getAddTamingBonusStamina()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusStamina();
	}

	double getMultipleTamingBonusStamina()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusStamina();
	}

	/**
	 * The oxygen getters follow the same pattern. A missing entry gives 0 rather than an
	 * exception.
	 */
	double getLevel1Oxygen()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Oxygen();
	}

	double getWildIncreaseOxygen()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseOxygen();
	}

	double getDomIncreaseOxygen()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseOxygen();
	}

	double getAddTamingBonusOxygen()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusOxygen();
	}

	double getMultipleTamingBonusOxygen()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 :  attributes.getMultipleTamingBonusOxygen();
	}

	/**
	 * The food values here are per-level attributes from Statics. They are separate from the
	 * per-second food rates above, which come from this object's own fields.
	 */
	double getLevel1Food()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Food();
	}

	double getWildIncreaseFood()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseFood();
	}

	double getDomIncreaseFood()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseFood();
	}

	double getAddTamingBonusFood()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusFood();
	}

	double getMultipleTamingBonusFood()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusFood();
	}

	/**
	 * The weight getters follow the same lookup pattern, with a 0 fallback when no attributes are
	 * found.
	 */
	double getLevel1Weight()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Weight();
	}

	double getWildIncreaseWeight()
	{
		final CreatureAttributes attributes =  Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseWeight();
	}

	double getDomIncreaseWeight()
	{
		final CreatureAttributes attributes =  Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseWeight();
	}

	double getAddTamingBonusWeight()
	{
		final CreatureAttributes attributes =  Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusWeight();
	}

	double getMultipleTamingBonusWeight()
	{
		final CreatureAttributes attributes =  Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusWeight();
	}

	/**
	 * These damage attributes come from Statics and do not depend on the baseDamages array stored
	 * in this object.
	 */
	double getLevel1Damage()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Damage();
	}

	double getWildIncreaseDamage()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseDamage();
	}

	double getDomIncreaseDamage()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseDamage();
	}

	double getAddTamingBonusDamage()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusDamage();
	}

	double getMultipleTamingBonusDamage()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusDamage();
	}

	/**
	 * The speed attributes come from Statics and do not depend on the baseSpeeds array held here.
	 */
	double getLevel1Speed()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Speed();
	}

	double getWildIncreaseSpeed()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseSpeed();
	}

	double getDomIncreaseSpeed()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseSpeed();
	}

	double getAddTamingBonusSpeed()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusSpeed();
	}

	double getMultipleTamingBonusSpeed()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusSpeed();
	}

	/**
	 * The torpor attributes come from Statics and are separate from the torpor rates above, which
	 * come from the recovery-rate fields.
	 */
	double getLevel1Torpor()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getLevel1Torpor();
	}

	double getWildIncreaseTorpor()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getWildIncreaseTorpor();
	}

	double getDomIncreaseTorpor()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getDomIncreaseTorpor();
	}

	double getAddTamingBonusTorpor()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getAddTamingBonusTorpor();
	}

	double getMultipleTamingBonusTorpor()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 0 : attributes.getMultipleTamingBonusTorpor();
	}

	/**
	 * The fallback is 1.0, not 0, so a caller that multiplies by this value leaves health
	 * unchanged when no attributes are found.
	 */
	double getTamedBaseHealthMultiplier()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes == null ? 1.0 : attributes.getTamedBaseHealthMultiplier();
	}

	/**
	 * Short-circuits to false when no attributes are registered for this creature type.
	 */
	boolean isFlyingMount()
	{
		final CreatureAttributes attributes = Statics.getCreatureAttributes(getCreatureType());

		return attributes != null && attributes.isFlyingMount();
	}
}
