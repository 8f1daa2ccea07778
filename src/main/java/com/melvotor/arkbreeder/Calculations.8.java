package com.melvotor.arkbreeder;

import java.util.LinkedList;

class Calculations {

    /**
     * A single imprinting percentage together with the wild and dom points it was derived from.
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

        private double getPercentage() {
            return percentage;
        }

        private int getWild() {
            return wild;
        }

        private int getDom() {
            return dom;
        }
    }

    /**
     * A range of taming percentages that fits a given wild/dom split. The three-argument form
     * stores one value as both bounds.
     */
    private class TPercentage {
        private final int wild;
        private final int dom;
        private final double percentageMin;
        private final double percentageMax;

        private TPercentage(int wild, int dom, double percentageMin) {
            this.wild = wild;
            this.dom = dom;
            this.percentageMin = percentageMin;
            this.percentageMax = percentageMin;
        }

        private TPercentage(int wild, int dom, double percentageMin, double percentageMax) {
            this.wild = wild;
            this.dom = dom;
            this.percentageMin = percentageMin;
            this.percentageMax = percentageMax;
        }

        private double getPercentageMin() {
            return percentageMin;
        }

        private double getPercentageMax() {
            return percentageMax;
        }

        /**
         * Midpoint of the bracket: for example, min 0.5 and max 0.7 give 0.6.
         */
        private double getPercentageAverage() {
            return (getPercentageMin() + getPercentageMax()) / 2.0;
        }

        private int getWild() {
            return wild;
        }

        private int getDom() {
            return dom;
        }
    }

    private boolean overMaxDom = false;

