/*
 * Immutable bundle of seven per-stat weights, set once through the constructor, read back through
 * getters, and printed in full by toString.
 */
package com.melvotor.arkbreeder;

/**
 * Unlike the per-stat groups in Settings it carries no torpor value, so torpor has no weight of
 * its own here.
 */
class StatWeighting {
    private final double health;
    private final double stamina;
    private final double oxygen;
    private final double food;
    private final double weight;
    private final double damage;
    private final double speed;

    /**
     * Arguments are positional doubles in the order health, stamina, oxygen, food, weight, damage,
     * speed; swapping two still compiles, so keep call sites in this order.
     */
    StatWeighting(double health, double stamina, double oxygen, double food, double weight, double damage,
                  double speed) {
        this.health = health;
        this.stamina = stamina;
        this.oxygen = oxygen;
        this.food = food;
        this.weight = weight;
        this.damage = damage;
        this.speed = speed;
    }

    double getHealth() {
        return health;
    }

    double getStamina() {
        return stamina;
    }

    double getOxygen() {
        return oxygen;
    }

    double getFood() {
        return food;
    }

    double getWeight() {
        return weight;
    }

    double getDamage() {
        return damage;
    }

    double getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "StatWeighting{" +
                "health=" + health +
                ", stamina=" + stamina +
                ", oxygen=" + oxygen +
                ", food=" + food +
                ", weight=" + weight +
                ", damage=" + damage +
                ", speed=" + speed +
                '}';
    }
}
