/*
 * Immutable description of a knockout device: a base damage value, instant and over-time torpor
 * multipliers, and three flags about which damage modifiers apply. All six values are fixed at
 * construction and only read back through getters.
 */
package com.melvotor.arkbreeder;

class KnockOutDevice {
    private final double baseDamage;
    private final boolean playerMeleeDamageAffects;
    private final double torporMultiplierInstant;
    private final double torporMultiplierOverTime;
    private final boolean affectedByPlayerDamageMultiplier;
    private final boolean affectedByDinoDamageMultiplier;

    /**
     * Argument order is baseDamage, playerMeleeDamageAffects, the instant then over-time torpor
     * multipliers, then the player and dino damage-multiplier flags; swapping the two trailing
     * booleans still compiles.
     */
    KnockOutDevice(double baseDamage, boolean playerMeleeDamageAffects, double torporMultiplierInstant, double torporMultiplierOverTime, boolean affectedByPlayerDamageMultiplier, boolean affectedByDinoDamageMultiplier) {
        this.baseDamage = baseDamage;
        this.playerMeleeDamageAffects = playerMeleeDamageAffects;
        this.torporMultiplierInstant = torporMultiplierInstant;
        this.torporMultiplierOverTime = torporMultiplierOverTime;
        this.affectedByPlayerDamageMultiplier = affectedByPlayerDamageMultiplier;
        this.affectedByDinoDamageMultiplier = affectedByDinoDamageMultiplier;
    }

    double getBaseDamage() {
        return baseDamage;
    }

    double getTorporMultiplierInstant() {
        return torporMultiplierInstant;
    }

    double getTorporMultiplierOverTime() {
        return torporMultiplierOverTime;
    }

    boolean isPlayerMeleeDamageAffects() {
        return playerMeleeDamageAffects;
    }

    boolean isAffectedByPlayerDamageMultiplier() {
        return affectedByPlayerDamageMultiplier;
    }

    boolean isAffectedByDinoDamageMultiplier() {
        return affectedByDinoDamageMultiplier;
    }
}
