package com.melvotor.arkbreeder;

/**
 * Recovers the imprinting percentage from a shown stat value by running that stat's formula
 * backwards, using the species values in creatureStats and the server values in Main.settings.
 */
class Calculations {

    private final CreatureStats creatureStats;

    /**
     * Same inversion with no wild-level and no dom-level factor. Stat indexes run 0 to 7, as the
     * case labels show.
     */
    private double calculateStatImprintingPercentageNoWildDomLocked(int index, double stat) {
        double dStat = 0;
        // An index outside 0 to 7 matches no case, so dStat stays 0 and the method returns 0.0.
        switch (index) {
            case 0: // health
                // The steps undo the stat formula in reverse order: divide out the multiplicative
                // taming bonus, subtract the additive bonus, divide by the level-1 base, then
                // subtract 1. Swapping the first two steps changes the result whenever the
                // additive bonus is nonzero. For example, a ratio of 1.05 against a divisor of
                // 0.0005 gives 0.05 / 0.0005 = 100, which returns as 100.0.
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth())
                        - creatureStats.getAddTamingBonusHealth() * creatureStats.getTamedBaseHealthMultiplier() * Main.settings.getTameAddHealth())
                        / creatureStats.getLevel1Health()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case 1: // stamina
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina())
                        - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())
                        / creatureStats.getLevel1Stamina()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case 2: // oxygen
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen())
                        - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())
                        / creatureStats.getLevel1Oxygen()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case 3: // food
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood())
                        - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood())
                        / creatureStats.getLevel1Food()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case 4: // weight
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight())
                        - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight())
                        / creatureStats.getLevel1Weight()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            // Damage and speed also divide by 100, so stat must come in percent form. For example,
            // 150 becomes 1.5 before the bonuses are removed.
            case 5: // damage
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100)
                        - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())
                        / creatureStats.getLevel1Damage()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case 6: // speed
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100)
                        - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())
                        / creatureStats.getLevel1Speed()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case 7: // torpor
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor())
                        - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())
                        / creatureStats.getLevel1Torpor()
                        - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        // Math.round of ten times the value, then dividing by 10, keeps one decimal place. For
        // example, 12.34 becomes 123.4, rounds to 123 and returns 12.3. If an imprinting setting
        // is 0, the quotient is infinite, and Math.round clamps that to Long.MAX_VALUE before the
        // division.
        return dStat / 10;
    }

    /**
     * Like the dom-locked version, but it also divides out the bonus from dom levels spent on this
     * stat. Damage and speed still divide by 100 and expect a percentage.
     */
    private double calculateStatImprintingPercentageNoWildGivenDom(int index, double stat, int dom) {
        double dStat = 0;
        switch (index) {
            case 0: // health
                // The dom factor, 1 + dom * increase * setting, is multiplied into the taming
                // divisor. It is divided out before the additive bonus is subtracted. With dom = 0
                // the factor is 1 and has no effect.
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * (1 + (double)dom * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth())) - creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case 1: // stamina
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * (1 + (double)dom * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina())) - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) / creatureStats.getLevel1Stamina() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case 2: // oxygen
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * (1 + (double)dom * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen())) - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) / creatureStats.getLevel1Oxygen() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case 3: // food
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * (1 + (double)dom *  creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood())) - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) / creatureStats.getLevel1Food() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case 4: // weight
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * (1 + (double)dom * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight())) - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) / creatureStats.getLevel1Weight() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            case 5: // damage
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100 * (1 + (double)dom * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage())) - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) / creatureStats.getLevel1Damage() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case 6: // speed
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100 * (1 + (double)dom * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed())) - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) / creatureStats.getLevel1Speed() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case 7: // torpor
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * (1 + (double)dom * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor())) - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) / creatureStats.getLevel1Torpor() - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        // The result is rounded to one decimal place, as in the dom-locked version.
        return dStat / 10;
    }

    /**
     * Variant for a known wild level, applied to the level-1 base. Dom levels do not enter the
     * formula.
     */
    private double calculateStatImprintingPercentageGivenWildDomLocked(int index, double stat, int wild) {
        double dStat = 0;
        switch (index) {
            case 0: // health
                // The wild factor, 1 + wild * increase * setting, scales the level-1 base in the
                // denominator and not the stat. So it is divided out only after the taming bonuses
                // have been removed. With wild = 0 it reduces to the plain base.
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) - creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (1 + (double)wild * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth())) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10);
                break;
            case 1: // stamina
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) - creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) / (creatureStats.getLevel1Stamina() * (1 + (double)wild * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10);
                break;
            case 2: // oxygen
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) - creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) / (creatureStats.getLevel1Oxygen() * (1 + (double)wild * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10);
                break;
            case 3: // food
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) - creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) / (creatureStats.getLevel1Food() * (1 + (double)wild * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10);
                break;
            case 4: // weight
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) - creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) / (creatureStats.getLevel1Weight() * (1 + (double)wild * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10);
                break;
            case 5: // damage
                // Damage and speed keep the extra division by 100 here as well, so stat is still
                // expected as a percentage.
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 100) - creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) / (creatureStats.getLevel1Damage() * (1 + (double)wild * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10);
                break;
            case 6: // speed
                dStat = Math.round(((stat / ((1 + creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 100) - creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) / (creatureStats.getLevel1Speed() * (1 + (double)wild * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10);
                break;
            case 7: // torpor
                dStat = Math.round(((stat / (1 + creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) - creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) / (creatureStats.getLevel1Torpor() * (1 + (double)wild * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor()) ) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10);
                break;
        }
        // The result is rounded to one decimal place, as in the other two methods.
        return dStat / 10;
    }
}
