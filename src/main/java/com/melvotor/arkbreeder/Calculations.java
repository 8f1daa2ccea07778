package com.melvotor.arkbreeder;

/**
 * Stat indices 0 to 7 used by calculateStat and calculateStatBreeding. Any other index falls
 * through to the default branch and yields 0 rather than throwing.
 */
class Calculations {
    // Final Variables
    static final int HEALTH = 0;
    static final int STAMINA = 1;
    static final int OXYGEN = 2;
    static final int FOOD = 3;
    static final int WEIGHT = 4;
    static final int DAMAGE = 5;
    static final int SPEED = 6;
    static final int TORPOR = 7;

    // Member Variables
    private boolean overMaxWild;
    private boolean overMaxDom;
    private final CreatureStats creatureStats;
    private final boolean noWildHealthEffect;
    private final boolean noWildStaminaEffect;
    private final boolean noWildOxygenEffect;
    private final boolean noWildFoodEffect;
    private final boolean noWildWeightEffect;
    private final boolean noWildDamageEffect;
    private final boolean noWildSpeedEffect;
    private final boolean noWildTorporEffect;
    private final boolean noDomHealthEffect;
    private final boolean noDomStaminaEffect;
    private final boolean noDomOxygenEffect;
    private final boolean noDomFoodEffect;
    private final boolean noDomWeightEffect;
    private final boolean noDomDamageEffect;
    private final boolean noDomSpeedEffect;
    private final boolean noDomTorporEffect;
    private final boolean noHealthTamingEffect;
    private final boolean noStaminaTamingEffect;
    private final boolean noOxygenTamingEffect;
    private final boolean noFoodTamingEffect;
    private final boolean noWeightTamingEffect;
    private final boolean noDamageTamingEffect;
    private final boolean noSpeedTamingEffect;
    private final boolean noTorporTamingEffect;
    private final boolean noHealthImprintingEffect;
    private final boolean noStaminaImprintingEffect;
    private final boolean noOxygenImprintingEffect;
    private final boolean noFoodImprintingEffect;
    private final boolean noWeightImprintingEffect;
    private final boolean noDamageImprintingEffect;
    private final boolean noSpeedImprintingEffect;
    private final boolean noTorporImprintingEffect;



    // Constructor
    Calculations(CreatureStats creatureStats) {
        // Each flag below is computed once, from the settings in Main.settings at construction
        // time. A later change to those settings does not update the flags, so a new Calculations
        // is needed to pick it up.
        this.creatureStats = creatureStats;
        // A flag is true when either factor is exactly 0, since the float product is then exactly
        // 0. In that case the matching term in the stat formula reduces to a factor of 1.0 and the
        // level or bonus has no effect on that stat.
        noWildHealthEffect = 0f == creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth();
        noWildStaminaEffect = 0f == creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina();
        noWildOxygenEffect = 0f == creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen();
        noWildFoodEffect = 0f == creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood();
        noWildWeightEffect = 0f == creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight();
        noWildDamageEffect = 0f == creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage();
        noWildSpeedEffect = 0f == creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed();
        noWildTorporEffect = 0f == creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor();
        noDomHealthEffect = 0f == creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth();
        noDomStaminaEffect = 0f == creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina();
        noDomOxygenEffect = 0f == creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen();
        noDomFoodEffect = 0f == creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood();
        noDomWeightEffect = 0f == creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight();
        noDomDamageEffect = 0f == creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage();
        noDomSpeedEffect = 0f == creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed();
        noDomTorporEffect = 0f == creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor();
        noHealthTamingEffect = 0f == creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth();
        noStaminaTamingEffect = 0f == creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina();
        noOxygenTamingEffect = 0f == creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen();
        noFoodTamingEffect = 0f == creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood();
        noWeightTamingEffect = 0f == creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight();
        noDamageTamingEffect = 0f == creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage();
        noSpeedTamingEffect = 0f == creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed();
        noTorporTamingEffect = 0f == creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor();
        // Imprinting flags depend only on global settings, not on the species, so they are the
        // same for every species under the same settings.
        noHealthImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingHealth();
        noStaminaImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingStamina();
        noOxygenImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingOxygen();
        noFoodImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingFood();
        noWeightImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingWeight();
        noDamageImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingDamage();
        // A flying mount counts as having no speed imprinting effect whatever the settings are.
        // calculateStat reads this flag to drop the imprint factor from speed.
        noSpeedImprintingEffect = creatureStats.isFlyingMount() || 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingSpeed();
        noTorporImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingTorpor();
    }



