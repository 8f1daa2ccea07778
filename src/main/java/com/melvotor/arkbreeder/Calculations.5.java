package com.melvotor.arkbreeder;

/**
 * Stat math for one creature, using the per-species values in creatureStats and the global
 * multipliers in Main.settings. Stat index order is 0 Health, 1 Stamina, 2 Oxygen, 3 Food, 4
 * Weight, 5 Melee, 6 Speed, 7 Torpor. Settings are read on every call, so a change applies to the
 * next calculation.
 */
class Calculations {

	private final CreatureStats creatureStats;

	/**
	 * Solves the stat formula backwards for the taming percentage, assuming zero wild levels and
	 * the given dom levels. From stat = base * (1 + TE * tamingMult) * domFactor it follows that
	 * TE% = (100 * stat / (domFactor * base) - 100) / tamingMult. Example: base 100, domFactor 1,
	 * tamingMult 0.5, stat 125 gives (125 - 100) / 0.5 = 50.0.
	 */
	private double calculateStatTamingPercentageNoWildGivenDom(int basicStatIndex, double stat, int domLevels) {

		double ret = 0;

		switch (basicStatIndex) {
			case 0: // Health
				// Only Health multiplies the level-1 value by the tamed base multiplier. The
				// forward formulas in calculateStatNoTame and calculateStatNoImprint do the same,
				// so the inversion matches them.
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())) - 100)
						/ (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10);
				break;

			case 1: // Stamina
				ret = Math.round((((100 * stat) / ((domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * (creatureStats.getLevel1Stamina() + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina())) - 100)
						/ (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10));
				break;

			case 2: // Oxygen
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * (creatureStats.getLevel1Oxygen() + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen())) - 100)
						/ (creatureStats.getMultipleTamingBonusOxygen() * (Main.settings.getTameAffOxygen())) * 10);
				break;

			case 3: // Food
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * (creatureStats.getLevel1Food() + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood())) - 100)
						/ (creatureStats.getMultipleTamingBonusFood() * (Main.settings.getTameAffFood())) * 10);
				break;

			case 4: // Weight
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * (creatureStats.getLevel1Weight() + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight())) - 100)
						/ (creatureStats.getMultipleTamingBonusWeight() * (Main.settings.getTameAffWeight())) * 10);
				break;

			// Melee and Speed skip the 100 * stat step because these stats are already in percent
			// units; calculateStatNoTame multiplies them by 100.
			case 5: // Melee
				ret = Math.round((stat / ((domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * (creatureStats.getLevel1Damage() + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage())) - 100)
						/ (creatureStats.getMultipleTamingBonusDamage() * (Main.settings.getTameAffDamage())) * 10);
				break;

			case 6: // Speed
				ret = Math.round((stat / ((domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * (creatureStats.getLevel1Speed() + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed())) - 100)
						/ (creatureStats.getMultipleTamingBonusSpeed() * (Main.settings.getTameAffSpeed())) * 10);
				break;

			case 7: // Torpor
				ret = Math.round(((100 * stat) / ((domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * (creatureStats.getLevel1Torpor() + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor())) - 100)
						/ (creatureStats.getMultipleTamingBonusTorpor() * (Main.settings.getTameAffTorpor())) * 10);
				break;

			// An index outside 0..7 returns 0.0 rather than throwing.
			default:
				break;
		}

		// ret holds the value times 10 after Math.round, so dividing by 10 keeps one decimal
		// place. For example, 50.04 becomes 500 and then 50.0.
		return ret / 10;
	}

	/**
	 * Same inversion as calculateStatTamingPercentageNoWildGivenDom with the dom factor left out,
	 * which equals calling it with domLevels 0. The rounding and the handling of unknown indexes
	 * are the same.
	 */
	private double calculateStatTamingPercentageNoWildDomLocked(int basicStatIndex, double stat) {
		double ret = 0;

		switch (basicStatIndex) {
			case 0: // Health
				ret = Math.round((((100 * stat) / (creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth())) - 100)
							/ (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth()) * 10);
				break;

			case 1: // Stamina
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Stamina() + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) - 100)
							/ (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina()) * 10);
				break;

			case 2: // Oxygen
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Oxygen() + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) - 100)
							/ (creatureStats.getMultipleTamingBonusOxygen() * (Main.settings.getTameAffOxygen())) * 10);
				break;

			case 3: // Food
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Food() + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) - 100)
							/ (creatureStats.getMultipleTamingBonusFood() * (Main.settings.getTameAffFood())) * 10);
				break;

			case 4: // Weight
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Weight() + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) - 100)
							/ (creatureStats.getMultipleTamingBonusWeight() * (Main.settings.getTameAffWeight())) * 10);
				break;

			case 5: // Melee
				// This is a percent-unit stat, so stat is used without the factor of 100, as in
				// the given-dom version.
				ret = Math.round(((stat) / (creatureStats.getLevel1Damage() + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) - 100)
							/ (creatureStats.getMultipleTamingBonusDamage() * (Main.settings.getTameAffDamage())) * 10);
				break;

			case 6: // Speed
				ret = Math.round(((stat) / (creatureStats.getLevel1Speed() + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) - 100)
							/ (creatureStats.getMultipleTamingBonusSpeed() * (Main.settings.getTameAffSpeed())) * 10);
				break;

			case 7: // Torpor
				ret = Math.round(((100 * stat) / (creatureStats.getLevel1Torpor() + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) - 100)
							/ (creatureStats.getMultipleTamingBonusTorpor() * (Main.settings.getTameAffTorpor())) * 10);
				break;

			default:
				break;
		}

		return ret / 10;
	}

	/**
	 * Forward stat without any taming-effectiveness term: (level1 * (1 + wild * wildInc * setting)
	 * + add) * (1 + dom * domInc * setting). Example: Health level1 100, base multiplier 1, 10
	 * wild levels at 0.2, setting 1, add 0, no dom levels gives 100 * 3 = 300.0.
	 */
	private double calculateStatNoTame(int basicStatIndex, int wildLevels, int domLevels) {
		double ret = 0;

		switch (basicStatIndex) {
			case 0: // Health
				ret = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) * (domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * 10);
				break;

			case 1: // Stamina
				ret = Math.round((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1) + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) * (domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * 10);
				break;

			case 2: // Oxygen
				ret = Math.round((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1) + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) * (domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * 10);
				break;

			case 3: // Food
				ret = Math.round((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) * (domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * 10);
				break;

			case 4: // Weight
				ret = Math.round((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight()+1) + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) * (domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * 10);
				break;

			case 5: // Melee
				// Times 100 converts Melee to percent units, so a level-1 damage of 1 with no
				// levels reads 100.0. The taming-percentage methods rely on this scale.
				ret = Math.round(((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) * 100) * (domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * 10);
				break;

			case 6: // Speed
				ret = Math.round(((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) * 100) * (domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * 10);
				break;

			case 7: // Torpor
				ret = Math.round((creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) * (domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * 10);

				break;

			default:
				break;
		}

		// Rounded to one decimal place in the same way as the taming-percentage methods.
		return ret / 10;
	}

	/**
	 * Same as calculateStatNoTame plus the factor (tamingMult * setting + 1). No effectiveness
	 * fraction is passed in, so the taming bonus always applies in full. Example: a Health result
	 * of 300 with tamingMult 0.5 and setting 1 becomes 450.0.
	 */
	private double calculateStatNoImprint(int basicStatIndex, int wildLevels, int domLevels) {
		double ret = 0;

		switch (basicStatIndex) {
			case 0: // health
				ret = Math.round((creatureStats.getLevel1Health() * creatureStats.getTamedBaseHealthMultiplier() * (wildLevels * creatureStats.getWildIncreaseHealth() * Main.settings.getWildLevelHealth() + 1) + creatureStats.getAddTamingBonusHealth() * Main.settings.getTameAddHealth()) * (creatureStats.getMultipleTamingBonusHealth() * Main.settings.getTameAffHealth() + 1) * (domLevels * creatureStats.getDomIncreaseHealth() * Main.settings.getDomLevelHealth() + 1) * 10);
				break;

			case 1: // stamina
				ret = Math.round((creatureStats.getLevel1Stamina() * (wildLevels * creatureStats.getWildIncreaseStamina() * Main.settings.getWildLevelStamina() + 1) + creatureStats.getAddTamingBonusStamina() * Main.settings.getTameAddStamina()) * (creatureStats.getMultipleTamingBonusStamina() * Main.settings.getTameAffStamina() + 1) * (domLevels * creatureStats.getDomIncreaseStamina() * Main.settings.getDomLevelStamina() + 1) * 10);
				break;

			case 2: // oxygen
				ret = Math.round((creatureStats.getLevel1Oxygen() * (wildLevels * creatureStats.getWildIncreaseOxygen() * Main.settings.getWildLevelOxygen() + 1) + creatureStats.getAddTamingBonusOxygen() * Main.settings.getTameAddOxygen()) * (creatureStats.getMultipleTamingBonusOxygen() * Main.settings.getTameAffOxygen() + 1) * (domLevels * creatureStats.getDomIncreaseOxygen() * Main.settings.getDomLevelOxygen() + 1) * 10);
				break;

			case 3: // food
				ret = Math.round((creatureStats.getLevel1Food() * (wildLevels * creatureStats.getWildIncreaseFood() * Main.settings.getWildLevelFood() + 1) + creatureStats.getAddTamingBonusFood() * Main.settings.getTameAddFood()) * (creatureStats.getMultipleTamingBonusFood() * Main.settings.getTameAffFood() + 1) * (domLevels * creatureStats.getDomIncreaseFood() * Main.settings.getDomLevelFood() + 1) * 10);
				break;

			case 4: // weight
				ret = Math.round((creatureStats.getLevel1Weight() * (wildLevels * creatureStats.getWildIncreaseWeight() * Main.settings.getWildLevelWeight() + 1) + creatureStats.getAddTamingBonusWeight() * Main.settings.getTameAddWeight()) * (creatureStats.getMultipleTamingBonusWeight() * Main.settings.getTameAffWeight() + 1) * (domLevels * creatureStats.getDomIncreaseWeight() * Main.settings.getDomLevelWeight() + 1) * 10);
				break;

			case 5: // melee
				// Melee and Speed are scaled by 100 here as well, keeping this method's output in
				// the same units as calculateStatNoTame.
				ret = Math.round(((creatureStats.getLevel1Damage() * (wildLevels * creatureStats.getWildIncreaseDamage() * Main.settings.getWildLevelDamage() + 1) + creatureStats.getAddTamingBonusDamage() * Main.settings.getTameAddDamage()) * 100) * (creatureStats.getMultipleTamingBonusDamage() * Main.settings.getTameAffDamage() + 1) * (domLevels * creatureStats.getDomIncreaseDamage() * Main.settings.getDomLevelDamage() + 1) * 10);
				break;

			case 6: // speed
				ret = Math.round(((creatureStats.getLevel1Speed() * (wildLevels * creatureStats.getWildIncreaseSpeed() * Main.settings.getWildLevelSpeed() + 1) + creatureStats.getAddTamingBonusSpeed() * Main.settings.getTameAddSpeed()) * 100) * (creatureStats.getMultipleTamingBonusSpeed() * Main.settings.getTameAffSpeed() + 1) * (domLevels * creatureStats.getDomIncreaseSpeed() * Main.settings.getDomLevelSpeed() + 1) * 10);
				break;

			case 7: // torpor
				ret = Math.round((creatureStats.getLevel1Torpor() * (wildLevels * creatureStats.getWildIncreaseTorpor() * Main.settings.getWildLevelTorpor() + 1) + creatureStats.getAddTamingBonusTorpor() * Main.settings.getTameAddTorpor()) * (creatureStats.getMultipleTamingBonusTorpor() * Main.settings.getTameAffTorpor() + 1) * (domLevels * creatureStats.getDomIncreaseTorpor() * Main.settings.getDomLevelTorpor() + 1) * 10);
				break;

			default:
				break;
		}

		return ret / 10;
	}

}
