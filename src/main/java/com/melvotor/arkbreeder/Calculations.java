package com.melvotor.arkbreeder;

import java.util.LinkedList;

/**
 * Holds one species record and a set of constant zero-effect flags, so one instance serves any
 * number of calls for that species. The eight int constants below are the stat indices used by
 * every switch and by the eight-slot arrays in the search methods, in the order health 0, stamina
 * 1, oxygen 2, food 3, weight 4, damage 5, speed 6, torpor 7; an index outside 0 to 7 falls to a
 * default or an untouched initial value and yields 0.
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
    /**
     * overMaxWild and overMaxDom are results, not settings: figureOutCreatures clears both, and
     * the filters set them to true whenever they drop a candidate or creature above the configured
     * maximum wild or domesticated level. Nothing else resets them, so a value read before the
     * next figureOutCreatures call reflects the whole last search.
     */
    private boolean overMaxDom;
    /**
     * Species record supplying base values, per-level increases and taming bonuses to every
     * formula; the reference is final, so one instance always works on the same record.
     */
    private final CreatureStats creatureStats;
    /**
     * Each noWild flag is true when the species' per-wild-level increase times the server's
     * wild-level multiplier is exactly zero, so wild levels cannot change that stat. The searches
     * then start that stat's wild level at -1, which marks it as unknown and does not change the
     * formulas because it is multiplied by that zero product.
     */
    private final boolean noWildHealthEffect;
    private final boolean noWildStaminaEffect;
    private final boolean noWildOxygenEffect;
    private final boolean noWildFoodEffect;
    private final boolean noWildWeightEffect;
    private final boolean noWildDamageEffect;
    private final boolean noWildSpeedEffect;
    private final boolean noWildTorporEffect;
    /**
     * noDom flags follow the same rule for the domesticated-level increase and its multiplier; a
     * true flag makes the searches start that stat's dom level at -1 instead of 0.
     */
    private final boolean noDomHealthEffect;
    private final boolean noDomStaminaEffect;
    private final boolean noDomOxygenEffect;
    private final boolean noDomFoodEffect;
    private final boolean noDomWeightEffect;
    private final boolean noDomDamageEffect;
    private final boolean noDomSpeedEffect;
    private final boolean noDomTorporEffect;
    /**
     * noTaming flags are true when the multiplicative taming bonus times the taming-affinity
     * setting is zero. The taming-efficiency inversions divide by exactly that product, so for
     * these stats the searches switch to exact level matching instead of calling them. The
     * additive taming bonus plays no part in the flag.
     */
    private final boolean noHealthTamingEffect;
    private final boolean noStaminaTamingEffect;
    private final boolean noOxygenTamingEffect;
    private final boolean noFoodTamingEffect;
    private final boolean noWeightTamingEffect;
    private final boolean noDamageTamingEffect;
    private final boolean noSpeedTamingEffect;
    private final boolean noTorporTamingEffect;
    /**
     * noImprinting flags test the global imprinting stat scale times that stat's imprinting
     * setting, the product the imprinting inversions divide by. Unlike the other flags they depend
     * only on settings, except speed, which is also switched off for flying mounts.
     */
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
        // All 32 flags are computed once here from the current settings, while the stat formulas
        // re-read Main.settings on every call, so a settings change after construction reaches the
        // formulas but not the flags. Comparing with 0f is exact: only a product of exactly zero
        // sets a flag, and a tiny nonzero multiplier still counts as an effect.
        this.creatureStats = creatureStats;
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
        noHealthImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingHealth();
        noStaminaImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingStamina();
        noOxygenImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingOxygen();
        noFoodImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingFood();
        noWeightImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingWeight();
        noDamageImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingDamage();
        // Speed is the one flag with an extra condition: a flying mount gets no speed imprinting
        // bonus whatever the settings, and calculateStat's speed case, the imprinting search and
        // the shared-percentage step all follow this flag.
        noSpeedImprintingEffect = creatureStats.isFlyingMount() || 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingSpeed();
        noTorporImprintingEffect = 0f == Main.settings.getImprintingStatScale() * Main.settings.getImprintingTorpor();
    }



    // Getters
    boolean isOverMaxDom() {
        // True when at least one candidate from the last search had more domesticated levels than
        // the setting allows and was dropped.
        return overMaxDom;
    }

    /**
     * True when at least one creature from the last taming-path search went over the wild cap
     * scaled by its taming efficiency; the imprinting path never sets it.
     */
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
        // Forward formula shared by all eight cases: ((base × wildFactor × imprintFactor) +
        // additive bonus) × tamingFactor × domFactor, where each factor is 1 plus levels or
        // percent times the per-unit increase and the server multiplier. The total is scaled by
        // 10, rounded with Math.round and divided by 10, so the result has one decimal: a raw
        // 123.456 becomes 1234.56, rounds to 1235 and returns 123.5.
        double returnStat;

        switch (stat) {
            // Health alone multiplies the level-1 value by the tamed base health multiplier.
            // Example with base 100, that multiplier 1, wild increase 0.2, wild multiplier 1 and
            // 10 wild levels: 100 × (10 × 0.2 + 1) = 300; at 50 percent imprinting with both
            // imprint settings 1 the imprint factor is 0.5 × 0.2 + 1 = 1.1, giving 330 before the
            // additive bonus, taming and dom factors.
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
            // Stamina and the cases after it use the level-1 value directly, with no tamed base
            // multiplier; otherwise the factor order matches health.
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
            // Damage is multiplied by 100 so it comes back as a percentage: a level-1 damage of 1
            // with no levels, no bonus and all factors 1 returns 100.0. The inverse searches
            // expect damage in this same percentage scale.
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
            // When speed imprinting has no effect, which includes every flying mount, the imprint
            // factor is left out. For a stat whose imprint product is zero both branches give the
            // same number, since that factor is then exactly 1, so the split only changes the
            // result for a flying mount whose speed imprint product is nonzero.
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
            // An index outside 0 to 7 returns 0 at once, skipping the final division.
            default:
                return 0f;
        }
        // returnStat holds the rounded value times 10; dividing by the float 10f still gives a
        // double because returnStat is a double.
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
        // Breeding variant of calculateStat that needs no Creature: only wild levels, the additive
        // bonus and the full multiplicative taming bonus apply. The taming factor mult × affinity
        // + 1 equals calculateStat's factor at 100 percent taming efficiency, and imprinting and
        // domesticated levels count as zero, so the value is what a creature with just those wild
        // levels would show.
        double returnStat;

        switch (stat) {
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
            // Damage and speed again carry the factor 100 so they return percentages, matching
            // calculateStat.
            case DAMAGE:
                // Damage Calculation
                returnStat = Math.round((creatureStats.getLevel1Damage() // Starting Points
                        * (wildLevel * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1.0)   // wildLevels * increasePerWild * wildStatScale
                        + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) // ADD_TAMING * tamingAddScale
                        * 100.0 // shown as a percentage
                        * (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1.0)  // MULT_TAMING * tamingMultScale
                        * 10.0);
                break;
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
                // Unknown indices return 0 rather than a rounded value.
                return 0f;
        }
        return returnStat / 10f;
    }

    /*
    Argument1: The type of stat you are checking for accuracy. 0=health, 1=stamina, 2=oxygen, 3=food, 4=weight, 5=damage, 6=speed, 7=torpor
    Argument2: The level you are checking for accuracy.
     */
    double calculateStatWild(int statTypeSelected, int level) {
        // Value of a stat for an untamed creature at a given wild level: only the base and the
        // wild factor, with no taming bonus, imprint or domesticated levels, and health here skips
        // the tamed base health multiplier. scaledStat starts at 0, so an unknown index returns
        // 0.0. Example: level-1 health 100, increase 0.2, multiplier 1 and level 5 give 100 × 2 ×
        // 10 = 2000, returned as 200.0.
        double scaledStat = 0;
        switch (statTypeSelected) {
            case HEALTH:
                scaledStat = creatureStats.getLevel1Health()
                        * (1 + (level * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth()))
                        * 10;
                break;
            case STAMINA:
                scaledStat = creatureStats.getLevel1Stamina()
                        * (1 + (level * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina()))
                        * 10;
                break;
            case OXYGEN:
                scaledStat = creatureStats.getLevel1Oxygen()
                        * (1 + (level * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen()))
                        * 10;
                break;
            case FOOD:
                scaledStat = creatureStats.getLevel1Food()
                        * (1 + (level * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood()))
                        * 10;
                break;
            case WEIGHT:
                scaledStat = creatureStats.getLevel1Weight()
                        * (1 + (level * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()))
                        * 10;
                break;
            case DAMAGE:
                // Damage and speed gain an extra 100 so they compare against percentage inputs, as
                // in calculateStat.
                scaledStat = creatureStats.getLevel1Damage()
                        * (1 + (level * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage()))
                        * 100 * 10;
                break;
            case SPEED:
                scaledStat = creatureStats.getLevel1Speed()
                        * (1 + (level * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed()))
                        * 100 * 10;
                break;
            case TORPOR:
                scaledStat = creatureStats.getLevel1Torpor()
                        * (1 + (level * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor()))
                        * 10;
                break;
        }
        // Rounds to one decimal the same way the other formulas do, so figureOutWild can compare
        // its inputs to these values with exact equality.
        return (Math.round(scaledStat) / 10.0);
    }

    /**
     * Recovers the wild levels of an untamed creature from its shown stats by stepping each level
     * up from 0 with calculateStatWild. Speed is not searched; it is what is left of the torpor
     * wild levels after the six other stats. A level that does not reproduce its stat exactly
     * becomes -1, and any -1 among them also makes speed -1. Inputs must be on the one-decimal
     * scale calculateStatWild produces, with damage and speed as percentages, or the exact checks
     * fail.
     */
    Creature figureOutWild(double healthStat,double staminaStat,double oxygenStat,double foodStat,double weightStat,double damageStat,double speedStat,double torporStat) {
        // The result starts from the species type only, and only its wild-level setters are called
        // below.
        Creature ret = new Creature(this.creatureStats.getCreatureType());
        // Speed has no counter of its own because it is derived from torpor afterwards.
        int healthWild=0, staminaWild=0, oxygenWild=0, foodWild=0, weightWild=0, damageWild=0, torporWild=0;
        // Each search stops at the first level whose value is at least the observed one. That
        // level can overshoot, which is why the exact check below is needed. A stat with no wild
        // effect never grows, so its search stays at level 0.
        while(!noWildTorporEffect && torporStat>calculateStatWild(TORPOR,torporWild))
        {
            // Torpor is searched first, but the order of these loops does not change the result:
            // each loop reads only its own counter.
            torporWild++;
        }
        while(!noWildHealthEffect && healthStat>calculateStatWild(HEALTH,healthWild))
        {
            healthWild++;
        }
        while(!noWildStaminaEffect && staminaStat>calculateStatWild(STAMINA,staminaWild))
        {
            staminaWild++;
        }
        while(!noWildOxygenEffect && oxygenStat>calculateStatWild(OXYGEN,oxygenWild))
        {
            oxygenWild++;
        }
        while(!noWildFoodEffect && foodStat>calculateStatWild(FOOD,foodWild))
        {
            foodWild++;
        }
        while(!noWildWeightEffect && weightStat>calculateStatWild(WEIGHT,weightWild))
        {
            weightWild++;
        }
        while(!noWildDamageEffect && damageStat>calculateStatWild(DAMAGE,damageWild))
        {
            damageWild++;
        }
        // Exact double comparison: a stat passes only if the stopping level's rounded value equals
        // the input. Example with level-1 health 100, increase 0.2 and multiplier 1: input 200.0
        // stops at level 5 and matches, while 210.0 stops at level 6 (220.0), fails the check and
        // stores -1.
        ret.setTorporWild(torporStat!=calculateStatWild(TORPOR,torporWild)?-1:torporWild);
        ret.setHealthWild(healthStat!=calculateStatWild(HEALTH,healthWild)?-1:healthWild);
        ret.setStaminaWild(staminaStat!=calculateStatWild(STAMINA,staminaWild)?-1:staminaWild);
        ret.setOxygenWild(oxygenStat!=calculateStatWild(OXYGEN,oxygenWild)?-1:oxygenWild);
        ret.setFoodWild(foodStat!=calculateStatWild(FOOD,foodWild)?-1:foodWild);
        ret.setWeightWild(weightStat!=calculateStatWild(WEIGHT,weightWild)?-1:weightWild);
        ret.setDamageWild(damageStat!=calculateStatWild(DAMAGE,damageWild)?-1:damageWild);
        // Speed wild levels are torpor minus the sum of the six others, computed only when all
        // seven are known. Example: torpor 30 with health 5, stamina 4, oxygen 3, food 6, weight 2
        // and damage 7 leaves 30 − 27 = 3 speed levels.
        ret.setSpeedWild((ret.getTorporWild()==-1||ret.getHealthWild()==-1||ret.getStaminaWild()==-1||ret.getOxygenWild()==-1||ret.getFoodWild()==-1||ret.getWeightWild()==-1||ret.getDamageWild()==-1)?-1:torporWild-(healthWild+staminaWild+oxygenWild+foodWild+weightWild+damageWild));
        // The derived speed level must also reproduce the shown speed. When speed is already -1
        // the check still runs at level -1 and can only store -1 again.
        if (speedStat!=calculateStatWild(SPEED,ret.getSpeedWild())) ret.setSpeedWild(-1);
        return ret;
    }

    /**
     * Entry point for both searches. imprintOn selects the imprinting path, which uses
     * imprintingPercent, and otherwise the taming path, which uses badTorpor and the taming
     * efficiency range; parameters the chosen path does not take are ignored. A true domLocked
     * flag pins that stat's domesticated level to 0 in every candidate.
     */
    LinkedList<Creature> figureOutCreatures(boolean imprintOn, boolean badTorpor, double healthStat,double staminaStat,double oxygenStat,double foodStat,double weightStat,double damageStat,double speedStat,double torporStat,boolean healthDomLocked,boolean staminaDomLocked,boolean oxygenDomLocked,boolean foodDomLocked,boolean weightDomLocked,boolean damageDomLocked,boolean speedDomLocked,boolean torporDomLocked,double tamingEfficiencyMin,double tamingEfficiencyMax,double imprintingPercent) {
        // Cleared before the search so the getters describe only this call; the helpers below can
        // only set the flags to true.
        overMaxDom=false;
        overMaxWild=false;
        if (imprintOn) {
            return figureOutBredWithImprinting(healthStat,staminaStat,oxygenStat,foodStat,weightStat,damageStat,speedStat,torporStat,healthDomLocked,staminaDomLocked,oxygenDomLocked,foodDomLocked,weightDomLocked,damageDomLocked,speedDomLocked,torporDomLocked,imprintingPercent);
        } else {
            return figureOutTamedRange(badTorpor,healthStat,staminaStat,oxygenStat,foodStat,weightStat,damageStat,speedStat,torporStat,healthDomLocked,staminaDomLocked,oxygenDomLocked,foodDomLocked,weightDomLocked,damageDomLocked,speedDomLocked,torporDomLocked,tamingEfficiencyMin,tamingEfficiencyMax);
        }
    }

    /**
     * Taming path: for each stat, lists every wild and dom level pair whose implied taming
     * efficiency interval overlaps [tamingEfficiencyMin, tamingEfficiencyMax], then combines the
     * eight lists into whole creatures that share one efficiency. If nothing fits, one creature
     * built from the first entry of each list is returned, and both level caps are applied at the
     * end.
     */
    private LinkedList<Creature> figureOutTamedRange(boolean badTorpor,double healthStat,double staminaStat,double oxygenStat,double foodStat,double weightStat,double damageStat,double speedStat,double torporStat,boolean healthDomLocked,boolean staminaDomLocked,boolean oxygenDomLocked,boolean foodDomLocked,boolean weightDomLocked,boolean damageDomLocked,boolean speedDomLocked,boolean torporDomLocked,double tamingEfficiencyMin,double tamingEfficiencyMax) {
        // Stats with no wild effect start at wild -1 and those with no dom effect at dom -1, which
        // selects the matching branch in getPossibleStatTaming.
        LinkedList<TPercentage> healthPossible = getPossibleStatTaming(HEALTH,healthStat,healthDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildHealthEffect ?-1:0),(noDomHealthEffect ?-1:0), noHealthTamingEffect);
        LinkedList<TPercentage> staminaPossible = getPossibleStatTaming(STAMINA,staminaStat,staminaDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildStaminaEffect ?-1:0),(noDomStaminaEffect ?-1:0), noStaminaTamingEffect);
        LinkedList<TPercentage> oxygenPossible = getPossibleStatTaming(OXYGEN,oxygenStat,oxygenDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildOxygenEffect ?-1:0),(noDomOxygenEffect ?-1:0), noOxygenTamingEffect);
        LinkedList<TPercentage> foodPossible = getPossibleStatTaming(FOOD,foodStat,foodDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildFoodEffect ?-1:0),(noDomFoodEffect ?-1:0), noFoodTamingEffect);
        LinkedList<TPercentage> weightPossible = getPossibleStatTaming(WEIGHT,weightStat,weightDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildWeightEffect ?-1:0),(noDomWeightEffect ?-1:0), noWeightTamingEffect);
        LinkedList<TPercentage> damagePossible = getPossibleStatTaming(DAMAGE,damageStat,damageDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildDamageEffect ?-1:0),(noDomDamageEffect ?-1:0), noDamageTamingEffect);
        LinkedList<TPercentage> speedPossible = getPossibleStatTaming(SPEED,speedStat,speedDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildSpeedEffect ?-1:0),(noDomSpeedEffect ?-1:0), noSpeedTamingEffect);
        // Torpor writes its dom start as !noDomTorporEffect ? 0 : -1, the same choice the other
        // lines make in reverse form.
        LinkedList<TPercentage> torporPossible = getPossibleStatTaming(TORPOR,torporStat,torporDomLocked,tamingEfficiencyMin,tamingEfficiencyMax,(noWildTorporEffect ?-1:0),(!noDomTorporEffect ?0:-1), noTorporTamingEffect);

        // Slots follow the stat index order. Every list from getPossibleStatTaming holds at least
        // one entry, so getFirst never throws here, and the first entry of a failed search carries
        // its negative code.
        double[] bestPercentageOverall = new double[8];

        bestPercentageOverall[0] = (healthPossible.getFirst().getPercentageMin());
        bestPercentageOverall[1] = (staminaPossible.getFirst().getPercentageMin());
        bestPercentageOverall[2] = (oxygenPossible.getFirst().getPercentageMin());
        bestPercentageOverall[3] = (foodPossible.getFirst().getPercentageMin());
        bestPercentageOverall[4] = (weightPossible.getFirst().getPercentageMin());
        bestPercentageOverall[5] = (damagePossible.getFirst().getPercentageMin());
        bestPercentageOverall[6] = (speedPossible.getFirst().getPercentageMin());
        bestPercentageOverall[7] = (torporPossible.getFirst().getPercentageMin());

        // One inner list per stat with a taming effect, holding the [min, max] efficiency
        // intervals of that stat's real entries; stats without a taming effect, or without any
        // interval whose max is 0 or more, are left out.
        LinkedList<LinkedList<Double[]>> sharedPercentages = getAllSharedTamingPercentages(healthPossible, staminaPossible, oxygenPossible, foodPossible,
                weightPossible, damagePossible, speedPossible, torporPossible);
        // The stat with the fewest intervals supplies the outer loop of getTamedHelper, so each of
        // its intervals becomes the anchor every other stat must overlap; ties keep the earlier
        // stat because the comparison is strict.
        LinkedList<Double[]> shortestSharedPercentages = sharedPercentages.getFirst();
        for (LinkedList<Double[]> testShared:sharedPercentages) {
            if (testShared.size()<shortestSharedPercentages.size()) shortestSharedPercentages=testShared;
        }
        // Only the fallback empty list from getAllSharedTamingPercentages can be empty here. The
        // pair {-1, -1} makes getTamedHelper still run one pass; against it only entries with a
        // negative midpoint, or an interval reaching down to -1, pass.
        if (shortestSharedPercentages.isEmpty()) shortestSharedPercentages.add(new Double[]{-1.0, -1.0});

        LinkedList<Creature> ret = getTamedHelper(shortestSharedPercentages, healthPossible, staminaPossible, oxygenPossible,
                foodPossible, weightPossible, damagePossible, speedPossible, torporPossible);
        // With badTorpor, creatures over the dom cap are dropped first, then each survivor is
        // followed by its torpor-derived alternative when that alternative is valid.
        if (badTorpor) ret = badTorporCalculate(removeOverMaxDomLevels(ret));
        // No combination survived, so one creature is built to report the outcome. Since every
        // list holds at least one entry, each stat takes its wild and dom from that first entry; a
        // failed stat's entry has wild -1 and dom -1 or 0.
        if (ret.isEmpty()) {
            Creature tameTemp = new Creature(creatureStats.getCreatureType());
            tameTemp.setHealthDom(healthPossible.isEmpty()?bestPercentageOverall[0]>-1?-12:(int)bestPercentageOverall[0]:healthPossible.getFirst().getDom());
            tameTemp.setHealthWild(healthPossible.isEmpty()?bestPercentageOverall[0]>-1?-12:(int)bestPercentageOverall[0]:healthPossible.getFirst().getWild());
            tameTemp.setStaminaDom(staminaPossible.isEmpty()?bestPercentageOverall[1]>-1?-12:(int)bestPercentageOverall[1]:staminaPossible.getFirst().getDom());
            tameTemp.setStaminaWild(staminaPossible.isEmpty()?bestPercentageOverall[1]>-1?-12:(int)bestPercentageOverall[1]:staminaPossible.getFirst().getWild());
            tameTemp.setOxygenDom(oxygenPossible.isEmpty()?bestPercentageOverall[2]>-1?-12:(int)bestPercentageOverall[2]:oxygenPossible.getFirst().getDom());
            tameTemp.setOxygenWild(oxygenPossible.isEmpty()?bestPercentageOverall[2]>-1?-12:(int)bestPercentageOverall[2]:oxygenPossible.getFirst().getWild());
            tameTemp.setFoodDom(foodPossible.isEmpty()?bestPercentageOverall[3]>-1?-12:(int)bestPercentageOverall[3]:foodPossible.getFirst().getDom());
            tameTemp.setFoodWild(foodPossible.isEmpty()?bestPercentageOverall[3]>-1?-12:(int)bestPercentageOverall[3]:foodPossible.getFirst().getWild());
            tameTemp.setWeightDom(weightPossible.isEmpty()?bestPercentageOverall[4]>-1?-12:(int)bestPercentageOverall[4]:weightPossible.getFirst().getDom());
            tameTemp.setWeightWild(weightPossible.isEmpty()?bestPercentageOverall[4]>-1?-12:(int)bestPercentageOverall[4]:weightPossible.getFirst().getWild());
            tameTemp.setDamageDom(damagePossible.isEmpty()?bestPercentageOverall[5]>-1?-12:(int)bestPercentageOverall[5]:damagePossible.getFirst().getDom());
            tameTemp.setDamageWild(damagePossible.isEmpty()?bestPercentageOverall[5]>-1?-12:(int)bestPercentageOverall[5]:damagePossible.getFirst().getWild());
            tameTemp.setSpeedDom(speedPossible.isEmpty()?bestPercentageOverall[6]>-1?-12:(int)bestPercentageOverall[6]:speedPossible.getFirst().getDom());
            tameTemp.setSpeedWild(speedPossible.isEmpty()?bestPercentageOverall[6]>-1?-12:(int)bestPercentageOverall[6]:speedPossible.getFirst().getWild());
            tameTemp.setTorporDom(torporPossible.isEmpty()?bestPercentageOverall[7]>-1?-12:(int)bestPercentageOverall[7]:torporPossible.getFirst().getDom());
            tameTemp.setTorporWild(torporPossible.isEmpty()?bestPercentageOverall[7]>-1?-12:(int)bestPercentageOverall[7]:torporPossible.getFirst().getWild());
            ret.add(tameTemp);
        }
        // Every result of this method passes both caps, dom first, including the fallback creature
        // and any torpor alternatives.
        ret = removeOverMaxWildLevels(removeOverMaxDomLevels(ret));
        return ret;
    }

    /**
     * Candidate on the taming path: a wild and dom level pair with the taming efficiency interval,
     * in percent, that reproduces the shown stat within ±0.05. A negative percentage is a code
     * rather than an efficiency: -1 for a match found without taming, other negatives for a failed
     * search.
     */
    private class TPercentage {
        private final int wild;
        private final int dom;
        private final double percentageMin;
        private final double percentageMax;

        /**
         * Single-value form for codes and exact matches, where min and max are equal.
         */
        private TPercentage(final int wild, final int dom, final double percentage) {
            this.wild = wild;
            this.dom = dom;
            this.percentageMin = percentage;
            this.percentageMax = percentage;
        }

        private TPercentage(final int wild, final int dom, final double percentageMin, final double percentageMax) {
            this.wild = wild;
            this.dom = dom;
            this.percentageMin = percentageMin;
            this.percentageMax = percentageMax;
        }

        private double getPercentageMin() {
            return this.percentageMin;
        }

        private double getPercentageMax() {
            return this.percentageMax;
        }

        /**
         * Midpoint of the interval; getTamedHelper accepts any entry whose midpoint is negative
         * against every anchor. For a code entry the midpoint is the code itself, for example -6.
         */
        private double getPercentageAverage() {
            return (getPercentageMin() + getPercentageMax()) / 2;
        }

        private int getWild() {
            return this.wild;
        }

        private int getDom() {
            return this.dom;
        }

    }

    /**
     * Candidate on the imprinting path: a wild and dom pair plus one imprinting percentage. Real
     * matches store the requested percent itself, so all of them carry the same value; -1 marks an
     * exact match without imprinting and other negatives name the failed branch.
     */
    private class IPercentage {
        private final int wild;
        private final int dom;
        private final double percentage;

        private IPercentage(final int wild, final int dom, final double percentage) {
            this.wild = wild;
            this.dom = dom;
            this.percentage = percentage;
        }

        private double getPercentage() {
            return this.percentage;
        }

        private int getWild() {
            return this.wild;
        }

        private int getDom() {
            return this.dom;
        }
    }

    /**
     * Imprinting path: lists each stat's wild and dom pairs consistent with imprintingPercent,
     * keeps only the percentages every affected stat agrees on, then combines the lists into
     * creatures with taming efficiency 100. When no creature can be built, one creature holding
     * failure codes is returned. Only the dom cap is applied on this path.
     */
    private LinkedList<Creature> figureOutBredWithImprinting(final double healthStat, final double staminaStat,
                                                             final double oxygenStat, final double foodStat, final double weightStat,
                                                             final double damageStat, final double speedStat, final double torporStat,
                                                             final boolean healthDomLocked, final boolean staminaDomLocked, final boolean oxygenDomLocked,
                                                             final boolean foodDomLocked, final boolean weightDomLocked, final boolean damageDomLocked,
                                                             final boolean speedDomLocked, final boolean torporDomLocked, final double imprintingPercent) {
        // Starting wild and dom of -1 mark stats whose level type has no effect, exactly as on the
        // taming path.
        LinkedList<IPercentage> possibleHealth = getPossibleStatImprinting(HEALTH, healthStat, healthDomLocked, imprintingPercent, noWildHealthEffect ? -1 : 0, noDomHealthEffect ? -1 : 0, noHealthImprintingEffect);
        LinkedList<IPercentage> possibleStamina = getPossibleStatImprinting(STAMINA, staminaStat, staminaDomLocked, imprintingPercent, noWildStaminaEffect ? -1 : 0, noDomStaminaEffect ? -1 : 0, noStaminaImprintingEffect);
        LinkedList<IPercentage> possibleOxygen = getPossibleStatImprinting(OXYGEN, oxygenStat, oxygenDomLocked, imprintingPercent, noWildOxygenEffect ? -1 : 0, noDomOxygenEffect ? -1 : 0, noOxygenImprintingEffect);
        LinkedList<IPercentage> possibleFood = getPossibleStatImprinting(FOOD, foodStat, foodDomLocked, imprintingPercent, noWildFoodEffect ? -1 : 0, noDomFoodEffect ? -1 : 0, noFoodImprintingEffect);
        LinkedList<IPercentage> possibleWeight = getPossibleStatImprinting(WEIGHT, weightStat, weightDomLocked, imprintingPercent, noWildWeightEffect ? -1 : 0, noDomWeightEffect ? -1 : 0, noWeightImprintingEffect);
        LinkedList<IPercentage> possibleDamage = getPossibleStatImprinting(DAMAGE, damageStat, damageDomLocked, imprintingPercent, noWildDamageEffect ? -1 : 0, noDomDamageEffect ? -1 : 0, noDamageImprintingEffect);
        LinkedList<IPercentage> possibleSpeed = getPossibleStatImprinting(SPEED, speedStat, speedDomLocked, imprintingPercent, noWildSpeedEffect ? -1 : 0, noDomSpeedEffect ? -1 : 0, noSpeedImprintingEffect);
        LinkedList<IPercentage> possibleTorpor = getPossibleStatImprinting(TORPOR, torporStat, torporDomLocked, imprintingPercent, noWildTorporEffect ? -1 : 0, noDomTorporEffect ? -1 : 0, noTorporImprintingEffect);

        // Recorded before getValidPercentages runs, because that filter can empty a list and the
        // fallback below still needs each stat's first percentage, which holds the failure code
        // when that stat's search failed.
        final double[] firstPercentages = new double[8];
        firstPercentages[0] = possibleHealth.getFirst().getPercentage();
        firstPercentages[1] = possibleStamina.getFirst().getPercentage();
        firstPercentages[2] = possibleOxygen.getFirst().getPercentage();
        firstPercentages[3] = possibleFood.getFirst().getPercentage();
        firstPercentages[4] = possibleWeight.getFirst().getPercentage();
        firstPercentages[5] = possibleDamage.getFirst().getPercentage();
        firstPercentages[6] = possibleSpeed.getFirst().getPercentage();
        firstPercentages[7] = possibleTorpor.getFirst().getPercentage();

        // One list per stat affected by imprinting, holding its nonnegative percentages; stats
        // without imprinting effect add nothing and so do not narrow the intersection.
        final LinkedList<LinkedList<Double>> allSharedImprintingPercentages = getAllSharedImprintingPercentages(possibleHealth, possibleStamina, possibleOxygen, possibleFood, possibleWeight, possibleDamage, possibleSpeed, possibleTorpor);

        // Intersection of those lists: a value from the first list is kept only if every list, the
        // first included, contains it. A value repeated in the first list is added once per
        // repeat, and the duplicate creatures it would produce are removed by the key check in
        // getImprintedHelper.
        final LinkedList<Double> sharedValues = new LinkedList<>();

        for (final double d : allSharedImprintingPercentages.getFirst()) {
            boolean shared = true;
            for (final LinkedList<Double> list : allSharedImprintingPercentages) {
                shared = shared && list.contains(d);
            }
            if (shared)
                sharedValues.add(d);
        }

        // Each affected stat keeps only entries whose percentage is in sharedValues, which also
        // drops its code entries since sharedValues holds only nonnegative values. Unaffected
        // stats keep their -1 entries, which getImprintedHelper accepts for any percentage.
        if(!noHealthImprintingEffect) { //If imprinting effects health
            possibleHealth = getValidPercentages(possibleHealth, sharedValues);
        }
        if(!noStaminaImprintingEffect) { //If imprinting effects stamina
            possibleStamina = getValidPercentages(possibleStamina, sharedValues);
        }
        if(!noOxygenImprintingEffect) { //If imprinting effects oxygen
            possibleOxygen = getValidPercentages(possibleOxygen, sharedValues);
        }
        if(!noFoodImprintingEffect) { //If imprinting effects food
            possibleFood = getValidPercentages(possibleFood, sharedValues);
        }
        if(!noWeightImprintingEffect) { //If imprinting effects weight
            possibleWeight = getValidPercentages(possibleWeight, sharedValues);
        }
        if(!noDamageImprintingEffect) { //If imprinting effects damage
            possibleDamage = getValidPercentages(possibleDamage, sharedValues);
        }
        if(!noSpeedImprintingEffect) { //If imprinting effects speed
            possibleSpeed = getValidPercentages(possibleSpeed, sharedValues);
        }
        if(!noTorporImprintingEffect) { //If imprinting effects torpor
            possibleTorpor = getValidPercentages(possibleTorpor, sharedValues);
        }


        // If the intersection is empty, every affected stat's list is now empty and no creature
        // can be built; the -1 placeholder only leads to creatures when no stat is affected by
        // imprinting, where the negative entries all pass.
        if (sharedValues.isEmpty()) sharedValues.add(-1D);

        LinkedList<Creature> creatures = getImprintedHelper(sharedValues, possibleHealth, possibleStamina, possibleOxygen,
                possibleFood, possibleWeight, possibleDamage, possibleSpeed, possibleTorpor);

        //If no creatures were filled, then this was an impossible creature so we should make values -12
        if (creatures.isEmpty()) {
            // Each stat takes wild and dom from its first remaining entry when its list survived
            // filtering. An emptied list uses the percentage saved earlier: a value above -1,
            // meaning real percentages existed but none were shared, becomes -12, while -1 or a
            // failure code is stored as that integer. Example: a health list that first held code
            // -3 sets both health levels to -3.
            final Creature imprintedCreature = new Creature(creatureStats.getCreatureType());

            int dom;
            // Health spells out, as an if-else, the same rule the one-line conditionals below
            // apply.
            if (possibleHealth.isEmpty()) {
                if (firstPercentages[0] > -1)
                    dom = -12;
                else
                    dom = (int) firstPercentages[0];
            } else
                dom = possibleHealth.getFirst().getDom();

            imprintedCreature.setHealthDom(dom);
            imprintedCreature.setHealthWild(possibleHealth.isEmpty() ? firstPercentages[0] > -1 ? -12 : (int) firstPercentages[0] : possibleHealth.getFirst().getWild());
            imprintedCreature.setStaminaDom(possibleStamina.isEmpty() ? firstPercentages[1] > -1 ? -12 : (int) firstPercentages[1] : possibleStamina.getFirst().getDom());
            imprintedCreature.setStaminaWild(possibleStamina.isEmpty() ? firstPercentages[1] > -1 ? -12 : (int) firstPercentages[1] : possibleStamina.getFirst().getWild());
            imprintedCreature.setOxygenDom(possibleOxygen.isEmpty() ? firstPercentages[2] > -1 ? -12 : (int) firstPercentages[2] : possibleOxygen.getFirst().getDom());
            imprintedCreature.setOxygenWild(possibleOxygen.isEmpty() ? firstPercentages[2] > -1 ? -12 : (int) firstPercentages[2] : possibleOxygen.getFirst().getWild());
            imprintedCreature.setFoodDom(possibleFood.isEmpty() ? firstPercentages[3] > -1 ? -12 : (int) firstPercentages[3] : possibleFood.getFirst().getDom());
            imprintedCreature.setFoodWild(possibleFood.isEmpty() ? firstPercentages[3] > -1 ? -12 : (int) firstPercentages[3] : possibleFood.getFirst().getWild());
            imprintedCreature.setWeightDom(possibleWeight.isEmpty() ? firstPercentages[4] > -1 ? -12 : (int) firstPercentages[4] : possibleWeight.getFirst().getDom());
            imprintedCreature.setWeightWild(possibleWeight.isEmpty() ? firstPercentages[4] > -1 ? -12 : (int) firstPercentages[4] : possibleWeight.getFirst().getWild());
            imprintedCreature.setDamageDom(possibleDamage.isEmpty() ? firstPercentages[5] > -1 ? -12 : (int) firstPercentages[5] : possibleDamage.getFirst().getDom());
            imprintedCreature.setDamageWild(possibleDamage.isEmpty() ? firstPercentages[5] > -1 ? -12 : (int) firstPercentages[5] : possibleDamage.getFirst().getWild());
            imprintedCreature.setSpeedDom(possibleSpeed.isEmpty() ? firstPercentages[6] > -1 ? -12 : (int) firstPercentages[6] : possibleSpeed.getFirst().getDom());
            imprintedCreature.setSpeedWild(possibleSpeed.isEmpty() ? firstPercentages[6] > -1 ? -12 : (int) firstPercentages[6] : possibleSpeed.getFirst().getWild());
            imprintedCreature.setTorporDom(possibleTorpor.isEmpty() ? firstPercentages[7] > -1 ? -12 : (int) firstPercentages[7] : possibleTorpor.getFirst().getDom());
            imprintedCreature.setTorporWild(possibleTorpor.isEmpty() ? firstPercentages[7] > -1 ? -12 : (int) firstPercentages[7] : possibleTorpor.getFirst().getWild());

            creatures.add(imprintedCreature);
        }

        // Only the dom cap applies here; removeOverMaxWildLevels is not called on this path, so
        // overMaxWild stays false.
        return removeOverMaxDomLevels(creatures);
    }

    /**
     * Builds every creature whose eight stat entries agree on one taming efficiency. Each anchor
     * baseIV = {min, max} comes from the stat with the fewest intervals, and an entry joins the
     * combination when its interval overlaps the anchor or its midpoint is negative. Each
     * surviving combination gets its efficiency from the intersection of all nonnegative
     * intervals.
     */
    private LinkedList<Creature> getTamedHelper(final LinkedList<Double[]> baseIVs, final LinkedList<TPercentage> possibleHealth,
                                                final LinkedList<TPercentage> possibleStamina, final LinkedList<TPercentage> possibleOxygen,
                                                final LinkedList<TPercentage> possibleFood, final LinkedList<TPercentage> possibleWeight,
                                                final LinkedList<TPercentage> possibleDamage, final LinkedList<TPercentage> possibleSpeed,
                                                final LinkedList<TPercentage> possibleTorpor) {
        // Results in discovery order; signatures grows in step with it, one string per kept
        // creature.
        final LinkedList<Creature> foundTamedCreatures = new LinkedList<>();
        // LinkedList.contains compares these strings with equals, so a creature with the same
        // levels, efficiency and imprint percent is kept once even when several anchors reach it.
        final LinkedList<String> signatures = new LinkedList<>();
        try {
            // Each anchor interval is tried in turn, and combinations found under more than one
            // anchor are removed by the signature check.
            for (final Double[] baseIV : baseIVs) {
                for (final TPercentage healthPercentage : possibleHealth) {
                    // Overlap test against the anchor: entry min ≤ anchor max and anchor min ≤
                    // entry max. Example: entry [40.0, 60.0] against anchor [55.0, 72.0] passes
                    // because 40 ≤ 72 and 55 ≤ 60.
                    if (healthPercentage.getPercentageAverage() < 0 || (healthPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= healthPercentage.getPercentageMax())) {
                        for (final TPercentage staminaPercentage : possibleStamina) {
                            if (staminaPercentage.getPercentageAverage() < 0 || (staminaPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= staminaPercentage.getPercentageMax())) {
                                for (final TPercentage oxygenPercentage : possibleOxygen) {
                                    if (oxygenPercentage.getPercentageAverage() < 0 || (oxygenPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= oxygenPercentage.getPercentageMax())) {
                                        for (final TPercentage foodPercentage : possibleFood) {
                                            if (foodPercentage.getPercentageAverage() < 0 || (foodPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= foodPercentage.getPercentageMax())) {
                                                for (final TPercentage weightPercentage : possibleWeight) {
                                                    if (weightPercentage.getPercentageAverage() < 0 || (weightPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= weightPercentage.getPercentageMax())) {
                                                        for (final TPercentage damagePercentage : possibleDamage) {
                                                            if (damagePercentage.getPercentageAverage() < 0 || (damagePercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= damagePercentage.getPercentageMax())) {
                                                                for (final TPercentage speedPercentage : possibleSpeed) {
                                                                    if (speedPercentage.getPercentageAverage() < 0 || (speedPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= speedPercentage.getPercentageMax())) {
                                                                        for (final TPercentage torporPercentage : possibleTorpor) {
                                                                            // Checked in the innermost loop so a long search
                                                                            // stops soon after the thread is interrupted.
                                                                            // isInterrupted leaves the thread's interrupt flag
                                                                            // set after this method returns.
                                                                            if (Thread.currentThread().isInterrupted())
                                                                                throw new InterruptedException();
                                                                            if (torporPercentage.getPercentageAverage() < 0 || (torporPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= torporPercentage.getPercentageMax())) {

                                                                                // Levels come straight from the chosen entries, so
                                                                                // dom can be -1 for stats without dom effect and
                                                                                // wild -1 for stats without wild effect.
                                                                                final Creature tamedCreature = new Creature(creatureStats.getCreatureType());

                                                                                tamedCreature.setHealthDom(healthPercentage.getDom());
                                                                                tamedCreature.setHealthWild(healthPercentage.getWild());

                                                                                tamedCreature.setStaminaDom(staminaPercentage.getDom());
                                                                                tamedCreature.setStaminaWild(staminaPercentage.getWild());

                                                                                tamedCreature.setOxygenDom(oxygenPercentage.getDom());
                                                                                tamedCreature.setOxygenWild(oxygenPercentage.getWild());

                                                                                tamedCreature.setFoodDom(foodPercentage.getDom());
                                                                                tamedCreature.setFoodWild(foodPercentage.getWild());

                                                                                tamedCreature.setWeightDom(weightPercentage.getDom());
                                                                                tamedCreature.setWeightWild(weightPercentage.getWild());

                                                                                tamedCreature.setDamageDom(damagePercentage.getDom());
                                                                                tamedCreature.setDamageWild(damagePercentage.getWild());

                                                                                tamedCreature.setSpeedDom(speedPercentage.getDom());
                                                                                tamedCreature.setSpeedWild(speedPercentage.getWild());

                                                                                tamedCreature.setTorporDom(torporPercentage.getDom());
                                                                                tamedCreature.setTorporWild(torporPercentage.getWild());

                                                                                // Speed's wild level is replaced by torpor wild
                                                                                // minus the six others, so speed's entry supplies
                                                                                // its dom level and the efficiency overlap but not
                                                                                // its wild level. Example: torpor 40 with the six
                                                                                // others summing to 35 gives speed 5.
                                                                                tamedCreature.setSpeedWild(tamedCreature.getTorporWild() - (tamedCreature.getHealthWild() + tamedCreature.getStaminaWild() + tamedCreature.getOxygenWild() + tamedCreature.getFoodWild() + tamedCreature.getWeightWild() + tamedCreature.getDamageWild()));

                                                                                // Intersects all nonnegative intervals: the largest
                                                                                // min, never below 0, and below the smallest max,
                                                                                // never above 100. Negative bounds belong to code
                                                                                // entries and are skipped. Example: health [40.0,
                                                                                // 60.0], stamina [55.0, 72.0] and all others -1 give
                                                                                // 55.0 to 60.0.
                                                                                double minTamingEff = 0.0;
                                                                                if (healthPercentage.getPercentageMin() >= 0 && minTamingEff < healthPercentage.getPercentageMin())
                                                                                    minTamingEff = healthPercentage.getPercentageMin();
                                                                                if (staminaPercentage.getPercentageMin() >= 0 && minTamingEff < staminaPercentage.getPercentageMin())
                                                                                    minTamingEff = staminaPercentage.getPercentageMin();
                                                                                if (oxygenPercentage.getPercentageMin() >= 0 && minTamingEff < oxygenPercentage.getPercentageMin())
                                                                                    minTamingEff = oxygenPercentage.getPercentageMin();
                                                                                if (foodPercentage.getPercentageMin() >= 0 && minTamingEff < foodPercentage.getPercentageMin())
                                                                                    minTamingEff = foodPercentage.getPercentageMin();
                                                                                if (weightPercentage.getPercentageMin() >= 0 && minTamingEff < weightPercentage.getPercentageMin())
                                                                                    minTamingEff = weightPercentage.getPercentageMin();
                                                                                if (damagePercentage.getPercentageMin() >= 0 && minTamingEff < damagePercentage.getPercentageMin())
                                                                                    minTamingEff = damagePercentage.getPercentageMin();
                                                                                if (speedPercentage.getPercentageMin() >= 0 && minTamingEff < speedPercentage.getPercentageMin())
                                                                                    minTamingEff = speedPercentage.getPercentageMin();
                                                                                if (torporPercentage.getPercentageMin() >= 0 && minTamingEff < torporPercentage.getPercentageMin())
                                                                                    minTamingEff = torporPercentage.getPercentageMin();

                                                                                // Starting at 100 caps the efficiency at 100 percent
                                                                                // even when every interval reaches past it.
                                                                                double maxTamingEff = 100.0;
                                                                                if (healthPercentage.getPercentageMax() >= 0 && maxTamingEff > healthPercentage.getPercentageMax())
                                                                                    maxTamingEff = healthPercentage.getPercentageMax();
                                                                                if (staminaPercentage.getPercentageMax() >= 0 && maxTamingEff > staminaPercentage.getPercentageMax())
                                                                                    maxTamingEff = staminaPercentage.getPercentageMax();
                                                                                if (oxygenPercentage.getPercentageMax() >= 0 && maxTamingEff > oxygenPercentage.getPercentageMax())
                                                                                    maxTamingEff = oxygenPercentage.getPercentageMax();
                                                                                if (foodPercentage.getPercentageMax() >= 0 && maxTamingEff > foodPercentage.getPercentageMax())
                                                                                    maxTamingEff = foodPercentage.getPercentageMax();
                                                                                if (weightPercentage.getPercentageMax() >= 0 && maxTamingEff > weightPercentage.getPercentageMax())
                                                                                    maxTamingEff = weightPercentage.getPercentageMax();
                                                                                if (damagePercentage.getPercentageMax() >= 0 && maxTamingEff > damagePercentage.getPercentageMax())
                                                                                    maxTamingEff = damagePercentage.getPercentageMax();
                                                                                if (speedPercentage.getPercentageMax() >= 0 && maxTamingEff > speedPercentage.getPercentageMax())
                                                                                    maxTamingEff = speedPercentage.getPercentageMax();
                                                                                if (torporPercentage.getPercentageMax() >= 0 && maxTamingEff > torporPercentage.getPercentageMax())
                                                                                    maxTamingEff = torporPercentage.getPercentageMax();

                                                                                // Kept only if isValid accepts the creature and the
                                                                                // intersection is not empty. With health [40.0,
                                                                                // 50.0] and stamina [55.0, 72.0], min 55 exceeds max
                                                                                // 50, so the combination is rejected. The upper end
                                                                                // of the intersection is stored as the efficiency.
                                                                                if (tamedCreature.isValid() && minTamingEff <= maxTamingEff) {
                                                                                    tamedCreature.setTamingEfficiency(maxTamingEff);
                                                                                    // The signature joins all sixteen levels, the
                                                                                    // efficiency and the imprint percent with colons;
                                                                                    // two creatures with the same signature count as the
                                                                                    // same result.
                                                                                    final String tempSig = tamedCreature.getHealthWild() + ":" + tamedCreature.getHealthDom() + ":" +
                                                                                            tamedCreature.getStaminaWild() + ":" + tamedCreature.getStaminaDom() + ":" +
                                                                                            tamedCreature.getOxygenWild() + ":" + tamedCreature.getOxygenDom() + ":" +
                                                                                            tamedCreature.getFoodWild() + ":" + tamedCreature.getFoodDom() + ":" +
                                                                                            tamedCreature.getWeightWild() + ":" + tamedCreature.getWeightDom() + ":" +
                                                                                            tamedCreature.getDamageWild() + ":" + tamedCreature.getDamageDom() + ":" +
                                                                                            tamedCreature.getSpeedWild() + ":" + tamedCreature.getSpeedDom() + ":" +
                                                                                            tamedCreature.getTorporWild() + ":" + tamedCreature.getTorporDom() + ":" +
                                                                                            tamedCreature.getTamingEfficiency() + ":" +
                                                                                            tamedCreature.getImprintingPercent();

                                                                                    if (!signatures.contains(tempSig)) {
                                                                                        foundTamedCreatures.add(tamedCreature);
                                                                                        signatures.add(tempSig);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }

                    }
                }

            }
        } catch (final InterruptedException interruptedException) {
            // Partial results are discarded so an interrupted search never returns found creatures
            // mixed with the -13 marker.
            foundTamedCreatures.clear();
            System.out.println("Interrupted");
            foundTamedCreatures.add(new Creature(creatureStats.getCreatureType(), -13));
        }
        return foundTamedCreatures;
    }

    // A negative percentage matches any imprinting percentage.
    private LinkedList<Creature> getImprintedHelper(LinkedList<Double> imprintingPercentages, LinkedList<IPercentage> possibleHealth, LinkedList<IPercentage> possibleStamina, LinkedList<IPercentage> possibleOxygen, LinkedList<IPercentage> possibleFood, LinkedList<IPercentage> possibleWeight, LinkedList<IPercentage> possibleDamage, LinkedList<IPercentage> possibleSpeed, LinkedList<IPercentage> possibleTorpor) {
        // Builds creatures for each shared imprinting percent. An entry joins when its percentage
        // equals the current percent exactly, and a finished creature is kept only when all
        // sixteen levels are 0 or more; keys then remove repeats.
        LinkedList<Creature> creatures = new LinkedList<>();
        LinkedList<String> keys = new LinkedList<>();
        try {
            // imprintingPercentages can hold the same value more than once, or the -1 placeholder;
            // repeated values produce the same keys and are skipped.
            for (Double imprintingPercent : imprintingPercentages) {

                for (IPercentage healthPercentage : possibleHealth) {
                    // The double == Double comparison unboxes the Double, so this is an exact
                    // numeric match; it lines up because real entries store the requested percent
                    // unchanged.
                    if (!(healthPercentage.getPercentage() < 0 || healthPercentage.getPercentage() == imprintingPercent)) {
                        continue;
                    }
                    for (IPercentage staminaPercentage : possibleStamina) {
                        if (!(staminaPercentage.getPercentage() < 0 || staminaPercentage.getPercentage() == imprintingPercent)) {
                            continue;
                        }
                        for (IPercentage oxygenPercentage : possibleOxygen) {
                            if (!(oxygenPercentage.getPercentage() < 0 || oxygenPercentage.getPercentage() == imprintingPercent)) {
                                continue;
                            }
                            for (IPercentage foodPercentage : possibleFood) {
                                if (!(foodPercentage.getPercentage() < 0 || foodPercentage.getPercentage() == imprintingPercent)) {
                                    continue;
                                }
                                for (IPercentage weightPercentage : possibleWeight) {
                                    if (!(weightPercentage.getPercentage() < 0 || weightPercentage.getPercentage() == imprintingPercent)) {
                                        continue;
                                    }
                                    for (IPercentage damagePercentage : possibleDamage) {
                                        if (!(damagePercentage.getPercentage() < 0 || damagePercentage.getPercentage() == imprintingPercent)) {
                                            continue;
                                        }
                                        for (IPercentage speedPercentage : possibleSpeed) {
                                            if (!(speedPercentage.getPercentage() < 0 || speedPercentage.getPercentage() == imprintingPercent)) {
                                                continue;
                                            }
                                            for (IPercentage torporPercentage : possibleTorpor) {
                                                // Checked before the torpor filter, on every inner
                                                // step, so interruption is noticed even when no
                                                // torpor entry matches.
                                                if (Thread.currentThread().isInterrupted())
                                                    throw new InterruptedException();
                                                if (!(torporPercentage.getPercentage() < 0 || torporPercentage.getPercentage() == imprintingPercent)) {
                                                    continue;
                                                }
                                                Creature creature = new Creature(creatureStats.getCreatureType());

                                                creature.setHealthDom(healthPercentage.getDom());
                                                creature.setHealthWild(healthPercentage.getWild());

                                                creature.setStaminaDom(staminaPercentage.getDom());
                                                creature.setStaminaWild(staminaPercentage.getWild());

                                                creature.setOxygenDom(oxygenPercentage.getDom());
                                                creature.setOxygenWild(oxygenPercentage.getWild());

                                                creature.setFoodDom(foodPercentage.getDom());
                                                creature.setFoodWild(foodPercentage.getWild());

                                                creature.setWeightDom(weightPercentage.getDom());
                                                creature.setWeightWild(weightPercentage.getWild());

                                                creature.setDamageDom(damagePercentage.getDom());
                                                creature.setDamageWild(damagePercentage.getWild());

                                                creature.setSpeedDom(speedPercentage.getDom());
                                                creature.setSpeedWild(speedPercentage.getWild());

                                                creature.setTorporDom(torporPercentage.getDom());
                                                creature.setTorporWild(torporPercentage.getWild());

                                                // Speed wild levels are whatever the torpor wild levels leave after the other stats.
                                                creature.setSpeedWild(creature.getTorporWild() - (creature.getHealthWild() + creature.getStaminaWild() + creature.getOxygenWild() + creature.getFoodWild() + creature.getWeightWild() + creature.getDamageWild()));

                                                // Imprinted creatures are recorded at taming
                                                // efficiency 100, the full taming factor the
                                                // imprinting inversions assume.
                                                creature.setTamingEfficiency(100.0);
                                                // The stored percent is the loop value, which is -1
                                                // when the placeholder was used.
                                                creature.setImprintingPercent(imprintingPercent);

                                                // Validity is tested directly here rather than
                                                // through isValid: any negative level, such as a
                                                // speed remainder below 0, discards the creature.
                                                if (creature.getHealthWild() >= 0 &&
                                                        creature.getStaminaWild() >= 0 &&
                                                        creature.getOxygenWild() >= 0 &&
                                                        creature.getFoodWild() >= 0 &&
                                                        creature.getWeightWild() >= 0 &&
                                                        creature.getDamageWild() >= 0 &&
                                                        creature.getSpeedWild() >= 0 &&
                                                        creature.getTorporWild() >= 0 &&
                                                        creature.getHealthDom() >= 0 &&
                                                        creature.getStaminaDom() >= 0 &&
                                                        creature.getOxygenDom() >= 0 &&
                                                        creature.getFoodDom() >= 0 &&
                                                        creature.getWeightDom() >= 0 &&
                                                        creature.getDamageDom() >= 0 &&
                                                        creature.getSpeedDom() >= 0 &&
                                                        creature.getTorporDom() >= 0) {
                                                    // Skip creatures already found with the same levels.
                                                    String key = creature.getHealthWild() + ":" + creature.getHealthDom() + ":" + creature.getStaminaWild() + ":" + creature.getStaminaDom() + ":" + creature.getOxygenWild() + ":" + creature.getOxygenDom() + ":" + creature.getFoodWild() + ":" + creature.getFoodDom() + ":" + creature.getWeightWild() + ":" + creature.getWeightDom() + ":" + creature.getDamageWild() + ":" + creature.getDamageDom() + ":" + creature.getSpeedWild() + ":" + creature.getSpeedDom() + ":" + creature.getTorporWild() + ":" + creature.getTorporDom() + ":" + creature.getTamingEfficiency() + ":" + creature.getImprintingPercent();
                                                    // Same key layout as the taming path's signature,
                                                    // efficiency and imprint percent included, so a
                                                    // repeated shared percent produces an identical key
                                                    // and is dropped.
                                                    if (!keys.contains(key)) {
                                                        creatures.add(creature);
                                                        keys.add(key);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(InterruptedException ex){
            // Partial results are cleared before the marker is added, as on the taming path.
            creatures.clear();
            System.out.println("Interrupted");
            // A single creature with code -13 marks an interrupted calculation.
            creatures.add(new Creature(creatureStats.getCreatureType(), -13));
        }
        return creatures;
    }

    /**
     * Returns a new list and leaves the input unchanged: each creature is followed by its
     * torpor-derived alternative when isValid accepts it, so the list can grow to twice the input
     * size.
     */
    private LinkedList<Creature> badTorporCalculate(LinkedList<Creature> creatures) {
        LinkedList<Creature> newCreatures = new LinkedList<>();
        for (Creature creature : creatures) {
            newCreatures.add(creature);
            // getTorporMathVersion always builds a new Creature; only the ones isValid accepts are
            // added.
            Creature altCreature = getTorporMathVersion(creature);
            if (altCreature.isValid()) {
                newCreatures.add(altCreature);
            }
        }
        return newCreatures;
    }

    /**
     * The wild cap grows with taming efficiency: maxWildLevel × (1 + efficiency / 200). With a cap
     * of 150, a creature at 100 percent may have up to 225 wild levels and one at 50 percent up to
     * 187.5; the comparison uses this unrounded bound.
     */
    private LinkedList<Creature> removeOverMaxWildLevels(LinkedList<Creature> creatures) {
        LinkedList<Creature> newCreatures = new LinkedList<>();
        for (Creature creature : creatures) {
            if (creature.getWildLevel() <= Main.settings.getMaxWildLevel() * (1 + creature.getTamingEfficiency() / 200.0)) {
                newCreatures.add(creature);
            } else {
                // The creature is dropped and the removal is recorded for isOverMaxWild.
                overMaxWild = true;
            }
        }
        return newCreatures;
    }

    /**
     * Drops creatures whose getDomLevelUps exceeds the dom cap and records the removal for
     * isOverMaxDom; a creature exactly at the cap is kept.
     */
    private LinkedList<Creature> removeOverMaxDomLevels(LinkedList<Creature> creatures) {
        LinkedList<Creature> newCreatures = new LinkedList<>();
        for (Creature creature : creatures) {
            if (creature.getDomLevelUps() <= Main.settings.getMaxDomLevel()) {
                newCreatures.add(creature);
            } else {
                overMaxDom = true;
            }
        }
        return newCreatures;
    }

    /**
     * Keeps entries whose percentage appears in imprintingPercentages. contains boxes the double
     * and compares with Double.equals, so the match is exact, and negative code entries never
     * match a list of nonnegative values.
     */
    private LinkedList<IPercentage> getValidPercentages(LinkedList<IPercentage> percentages, LinkedList<Double> imprintingPercentages) {
        LinkedList<IPercentage> validPercentages = new LinkedList<>();
        for (IPercentage percentage : percentages) {
            if (imprintingPercentages.contains(percentage.getPercentage()))
                validPercentages.add(percentage);
        }
        return validPercentages;
    }

    /**
     * Works backward from an observed stat value to the taming efficiency, with wildLevels wild
     * and domLevels domesticated levels. Stat indices run 0 health, 1 stamina, 2 oxygen, 3 food,
     * 4 weight, 5 damage, 6 speed, 7 torpor. Any other index returns 0.0. Example for health with
     * base 100, increase 0.2, multipliers 1, wildLevels = 10, domLevels = 0, no additive bonus and
     * affinity 0.4: the base gives 300, stat 360 gives 36000 / 300 - 100 = 20, and 20 / 0.4 = 50,
     * so the result is 50.0.
     */
    private double calculateStatTamingPercentageGivenWildGivenDom(int basicStatIndex, double stat, int wildLevels, int domLevels) {
        // Each case divides the shown stat by the base, wild and dom factors plus the additive
        // bonus, subtracts 100 from the percent ratio, and divides by the multiplicative bonus
        // times affinity. A zero product there would give an infinite or NaN result, and
        // getPossibleStatTaming only reaches this method for stats whose taming flag is false.
        double result = 0.0;
        switch (basicStatIndex) {
            case HEALTH:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * ((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + (creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())))) - 100) / (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10));
                break;
            case STAMINA:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * (((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1)) + (creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()))))) - 100) / (creatureStats.getMultipleTamingBonusStamina()  * Main.settings.getTameAffStamina()) * 10));
                break;
            case OXYGEN:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * ((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1)) + (creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())))) - 100) / (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * 10));
                break;
            case FOOD:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * ((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + (creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()))))) - 100) / (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * 10));
                break;
            case WEIGHT:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * ((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + (creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()))))) - 100) / (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * 10));
                break;
            case DAMAGE:
                // Damage and speed are given as percentages already.
                result = Math.round((((stat / (((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + (creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())) * (domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1))) - 100) / (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 10)));
                break;
            case SPEED:
                result = Math.round((((stat / (((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + (creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())) * (domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1))) - 100) / (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 10)));
                break;

            case TORPOR:
                result = Math.round((((stat * 100) / (((domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * (creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + (creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())))) - 100) / (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * 10));
                break;
        }
        // The rounding to tenths happened inside the cases, so this division gives one decimal,
        // for example a rounded 487 becomes 48.7.
        result = result / 10;
        return result;
    }

    /**
     * Same inversion as above with the domesticated factor left out, which equals the
     * domLevels = 0 case of calculateStatTamingPercentageGivenWildGivenDom.
     */
    private double calculateStatTamingPercentageGivenWildDomLocked(int basicStatIndex, double stat, int wildLevels) {
        // Used when dom is locked at 0 or a stat has no dom effect; the dom factor is left out
        // entirely, and result stays 0.0 for an unknown index.
        double result = 0.0;
        switch (basicStatIndex) {
            case HEALTH:
                // Example with base 100, tamed multiplier 1, increase 0.2, multiplier 1, wild 10,
                // no additive bonus and affinity 0.4: the untamed value is 300, so stat 330 gives
                // 33000 / 300 − 100 = 10, then 10 / 0.4 = 25, returned as 25.0 percent.
                result = Math.round((((stat * 100) / (((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + (creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()))) - 100) / (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10));
                break;
            case STAMINA:
                result = Math.round((((stat * 100) / ((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1)) + (creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())) - 100) / (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10));
                break;
            case OXYGEN:
                result = Math.round((((stat * 100) / ((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1)) + (creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())) - 100) / (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * 10));
                break;
            case FOOD:
                result = Math.round((((stat * 100) / ((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + (creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()))) - 100) / (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * 10));
                break;
            case WEIGHT:
                result = Math.round((((stat * 100) / ((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + (creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()))) - 100) / (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * 10));
                break;
            // As in the other method, damage and speed use stat without the factor of 100.
            case DAMAGE:
                // Example: level-1 damage 1, no wild levels, no additive bonus and affinity 0.4
                // with stat 120 give 120 / 1 − 100 = 20, and 20 / 0.4 = 50.0 percent.
                result = Math.round((((stat / ((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + (creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())))) - 100) / (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 10));
                break;
            case SPEED:
                result = Math.round((((stat / ((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + (creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())))) - 100) / (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 10));
                break;
            case TORPOR:
                result = Math.round((((stat * 100) / ((creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + (creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()))) - 100) / (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * 10));
                break;
        }

        result = result / 10;
        return result;
    }

	/**
	 * Inversion for stats with no wild effect: the wild factor is dropped, leaving base plus
	 * additive bonus under the dom factor, and health still multiplies its base by the tamed base
	 * multiplier. Returns 0 for an unknown index.
	 */
	private double calculateStatTamingPercentageNoWildGivenDom(int basicStatIndex, double stat, int domLevels) {

		double ret = 0;

		switch (basicStatIndex) {
			case HEALTH:
				// Example with base 100, multiplier 1, no bonus, dom increase 0.1, dom multiplier
				// 1, 2 dom levels and affinity 0.5: the divisor is 1.2 × 100 = 120, so stat 132
				// gives 13200 / 120 − 100 = 10, and 10 / 0.5 = 20.0.
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())) - 100)
						/ (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10);
				break;

			case STAMINA:
				ret = Math.round((((100 * stat) / ((domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * (creatureStats.getLevel1Stamina() + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())) - 100)
						/ (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10));
				break;

			case OXYGEN:
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * (creatureStats.getLevel1Oxygen() + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())) - 100)
						/ (creatureStats.getMultipleTamingBonusOxygen() * (Main.settings.getTameAffOxygen())) * 10);
				break;

			case FOOD:
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * (creatureStats.getLevel1Food() + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood())) - 100)
						/ (creatureStats.getMultipleTamingBonusFood() * (Main.settings.getTameAffFood())) * 10);
				break;

			case WEIGHT:
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * (creatureStats.getLevel1Weight() + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight())) - 100)
						/ (creatureStats.getMultipleTamingBonusWeight() * (Main.settings.getTameAffWeight())) * 10);
				break;

			case DAMAGE:
				// Damage and speed divide the percentage input directly, without the factor of 100
				// the other stats apply, since that factor is already in the input.
				ret = Math.round((stat / ((domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * (creatureStats.getLevel1Damage() + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())) - 100)
						/ (creatureStats.getMultipleTamingBonusDamage() * (Main.settings.getTameAffDamage())) * 10);
				break;

			case SPEED:
				ret = Math.round((stat / ((domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * (creatureStats.getLevel1Speed() + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())) - 100)
						/ (creatureStats.getMultipleTamingBonusSpeed() * (Main.settings.getTameAffSpeed())) * 10);
				break;

			case TORPOR:
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * (creatureStats.getLevel1Torpor() + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())) - 100)
						/ (creatureStats.getMultipleTamingBonusTorpor() * (Main.settings.getTameAffTorpor())) * 10);
				break;

			default:
				break;
		}

		// Divides the tenfold rounded value back to one decimal; ret is 0 for an unknown index.
		return ret / 10;
	}

	/**
	 * Inversion with neither wild nor dom factor, for stats lacking wild effect whose dom is
	 * locked; only base, additive bonus and the taming factor remain.
	 */
	private double calculateStatTamingPercentageNoWildDomLocked(int basicStatIndex, double stat) {
		double ret = 0;

		switch (basicStatIndex) {
			case HEALTH:
				// Example with base 100, multiplier 1, no bonus and affinity 0.5: stat 120 gives
				// 12000 / 100 − 100 = 20, then 20 / 0.5 = 40.0 percent.
				ret = Math.round((((100 * stat) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())) - 100)
							/ (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10);
				break;

			case STAMINA:
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Stamina() + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) - 100)
							/ (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10);
				break;

			case OXYGEN:
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Oxygen() + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) - 100)
							/ (creatureStats.getMultipleTamingBonusOxygen() * (Main.settings.getTameAffOxygen())) * 10);
				break;

			case FOOD:
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Food() + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) - 100)
							/ (creatureStats.getMultipleTamingBonusFood() * (Main.settings.getTameAffFood())) * 10);
				break;

			case WEIGHT:
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Weight() + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) - 100)
							/ (creatureStats.getMultipleTamingBonusWeight() * (Main.settings.getTameAffWeight())) * 10);
				break;

			case DAMAGE:
				// As in the dom version, damage and speed divide the percentage input directly.
				ret = Math.round(((stat) / (creatureStats.getLevel1Damage() + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) - 100)
							/ (creatureStats.getMultipleTamingBonusDamage() * (Main.settings.getTameAffDamage())) * 10);
				break;

			case SPEED:
				ret = Math.round(((stat) / (creatureStats.getLevel1Speed() + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) - 100)
							/ (creatureStats.getMultipleTamingBonusSpeed() * (Main.settings.getTameAffSpeed())) * 10);
				break;

			case TORPOR:
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Torpor() + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) - 100)
							/ (creatureStats.getMultipleTamingBonusTorpor() * (Main.settings.getTameAffTorpor())) * 10);
				break;

			default:
				break;
		}

		// One decimal, matching the precision of the other inversions.
		return ret / 10;
	}

	/**
	 * Forward stat with no taming factor, used for stats whose taming product is zero, where the
	 * factor would be 1 at any efficiency and the stat can only be matched on whole levels. A -1
	 * level reaches this method only for a stat whose matching wild or dom product is zero, so
	 * that factor stays 1.
	 */
	private double calculateStatNoTame(int basicStatIndex, int wildLevels, int domLevels) {
		double ret = 0;

		switch (basicStatIndex) {
			case HEALTH:
				// Example with base 100, multiplier 1, increase 0.2, multiplier 1, wild 10, dom 0
				// and no bonus: 300 × 1 × 10 = 3000 after scaling, returned as 300.0.
				ret = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) * (domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * 10);
				break;

			case STAMINA:
				ret = Math.round((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1) + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) * (domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * 10);
				break;

			case OXYGEN:
				ret = Math.round((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1) + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) * (domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * 10);
				break;

			case FOOD:
				ret = Math.round((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) * (domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * 10);
				break;

			case WEIGHT:
				ret = Math.round((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()+1) + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) * (domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * 10);
				break;

			case DAMAGE:
				// Damage and speed are multiplied by 100 before the dom factor, giving percentages
				// as calculateStat does.
				ret = Math.round(((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) * 100) * (domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * 10);
				break;

			case SPEED:
				ret = Math.round(((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) * 100) * (domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * 10);
				break;

			case TORPOR:
				ret = Math.round((creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) * (domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * 10);

				break;

			default:
				break;
		}

		// Same one-decimal rounding as calculateStat, so an exact == against a shown stat can
		// succeed.
		return ret / 10;
	}

	/**
	 * Forward stat with the full taming factor (efficiency 100) and no imprint factor, used by the
	 * imprinting search for stats whose imprint product is zero, where imprinting cannot change
	 * the value.
	 */
	private double calculateStatNoImprint(int basicStatIndex, int wildLevels, int domLevels) {
		double ret = 0;

		switch (basicStatIndex) {
			case HEALTH:
				// Example with base 100, multiplier 1, increase 0.2, multiplier 1, wild 10, dom 0,
				// no additive bonus and taming product 0.4: 300 × 1.4 = 420.0.
				ret = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) * (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1) * (domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * 10);
				break;

			case STAMINA:
				ret = Math.round((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1) + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) * (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1) * (domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * 10);
				break;

			case OXYGEN:
				ret = Math.round((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1) + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) * (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1) * (domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * 10);
				break;

			case FOOD:
				ret = Math.round((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) * (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1) * (domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * 10);
				break;

			case WEIGHT:
				ret = Math.round((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) * (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1) * (domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * 10);
				break;

			case DAMAGE:
				ret = Math.round(((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) * 100) * (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1) * (domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * 10);
				break;

			case SPEED:
				ret = Math.round(((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) * 100) * (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1) * (domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * 10);
				break;

			case TORPOR:
				ret = Math.round((creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) * (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1) * (domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * 10);
				break;

			default:
				break;
		}

		return ret / 10;
	}

    /**
     * Inverts the imprinting stat formula with no wild-level and no dom-level factor. Stat indexes
     * run 0 to 7, as the case labels show.
     */
    private double calculateStatImprintingPercentageNoWildDomLocked(int index, double stat) {
        // dStat stays 0 for an unknown index. Every case divides by the imprint scale × 0.002 ×
        // that stat's imprint setting, where 0.002 is calculateStat's 0.2 per 100 percent, so the
        // search only calls it for stats whose imprinting flag is false.
        double dStat = 0;
        switch (index) {
            case HEALTH:
                // The steps undo the stat formula in reverse order: divide out the multiplicative
                // taming bonus, subtract the additive bonus, divide by the level-1 base times the
                // tamed base health multiplier, then subtract 1. Swapping the first two steps
                // changes the result whenever the additive bonus is nonzero. For example, a ratio
                // of 1.05 against a divisor of 0.0005 gives 0.05 / 0.0005 = 100, which returns as
                // 100.0.
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth())
                        - creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())
                        / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier())
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case STAMINA:
                // Stamina and the later stats drop the tamed base health multiplier; otherwise the
                // steps match health.
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina())
                        - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())
                        / creatureStats.getLevel1Stamina()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case OXYGEN:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen())
                        - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())
                        / creatureStats.getLevel1Oxygen()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case FOOD:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood())
                        - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood())
                        / creatureStats.getLevel1Food()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case WEIGHT:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight())
                        - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight())
                        / creatureStats.getLevel1Weight()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            case DAMAGE:
                // Damage and speed fold the factor 100 into the first divisor, turning the
                // percentage input back into a plain ratio before the additive bonus is
                // subtracted.
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100)
                        - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())
                        / creatureStats.getLevel1Damage()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case SPEED:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100)
                        - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())
                        / creatureStats.getLevel1Speed()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case TORPOR:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor())
                        - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())
                        / creatureStats.getLevel1Torpor()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        // Divides the rounded tenfold value back to one decimal.
        return dStat / 10;
    }

    /**
     * Imprinting inversion for stats with no wild effect and a known dom level: the dom factor
     * joins the taming factor in the first division. The search calls it once per dom level as its
     * loop climbs.
     */
    private double calculateStatImprintingPercentageNoWildGivenDom(int index, double stat, int dom) {
        double dStat = 0;
        switch (index) {
            case HEALTH:
                // Example: taming product 0, dom 0, no bonus, base 100, multiplier 1, imprint
                // scale and setting 1, stat 105: 105 / 100 − 1 = 0.05, and 0.05 / 0.002 = 25.0
                // percent.
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * (1 + dom * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth())) - creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case STAMINA:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * (1 + dom * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina())) - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) / creatureStats.getLevel1Stamina() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case OXYGEN:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * (1 + dom * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen())) - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) / creatureStats.getLevel1Oxygen() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case FOOD:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * (1 + dom *  creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood())) - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) / creatureStats.getLevel1Food() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case WEIGHT:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * (1 + dom * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight())) - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) / creatureStats.getLevel1Weight() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            case DAMAGE:
                // For the percentage scale, the factor 100 sits with the taming and dom factors in
                // the divisor.
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100 * (1 + dom * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage())) - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) / creatureStats.getLevel1Damage() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case SPEED:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100 * (1 + dom * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed())) - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) / creatureStats.getLevel1Speed() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case TORPOR:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * (1 + dom * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor())) - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) / creatureStats.getLevel1Torpor() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        // One decimal, like the other inversions, and 0 for an unknown index.
        return dStat / 10;
    }

    /**
     * Imprinting inversion with a known wild level and no dom factor, used for dom-locked stats
     * and for stats with no dom effect. The wild factor multiplies the base in the second divisor,
     * after the additive bonus is taken off.
     */
    private double calculateStatImprintingPercentageGivenWildDomLocked(int index, double stat, int wild) {
        double dStat = 0;
        switch (index) {
            case HEALTH:
                // Example: taming product 0, no bonus, base 100, multiplier 1, wild increase 0.2
                // and multiplier 1 at wild 5, imprint scale and setting 1, stat 210: 210 / 200 − 1
                // = 0.05, and 0.05 / 0.002 = 25.0 percent.
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) - creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (1 + wild * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth())) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case STAMINA:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) / (creatureStats.getLevel1Stamina() * (1 + wild * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case OXYGEN:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) / (creatureStats.getLevel1Oxygen() * (1 + wild * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case FOOD:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) / (creatureStats.getLevel1Food() * (1 + wild * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case WEIGHT:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) / (creatureStats.getLevel1Weight() * (1 + wild * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            case DAMAGE:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100) - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) / (creatureStats.getLevel1Damage() * (1 + wild * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case SPEED:
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100) - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) / (creatureStats.getLevel1Speed() * (1 + wild * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case TORPOR:
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) / (creatureStats.getLevel1Torpor() * (1 + wild * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        return dStat / 10;
    }

    /**
     * Inverts the stat formula stat = (base * wildFactor * (1 + p * scale * 0.002 * imprintStat) +
     * addedBonus) * tamingFactor * domFactor to solve for the imprint percentage p, given wild
     * level wild and dom level dom. The result is rounded to one decimal, so a raw 12.34 becomes
     * round(123.4) / 10.0 = 12.3. Any stat index outside 0 to 7 returns 0.
     */
    private double calculateStatImprintingPercentageGivenWildGivenDom(int index, double stat, int wild, int dom) {
        // Each case fills all five locals and returns from inside the switch, so none is read
        // before it is assigned; the default returns 0.
        double tamingFactor, domFactor, addedBonus, base, wildFactor;
        switch (index) {
            case HEALTH:
                tamingFactor = creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1;
                domFactor = dom * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1;
                addedBonus = creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth();
                base = creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier();
                wildFactor = wild * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1;
                // Example: taming and dom factors 1, no bonus, base 100, wild factor 2, imprint
                // scale and setting 1, stat 220: 220 / 200 − 1 = 0.1, and 0.1 / 0.002 = 50.0
                // percent.
                return (Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10)) / 10.0;
            case STAMINA:
                tamingFactor = creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1;
                domFactor = dom * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1;
                addedBonus = creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina();
                base = creatureStats.getLevel1Stamina();
                wildFactor = wild * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1;
                return (Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10)) / 10.0;
            case OXYGEN:
                tamingFactor = creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1;
                domFactor = dom * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1;
                addedBonus = creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen();
                base = creatureStats.getLevel1Oxygen();
                wildFactor = wild * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1;
                // From oxygen on, the outer parentheses around Math.round that health and stamina
                // have are left out; the arithmetic is the same.
                return Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10) / 10.0;
            case FOOD:
                tamingFactor = creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1;
                domFactor = dom * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1;
                addedBonus = creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood();
                base = creatureStats.getLevel1Food();
                wildFactor = wild * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1;
                return Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10) / 10.0;
            case WEIGHT:
                tamingFactor = creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1;
                domFactor = dom * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1;
                addedBonus = creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight();
                base = creatureStats.getLevel1Weight();
                wildFactor = wild * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1;
                return Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10) / 10.0;
            case DAMAGE: // damage, shown as a percentage
                tamingFactor = creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1;
                domFactor = dom * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1;
                addedBonus = creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage();
                base = creatureStats.getLevel1Damage();
                wildFactor = wild * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1;
                // Damage is passed in as a displayed percentage, so stat is divided by 100 before
                // inverting. For example, 250 (percent) becomes 2.5.
                return Math.round(((stat / (100 * tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10) / 10.0;
            case SPEED: // speed, shown as a percentage
                tamingFactor = creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1;
                domFactor = dom * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1;
                addedBonus = creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed();
                base = creatureStats.getLevel1Speed();
                wildFactor = wild * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1;
                return Math.round(((stat / (100 * tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10) / 10.0;
            case TORPOR:
                tamingFactor = creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1;
                domFactor = dom * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1;
                addedBonus = creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor();
                base = creatureStats.getLevel1Torpor();
                wildFactor = wild * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1;
                return Math.round(((stat / (tamingFactor * domFactor) - addedBonus) / (base * wildFactor) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10) / 10.0;
            default:
                return 0;
        }
    }

    /**
     * Returns every (wild, dom, percentage) combination that reproduces targetStat, with -1
     * meaning an unknown level to search. When nothing matches, the list still holds one entry, whose
     * negative percentage is a distinct code for the branch that failed. A percentage of -1 marks
     * an exact match found without imprinting.
     */
    private LinkedList<IPercentage> getPossibleStatImprinting(int statIndex, double targetStat, boolean domLocked, double percent, int wildLevel, int domLevel, boolean noImprintingEffect) {
        // Each branch below handles one combination of inputs and adds at least one entry, so the
        // dom filter at the end always starts from a nonempty list. Branches are tried in order
        // and the first match wins, so a missing imprint effect is checked before domLocked at
        // each level of knowledge.
        LinkedList<IPercentage> matchingLevels = new LinkedList<>();
        // Wild level given to failed entries.
        int unknownLevel = -1;
        if (wildLevel == -1 && domLevel == -1 && noImprintingEffect && !domLocked) {
            // Neither level type nor imprinting affects this stat, so nothing can be inferred and
            // this single entry is the whole result.
            matchingLevels.add(new IPercentage(wildLevel, domLevel, -1));
        } else if (wildLevel == -1 && noImprintingEffect && domLocked) {
            // Same as above for a dom-locked stat, whose dom is recorded as 0.
            matchingLevels.add(new IPercentage(wildLevel, 0, -1));
        } else if (wildLevel == -1 && noImprintingEffect) {
            // Raises dom until the unimprinted stat reaches targetStat. Only exact floating-point
            // equality counts as a match.
            while (targetStat > calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                domLevel++;
            }
            // A miss records dom -1 with code -2 instead of the level where the search stopped.
            if (targetStat == calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                matchingLevels.add(new IPercentage(wildLevel, domLevel, -1));
            } else {
                matchingLevels.add(new IPercentage(wildLevel, -1, -2));
            }
        } else if (wildLevel == -1 && domLocked) {
            // Widens targetStat by 0.7 when percent is a whole number and by 0.05 when it has a
            // fraction. For example, percent 12 tests targetStat - 0.7 to targetStat + 0.7, while
            // 12.5 tests targetStat - 0.05 to targetStat + 0.05. The min and max are always equal.
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            // The low and high ends of the implied imprint percent come from the stat minus and
            // plus the window; percent matches when it lies between the floor of the low end and
            // the ceiling of the high end. Example: ends 49.6 and 50.3 accept 50 because 49 ≤ 50 ≤
            // 51.
            double percentage0DomMin = calculateStatImprintingPercentageNoWildDomLocked(statIndex, targetStat - min);
            double percentage0DomMax = calculateStatImprintingPercentageNoWildDomLocked(statIndex, targetStat + max);
            if (Math.floor(percentage0DomMin) <= percent && percent <= Math.ceil(percentage0DomMax)) {
                matchingLevels.add(new IPercentage(wildLevel, 0, percent));
            } else {
                // Failure entry: wild -1, dom 0, code -12.
                matchingLevels.add(new IPercentage(wildLevel, 0, -12));
            }
        } else if (wildLevel == -1) {
            // No wild effect and dom free: each dom level from the start is tested with the same
            // window and floor and ceiling rule.
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageDomMin = calculateStatImprintingPercentageNoWildGivenDom(statIndex, targetStat - min, domLevel);
                double percentageDomMax = calculateStatImprintingPercentageNoWildGivenDom(statIndex, targetStat + max, domLevel);
                if (Math.floor(percentageDomMin) <= percent && percent <= Math.ceil(percentageDomMax)) {
                    matchingLevels.add(new IPercentage(wildLevel, domLevel, percent));
                }
                // With a positive dom increase, a higher dom lowers the implied percent, so once
                // the high end falls below percent no higher dom can match and the loop stops. The
                // test runs after the increment but on the value computed for the level just
                // tried.
                domLevel++;
                if (!(percent <= percentageDomMax)) break;
            } while (true);
            // No dom level matched: one entry with dom -1 and code -3.
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildLevel, -1, -3));
            }
        } else if (domLevel == -1 && noImprintingEffect && domLocked) {
            // Dom-locked entries always carry dom 0, so only the wild level is searched.
            while (targetStat > calculateStatNoImprint(statIndex, wildLevel, 0)) {
                // Exact match only; a miss stores wild -1 with code -4.
                wildLevel++;
            }
            if (targetStat == calculateStatNoImprint(statIndex, wildLevel, 0)) {
                matchingLevels.add(new IPercentage(wildLevel, 0, -1));
            } else {
                matchingLevels.add(new IPercentage(unknownLevel, 0, -4));
            }
        } else if (domLevel == -1 && noImprintingEffect) {
            // No dom effect and no imprint effect: wild rises from 0 until the stat is reached,
            // with dom left at -1, which the zero dom product cancels in calculateStatNoImprint;
            // code -5 on a miss.
            while (targetStat > calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                wildLevel++;
            }
            if (targetStat == calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                matchingLevels.add(new IPercentage(wildLevel, domLevel, -1));
            } else {
                matchingLevels.add(new IPercentage(unknownLevel, domLevel, -5));
            }
        } else if (domLevel == -1 && domLocked) {
            // Dom locked and imprint active: wild rises from 0 and each level is tested with the
            // window rule, entries carrying dom 0. The loop stops after the first wild level whose
            // high end falls below percent, and code -6 reports no match.
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageWildMin = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat - min, wildLevel);
                double percentageWildMax = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat + max, wildLevel);
                if (Math.floor(percentageWildMin) <= percent && percent <= Math.ceil(percentageWildMax)) {
                    matchingLevels.add(new IPercentage(wildLevel, 0, percent));
                }
                wildLevel++;
                if (!(percent <= percentageWildMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(unknownLevel, 0, -6));
            }
        } else if (domLevel == -1) {
            // No dom effect and imprint active: same wild loop, using the inversion without a dom
            // factor, with dom -1 kept in the entries and code -7 on failure.
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageWildMin = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat - min, wildLevel);
                double percentageWildMax = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat + max, wildLevel);
                if (Math.floor(percentageWildMin) <= percent && percent <= Math.ceil(percentageWildMax)) {
                    matchingLevels.add(new IPercentage(wildLevel, domLevel, percent));
                }
                wildLevel++;
                if (!(percent <= percentageWildMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(unknownLevel, domLevel, -7));
            }
        } else if (noImprintingEffect && domLocked) {
            // Known wild start, dom locked, no imprint effect: exact wild search with dom fixed at
            // 0, code -8 on a miss.
            while (targetStat > calculateStatNoImprint(statIndex, wildLevel, 0)) {
                wildLevel++;
            }
            if (targetStat == calculateStatNoImprint(statIndex, wildLevel, 0)) {
                matchingLevels.add(new IPercentage(wildLevel, 0, -1));
            } else {
                matchingLevels.add(new IPercentage(unknownLevel, 0, -8));
            }
        } else if (noImprintingEffect) {
            // For each wild level, dom climbs until the stat reaches targetStat. Then wild increments
            // and dom resets to 0. The outer test then asks whether even dom 0 at the new wild level
            // still falls short.
            while (targetStat > calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                // The inner loop raises dom at the current wild level until the stat is reached,
                // and an exact hit records the pair. Example: if wild 3 with dom 4 lands exactly
                // on targetStat, that pair is kept and wild 4 is tried next from dom 0.
                while (targetStat > calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                    domLevel++;
                }
                if (targetStat == calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                    matchingLevels.add(new IPercentage(wildLevel, domLevel, -1));
                }
                wildLevel++;
                domLevel = 0;
            }
            // After the loop, the stat at dom 0 is no longer below targetStat, so an exact hit at
            // that final wild level is recorded here.
            if (targetStat == calculateStatNoImprint(statIndex, wildLevel, domLevel)) {
                matchingLevels.add(new IPercentage(wildLevel, domLevel, -1));
            }
            if (matchingLevels.isEmpty()) {
                // Failure entry when no pair matched exactly: both levels -1, code -9.
                matchingLevels.add(new IPercentage(unknownLevel, unknownLevel, -9));
            }
        } else if (!domLocked) {
            // walk dom levels for each wild level until the next wild level can no longer match
            while (true) {
                // Same window and rule as the other imprint branches; min and max are recomputed
                // each pass but depend only on percent.
                double min = percent == Math.floor(percent) ? 0.7 : 0.05;
                double max = percent == Math.floor(percent) ? 0.7 : 0.05;
                double percentageWildDomMin = calculateStatImprintingPercentageGivenWildGivenDom(statIndex, targetStat - min, wildLevel, domLevel);
                double percentageWildDomMax = calculateStatImprintingPercentageGivenWildGivenDom(statIndex, targetStat + max, wildLevel, domLevel);
                if (Math.floor(percentageWildDomMin) <= percent && percent <= Math.ceil(percentageWildDomMax)) {
                    matchingLevels.add(new IPercentage(wildLevel, domLevel, percent));
                }
                domLevel++;
                // While the high end still reaches percent, a higher dom at this wild level may
                // match, so dom keeps rising.
                if (percent <= percentageWildDomMax) continue;
                wildLevel++;
                domLevel = 0;
                // Otherwise wild moves up with dom back at 0, and the high end there is recomputed
                // with the same window. With positive increases, if even that falls below percent,
                // every higher wild level is out of reach too and the search ends.
                percentageWildDomMax = calculateStatImprintingPercentageGivenWildGivenDom(statIndex, targetStat + (percent == Math.floor(percent) ? 0.7 : 0.05), wildLevel, domLevel);
                if (!(percent <= percentageWildDomMax)) break;
            }
            if (matchingLevels.isEmpty()) {
                // Failure entry: wild -1, dom 0, code -11.
                matchingLevels.add(new IPercentage(unknownLevel, 0, -11));
            }
        } else {
            // Remaining case: wild has an effect, dom is locked and imprint is active. Same wild
            // loop as the -6 branch, with dom 0 in the entries and code -10 on failure.
            double percentageWildDomMin;
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                percentageWildDomMin = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat - min, wildLevel);
                double percentageWildDomMax = calculateStatImprintingPercentageGivenWildDomLocked(statIndex, targetStat + max, wildLevel);
                if (Math.floor(percentageWildDomMin) <= percent && percent <= Math.ceil(percentageWildDomMax)) {
                    matchingLevels.add(new IPercentage(wildLevel, 0, percent));
                }
                wildLevel++;
                if (!(percent <= percentageWildDomMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(unknownLevel, 0, -10));
            }
        }
        // Entries above the configured dom cap are dropped here, and overMaxDom records that the
        // search ran into the cap.
        LinkedList<IPercentage> filteredMatchingLevels = new LinkedList<>();
        for (IPercentage percentageEntry : matchingLevels) {
            if (percentageEntry.getDom() <= Main.settings.getMaxDomLevel()) {
                filteredMatchingLevels.add(percentageEntry);
            } else {
                overMaxDom = true;
            }
        }
        // If every candidate was over the max dom level, returns a single -14 entry instead of an
        // empty list. Dom is 0 for dom-locked and -1 otherwise.
        if (filteredMatchingLevels.isEmpty()) {
            filteredMatchingLevels.add(new IPercentage(unknownLevel, domLocked ? 0 : unknownLevel, -14));
        }
        return filteredMatchingLevels;
    }

    /**
     * Taming counterpart of getPossibleStatImprinting: for one stat, lists the level pairs whose
     * implied taming efficiency interval overlaps [rangeMin, rangeMax]. The interval is the
     * efficiency at targetStat − 0.05 and + 0.05, the span of values that round to the shown
     * one-decimal stat. Stats without a taming effect are matched on exact values instead, with
     * percentage -1. A failed branch leaves one entry whose percentage is a code from -2 to -12,
     * and -14 if the dom cap removed everything.
     */
    private LinkedList<TPercentage> getPossibleStatTaming(int statIndex, double targetStat, boolean domLocked, double rangeMin, double rangeMax, int startingWild, int startingDom, boolean noTamingEffect) {
        LinkedList<TPercentage> result = new LinkedList<>();
        int wildPoints = startingWild;
        int domPoints = startingDom;
        // Neither level type nor taming changes this stat, so no level can be inferred and one
        // placeholder entry is returned.
        if (wildPoints == -1 && domPoints == -1 && noTamingEffect && !domLocked) {
            result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
        } else if (wildPoints == -1 && noTamingEffect && domLocked) {
            result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
        } else if (wildPoints == -1 && noTamingEffect) {
            // No wild effect and no taming effect: dom rises until the stat is reached, while
            // wildPoints stays -1, which the zero wild product cancels in calculateStatNoTame.
            while (targetStat > calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                domPoints++;
            }
            // Exact equality with the one-decimal forward value; a miss gives dom -1 with code -2.
            if (targetStat == calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(wildPoints, -1, -2));
            }
        } else if (wildPoints == -1 && domLocked) {
            // No wild effect and dom locked: a single interval from the inversion without wild or
            // dom factor, kept when it overlaps the range. Example: [48.2, 49.1] against 50 to 100
            // fails because 49.1 < 50, leaving code -12.
            double min = calculateStatTamingPercentageNoWildDomLocked(statIndex, targetStat - 0.05);
            double max = calculateStatTamingPercentageNoWildDomLocked(statIndex, targetStat + 0.05);
            if (min <= rangeMax && rangeMin <= max) {
                result.add(new TPercentage(wildPoints, 0, min, max));
            } else {
                result.add(new TPercentage(wildPoints, 0, -12));
            }
        } else if (wildPoints == -1) {
            boolean didWork;
            // No wild effect and dom free: each dom level gives one interval, and the loop stops
            // once the high end falls below rangeMin, which with a positive dom increase also
            // holds for every higher dom.
            do {
                double min = calculateStatTamingPercentageNoWildGivenDom(statIndex, targetStat - 0.05, domPoints);
                double max = calculateStatTamingPercentageNoWildGivenDom(statIndex, targetStat + 0.05, domPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, domPoints, min, max));
                }
                domPoints++;
                // didWork is tested after domPoints has advanced, but it reads the max computed
                // for the level just tried.
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(wildPoints, -1, -3));
            }
        } else if (domPoints == -1 && noTamingEffect && domLocked) {
            // Dom locked and no taming effect, with wild unknown at -1: exact wild search with dom
            // 0, code -4 on a miss.
            while (targetStat > calculateStatNoTame(statIndex, wildPoints, 0)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(statIndex, wildPoints, 0)) {
                result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, 0, -4));
            }
        } else if (domPoints == -1 && noTamingEffect) {
            // No dom effect and no taming effect: exact wild search with domPoints -1, cancelled
            // by the zero dom product; code -5 on a miss.
            while (targetStat > calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, domPoints, -5));
            }
        } else if (domPoints == -1 && domLocked) {
            boolean didWork;
            do {
                // Dom locked and taming active: one interval per wild level from 0 with dom 0,
                // stopping when the high end drops below rangeMin; code -6 if none overlapped the
                // range.
                double min = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat + 0.05, wildPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, 0, min, max));
                }
                wildPoints++;
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(-1, 0, -6));
            }
        } else if (domPoints == -1) {
            boolean didWork;
            do {
                // No dom effect and taming active: same wild loop with the inversion that has no
                // dom factor, keeping dom -1 in the entries; code -7 on failure.
                double min = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat + 0.05, wildPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, domPoints, min, max));
                }
                wildPoints++;
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(-1, domPoints, -7));
            }
        } else if (noTamingEffect && domLocked) {
            // Dom locked and no taming effect, wild starting at 0: exact wild search at dom 0,
            // code -8 on a miss.
            while (targetStat > calculateStatNoTame(statIndex, wildPoints, 0)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(statIndex, wildPoints, 0)) {
                result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, 0, -8));
            }
        } else if (noTamingEffect) {
            // Both levels free and no taming effect: for each wild level dom climbs until the stat
            // is reached and exact hits are kept, then wild rises with dom back at 0 until dom 0
            // alone meets the stat.
            while (targetStat > calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                while (targetStat > calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                    domPoints++;
                }
                if (targetStat == calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                    result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
                }
                domPoints = 0;
                wildPoints++;
            }
            // Catches an exact hit at the wild level where the outer loop stopped, the first whose
            // dom-0 value met targetStat.
            if (targetStat == calculateStatNoTame(statIndex, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            }
            if (result.isEmpty()) {
                // Failure entry with both levels -1 and code -9 when no pair matched exactly.
                result.add(new TPercentage(-1, -1, -9));
            }
        } else if (domLocked) {
            boolean didWork;
            do {
                // Wild has an effect, dom locked and taming active: one interval per wild level
                // with dom 0; code -10 on failure.
                double min = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(statIndex, targetStat + 0.05, wildPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, 0, min, max));
                }
                wildPoints++;
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(-1, 0, -10));
            }
        } else {
            boolean didWork;
            do {
                // Both levels free and taming active: the inner loop walks dom at one wild level
                // until its high end falls below rangeMin, then the outer loop moves to the next
                // wild level at dom 0 and continues only if that level's high end still reaches
                // rangeMin. Example: if wild 12 at dom 0 gives a high end of 45 against rangeMin
                // 50, the search ends there.
                do {
                    double min = calculateStatTamingPercentageGivenWildGivenDom(statIndex, targetStat - 0.05, wildPoints, domPoints);
                    double max = calculateStatTamingPercentageGivenWildGivenDom(statIndex, targetStat + 0.05, wildPoints, domPoints);
                    if (min <= rangeMax && rangeMin <= max) {
                        result.add(new TPercentage(wildPoints, domPoints, min, max));
                    }
                    domPoints++;
                    didWork = rangeMin <= max;
                } while (didWork);
                wildPoints++;
                domPoints = 0;
                // Recomputes the high end at the new wild level with dom 0, the largest efficiency
                // that level can imply when dom increases are positive.
                didWork = rangeMin <= calculateStatTamingPercentageGivenWildGivenDom(statIndex, targetStat + 0.05, wildPoints, domPoints);
            } while (didWork);

            if (result.isEmpty()) {
                // Failure entry: wild -1, dom 0, code -11.
                result.add(new TPercentage(-1, 0, -11));
            }
        }

        // Filter out any results with domLevels above limit
        LinkedList<TPercentage> filteredMatchingLevels = new LinkedList<>();
        // Same dom cap filter as the imprinting search, setting overMaxDom whenever it drops an
        // entry.
        for (TPercentage percentage : result) {
            if (percentage.getDom() <= Main.settings.getMaxDomLevel()) {
                filteredMatchingLevels.add(percentage);
            } else {
                overMaxDom = true;
            }
        }
        // If the cap removed every entry, one -14 entry is returned so callers can still read
        // getFirst; its dom is 0 for dom-locked stats and -1 otherwise.
        if (filteredMatchingLevels.isEmpty()) {
            TPercentage percentage;
            if (domLocked) {
                percentage = new TPercentage(-1, 0, -14);
            } else {
                percentage = new TPercentage(-1, -1, -14);
            }
            filteredMatchingLevels.add(percentage);
        }

        return filteredMatchingLevels;
    }

    /**
     * Collects, for each stat with an imprinting effect, the nonnegative percentages of its
     * entries. Stats without imprinting effect, and stats whose lists hold only codes or -1, are
     * left out, so they do not narrow the intersection in figureOutBredWithImprinting.
     */
    private LinkedList<LinkedList<Double>> getAllSharedImprintingPercentages(LinkedList<IPercentage> healthPercentages, LinkedList<IPercentage> staminaPercentages, LinkedList<IPercentage> oxygenPercentages, LinkedList<IPercentage> foodPercentages, LinkedList<IPercentage> weightPercentages, LinkedList<IPercentage> damagePercentages, LinkedList<IPercentage> speedPercentages, LinkedList<IPercentage> torporPercentages) {
        LinkedList<LinkedList<Double>> outputList = new LinkedList<>();
        if (!noHealthImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : healthPercentages) {
                // Negative percentages are codes or -1 exact matches and are skipped.
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            // Empty lists are not added, so every inner list in the result is nonempty except the
            // fallback below.
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noStaminaImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : staminaPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noOxygenImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : oxygenPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noFoodImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : foodPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noWeightImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : weightPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noDamageImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : damagePercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noSpeedImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : speedPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noTorporImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : torporPercentages) {
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        // When no stat contributed, a message goes to standard error and one empty list is added,
        // so the caller's getFirst works and produces an empty intersection.
        if (outputList.isEmpty()) {
            System.err.println("PERCENTAGES ARE ALL WRONG, unless none have a imprinting bonus");
            outputList.add(new LinkedList<Double>());
        }

        return outputList;
    }

    /**
     * Taming counterpart: for each stat with a taming effect, the [min, max] efficiency intervals
     * of its entries with a nonnegative max, stored as two-element Double arrays.
     */
    private LinkedList<LinkedList<Double[]>> getAllSharedTamingPercentages(LinkedList<TPercentage> healthPercentages, LinkedList<TPercentage> staminaPercentages, LinkedList<TPercentage> oxygenPercentages, LinkedList<TPercentage> foodPercentages, LinkedList<TPercentage> weightPercentages, LinkedList<TPercentage> damagePercentages, LinkedList<TPercentage> speedPercentages, LinkedList<TPercentage> torporPercentages) {
        LinkedList<LinkedList<Double[]>> outputList = new LinkedList<>();
        if (!noHealthTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : healthPercentages) {
                // Filters on the max, so an interval whose min is negative but whose max is 0 or
                // more is still included.
                if (tPercentage.getPercentageMax() >= 0) {
                    // Index 0 is the minimum and index 1 the maximum, the order getTamedHelper
                    // reads as baseIV[0] and baseIV[1].
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noStaminaTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : staminaPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noOxygenTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : oxygenPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noFoodTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : foodPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noWeightTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : weightPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noDamageTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : damagePercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noSpeedTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : speedPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        if (!noTorporTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : torporPercentages) {
                if (tPercentage.getPercentageMax() >= 0) {
                    Double[] values = {tPercentage.getPercentageMin(), tPercentage.getPercentageMax()};
                    innerList.add(values);
                }
            }
            if (innerList.size() > 0) {
                outputList.add(innerList);
            }
        }

        // Same fallback as the imprinting version: one empty list after an error message, which
        // figureOutTamedRange replaces with the {-1, -1} anchor.
        if (outputList.isEmpty()) {
            System.err.println("PERCENTAGES ARE ALL WRONG, unless none have a taming bonus");
            outputList.add(new LinkedList<Double[]>());
        }

        return outputList;
    }

    /**
     * Alternative reading of a creature for the badTorpor option: copies the taming efficiency and
     * every level except speed wild and torpor wild, lowers speed wild by floor((wildLevel + 1) /
     * (efficiency / 200 + 2)), then sets torpor wild from the new creature's getWildLevelUps.
     */
    private Creature getTorporMathVersion(Creature creature) {
        Creature returnCreature = new Creature(creature.getCreatureType());
        // The speed adjustment below reads the efficiency from the input creature, not from this
        // copy.
        returnCreature.setTamingEfficiency(creature.getTamingEfficiency());
        returnCreature.setHealthDom(creature.getHealthDom());
        returnCreature.setHealthWild(creature.getHealthWild());
        returnCreature.setStaminaDom(creature.getStaminaDom());
        returnCreature.setStaminaWild(creature.getStaminaWild());
        returnCreature.setOxygenDom(creature.getOxygenDom());
        returnCreature.setOxygenWild(creature.getOxygenWild());
        returnCreature.setFoodDom(creature.getFoodDom());
        returnCreature.setFoodWild(creature.getFoodWild());
        returnCreature.setWeightDom(creature.getWeightDom());
        returnCreature.setWeightWild(creature.getWeightWild());
        returnCreature.setDamageDom(creature.getDamageDom());
        returnCreature.setDamageWild(creature.getDamageWild());
        returnCreature.setSpeedDom(creature.getSpeedDom());
        returnCreature.setTorporDom(creature.getTorporDom());
        // Example: a creature whose getWildLevel is 30 at efficiency 100 loses floor(31 / 2.5) =
        // floor(12.4) = 12 speed levels; at efficiency 0 it loses floor(31 / 2) = 15.
        returnCreature.setSpeedWild(creature.getSpeedWild() - (int)Math.floor((creature.getWildLevel() + 1.0) / ((creature.getTamingEfficiency() / 200.0) + 2.0)));
        // Set last, from returnCreature's own getWildLevelUps after the lowered speed level is in
        // place, rather than copied from the input creature.
        returnCreature.setTorporWild(returnCreature.getWildLevelUps());
        return returnCreature;
    }

}