    // Getters
    boolean isOverMaxDom() {
        return overMaxDom;
    }

    boolean isOverMaxWild() {
        return overMaxWild;
    }



    // Other Methods

    /**
     * Calculates the stat value given a creature and a specific stat
     *
     * @param stat target stat to calculate
     * @param creature single creature to calculate
     *
     * @return calculation of requested stat value with given inputs
     */
    double calculateStat(int stat, Creature creature) {
        // Formula order: base times (1 + wild term) times (1 + imprint term), then the additive
        // taming bonus, then times (1 + TE term) times (1 + dom term). The additive bonus is added
        // before the taming and dom multipliers, so those multipliers scale it too. Moving it
        // outside the parentheses would change every result.
        double returnStat;

        switch (stat) {
            // Only health multiplies the base by getTamedBaseHealthMultiplier; the other stats
            // start from their level-1 value alone. Imprinting adds at most 20% times the imprint
            // settings. For example, imprint 50% with both scales at 1 gives 0.5 * 0.2 = 0.1, a
            // factor of 1.1. Taming efficiency is a percent, so TE 80 becomes 0.8 before it is
            // multiplied by the bonus.
            case HEALTH:
                // Health Calculation
                returnStat = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()  // Starting Points * Multiplier
                        * (creature.getHealthWild() * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingHealth() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getHealthDom() * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            case STAMINA:
                // Stamina Calculation
                returnStat = Math.round((creatureStats.getLevel1Stamina() // Starting Points
                        * (creature.getStaminaWild() * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingStamina() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getStaminaDom() * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            case OXYGEN:
                // Oxygen Calculation
                returnStat = Math.round((creatureStats.getLevel1Oxygen() // Starting Points
                        * (creature.getOxygenWild() * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingOxygen() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getOxygenDom() * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            case FOOD:
                // Food Calculation
                returnStat = Math.round((creatureStats.getLevel1Food() // Starting Points
                        * (creature.getFoodWild() * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingFood() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getFoodDom() * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            case WEIGHT:
                // Weight Calculation
                returnStat = Math.round((creatureStats.getLevel1Weight() // Starting Points
                        * (creature.getWeightWild() * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingWeight() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getWeightDom() * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            // Damage and speed are multiplied by 100 so they come out as a percentage. For
            // example, a base of 1.0 with no levels or bonuses gives 100.0. The multiplier sits
            // outside the additive taming bonus, so that bonus is scaled by 100 as well.
            case DAMAGE:
                // Damage Calculation
                returnStat = Math.round((creatureStats.getLevel1Damage() // Starting Points
                        * (creature.getDamageWild() * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingDamage() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) // ADD_TAMING * tamingAddScale
                        * 100.0 // shown as a percentage
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getDamageDom() * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            case SPEED:
                // Speed Calculation
                if (noSpeedImprintingEffect) {
                    returnStat = Math.round((creatureStats.getLevel1Speed() // Starting Points
                            * (creature.getSpeedWild() * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                            + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) // ADD_TAMING * tamingAddScale
                            * 100.0 // shown as a percentage
                            * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                            * (creature.getSpeedDom() * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1.0)   // domLevels * increasePerDom * domStatScale
                            * 10.0);
                } else {
                    returnStat = Math.round((creatureStats.getLevel1Speed() // Starting Points
                            * (creature.getSpeedWild() * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                            * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingSpeed() + 1.0) // IMPRINT * imprintMax * imprintScale
                            + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) // ADD_TAMING * tamingAddScale
                            * 100.0 // shown as a percentage
                            * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                            * (creature.getSpeedDom() * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1.0)   // domLevels * increasePerDom * domStatScale
                            * 10.0);
                }
                break;
            case TORPOR:
                // Torpor Calculation
                returnStat = Math.round((creatureStats.getLevel1Torpor() // Starting Points
                        * (creature.getTorporWild() * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        * (creature.getImprintingPercent() / 100.0 * 0.2 * Main.settings.getImprintingStatScale() * Main.settings.getImprintingTorpor() + 1.0) // IMPRINT * imprintMax * imprintScale
                        + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) // ADD_TAMING * tamingAddScale
                        * (creature.getTamingEfficiency() / 100.0 * creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1.0)  // TE * MULT_TAMING * tamingMultScale
                        * (creature.getTorporDom() * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1.0)   // domLevels * increasePerDom * domStatScale
                        * 10.0);
                break;
            default:
                // An unknown stat index returns 0 without touching the creature.
                return 0f;
        }
        // Every branch stores Math.round(value * 10), so dividing by 10 keeps exactly one decimal,
        // rounded half up. For example, a raw value of 123.456 becomes 1234.56, which rounds to
        // 1235 and returns 123.5. The float divisor is widened to double, so the result stays a
        // double.
        return returnStat / 10f;
    }

    /**
     * Calculates the stat value of the requested stat and wild level
     *
     * @param stat target stat to calculate
     * @param wildLevel wild level
     *
     * @return calculation of requested stat value with given inputs
     */
    double calculateStatBreeding(int stat, int wildLevel) {
        // Breeding estimate for a single stat at a given wild level. It has no imprint term and no
        // dom-level term, and taming efficiency is fixed at 100%, so the taming multiplier is
        // (bonus * scale + 1). The additive taming bonus is still applied before that multiplier,
        // the same as in calculateStat. Because levels enter linearly, a wildLevel of 0 gives base
        // plus the additive bonus, times the taming multiplier.
        double returnStat;

        switch (stat) {
            // Health again uses the tamed base health multiplier here, matching calculateStat, so
            // values from the two methods can be compared for the same wild level.
            case HEALTH:
                // Health Calculation
                returnStat = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()  // Starting Points * Multiplier
                        * (wildLevel * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            case STAMINA:
                // Stamina Calculation
                returnStat = Math.round((creatureStats.getLevel1Stamina() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            case OXYGEN:
                // Oxygen Calculation
                returnStat = Math.round((creatureStats.getLevel1Oxygen() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            case FOOD:
                // Food Calculation
                returnStat = Math.round((creatureStats.getLevel1Food() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            case WEIGHT:
                // Weight Calculation
                returnStat = Math.round((creatureStats.getLevel1Weight() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            // The same factor of 100 as in calculateStat, so damage and speed from both methods
            // share the percentage scale.
            case DAMAGE:
                // Damage Calculation
                returnStat = Math.round((creatureStats.getLevel1Damage() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) // ADD_TAMING * tamingAddScale
                        * 100.0 // shown as a percentage
                        * (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            // Speed here never includes imprinting, for flying and non-flying mounts alike, so it
            // lines up with the flying-mount branch of calculateStat.
            case SPEED:
                // Speed Calculation
                returnStat = Math.round((creatureStats.getLevel1Speed() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) // ADD_TAMING * tamingAddScale
                        * 100.0 // shown as a percentage
                        * (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            case TORPOR:
                // Torpor Calculation
                returnStat = Math.round((creatureStats.getLevel1Torpor() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) // ADD_TAMING * tamingAddScale
                        * (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
            default:
                // An unknown stat index returns 0, the same as in calculateStat.
                return 0f;
        }
        // One decimal, rounded half up. For example, a stored value of 3005 returns 300.5.
        return returnStat / 10f;
    }

}
