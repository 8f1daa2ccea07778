package com.melvotor.arkbreeder;

import java.util.LinkedList;

class Calculations {

    private final CreatureStats creatureStats;
    private boolean overMaxDom;

    /**
     * One candidate result; a negative percentage is a status code rather than an imprint value.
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
     * Inverts the stat formula g = (c4 * c5 * (1 + p * scale * 0.002 * imprintStat) + c3) * c1 *
     * c2 to solve for the imprint percentage p, given wild level w and dom level d. The result is
     * rounded to one decimal, so a raw 12.34 becomes round(123.4) / 10.0 = 12.3. Any stat index
     * outside 0 to 7 returns 0.
     */
    private double calculateStatImprintingPercentageGivenWildGivenDom(int s, double g, int w, int d) {
        double c1, c2, c3, c4, c5;
        switch (s) {
            case 0: // health
                c1 = creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1;
                c2 = d * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1;
                c3 = creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth();
                // Only health scales its level 1 base by the tamed base multiplier; the other
                // stats use the level 1 value alone.
                c4 = creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier();
                c5 = w * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1;
                return (Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingHealth()) * 10)) / 10.0;
            case 1: // stamina
                c1 = creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1;
                c2 = d * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1;
                c3 = creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina();
                c4 = creatureStats.getLevel1Stamina();
                c5 = w * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1;
                return (Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingStamina()) * 10)) / 10.0;
            case 2: // oxygen
                c1 = creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1;
                c2 = d * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1;
                c3 = creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen();
                c4 = creatureStats.getLevel1Oxygen();
                c5 = w * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1;
                return Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingOxygen()) * 10) / 10.0;
            case 3: // food
                c1 = creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1;
                c2 = d * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1;
                c3 = creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood();
                c4 = creatureStats.getLevel1Food();
                c5 = w * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1;
                return Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingFood()) * 10) / 10.0;
            case 4: // weight
                c1 = creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1;
                c2 = d * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1;
                c3 = creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight();
                c4 = creatureStats.getLevel1Weight();
                c5 = w * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1;
                return Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingWeight()) * 10) / 10.0;
            case 5: // damage, shown as a percentage
                c1 = creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1;
                c2 = d * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1;
                c3 = creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage();
                c4 = creatureStats.getLevel1Damage();
                c5 = w * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1;
                // Damage is passed in as a displayed percentage, so g is divided by 100 before
                // inverting. For example, 250 (percent) becomes 2.5.
                return Math.round(((g / (100 * c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingDamage()) * 10) / 10.0;
            case 6: // speed, shown as a percentage
                c1 = creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1;
                c2 = d * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1;
                c3 = creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed();
                c4 = creatureStats.getLevel1Speed();
                c5 = w * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1;
                return Math.round(((g / (100 * c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingSpeed()) * 10) / 10.0;
            case 7: // torpor
                c1 = creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1;
                c2 = d * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1;
                c3 = creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor();
                c4 = creatureStats.getLevel1Torpor();
                c5 = w * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1;
                return Math.round(((g / (c1 * c2) - c3) / (c4 * c5) - 1) / (Main.settings.getImprintingStatScale() * 0.002 * Main.settings.getImprintingTorpor()) * 10) / 10.0;
            default:
                return 0;
        }
    }

    /**
     * Returns every (wild, dom, percentage) combination that reproduces g, with -1 meaning an
     * unknown level to search. When nothing matches, the list still holds one entry, whose
     * negative percentage is a distinct code for the branch that failed. A percentage of -1 marks
     * an exact match found without imprinting.
     */
    private LinkedList<IPercentage> getPossibleStatImprinting(int s, double g, boolean wildTamed, double percent, int w, int d, boolean filterMaxDom) {
        LinkedList<IPercentage> matchingLevels = new LinkedList<>();
        // Never reassigned; it fills the unknown level in failure entries.
        int wildZero = -1;
        if (w == -1 && d == -1 && filterMaxDom && !wildTamed) {
            matchingLevels.add(new IPercentage(w, d, -1));
        } else if (w == -1 && filterMaxDom && wildTamed) {
            matchingLevels.add(new IPercentage(w, 0, -1));
        } else if (w == -1 && filterMaxDom) {
            // Raises dom until the unimprinted stat reaches g. Only exact floating-point equality
            // counts as a match.
            while (g > calculateStatNoImprint(s, w, d)) {
                d++;
            }
            if (g == calculateStatNoImprint(s, w, d)) {
                matchingLevels.add(new IPercentage(w, d, -1));
            } else {
                matchingLevels.add(new IPercentage(w, -1, -2));
            }
        } else if (w == -1 && wildTamed) {
            // Widens g by 0.7 when percent is a whole number and by 0.05 when it has a fraction.
            // For example, percent 12 tests g - 0.7 to g + 0.7, while 12.5 tests g - 0.05 to g +
            // 0.05. The min and max are always equal.
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            double percentage0DomMin = calculateStatImprintingPercentageNoWildDomLocked(s, g - min);
            double percentage0DomMax = calculateStatImprintingPercentageNoWildDomLocked(s, g + max);
            // A level fits when percent lies between the floor of the lower bound and the ceiling
            // of the upper bound. With dom fixed at 0 and wild unknown, only a single check is
            // made.
            if (Math.floor(percentage0DomMin) <= percent && percent <= Math.ceil(percentage0DomMax)) {
                matchingLevels.add(new IPercentage(w, 0, percent));
            } else {
                matchingLevels.add(new IPercentage(w, 0, -12));
            }
        } else if (w == -1) {
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageDomMin = calculateStatImprintingPercentageNoWildGivenDom(s, g - min, d);
                double percentageDomMax = calculateStatImprintingPercentageNoWildGivenDom(s, g + max, d);
                if (Math.floor(percentageDomMin) <= percent && percent <= Math.ceil(percentageDomMax)) {
                    matchingLevels.add(new IPercentage(w, d, percent));
                }
                d++;
                // The level is incremented before this test. With positive per-level increases,
                // each extra level lowers the implied percentage, so once percent exceeds the
                // upper bound, no higher level can match.
                if (!(percent <= percentageDomMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(w, -1, -3));
            }
        } else if (d == -1 && filterMaxDom && wildTamed) {
            // Wild-tamed entries always carry dom 0, so only the wild level is searched.
            while (g > calculateStatNoImprint(s, w, 0)) {
                w++;
            }
            if (g == calculateStatNoImprint(s, w, 0)) {
                matchingLevels.add(new IPercentage(w, 0, -1));
            } else {
                matchingLevels.add(new IPercentage(wildZero, 0, -4));
            }
        } else if (d == -1 && filterMaxDom) {
            while (g > calculateStatNoImprint(s, w, d)) {
                w++;
            }
            if (g == calculateStatNoImprint(s, w, d)) {
                matchingLevels.add(new IPercentage(w, d, -1));
            } else {
                matchingLevels.add(new IPercentage(wildZero, d, -5));
            }
        } else if (d == -1 && wildTamed) {
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageWildMin = calculateStatImprintingPercentageGivenWildDomLocked(s, g - min, w);
                double percentageWildMax = calculateStatImprintingPercentageGivenWildDomLocked(s, g + max, w);
                if (Math.floor(percentageWildMin) <= percent && percent <= Math.ceil(percentageWildMax)) {
                    matchingLevels.add(new IPercentage(w, 0, percent));
                }
                w++;
                if (!(percent <= percentageWildMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildZero, 0, -6));
            }
        } else if (d == -1) {
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                double percentageWildMin = calculateStatImprintingPercentageGivenWildDomLocked(s, g - min, w);
                double percentageWildMax = calculateStatImprintingPercentageGivenWildDomLocked(s, g + max, w);
                if (Math.floor(percentageWildMin) <= percent && percent <= Math.ceil(percentageWildMax)) {
                    matchingLevels.add(new IPercentage(w, d, percent));
                }
                w++;
                if (!(percent <= percentageWildMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildZero, d, -7));
            }
        } else if (filterMaxDom && wildTamed) {
            while (g > calculateStatNoImprint(s, w, 0)) {
                w++;
            }
            if (g == calculateStatNoImprint(s, w, 0)) {
                matchingLevels.add(new IPercentage(w, 0, -1));
            } else {
                matchingLevels.add(new IPercentage(wildZero, 0, -8));
            }
        } else if (filterMaxDom) {
            // For each wild level, dom climbs until the stat reaches g. Then wild increments and
            // dom resets to 0. The outer test then asks whether even dom 0 at the new wild level
            // still falls short.
            while (g > calculateStatNoImprint(s, w, d)) {
                while (g > calculateStatNoImprint(s, w, d)) {
                    d++;
                }
                if (g == calculateStatNoImprint(s, w, d)) {
                    matchingLevels.add(new IPercentage(w, d, -1));
                }
                w++;
                d = 0;
            }
            // After the loop, the stat at dom 0 is no longer below g, so an exact hit at that
            // final wild level is recorded here.
            if (g == calculateStatNoImprint(s, w, d)) {
                matchingLevels.add(new IPercentage(w, d, -1));
            }
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildZero, wildZero, -9));
            }
        } else if (!wildTamed) {
            // walk dom levels for each wild level until the next wild level can no longer match
            while (true) {
                double min = percent == Math.floor(percent) ? 0.7 : 0.05;
                double max = percent == Math.floor(percent) ? 0.7 : 0.05;
                double percentageWildDomMin = calculateStatImprintingPercentageGivenWildGivenDom(s, g - min, w, d);
                double percentageWildDomMax = calculateStatImprintingPercentageGivenWildGivenDom(s, g + max, w, d);
                if (Math.floor(percentageWildDomMin) <= percent && percent <= Math.ceil(percentageWildDomMax)) {
                    matchingLevels.add(new IPercentage(w, d, percent));
                }
                d++;
                // Keeps raising dom while this wild level can still reach percent.
                if (percent <= percentageWildDomMax) continue;
                w++;
                d = 0;
                // Moves to the next wild level with dom 0. The walk stops when even that level's
                // upper bound falls below percent.
                percentageWildDomMax = calculateStatImprintingPercentageGivenWildGivenDom(s, g + (percent == Math.floor(percent) ? 0.7 : 0.05), w, d);
                if (!(percent <= percentageWildDomMax)) break;
            }
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildZero, 0, -11));
            }
        } else {
            double percentageWildDomMin;
            double min = percent == Math.floor(percent) ? 0.7 : 0.05;
            double max = percent == Math.floor(percent) ? 0.7 : 0.05;
            do {
                percentageWildDomMin = calculateStatImprintingPercentageGivenWildDomLocked(s, g - min, w);
                double percentageWildDomMax = calculateStatImprintingPercentageGivenWildDomLocked(s, g + max, w);
                if (Math.floor(percentageWildDomMin) <= percent && percent <= Math.ceil(percentageWildDomMax)) {
                    matchingLevels.add(new IPercentage(w, 0, percent));
                }
                w++;
                if (!(percent <= percentageWildDomMax)) break;
            } while (true);
            if (matchingLevels.isEmpty()) {
                matchingLevels.add(new IPercentage(wildZero, 0, -10));
            }
        }
        LinkedList<IPercentage> filteredMatchingLevels = new LinkedList<>();
        IPercentage tempIPercentage;
        for (IPercentage percentageEntry : matchingLevels) {
            // Drops candidates above the configured max dom level and records that this happened.
            // Failure entries with dom -1 pass through.
            if (percentageEntry.getDom() <= Main.settings.getMaxDomLevel()) {
                filteredMatchingLevels.add(percentageEntry);
            } else {
                overMaxDom = true;
            }
        }
        // If every candidate was over the max dom level, returns a single -14 entry instead of an
        // empty list. Dom is 0 for wild-tamed and -1 otherwise.
        if (filteredMatchingLevels.isEmpty()) {
            tempIPercentage = new IPercentage(wildZero, wildTamed ? 0 : wildZero, -14);
            filteredMatchingLevels.add(tempIPercentage);
        }
        return filteredMatchingLevels;
    }

}
