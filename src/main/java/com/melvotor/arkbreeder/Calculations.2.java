package com.melvotor.arkbreeder;

import java.util.LinkedList;

class Calculations {

    /**
     * Holds one wild/dom level pair and the range of taming percentages that yields it. The
     * three-argument constructor is for an exact match, where min and max are the same value.
     */
    private class TPercentage {
        private final int wild;
        private final int dom;
        private final double percentageMin;
        private final double percentageMax;
        private TPercentage(int wild, int dom, double percentage) {
            this.wild = wild;
            this.dom = dom;
            this.percentageMin = percentage;
            this.percentageMax = percentage;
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
         * Midpoint of the range. For example, min 0.40 and max 0.50 give 0.45.
         */
        private double getPercentageAverage() {
            return (getPercentageMin() + getPercentageMax()) / 2;
        }

        private int getWild() {
            return wild;
        }

        private int getDom() {
            return dom;
        }
    }

    /**
     * Per-run state that is reset at the start of figureOutCreatures, so one run's result does not
     * leak into the next.
     */
    private boolean overMaxDom=false;
    private boolean overMaxWild=false;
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
    private final boolean noHealthTamingEffect;
    private final boolean noStaminaTamingEffect;
    private final boolean noOxygenTamingEffect;
    private final boolean noFoodTamingEffect;
    private final boolean noWeightTamingEffect;
    private final boolean noDamageTamingEffect;
    private final boolean noSpeedTamingEffect;
    private final boolean noTorporTamingEffect;

    /*
    Argument1: The type of stat you are checking for accuracy. 0=health, 1=stamina, 2=oxygen, 3=food, 4=weight, 5=damage, 6=speed, 7=torpor
    Argument2: The level you are checking for accuracy.
     */
    double calculateStatWild(int statTypeSelected, int level) {
        // A stat type outside 0..7 matches no case, so the method returns 0.0.
        double Calc_Stats_stat = 0;
        // Every case computes base * (1 + level * increase * multiplier), scaled so the final
        // round keeps one decimal place. For example, base 100, increase 0.2, multiplier 1 and
        // level 5 give 200 * 10 = 2000, which returns 200.0.
        switch (statTypeSelected) {
            case 0:
                //"Health"
                Calc_Stats_stat = creatureStats.getLevel1Health()
                        * (1 + (level * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth()))
                        * 10;
                break;
            case 1:
                //"Stamina"
                Calc_Stats_stat = creatureStats.getLevel1Stamina()
                        * (1 + (level * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina()))
                        * 10;
                break;
            case 2:
                //"Oxygen"
                Calc_Stats_stat = creatureStats.getLevel1Oxygen()
                        * (1 + (level * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen()))
                        * 10;
                break;
            case 3:
                //"Food"
                Calc_Stats_stat = creatureStats.getLevel1Food()
                        * (1 + (level * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood()))
                        * 10;
                break;
            case 4:
                //"Weight"
                Calc_Stats_stat = creatureStats.getLevel1Weight()
                        * (1 + (level * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()))
                        * 10;
                break;
            // Damage and speed get an extra factor of 100, so they come back as percentages. For
            // example, base 1, increase 0.05 and level 4 give 1.2 * 1000 = 1200, which returns
            // 120.0.
            case 5:
                //"Damage"
                Calc_Stats_stat = creatureStats.getLevel1Damage()
                        * (1 + (level * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage()))
                        * 100 * 10;
                break;
            case 6:
                //"Speed"
                Calc_Stats_stat = creatureStats.getLevel1Speed()
                        * (1 + (level * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed()))
                        * 100 * 10;
                break;
            case 7:
                //"Torpor"
                Calc_Stats_stat = creatureStats.getLevel1Torpor()
                        * (1 + (level * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor()))
                        * 10;
                break;
        }
        // Callers compare against this with == and !=, so observed values must carry the same
        // one-decimal rounding.
        return (Math.round(Calc_Stats_stat) / 10.0);
    }

