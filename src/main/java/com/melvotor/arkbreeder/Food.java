/*
 * Immutable value holder for one food item: a name plus four doubles, fixed in the constructor and
 * read through getters, with no computation in this class.
 */
package com.melvotor.arkbreeder;

class Food {
    private final String name;
    private final double foodAmount;
    private final double foodEffectivenessMultiplier;
    private final double affinityEffectivenessMultiplier;
    private final double affinityOverride;

    /**
     * Values are stored exactly as given, with no range checks, so zero or negative amounts and
     * multipliers reach any code that reads them.
     */
    Food(String name, double foodAmount, double foodEffectivenessMultiplier, double affinityEffectivenessMultiplier, double affinityOverride) {
        this.name = name;
        this.foodAmount = foodAmount;
        this.foodEffectivenessMultiplier = foodEffectivenessMultiplier;
        this.affinityEffectivenessMultiplier = affinityEffectivenessMultiplier;
        this.affinityOverride = affinityOverride;
    }

    String getName() {
        return name;
    }

    double getFoodAmount() {
        return foodAmount;
    }

    double getFoodEffectivenessMultiplier() {
        return foodEffectivenessMultiplier;
    }

    double getAffinityEffectivenessMultiplier() {
        return affinityEffectivenessMultiplier;
    }

    double getAffinityOverride() {
        return affinityOverride;
    }
}
