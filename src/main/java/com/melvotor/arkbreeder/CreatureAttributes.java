/*
 * Holds the coefficients for eight creature stats: health, stamina, oxygen, food, weight, damage,
 * speed and torpor. The constructor unpacks one five-element array per stat into final fields.
 * Nearly every getter returns its field as stored. The exceptions are the level 1 damage and speed
 * getters, which shift any value other than 1 up by 1. The tamed health multiplier getter replaces
 * a zero with 1 in place and then returns it.
 */
package com.melvotor.arkbreeder;

class CreatureAttributes {
    /**
     * Each stat has five coefficients in this order: level 1 value, wild increase, dom increase,
     * additive taming bonus and multiplicative taming bonus. The same five-field pattern repeats
     * for every stat below.
     */
    private final double level1Health;
    private final double wildIncreaseHealth;
    private final double domIncreaseHealth;
    private final double addTamingBonusHealth;
    private final double multipleTamingBonusHealth;
    private final double level1Stamina;
    private final double wildIncreaseStamina;
    private final double domIncreaseStamina;
    private final double addTamingBonusStamina;
    private final double multipleTamingBonusStamina;
    private final double level1Oxygen;
    private final double wildIncreaseOxygen;
    private final double domIncreaseOxygen;
    private final double addTamingBonusOxygen;
    private final double multipleTamingBonusOxygen;
    private final double level1Food;
    private final double wildIncreaseFood;
    private final double domIncreaseFood;
    private final double addTamingBonusFood;
    private final double multipleTamingBonusFood;
    private final double level1Weight;
    private final double wildIncreaseWeight;
    private final double domIncreaseWeight;
    private final double addTamingBonusWeight;
    private final double multipleTamingBonusWeight;
    private final double level1Damage;
    private final double wildIncreaseDamage;
    private final double domIncreaseDamage;
    private final double addTamingBonusDamage;
    private final double multipleTamingBonusDamage;
    private final double level1Speed;
    private final double wildIncreaseSpeed;
    private final double domIncreaseSpeed;
    private final double addTamingBonusSpeed;
    private final double multipleTamingBonusSpeed;
    private final double level1Torpor;
    private final double wildIncreaseTorpor;
    private final double domIncreaseTorpor;
    private final double addTamingBonusTorpor;
    private final double multipleTamingBonusTorpor;
    /**
     * Unlike the stat fields this one is not final, because getTamedBaseHealthMultiplier may
     * overwrite it when it reads zero.
     */
    private double tamedBaseHealthMultiplier;
    /**
     * Both the initializer and the constructor leave this false, and isFlyingMount returns it
     * unchanged.
     */
    private boolean flyingMount = false;

    /**
     * Each array must hold at least five elements, read at indexes 0 to 4 in the field order
     * above. A shorter array throws ArrayIndexOutOfBoundsException and a null array throws
     * NullPointerException, both partway through construction. Elements past index 4 are ignored.
     * The values are primitive doubles copied into fields, so later edits to the caller's arrays
     * do not reach this object.
     */
    CreatureAttributes(double[] health, double[] stamina, double[] oxygen, double[] food, double[] weight,
                       double[] damage, double[] speed, double[] torpor) {
        level1Health = health[0];
        wildIncreaseHealth = health[1];
        domIncreaseHealth = health[2];
        addTamingBonusHealth = health[3];
        multipleTamingBonusHealth = health[4];

        level1Stamina = stamina[0];
        wildIncreaseStamina = stamina[1];
        domIncreaseStamina = stamina[2];
        addTamingBonusStamina = stamina[3];
        multipleTamingBonusStamina = stamina[4];

        level1Oxygen = oxygen[0];
        wildIncreaseOxygen = oxygen[1];
        domIncreaseOxygen = oxygen[2];
        addTamingBonusOxygen = oxygen[3];
        multipleTamingBonusOxygen = oxygen[4];

        level1Food = food[0];
        wildIncreaseFood = food[1];
        domIncreaseFood = food[2];
        addTamingBonusFood = food[3];
        multipleTamingBonusFood = food[4];

        level1Weight = weight[0];
        wildIncreaseWeight = weight[1];
        domIncreaseWeight = weight[2];
        addTamingBonusWeight = weight[3];
        multipleTamingBonusWeight = weight[4];

        level1Damage = damage[0];
        wildIncreaseDamage = damage[1];
        domIncreaseDamage = damage[2];
        addTamingBonusDamage = damage[3];
        multipleTamingBonusDamage = damage[4];

        level1Speed = speed[0];
        wildIncreaseSpeed = speed[1];
        domIncreaseSpeed = speed[2];
        addTamingBonusSpeed = speed[3];
        multipleTamingBonusSpeed = speed[4];

        level1Torpor = torpor[0];
        wildIncreaseTorpor = torpor[1];
        domIncreaseTorpor = torpor[2];
        addTamingBonusTorpor = torpor[3];
        multipleTamingBonusTorpor = torpor[4];

        // The multiplier starts at the neutral value 1 so that it has no effect on health unless
        // it is set otherwise.
        tamedBaseHealthMultiplier = 1;

        flyingMount = false;
    }