    /**
     * Finds each wild level by stepping up from 0 until the computed stat reaches the observed
     * value. A level is kept only when the value matches exactly; otherwise it is -1.
     */
    Creature figureOutWild(double healthL,double staminaL,double oxygenL,double foodL,double weightL,double damageL,double speedL,double torporL) {
        Creature ret = new Creature(this.creatureStats.getCreatureType());
        int healthWild=0, staminaWild=0, oxygenWild=0, foodWild=0, weightWild=0, damageWild=0, torporWild=0;
        // Each search stops at the first level whose value is at least the observed one. That
        // level can overshoot, which is why the exact check below is needed.
        while(torporL>calculateStatWild(7,torporWild))
        {
            torporWild++;
        }
        while(healthL>calculateStatWild(0,healthWild))
        {
            healthWild++;
        }
        while(staminaL>calculateStatWild(1,staminaWild))
        {
            staminaWild++;
        }
        while(oxygenL>calculateStatWild(2,oxygenWild))
        {
            oxygenWild++;
        }
        while(foodL>calculateStatWild(3,foodWild))
        {
            foodWild++;
        }
        while(weightL>calculateStatWild(4,weightWild))
        {
            weightWild++;
        }
        while(damageL>calculateStatWild(5,damageWild))
        {
            damageWild++;
        }
        // An observed value that falls between two levels' values fails this check and is reported
        // as -1.
        ret.setTorporWild(torporL!=calculateStatWild(7,torporWild)?-1:torporWild);
        ret.setHealthWild(healthL!=calculateStatWild(0,healthWild)?-1:healthWild);
        ret.setStaminaWild(staminaL!=calculateStatWild(1,staminaWild)?-1:staminaWild);
        ret.setOxygenWild(oxygenL!=calculateStatWild(2,oxygenWild)?-1:oxygenWild);
        ret.setFoodWild(foodL!=calculateStatWild(3,foodWild)?-1:foodWild);
        ret.setWeightWild(weightL!=calculateStatWild(4,weightWild)?-1:weightWild);
        ret.setDamageWild(damageL!=calculateStatWild(5,damageWild)?-1:damageWild);
        // Speed is never searched. Its level is the torpor level minus all the other wild levels,
        // so it is only known when every other stat matched.
        ret.setSpeedWild((ret.getTorporWild()==-1||ret.getHealthWild()==-1||ret.getStaminaWild()==-1||ret.getOxygenWild()==-1||ret.getFoodWild()==-1||ret.getWeightWild()==-1||ret.getDamageWild()==-1)?-1:torporWild-(healthWild+staminaWild+oxygenWild+foodWild+weightWild+damageWild));
        // Confirms the derived speed level against the observed speed. This check also runs when
        // the level is already -1.
        if (speedL!=calculateStatWild(6,ret.getSpeedWild())) ret.setSpeedWild(-1);
        return ret;
    }

    LinkedList<Creature> figureOutCreatures(boolean imprintOn, boolean badTorpor, double healthWild,double staminaWild,double oxygenWild,double foodWild,double weightWild,double damageWild,double speedWild,double torporWild,boolean healthDom,boolean staminaDom,boolean oxygenDom,boolean foodDom,boolean weightDom,boolean damageDom,boolean speedDom,boolean torporDom,double taming,double tamefw,double imprintingBonus) {
        // These flags are cleared before either path runs, so each result reflects only this call.
        overMaxDom=false;
        overMaxWild=false;
        if (imprintOn) {
            return figureOutBredWithImprinting(healthWild,staminaWild,oxygenWild,foodWild,weightWild,damageWild,speedWild,torporWild,healthDom,staminaDom,oxygenDom,foodDom,weightDom,damageDom,speedDom,torporDom,imprintingBonus);
        } else {
            return figureOutTamedRange(badTorpor,healthWild,staminaWild,oxygenWild,foodWild,weightWild,damageWild,speedWild,torporWild,healthDom,staminaDom,oxygenDom,foodDom,weightDom,damageDom,speedDom,torporDom,taming,tamefw);
        }
    }