    /**
     * Finds the wild/dom point splits that can produce targetStat. A starting value of -1 means
     * that count is unknown and gets searched. Every branch returns at least one entry. A negative
     * percentage marks an entry with no computed percentage: -1 means the points matched exactly,
     * and -2 to -14 tell apart the branch that found nothing.
     */
    private LinkedList<TPercentage> getPossibleStatTaming(int baseStat, double targetStat, boolean domLocked, double rangeMin, double rangeMax, int startingWild, int startingDom, boolean wildLocked) {
        LinkedList<TPercentage> result = new LinkedList<>();
        int wildPoints = startingWild;
        int domPoints = startingDom;
        if (wildPoints == -1 && domPoints == -1 && wildLocked && !domLocked) {
            result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
        } else if (wildPoints == -1 && wildLocked && domLocked) {
            result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
        } else if (wildPoints == -1 && wildLocked) {
            // Steps dom up until the stat reaches or passes targetStat, so a target below the
            // starting stat is tested at the starting points only.
            while (targetStat > calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                domPoints++;
            }
            // Exact double comparison: a stat that skips past targetStat between point steps gives
            // no match.
            if (targetStat == calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(wildPoints, -1, -2));
            }
        } else if (wildPoints == -1 && domLocked) {
            // The displayed stat is taken as rounded to one decimal, so the needed percentage is
            // bracketed from targetStat - 0.05 to targetStat + 0.05. For example, 250.3 is tried
            // as 250.25 and 250.35.
            double min = calculateStatTamingPercentageNoWildDomLocked(baseStat, targetStat - 0.05);
            double max = calculateStatTamingPercentageNoWildDomLocked(baseStat, targetStat + 0.05);
            // Accepts the candidate when [min, max] overlaps [rangeMin, rangeMax], not only when
            // it lies fully inside it.
            if (min <= rangeMax && rangeMin <= max) {
                result.add(new TPercentage(wildPoints, 0, targetStat));
            } else {
                result.add(new TPercentage(wildPoints, 0, -12));
            }
        } else if (wildPoints == -1) {
            boolean didWork;
            do {
                double min = calculateStatTamingPercentageNoWildGivenDom(baseStat, targetStat - 0.05, domPoints);
                double max = calculateStatTamingPercentageNoWildGivenDom(baseStat, targetStat + 0.05, domPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, domPoints, min, max));
                }
                domPoints++;
                // The loop ends only once max drops below rangeMin. It relies on the needed
                // percentage falling as more points are added, otherwise it never stops.
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(wildPoints, -1, -3));
            }
        } else if (domPoints == -1 && wildLocked && domLocked) {
            while (targetStat > calculateStatNoTame(baseStat, wildPoints, 0)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(baseStat, wildPoints, 0)) {
                result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, 0, -4));
            }
        } else if (domPoints == -1 && wildLocked) {
            while (targetStat > calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, domPoints, -5));
            }
        } else if (domPoints == -1 && domLocked) {
            boolean didWork;
            do {
                double min = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat + 0.05, wildPoints);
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
                double min = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat + 0.05, wildPoints);
                if (min <= rangeMax && rangeMin <= max) {
                    result.add(new TPercentage(wildPoints, domPoints, min, max));
                }
                wildPoints++;
                didWork = rangeMin <= max;
            } while (didWork);
            if (result.isEmpty()) {
                result.add(new TPercentage(-1, domPoints, -7));
            }
        } else if (wildLocked && domLocked) {
            while (targetStat > calculateStatNoTame(baseStat, wildPoints, 0)) {
                wildPoints++;
            }
            if (targetStat == calculateStatNoTame(baseStat, wildPoints, 0)) {
                result.add(new TPercentage(wildPoints, 0, -1)); // -1 means nothing was calculated
            } else {
                result.add(new TPercentage(-1, 0, -8));
            }
        } else if (wildLocked) {
            // For each wild count, raises dom until the stat reaches or passes the target and
            // records exact hits. Dom then restarts at 0, not at startingDom, for the next wild
            // count. The outer loop stops once wild points alone, with the current dom, reach the
            // target.
            while (targetStat > calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                while (targetStat > calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                    domPoints++;
                }
                if (targetStat == calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                    result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
                }
                domPoints = 0;
                wildPoints++;
            }
            // Catches the split where the wild points alone hit the target, which the outer loop
            // condition exits on before recording.
            if (targetStat == calculateStatNoTame(baseStat, wildPoints, domPoints)) {
                result.add(new TPercentage(wildPoints, domPoints, -1)); // -1 means nothing was calculated
            }
            if (result.isEmpty()) {
                result.add(new TPercentage(-1, -1, -9));
            }
        } else if (domLocked) {
            boolean didWork;
            do {
                double min = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat - 0.05, wildPoints);
                double max = calculateStatTamingPercentageGivenWildDomLocked(baseStat, targetStat + 0.05, wildPoints);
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
                // Grid search: the inner loop walks dom for a fixed wild count until max falls
                // below rangeMin.
                do {
                    double min = calculateStatTamingPercentageGivenWildGivenDom(baseStat, targetStat - 0.05, wildPoints, domPoints);
                    double max = calculateStatTamingPercentageGivenWildGivenDom(baseStat, targetStat + 0.05, wildPoints, domPoints);
                    if (min <= rangeMax && rangeMin <= max) {
                        result.add(new TPercentage(wildPoints, domPoints, min, max));
                    }
                    domPoints++;
                    didWork = rangeMin <= max;
                } while (didWork);
                wildPoints++;
                domPoints = 0;
                // Moves to the next wild count only while its dom-0 bracket can still reach
                // rangeMin. Past that point, more wild points cannot satisfy the range.
                didWork = rangeMin <= calculateStatTamingPercentageGivenWildGivenDom(baseStat, targetStat + 0.05, wildPoints, domPoints);
            } while (didWork);

            if (result.isEmpty()) {
                result.add(new TPercentage(-1, 0, -11));
            }
        }

        // Filter out any results with domLevels above limit
        LinkedList<TPercentage> tPercentageListCopy = new LinkedList<>();
        for (TPercentage percentage : result) {
            if (percentage.getDom() <= Main.settings.getMaxDomLevel()) {
                tPercentageListCopy.add(percentage);
            } else {
                // Sticky flag: it is set whenever any candidate exceeds the configured dom limit
                // and is never cleared here.
                overMaxDom = true;
            }
        }
        // Keeps the promise of a non-empty result. Dom is 0 for locked dom, matching the other
        // locked entries, and -1 otherwise.
        if (tPercentageListCopy.isEmpty()) {
            TPercentage percentage;
            if (domLocked) {
                percentage = new TPercentage(-1, 0, -14);
            } else {
                percentage = new TPercentage(-1, -1, -14);
            }
            tPercentageListCopy.add(percentage);
        }
        result = tPercentageListCopy;

        return result;
    }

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

    /**
     * Collects one list of usable imprinting percentages per stat whose imprinting effect is
     * enabled. Stats with no non-negative entry are left out entirely, so a position in the outer
     * list does not identify a stat.
     */
    private LinkedList<LinkedList<Double>> getAllSharedImprintingPercentages(LinkedList<IPercentage> healthPercentages, LinkedList<IPercentage> staminaPercentages, LinkedList<IPercentage> oxygenPercentages, LinkedList<IPercentage> foodPercentages, LinkedList<IPercentage> weightPercentages, LinkedList<IPercentage> damagePercentages, LinkedList<IPercentage> speedPercentages, LinkedList<IPercentage> torporPercentages) {
        LinkedList<LinkedList<Double>> outputList = new LinkedList<>();
        if (!noHealthImprintingEffect) {
            LinkedList<Double> innerList = new LinkedList<>();
            for (IPercentage iPercentage : healthPercentages) {
                // Negative values are the "nothing calculated" or failure markers and are dropped.
                if (iPercentage.getPercentage() >= 0) {
                    innerList.add(iPercentage.getPercentage());
                }
            }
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

        // Falls back to one empty inner list so callers always get at least one list to iterate.
        if (outputList.isEmpty()) {
            System.err.println("PERCENTAGES ARE ALL WRONG, unless none have a imprinting bonus");
            outputList.add(new LinkedList<Double>());
        }

        return outputList;
    }

    /**
     * Same collection for taming, with each candidate kept as a {min, max} pair. Stat positions
     * shift the same way when a stat contributes nothing.
     */
    private LinkedList<LinkedList<Double[]>> getAllSharedTamingPercentages(LinkedList<TPercentage> healthPercentages, LinkedList<TPercentage> staminaPercentages, LinkedList<TPercentage> oxygenPercentages, LinkedList<TPercentage> foodPercentages, LinkedList<TPercentage> weightPercentages, LinkedList<TPercentage> damagePercentages, LinkedList<TPercentage> speedPercentages, LinkedList<TPercentage> torporPercentages) {
        LinkedList<LinkedList<Double[]>> outputList = new LinkedList<>();
        if (!noHealthTamingEffect) {
            LinkedList<Double[]> innerList = new LinkedList<>();
            for (TPercentage tPercentage : healthPercentages) {
                // Marker entries are built with min equal to max and negative, so testing max
                // alone drops them.
                if (tPercentage.getPercentageMax() >= 0) {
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

        // One empty inner list is returned instead of none, so the result is never empty.
        if (outputList.isEmpty()) {
            System.err.println("PERCENTAGES ARE ALL WRONG, unless none have a taming bonus");
            outputList.add(new LinkedList<Double[]>());
        }

        return outputList;
    }

    /**
     * Builds a separate creature for torpor math, leaving the given creature unchanged. Speed wild
     * points are reduced by floor((wildLevel + 1) / (tamingEfficiency / 200 + 2)). For example,
     * wild level 149 at efficiency 100 gives floor(150 / 2.5) = 60 fewer speed points.
     */
    private Creature getTorporMathVersion(Creature maleCreatureHit) {
        Creature returnCreature = new Creature(maleCreatureHit.getCreatureType());
        returnCreature.setTamingEfficiency(maleCreatureHit.getTamingEfficiency());
        returnCreature.setHealthDom(maleCreatureHit.getHealthDom());
        returnCreature.setHealthWild(maleCreatureHit.getHealthWild());
        returnCreature.setStaminaDom(maleCreatureHit.getStaminaDom());
        returnCreature.setStaminaWild(maleCreatureHit.getStaminaWild());
        returnCreature.setOxygenDom(maleCreatureHit.getOxygenDom());
        returnCreature.setOxygenWild(maleCreatureHit.getOxygenWild());
        returnCreature.setFoodDom(maleCreatureHit.getFoodDom());
        returnCreature.setFoodWild(maleCreatureHit.getFoodWild());
        returnCreature.setWeightDom(maleCreatureHit.getWeightDom());
        returnCreature.setWeightWild(maleCreatureHit.getWeightWild());
        returnCreature.setDamageDom(maleCreatureHit.getDamageDom());
        returnCreature.setDamageWild(maleCreatureHit.getDamageWild());
        returnCreature.setSpeedDom(maleCreatureHit.getSpeedDom());
        returnCreature.setTorporDom(maleCreatureHit.getTorporDom());
        returnCreature.setSpeedWild(maleCreatureHit.getSpeedWild() - (int)Math.floor((maleCreatureHit.getWildLevel() + 1.0) / ((maleCreatureHit.getTamingEfficiency() / 200.0) + 2.0)));
        // Must run after the speed adjustment, because torpor wild is derived from the copy's wild
        // level-ups, which already include the reduced speed.
        returnCreature.setTorporWild(returnCreature.getWildLevelUps());
        return returnCreature;
    }

}
