/*
 * Immutable result for one possible child: a score, seven stat point counts, both parent ids and a
 * creature type. Natural ordering sorts by score, then by a level derived from the stats, both
 * ascending, so the lowest-scoring child comes first.
 */
package com.melvotor.arkbreeder;

class ChildPairing implements Comparable<ChildPairing> {
	private final double score;
	private final long fatherId, motherId;
	private final int health, stamina, oxygen, food, weight, damage, speed;
	private final String creatureType;

	ChildPairing(double score, int health, int stamina, int oxygen, int food, int weight, int damage, int speed, long fatherId, long motherId, String creatureType) {
		this.score = score;
		this.health = health;
		this.stamina = stamina;
		this.oxygen = oxygen;
		this.food = food;
		this.weight = weight;
		this.damage = damage;
		this.speed = speed;
		this.fatherId = fatherId;
		this.motherId = motherId;
		this.creatureType = creatureType;
	}

	double getScore() {
		return score;
	}

	int getHealth() {
		return health;
	}

	int getStamina() {
		return stamina;
	}

	int getOxygen() {
		return oxygen;
	}

	int getFood() {
		return food;
	}

	int getWeight() {
		return weight;
	}

	int getDamage() {
		return damage;
	}

	int getSpeed() {
		return speed;
	}

	long getFatherId() {
		return fatherId;
	}

	long getMotherId() {
		return motherId;
	}

	String getCreatureType() {
		// A null type reads as an empty string, so callers never get null here.
		return creatureType != null ? creatureType : "";
	}

	/**
	 * Level is one plus the sum of the seven stat points. For example, 10 health, 5 stamina and
	 * zero elsewhere give 16.
	 */
	int getLevel() {
		return getHealth() + 1 + getStamina() + getOxygen() + getFood() + getWeight() + getDamage() + getSpeed();
	}

	@SuppressWarnings("UseCompareMethod")
    @Override
	public int compareTo(ChildPairing another) {
		// Equal scores fall back to level, so of two children scoring 3.5, the level-16 one sorts
		// before the level-20 one.
		int c = Double.compare(getScore(), another.getScore()); // asc
		if (c == 0)
			return Integer.compare(getLevel(), another.getLevel()); // asc
		else
			return c;
	}
}
