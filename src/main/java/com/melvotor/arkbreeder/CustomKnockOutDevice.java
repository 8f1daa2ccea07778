/*
 * Holds a knock-out device built on a named base device and turns a player's melee damage into a
 * damage and torpor pair. A positive creature id scales the base damage by that stored creature's
 * damage stat, otherwise by the fixed multiplier. The pair then passes through the global settings
 * multipliers.
 */
package com.melvotor.arkbreeder;

class CustomKnockOutDevice
{
	private final double specificMultiplier;
	private final long creatureId;
	private final String baseKnockOutDevice;
	
	CustomKnockOutDevice(String baseKnockOutDevice, double specificMultiplier)
	{
		this.baseKnockOutDevice = baseKnockOutDevice;
		this.specificMultiplier = specificMultiplier;
		this.creatureId = 0;
	}
	
	CustomKnockOutDevice(String baseKnockOutDevice, long creatureId)
	{
		this.baseKnockOutDevice = baseKnockOutDevice;
		this.specificMultiplier = 1;
		this.creatureId = creatureId;
	}

	String getBaseKnockOutDevice() {
		return baseKnockOutDevice;
	}
	
	//returns first the damage then the torpor
	double[] getDamageTorpor(double playerMeleeDamage)
	{
		double dmg;
		KnockOutDevice baseWeapon = Main.baseDevices.get(baseKnockOutDevice);
		// A base device name missing from Main.baseDevices yields {-1, -1}, so callers can tell it
		// apart from real non-negative results.
		if (baseWeapon == null)
			return new double[] {-1, -1};
		dmg = baseWeapon.getBaseDamage();
		if (creatureId > 0)
		{
			Creature creature = Main.creatures.get(creatureId);
			// The stat is treated as a percentage, so a damage stat of 150 turns a base damage of
			// 10 into 15.
			dmg = dmg * new Calculations(Statics.getCreatureStats(creature.getCreatureType())).calculateStat(Calculations.DAMAGE, creature) / 100;
		}
		else
		{
			dmg = dmg * specificMultiplier;
		}
		if (baseWeapon.isPlayerMeleeDamageAffects())
			dmg = dmg * playerMeleeDamage;
		if (baseWeapon.isAffectedByDinoDamageMultiplier())
			dmg = dmg * Main.settings.getDinoDamageMultiplier();
		if (baseWeapon.isAffectedByPlayerDamageMultiplier())
			dmg = dmg * Main.settings.getPlayerDamageMultiplier();
		dmg = dmg * Main.settings.getDinoResistanceMultiplier();
		// Torpor reuses the final damage, scaled by both torpor multipliers. For example, damage
		// 20 with multipliers 2.5 and 1 gives torpor 50.
		return new double[]{dmg, dmg * baseWeapon.getTorporMultiplierInstant() * baseWeapon.getTorporMultiplierOverTime()};
	}
}
