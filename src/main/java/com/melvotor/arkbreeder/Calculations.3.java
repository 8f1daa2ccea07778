package com.melvotor.arkbreeder;

import java.util.LinkedList;

class Calculations {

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
    private final boolean noHealthImprintingEffect;
    private final boolean noStaminaImprintingEffect;
    private final boolean noOxygenImprintingEffect;
    private final boolean noFoodImprintingEffect;
    private final boolean noWeightImprintingEffect;
    private final boolean noDamageImprintingEffect;
    private final boolean noSpeedImprintingEffect;
    private final boolean noTorporImprintingEffect;

    /**
     * A candidate wild and dom level pair for one stat, with the range of percentages it allows.
     * The single-value constructor sets min and max to the same number. A negative range makes
     * getTamedHelper skip the range check for this candidate.
     */
    private class TPercentage {
        private final int wild;
        private final int dom;
        private final double percentageMin;
        private final double percentageMax;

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
         * The midpoint of the range. getTamedHelper only checks its sign. A range of -1 to -1
         * averages to -1 and counts as unconstrained.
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
     * A candidate wild and dom level pair for one stat, carrying a single percentage instead of a
     * range.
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
     * Works out possible wild and dom levels for a bred creature from the eight imprinted stat
     * values. It keeps candidates that agree on one imprinting value across the stats it affects.
     * If no combination fits, it returns a single creature marked with -12 levels where a stat has
     * no answer.
     */
    private LinkedList<Creature> figureOutBredWithImprinting(final double healthImprinting, final double staminaImprinting,
                                                             final double oxygenImprinting, final double foodImprinting, final double weightImprinting,
                                                             final double damageImprinting, final double speedImprinting, final double torporImprinting,
                                                             final boolean healthBred, final boolean staminaBred, final boolean oxygenBred,
                                                             final boolean foodBred, final boolean weightBred, final boolean damageBred,
                                                             final boolean speedBred, final boolean torporBred, final double imprintingPercent) {
        // Indexes 0 to 7 run health, stamina, oxygen, food, weight, damage, speed, torpor. That
        // same order is used for the firstPercentages slots. A stat whose wild or dom effect is
        // switched off passes -1 instead of 0 in that position.
        LinkedList<IPercentage> possibleHealth = getPossibleStatImprinting(0, healthImprinting, healthBred, imprintingPercent, noWildHealthEffect ? -1 : 0, noDomHealthEffect ? -1 : 0, noHealthImprintingEffect);
        LinkedList<IPercentage> possibleStamina = getPossibleStatImprinting(1, staminaImprinting, staminaBred, imprintingPercent, noWildStaminaEffect ? -1 : 0, noDomStaminaEffect ? -1 : 0, noStaminaImprintingEffect);
        LinkedList<IPercentage> possibleOxygen = getPossibleStatImprinting(2, oxygenImprinting, oxygenBred, imprintingPercent, noWildOxygenEffect ? -1 : 0, noDomOxygenEffect ? -1 : 0, noOxygenImprintingEffect);
        LinkedList<IPercentage> possibleFood = getPossibleStatImprinting(3, foodImprinting, foodBred, imprintingPercent, noWildFoodEffect ? -1 : 0, noDomFoodEffect ? -1 : 0, noFoodImprintingEffect);
        LinkedList<IPercentage> possibleWeight = getPossibleStatImprinting(4, weightImprinting, weightBred, imprintingPercent, noWildWeightEffect ? -1 : 0, noDomWeightEffect ? -1 : 0, noWeightImprintingEffect);
        LinkedList<IPercentage> possibleDamage = getPossibleStatImprinting(5, damageImprinting, damageBred, imprintingPercent, noWildDamageEffect ? -1 : 0, noDomDamageEffect ? -1 : 0, noDamageImprintingEffect);
        LinkedList<IPercentage> possibleSpeed = getPossibleStatImprinting(6, speedImprinting, speedBred, imprintingPercent, noWildSpeedEffect ? -1 : 0, noDomSpeedEffect ? -1 : 0, noSpeedImprintingEffect);
        LinkedList<IPercentage> possibleTorpor = getPossibleStatImprinting(7, torporImprinting, torporBred, imprintingPercent, noWildTorporEffect ? -1 : 0, noDomTorporEffect ? -1 : 0, noTorporImprintingEffect);

        // The first candidate of each stat is saved before the lists are filtered and replaced
        // below. The fallback for an impossible creature reads these saved values. Each list must
        // be non-empty here, or getFirst throws NoSuchElementException.
        final double[] firstPercentages = new double[8];
        firstPercentages[0] = possibleHealth.getFirst().getPercentage();
        firstPercentages[1] = possibleStamina.getFirst().getPercentage();
        firstPercentages[2] = possibleOxygen.getFirst().getPercentage();
        firstPercentages[3] = possibleFood.getFirst().getPercentage();
        firstPercentages[4] = possibleWeight.getFirst().getPercentage();
        firstPercentages[5] = possibleDamage.getFirst().getPercentage();
        firstPercentages[6] = possibleSpeed.getFirst().getPercentage();
        firstPercentages[7] = possibleTorpor.getFirst().getPercentage();

        final LinkedList<LinkedList<Double>> allSharedImprintingPercentages;
        allSharedImprintingPercentages = getAllSharedImprintingPercentages(possibleHealth, possibleStamina, possibleOxygen, possibleFood, possibleWeight, possibleDamage, possibleSpeed, possibleTorpor);

        final LinkedList<Double> sharedValues = new LinkedList<>();

        // A value is shared only if it appears in every list, including the first. Matching uses
        // Double.equals, so the values must be exactly equal; nearly equal doubles do not match.
        // allSharedImprintingPercentages must not be empty, or getFirst throws.
        for (final double d : allSharedImprintingPercentages.getFirst()) {
            boolean shared = true;
            for (final LinkedList<Double> list : allSharedImprintingPercentages) {
                if (shared && list.contains(d))
                    shared = true;
                else
                    shared = false;
            }
            if (shared)
                sharedValues.add(d);
        }

        // Stats flagged as unaffected by imprinting skip this filter and keep all their
        // candidates. Only the affected stats are narrowed to the shared values.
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


        // A -1 is added when nothing was shared, so the list handed on is never empty.
        if (sharedValues.isEmpty()) sharedValues.add(-1D);

        LinkedList<Creature> creatures = getImprintedHelper(sharedValues, possibleHealth, possibleStamina, possibleOxygen,
                possibleFood, possibleWeight, possibleDamage, possibleSpeed, possibleTorpor);

        //If no creatures were filled, then this was an impossible creature so we should make values -12
        if (creatures.isEmpty()) {
            // For each stat, if its filtered list is still non-empty, its first candidate's levels
            // are used. If it is empty, both dom and wild become -12 when the saved first value is
            // above -1. Otherwise they become that value cut to an int, so -3.0 gives -3 and 0.5
            // gives -12.
            final Creature imprintedCreature = new Creature(creatureStats.getCreatureType());

            int dom;
            if (possibleHealth.isEmpty()) {
                final double tempDub = firstPercentages[0];
                if (tempDub > -1)
                    dom = -12;
                else
                    dom = (int) firstPercentages[0];
            } else
                dom = possibleHealth.getFirst().getDom();

            imprintedCreature.setHealthDom(dom);
            // The same rule as health, written inline for wild. Dom and wild of a stat with an
            // empty list always get the same number.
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

        // Both the normal results and the single fallback creature pass through
        // removeOverMaxDomLevels before returning.
        return removeOverMaxDomLevels(creatures);
    }

    /**
     * Tries every combination of base range and the eight stat candidate lists. Each baseIV is
     * read as a [low, high] pair at indexes 0 and 1. If baseIVs is empty or any stat list is
     * empty, no creature is produced.
     */
    private LinkedList<Creature> getTamedHelper(final LinkedList<Double[]> baseIVs, final LinkedList<TPercentage> possibleHealth,
                                                final LinkedList<TPercentage> possibleStamina, final LinkedList<TPercentage> possibleOxygen,
                                                final LinkedList<TPercentage> possibleFood, final LinkedList<TPercentage> possibleWeight,
                                                final LinkedList<TPercentage> possibleDamage, final LinkedList<TPercentage> possibleSpeed,
                                                final LinkedList<TPercentage> possibleTorpor) {
        final LinkedList<Creature> foundTamedCreatures = new LinkedList<>();
        // Holds one entry for each creature added, in step with foundTamedCreatures, so duplicates
        // can be spotted.
        final LinkedList<String> signatures = new LinkedList<>();
        try {
            for (final Double[] baseIV : baseIVs) {
                for (final TPercentage healthPercentage : possibleHealth) {
                    // A candidate with a negative average range passes without any range check.
                    // Otherwise its [min, max] must overlap [baseIV[0], baseIV[1]]. For example,
                    // 40–45 overlaps 44–50, but 40–43 does not.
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
                                                                            // The interrupt flag is polled only in the innermost
                                                                            // loop, once per torpor candidate. The throw leaves
                                                                            // every loop at once and lands in the catch below.
                                                                            if (Thread.currentThread().isInterrupted())
                                                                                throw new InterruptedException();
                                                                            if (torporPercentage.getPercentageAverage() < 0 || (torporPercentage.getPercentageMin() <= baseIV[1] && baseIV[0] <= torporPercentage.getPercentageMax())) {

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

                                                                                // Speed wild is not taken from speedPercentage. It
                                                                                // is recomputed as torpor wild minus the other six
                                                                                // wild levels, so the speed level set two lines up
                                                                                // is always overwritten. For example, torpor 40 with
                                                                                // 5+6+7+4+3+8 = 33 gives speed 7.
                                                                                tamedCreature.setSpeedWild(tamedCreature.getTorporWild() - (tamedCreature.getHealthWild() + tamedCreature.getStaminaWild() + tamedCreature.getOxygenWild() + tamedCreature.getFoodWild() + tamedCreature.getWeightWild() + tamedCreature.getDamageWild()));

                                                                                // The lower bound is the largest non-negative
                                                                                // minimum among the eight candidates, starting from
                                                                                // 0. Negative minimums are ignored, so they never
                                                                                // widen or narrow the range.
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

                                                                                // The upper bound is the smallest non-negative
                                                                                // maximum, starting from 100. With health 30–60 and
                                                                                // stamina 45–80, this gives 45 to 60.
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

                                                                                // A combination is kept only when the Creature
                                                                                // reports itself valid and the eight ranges have a
                                                                                // common part. Ranges 10–20 and 30–40 give min 30 >
                                                                                // max 20 and are dropped.
                                                                                if (tamedCreature.isValid() && minTamingEff <= maxTamingEff) {
                                                                                    // The top of the common range is what gets stored as
                                                                                    // the taming efficiency, not the bottom or the
                                                                                    // middle.
                                                                                    tamedCreature.setTamingEfficiency(maxTamingEff);
                                                                                    // The signature covers every level plus taming
                                                                                    // efficiency and imprinting. Two combinations count
                                                                                    // as duplicates only if all of these match.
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

                                                                                    // The first combination with a given signature wins.
                                                                                    // Later matches from other baseIVs or overlapping
                                                                                    // ranges are skipped. contains() scans the whole
                                                                                    // list for every candidate.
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
            // Results found before the interrupt are discarded. The caller then gets a single
            // Creature built with -13, never a partial list.
            foundTamedCreatures.clear();
            System.out.println("Interrupted");
            foundTamedCreatures.add(new Creature(creatureStats.getCreatureType(), -13));
        }
        return foundTamedCreatures;
    }

}