    /**
     * Builds the candidate wild/dom/taming-percentage lists for each stat, then combines the stats
     * through the taming percentages they share.
     */
    private LinkedList<Creature> figureOutTamedRange(boolean badTorpor,double healthWild,double staminaWild,double oxygenWild,double foodWild,double weightWild,double damageWild,double speedWild,double torporWild,boolean healthDom,boolean staminaDom,boolean oxygenDom,boolean foodDom,boolean weightDom,boolean damageDom,boolean speedDom,boolean torporDom,double taming,double tamefw) {
        // A no-effect flag is passed as -1 and otherwise as 0.
        LinkedList<TPercentage> healthPossible = getPossibleStatTaming(0,healthWild,healthDom,taming,tamefw,(noWildHealthEffect ?-1:0),(noDomHealthEffect ?-1:0), noHealthTamingEffect);
        LinkedList<TPercentage> staminaPossible = getPossibleStatTaming(1,staminaWild,staminaDom,taming,tamefw,(noWildStaminaEffect ?-1:0),(noDomStaminaEffect ?-1:0), noStaminaTamingEffect);
        LinkedList<TPercentage> oxygenPossible = getPossibleStatTaming(2,oxygenWild,oxygenDom,taming,tamefw,(noWildOxygenEffect ?-1:0),(noDomOxygenEffect ?-1:0), noOxygenTamingEffect);
        LinkedList<TPercentage> foodPossible = getPossibleStatTaming(3,foodWild,foodDom,taming,tamefw,(noWildFoodEffect ?-1:0),(noDomFoodEffect ?-1:0), noFoodTamingEffect);
        LinkedList<TPercentage> weightPossible = getPossibleStatTaming(4,weightWild,weightDom,taming,tamefw,(noWildWeightEffect ?-1:0),(noDomWeightEffect ?-1:0), noWeightTamingEffect);
        LinkedList<TPercentage> damagePossible = getPossibleStatTaming(5,damageWild,damageDom,taming,tamefw,(noWildDamageEffect ?-1:0),(noDomDamageEffect ?-1:0), noDamageTamingEffect);
        LinkedList<TPercentage> speedPossible = getPossibleStatTaming(6,speedWild,speedDom,taming,tamefw,(noWildSpeedEffect ?-1:0),(noDomSpeedEffect ?-1:0), noSpeedTamingEffect);
        // The inverted ternary here gives the same mapping as the other stats: true becomes -1 and
        // false becomes 0.
        LinkedList<TPercentage> torporPossible = getPossibleStatTaming(7,torporWild,torporDom,taming,tamefw,(noWildTorporEffect ?-1:0),(!noDomTorporEffect ?0:-1), noTorporTamingEffect);

        // Keeps each stat's first candidate's minimum percentage. These values feed the fallback
        // creature below.
        double[] bestPercentageOverall = new double[8];

        bestPercentageOverall[0] = (healthPossible.getFirst().getPercentageMin());
        bestPercentageOverall[1] = (staminaPossible.getFirst().getPercentageMin());
        bestPercentageOverall[2] = (oxygenPossible.getFirst().getPercentageMin());
        bestPercentageOverall[3] = (foodPossible.getFirst().getPercentageMin());
        bestPercentageOverall[4] = (weightPossible.getFirst().getPercentageMin());
        bestPercentageOverall[5] = (damagePossible.getFirst().getPercentageMin());
        bestPercentageOverall[6] = (speedPossible.getFirst().getPercentageMin());
        bestPercentageOverall[7] = (torporPossible.getFirst().getPercentageMin());

        LinkedList<LinkedList<Double[]>> sharedPercentages = getAllSharedTamingPercentages(healthPossible, staminaPossible, oxygenPossible, foodPossible,
                weightPossible, damagePossible, speedPossible, torporPossible);
        // Iterating over the smallest shared-percentage list keeps the number of combinations
        // tried by getTamedHelper low.
        LinkedList<Double[]> shortestSharedPercentages = sharedPercentages.getFirst();
        for (LinkedList<Double[]> testShared:sharedPercentages) {
            if (testShared.size()<shortestSharedPercentages.size()) shortestSharedPercentages=testShared;
        }
        // The {-1, -1} entry makes sure getTamedHelper gets at least one entry. This mutates a
        // list that is still held inside sharedPercentages.
        if (shortestSharedPercentages.isEmpty()) shortestSharedPercentages.add(new Double[]{-1.0, -1.0});

        LinkedList<Creature> ret = getTamedHelper(shortestSharedPercentages, healthPossible, staminaPossible, oxygenPossible,
                foodPossible, weightPossible, damagePossible, speedPossible, torporPossible);
        // Over-max dom levels are dropped before torpor correction runs, so badTorporCalculate
        // never sees them.
        if (badTorpor) ret = badTorporCalculate(removeOverMaxDomLevels(ret));
        // When no combination survives, this builds one placeholder creature from each stat's
        // first candidate. A stat with no candidates gets -12, or its truncated best percentage
        // when that is -1 or below.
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
        // Over-max filters run last, so they can also remove the placeholder, and the returned
        // list may still be empty.
        ret = removeOverMaxWildLevels(removeOverMaxDomLevels(ret));
        return ret;
    }

}
