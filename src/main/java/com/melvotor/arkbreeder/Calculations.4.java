package com.melvotor.arkbreeder;

import java.util.LinkedList;

class Calculations {
    private final CreatureStats creatureStats;

    private boolean overMaxWild;

    private boolean overMaxDom;

    /**
     * Pairs a wild and a domesticated level count for one stat with the percentage that pair
     * yields, so candidate creatures can be built from per-stat options.
     */
    private class IPercentage {
        private final int wild;
        private final int dom;
        private final double percentage;
        private IPercentage(int wild, int dom, double percentage) {
            this.wild = wild;
            this.dom = dom;
            this.percentage = percentage;
        }
        private double getPercentage(){
            return percentage;
        }
        private int getWild() {
            return wild;
        }
        private int getDom() {
            return dom;
        }
    }

    // A negative percentage matches any imprinting percentage.
    private LinkedList<Creature> getImprintedHelper(LinkedList<Double> imprintingPercentages, LinkedList<IPercentage> healthPLinkedList, LinkedList<IPercentage> staminaPLinkedList, LinkedList<IPercentage> oxygenPLinkedList, LinkedList<IPercentage> foodPLinkedList, LinkedList<IPercentage> weightPLinkedList, LinkedList<IPercentage> damagePLinkedList, LinkedList<IPercentage> speedPLinkedList, LinkedList<IPercentage> torporPLinkedList) {
        CreatureStats c = creatureStats;
        LinkedList<Creature> creatures = new LinkedList<>();
        LinkedList<String> keys = new LinkedList<>();
        try {
            // Each imprinting value is tried in turn, and a creature records the value it was
            // matched against.
            for (Double imprintingPercent : imprintingPercentages) {

                for (IPercentage healthPercentage : healthPLinkedList) {
                    // The match uses exact double equality, so a percentage only matches an
                    // imprinting value that is bit-for-bit the same.
                    if (!(healthPercentage.getPercentage() < 0 || healthPercentage.getPercentage() == imprintingPercent)) {
                        continue;
                    }
                    for (IPercentage staminaPercentage : staminaPLinkedList) {
                        if (!(staminaPercentage.getPercentage() < 0 || staminaPercentage.getPercentage() == imprintingPercent)) {
                            continue;
                        }
                        for (IPercentage oxygenPercentage : oxygenPLinkedList) {
                            if (!(oxygenPercentage.getPercentage() < 0 || oxygenPercentage.getPercentage() == imprintingPercent)) {
                                continue;
                            }
                            for (IPercentage foodPercentage : foodPLinkedList) {
                                if (!(foodPercentage.getPercentage() < 0 || foodPercentage.getPercentage() == imprintingPercent)) {
                                    continue;
                                }
                                for (IPercentage weightPercentage : weightPLinkedList) {
                                    if (!(weightPercentage.getPercentage() < 0 || weightPercentage.getPercentage() == imprintingPercent)) {
                                        continue;
                                    }
                                    for (IPercentage damagePercentage : damagePLinkedList) {
                                        if (!(damagePercentage.getPercentage() < 0 || damagePercentage.getPercentage() == imprintingPercent)) {
                                            continue;
                                        }
                                        for (IPercentage speedPercentage : speedPLinkedList) {
                                            if (!(speedPercentage.getPercentage() < 0 || speedPercentage.getPercentage() == imprintingPercent)) {
                                                continue;
                                            }
                                            for (IPercentage torporPLinkedListItem : torporPLinkedList) {
                                                // Interruption is checked only in the innermost
                                                // loop, so an empty torpor list means no check
                                                // happens at all.
                                                if (Thread.currentThread().isInterrupted())
                                                    throw new InterruptedException();
                                                if (!(torporPLinkedListItem.getPercentage() < 0 || torporPLinkedListItem.getPercentage() == imprintingPercent)) {
                                                    continue;
                                                }
                                                Creature creature = new Creature(c.getCreatureType());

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

                                                creature.setTorporDom(torporPLinkedListItem.getDom());
                                                creature.setTorporWild(torporPLinkedListItem.getWild());

                                                // Speed wild levels are whatever the torpor wild levels leave after the other stats.
                                                creature.setSpeedWild(creature.getTorporWild() - (creature.getHealthWild() + creature.getStaminaWild() + creature.getOxygenWild() + creature.getFoodWild() + creature.getWeightWild() + creature.getDamageWild()));

                                                // Taming efficiency is fixed at 100 here, so
                                                // removeOverMaxWildLevels allows these creatures 1.5
                                                // times the wild level cap.
                                                creature.setTamingEfficiency(100.0);
                                                creature.setImprintingPercent(imprintingPercent);

                                                // Any negative level, including a speed level made
                                                // negative above, rejects the combination.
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
                                                    // The key list is searched linearly, so each check
                                                    // costs time in proportion to the number of
                                                    // creatures kept. A creature is added only together
                                                    // with its key, so the two lists stay the same
                                                    // length.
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
            creatures.clear();
            System.out.println("Interrupted");
            // A single creature with code -13 marks an interrupted calculation.
            creatures.add(new Creature(c.getCreatureType(), -13));
        }
        return creatures;
    }

    /**
     * Returns every input creature in its original order. Each creature is followed directly by
     * its alternate torpor version when that version is valid.
     */
    private LinkedList<Creature> badTorporCalculate(LinkedList<Creature> creatures) {
        LinkedList<Creature> newCreatures = new LinkedList<>();
        for (Creature creature : creatures) {
            newCreatures.add(creature);
            Creature altCreature = getTorporMathVersion(creature);
            if (altCreature.isValid()) {
                newCreatures.add(altCreature);
            }
        }
        return newCreatures;
    }

    /**
     * Keeps creatures whose total wild level is within the cap, raised by half the taming
     * efficiency. Example: cap 150 and efficiency 100 give 150 * 1.5 = 225, and efficiency 0 gives
     * 150. The limit is inclusive.
     */
    private LinkedList<Creature> removeOverMaxWildLevels(LinkedList<Creature> creatures) {
        LinkedList<Creature> newCreatures = new LinkedList<>();
        for (Creature creature : creatures) {
            if (creature.getWildLevel() <= Main.settings.getMaxWildLevel() * (1 + creature.getTamingEfficiency() / 200.0)) {
                newCreatures.add(creature);
            } else {
                // The flag is only set to true here and is not cleared, so it stays true after any
                // filtered creature.
                overMaxWild = true;
            }
        }
        return newCreatures;
    }

    /**
     * Keeps creatures whose domesticated level-ups are at or below the configured maximum. The
     * flag is set the same way as in the wild filter.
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
     * Keeps the percentages that appear in the imprinting list, in their input order. contains()
     * boxes the value and uses Double.equals, so the match is exact. A negative "match any"
     * percentage survives only if that same negative value is in the list.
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
     * Works backward from an observed stat value af to the taming efficiency, with w wild and d
     * domesticated levels. Stat indices run 0 health, 1 stamina, 2 oxygen, 3 food, 4 weight, 5
     * damage, 6 speed, 7 torpor. Any other index returns 0.0. Example for health with base 100,
     * increase 0.2, multipliers 1, w = 10, d = 0, no additive bonus and affinity 0.4: the base
     * gives 300, af 360 gives 36000 / 300 - 100 = 20, and 20 / 0.4 = 50, so the result is 50.0.
     */
    private double calculateStatTamingPercentageGivenWildGivenDom(int stat, double af, int w, int d) {
        double result = 0.0;
        switch (stat) {
            case 0:
                // Only health applies the tamed base multiplier to the level-1 value.
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * ((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) * (w * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + (creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())))) - 100) / (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10));
                break;
            case 1:
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * (((creatureStats.getLevel1Stamina() * (w * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1)) + (creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()))))) - 100) / (creatureStats.getMultipleTamingBonusStamina()  * Main.settings.getTameAffStamina()) * 10));
                break;
            case 2:
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * ((creatureStats.getLevel1Oxygen() * (w * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1)) + (creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())))) - 100) / (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * 10));
                break;
            case 3:
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * ((creatureStats.getLevel1Food() * (w * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + (creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()))))) - 100) / (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * 10));
                break;
            case 4:
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * ((creatureStats.getLevel1Weight() * (w * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + (creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()))))) - 100) / (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * 10));
                break;
            case 5:
                // Damage and speed are given as percentages already.
                result = Math.round((((af / (((creatureStats.getLevel1Damage() * (w * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + (creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())) * (d * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1))) - 100) / (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 10)));
                break;
            case 6:
                result = Math.round((((af / (((creatureStats.getLevel1Speed() * (w * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + (creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())) * (d * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1))) - 100) / (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 10)));
                break;

            case 7:
                result = Math.round((((af * 100) / (((d * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * (creatureStats.getLevel1Torpor() * (w * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + (creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())))) - 100) / (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * 10));
                break;
        }
        // Rounding after scaling by 10 and dividing here keeps one decimal, so 12.34 becomes 12.3.
        // A zero multiplicative bonus makes the quotient infinite or NaN, which Math.round turns
        // into Long.MAX_VALUE or 0.
        result = result / 10;
        return result;
    }

    /**
     * Same inversion as above with the domesticated factor left out, which equals the d = 0 case
     * of calculateStatTamingPercentageGivenWildGivenDom.
     */
    private double calculateStatTamingPercentageGivenWildDomLocked(int stat, double af, int w) {
        double result = 0.0;
        switch (stat) {
            case 0:
                result = Math.round((((af * 100) / (((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier()) * (w * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + (creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()))) - 100) / (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10));
                break;
            case 1:
                result = Math.round((((af * 100) / ((creatureStats.getLevel1Stamina() * (w * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1)) + (creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())) - 100) / (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10));
                break;
            case 2:
                result = Math.round((((af * 100) / ((creatureStats.getLevel1Oxygen() * (w * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1)) + (creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())) - 100) / (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen()) * 10));
                break;
            case 3:
                result = Math.round((((af * 100) / ((creatureStats.getLevel1Food() * (w * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + (creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()))) - 100) / (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood()) * 10));
                break;
            case 4:
                result = Math.round((((af * 100) / ((creatureStats.getLevel1Weight() * (w * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + (creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()))) - 100) / (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight()) * 10));
                break;
            // As in the other method, damage and speed use af without the factor of 100.
            case 5:
                result = Math.round((((af / ((creatureStats.getLevel1Damage() * (w * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + (creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())))) - 100) / (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage()) * 10));
                break;
            case 6:
                result = Math.round((((af / ((creatureStats.getLevel1Speed() * (w * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + (creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())))) - 100) / (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed()) * 10));
                break;
            case 7:
                result = Math.round((((af * 100) / ((creatureStats.getLevel1Torpor() * (w * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + (creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()))) - 100) / (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor()) * 10));
                break;
        }

        result = result / 10;
        return result;
    }

}