    double getLevel1Health() {
        return level1Health;
    }

    double getWildIncreaseHealth() {
        return wildIncreaseHealth;
    }

    double getDomIncreaseHealth() {
        return domIncreaseHealth;
    }

    double getAddTamingBonusHealth() {
        return addTamingBonusHealth;
    }

    double getMultipleTamingBonusHealth() {
        return multipleTamingBonusHealth;
    }

    double getLevel1Stamina() {
        return level1Stamina;
    }

    double getWildIncreaseStamina() {
        return wildIncreaseStamina;
    }

    double getDomIncreaseStamina() {
        return domIncreaseStamina;
    }

    double getAddTamingBonusStamina() {
        return addTamingBonusStamina;
    }

    double getMultipleTamingBonusStamina() {
        return multipleTamingBonusStamina;
    }

    double getLevel1Oxygen() {
        return level1Oxygen;
    }

    double getWildIncreaseOxygen() {
        return wildIncreaseOxygen;
    }

    double getDomIncreaseOxygen() {
        return domIncreaseOxygen;
    }

    double getAddTamingBonusOxygen() {
        return addTamingBonusOxygen;
    }

    double getMultipleTamingBonusOxygen() {
        return multipleTamingBonusOxygen;
    }

    double getLevel1Food() {
        return level1Food;
    }

    double getWildIncreaseFood() {
        return wildIncreaseFood;
    }

    double getDomIncreaseFood() {
        return domIncreaseFood;
    }

    double getAddTamingBonusFood() {
        return addTamingBonusFood;
    }

    double getMultipleTamingBonusFood() {
        return multipleTamingBonusFood;
    }

    double getLevel1Weight() {
        return level1Weight;
    }

    double getWildIncreaseWeight() {
        return wildIncreaseWeight;
    }

    double getDomIncreaseWeight() {
        return domIncreaseWeight;
    }

    double getAddTamingBonusWeight() {
        return addTamingBonusWeight;
    }

    double getMultipleTamingBonusWeight() {
        return multipleTamingBonusWeight;
    }

    // Any stored value other than 1 is shifted up by 1.
    double getLevel1Damage() {
        // Worked cases: a stored 0.5 returns 1.5 and a stored 1 returns 1. A stored 0 also returns
        // 1, so 0 and 1 are indistinguishable to callers. Negative values shift too, so -0.2
        // returns 0.8.
        if (level1Damage != 1) return (level1Damage + 1);
        return level1Damage;
    }

    /**
     * This getter returns the value unchanged; only the level 1 damage value is shifted.
     */
    double getWildIncreaseDamage() {
        return wildIncreaseDamage;
    }

    double getDomIncreaseDamage() {
        return domIncreaseDamage;
    }

    double getAddTamingBonusDamage() {
        return addTamingBonusDamage;
    }

    double getMultipleTamingBonusDamage() {
        return multipleTamingBonusDamage;
    }

    // Any stored value other than 1 is shifted up by 1.
    double getLevel1Speed() {
        // This follows the same rule as getLevel1Damage: a stored 0.3 returns 1.3, a stored 1
        // returns 1, and a stored 0 also returns 1.
        if (level1Speed != 1) return (level1Speed + 1);
        return level1Speed;
    }

    double getWildIncreaseSpeed() {
        return wildIncreaseSpeed;
    }

    double getDomIncreaseSpeed() {
        return domIncreaseSpeed;
    }

    double getAddTamingBonusSpeed() {
        return addTamingBonusSpeed;
    }

    double getMultipleTamingBonusSpeed() {
        return multipleTamingBonusSpeed;
    }

    double getLevel1Torpor() {
        return level1Torpor;
    }

    double getWildIncreaseTorpor() {
        return wildIncreaseTorpor;
    }

    double getDomIncreaseTorpor() {
        return domIncreaseTorpor;
    }

    double getAddTamingBonusTorpor() {
        return addTamingBonusTorpor;
    }

    double getMultipleTamingBonusTorpor() {
        return multipleTamingBonusTorpor;
    }

    // A zero multiplier falls back to 1.
    double getTamedBaseHealthMultiplier() {
        // The fallback is written back into the field, so the first read of a zero changes the
        // object's state, and later reads return 1 directly. Only an exact 0 triggers it; 0.0001
        // or a negative value passes through unchanged. Because the constructor sets 1, this
        // branch matters only if the field is later set to zero.
        if (tamedBaseHealthMultiplier == 0) tamedBaseHealthMultiplier = 1;
        return tamedBaseHealthMultiplier;
    }

    /**
     * The constructor sets this to false, so it returns true only if the field is changed after
     * construction.
     */
    boolean isFlyingMount() {
        return flyingMount;
    }
}
