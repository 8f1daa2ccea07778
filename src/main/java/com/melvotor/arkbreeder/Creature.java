/*
 * Mutable record of one creature: ids for itself and its parents, gender and status codes, six
 * colour regions, name and ownership text, wild and domestic points for eight stats, taming and
 * imprinting percentages, and three timers. String getters turn null into an empty string, and the
 * percentage getters clamp negatives to zero. Each timer getter returns null once its stored time
 * has passed. Level totals, breeding origin and validity are not stored; they are computed from
 * the fields on every call.
 */
package com.melvotor.arkbreeder;

import java.util.Calendar;
import java.util.Date;

class Creature implements Cloneable {
	/**
	 * A parent id of 0 means no parent is linked; isBred treats any id above 0 as a real parent.
	 */
	private long ID, fatherId, motherId;
	private int gender, status;
	private String owner, colorRegion0, colorRegion1, colorRegion2, colorRegion3, colorRegion4, colorRegion5,
			name, inGameId, creatureType, tribe;
	/**
	 * A value of -1 means "not set". isBred reads this raw field, while getImprintingPercent hides
	 * the sentinel as 0.
	 */
	private double imprintingPercent;
	private int healthWild, healthDom, staminaWild, staminaDom, oxygenWild, oxygenDom, foodWild, foodDom,
			weightWild, weightDom, damageWild, damageDom, speedWild, speedDom, torporWild, torporDom;
	private double tamingEfficiency;
	private Date dateAdded;
	/**
	 * These start as null and must be set before their getters are called, because each getter
	 * calls compareTo on the stored value.
	 */
	private Calendar nextMating, fullyGrown, nextImprinting;

	// CONSTRUCTORS

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares the same Date and Calendar
		// objects as the original.
		return super.clone();
	}

	/**
	 * Starts with empty text fields, no parents, imprinting -1 and id -1. All stat points and
	 * taming efficiency keep Java's default of 0, and the added date is the time of construction.
	 */
	Creature(String creatureType) {
		fatherId = 0;
		motherId = 0;
		gender = 0;
		tribe = "";
		owner = "";
		name = "";
		imprintingPercent = -1.0;
		inGameId = "";
		ID = -1;
		this.creatureType = creatureType;
		this.dateAdded = new Date();
	}

	/**
	 * Same defaults as the one-argument constructor, but it sets all sixteen wild and domestic
	 * stat fields, torpor included, to statLevel.
	 */
	Creature(String creatureType, int statLevel) {
		fatherId = 0;
		motherId = 0;
		gender = 0;
		tribe = "";
		owner = "";
		name = "";
		imprintingPercent = -1;
		inGameId = "";
		ID = -1;
		this.creatureType = creatureType;
		this.dateAdded = new Date();
		healthWild = healthDom = staminaWild = staminaDom = oxygenWild = oxygenDom = foodWild = foodDom = weightWild = weightDom = damageWild = damageDom = speedWild = speedDom = torporDom = torporWild = statLevel;

	}

	// GETTERS & SETTERS
	long getUniqueId() {
		return ID;
	}

	void setUniqueId(long id) {
		this.ID = id;
	}

	String getCreatureType() {
		return creatureType;
	}

	void setCreatureType(String creatureType) {
		// A null or empty type is ignored, so the previous type is kept.
		if (creatureType != null && creatureType.length() > 0)
			this.creatureType = creatureType;
	}

	long getFatherId() {
		return fatherId;
	}

	void setFatherId(long fatherId) {
		this.fatherId = fatherId;
	}

	long getMotherId() {
		return motherId;
	}

	void setMotherId(long motherId) {
		this.motherId = motherId;
	}

	int getGender() {
		return gender;
	}

	void setGender(int gender) {
		this.gender = gender;
	}

	String getOwner() {
		return owner != null ? owner : "";
	}

	void setOwner(String owner) {
		this.owner = owner;
	}

	String getColorRegion0() {
		return colorRegion0 != null ? colorRegion0 : "";
	}

	void setColorRegion0(String colorRegion0) {
		this.colorRegion0 = colorRegion0;
	}

	String getColorRegion1() {
		return colorRegion1 != null ? colorRegion1 : "";
	}

	void setColorRegion1(String colorRegion1) {
		this.colorRegion1 = colorRegion1;
	}

	String getColorRegion2() {
		return colorRegion2 != null ? colorRegion2 : "";
	}

	void setColorRegion2(String colorRegion2) {
		this.colorRegion2 = colorRegion2;
	}

	String getColorRegion3() {
		return colorRegion3 != null ? colorRegion3 : "";
	}

	void setColorRegion3(String colorRegion3) {
		this.colorRegion3 = colorRegion3;
	}

	String getColorRegion4() {
		return colorRegion4 != null ? colorRegion4 : "";
	}

	void setColorRegion4(String colorRegion4) {
		this.colorRegion4 = colorRegion4;
	}

	String getColorRegion5() {
		return colorRegion5 != null ? colorRegion5 : "";
	}

	void setColorRegion5(String colorRegion5) {
		this.colorRegion5 = colorRegion5;
	}

	String getName() {
		return name != null ? name : "";
	}

	void setName(String name) {
		this.name = name;
	}

	/**
	 * One more than the wild level-ups. For example, 20 health and 10 speed points with zeros
	 * elsewhere give level 31.
	 */
	int getWildLevel() {
		return getWildLevelUps() + 1;
	}

	/**
	 * Torpor is not counted. Only the seven wild stats are summed.
	 */
	int getWildLevelUps() {
		return getHealthWild() + getStaminaWild() + getOxygenWild() + getFoodWild() + getWeightWild()
				+ getDamageWild() + getSpeedWild();
	}

    /**
     * The domestic counterpart of getWildLevelUps. It also leaves out torpor and adds no base
     * level.
     */
    int getDomLevelUps() {
        return getHealthDom() + getStaminaDom() + getOxygenDom() + getFoodDom() + getWeightDom()
                + getDamageDom() + getSpeedDom();
    }

	int getHealthWild() {
		return healthWild;
	}

	void setHealthWild(int healthWild) {
		this.healthWild = healthWild;
	}

	int getHealthDom() {
		return healthDom;
	}

	void setHealthDom(int healthDom) {
		this.healthDom = healthDom;
	}

	int getStaminaWild() {
		return staminaWild;
	}

	void setStaminaWild(int staminaWild) {
		this.staminaWild = staminaWild;
	}

	int getStaminaDom() {
		return staminaDom;
	}

	void setStaminaDom(int staminaDom) {
		this.staminaDom = staminaDom;
	}

	int getOxygenWild() {
		return oxygenWild;
	}

	void setOxygenWild(int oxygenWild) {
		this.oxygenWild = oxygenWild;
	}

	int getOxygenDom() {
		return oxygenDom;
	}

	void setOxygenDom(int oxygenDom) {
		this.oxygenDom = oxygenDom;
	}

	int getFoodWild() {
		return foodWild;
	}

	void setFoodWild(int foodWild) {
		this.foodWild = foodWild;
	}

	int getFoodDom() {
		return foodDom;
	}

	void setFoodDom(int foodDom) {
		this.foodDom = foodDom;
	}

	int getWeightWild() {
		return weightWild;
	}

	void setWeightWild(int weightWild) {
		this.weightWild = weightWild;
	}

	int getWeightDom() {
		return weightDom;
	}

	void setWeightDom(int weightDom) {
		this.weightDom = weightDom;
	}

	int getDamageWild() {
		return damageWild;
	}

	void setDamageWild(int damageWild) {
		this.damageWild = damageWild;
	}

	int getDamageDom() {
		return damageDom;
	}

	void setDamageDom(int damageDom) {
		this.damageDom = damageDom;
	}

	int getSpeedWild() {
		return speedWild;
	}

	void setSpeedWild(int speedWild) {
		this.speedWild = speedWild;
	}

	int getSpeedDom() {
		return speedDom;
	}

	void setSpeedDom(int speedDom) {
		this.speedDom = speedDom;
	}

	int getTorporWild() {
		return torporWild;
	}

	void setTorporWild(int torporWild) {
		this.torporWild = torporWild;
	}

	int getTorporDom() {
		return torporDom;
	}

	void setTorporDom(int torporDom) {
		this.torporDom = torporDom;
	}

	double getTamingEfficiency() {
		// Negative stored values, such as an unset -1, are reported as 0.
		if (tamingEfficiency < 0)
			return 0;
		return tamingEfficiency;
	}

	void setTamingEfficiency(double tamingEfficiency) {
		this.tamingEfficiency = tamingEfficiency;
	}

	double getImprintingPercent() {
		if (imprintingPercent < 0)
			return 0;
		return imprintingPercent;
	}

	void setImprintingPercent(double imprintingPercent) {
		this.imprintingPercent = imprintingPercent;
	}

	Calendar getNextMating() {
		// Compares with the current time, so a past mating time reads as null, meaning no pending
		// wait.
		if (nextMating.compareTo(Calendar.getInstance()) < 0)
			return null;
		return nextMating;
	}

	void setNextMating(Calendar nextMating) {
		this.nextMating = nextMating;
	}

	Calendar getFullyGrown() {
		// A growth time already in the past yields null, the same way as getNextMating.
		if (fullyGrown.compareTo(Calendar.getInstance()) < 0)
			return null;
		return fullyGrown;
	}

	void setFullyGrown(Calendar fullyGrownAt) {
		this.fullyGrown = fullyGrownAt;
	}

	Calendar getNextImprinting() {
		// A past imprinting time yields null, the same way as the other timers.
		if (nextImprinting.compareTo(Calendar.getInstance()) < 0)
			return null;
		return nextImprinting;
	}

	void setNextImprinting(Calendar nextImprinting) {
		this.nextImprinting = nextImprinting;
	}

	int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
	}

	boolean isBred() {
		// The raw field is read, not the clamped getter, so the constructors' -1 counts as not
		// bred, while any value of 0 or more, or a linked parent, counts as bred.
		return imprintingPercent >= 0 || getFatherId() > 0 || getMotherId() > 0;
	}

	boolean isValid() {
		// The taming and imprinting getters clamp negatives to 0, so negative values there never
		// fail this test. The stat point checks cover the seven wild and seven domestic stats but
		// not torpor.
		return getImprintingPercent() >= 0 && getTamingEfficiency() >= 0 && getHealthWild() >= 0 && getStaminaWild() >= 0
				&& getOxygenWild() >= 0 && getFoodWild() >= 0 && getWeightWild() >= 0 && getDamageWild() >= 0
				&& getSpeedWild() >= 0 && getHealthDom() >= 0 && getStaminaDom() >= 0 && getOxygenDom() >= 0
				&& getFoodDom() >= 0 && getWeightDom() >= 0 && getDamageDom() >= 0 && getSpeedDom() >= 0;
	}

	String getPopUpString() {
		// Builds one line per stat in the form "HP-Wild/Dom:12/3", after the taming and imprinting
		// lines, and ends with a newline.
		return (("Taming %:" + getTamingEfficiency()) + "\nImprinting %:" + getImprintingPercent())
				+ ("\nHP-Wild/Dom:" + getHealthWild() + '/' + getHealthDom())
				+ ("\nST-Wild/Dom:" + getStaminaWild() + '/' + getStaminaDom())
				+ ("\nOX-Wild/Dom:" + getOxygenWild() + '/' + getOxygenDom())
				+ ("\nFO-Wild/Dom:" + getFoodWild() + '/' + getFoodDom())
				+ ("\nWE-Wild/Dom:" + getWeightWild() + '/' + getWeightDom())
				+ ("\nDM-Wild/Dom:" + getDamageWild() + '/' + getDamageDom())
				+ ("\nSP-Wild/Dom:" + getSpeedWild() + '/' + getSpeedDom())
                + ("\nTP-Wild/Dom:" + getTorporWild() + '/' + getTorporDom()) + '\n';
	}

	Date getDateAdded() {
		// Fills in the current time lazily if no date is stored, so this getter never returns
		// null.
		if (dateAdded == null)
			this.dateAdded = new Date();
		return dateAdded;
	}

	String getInGameId() {
		return inGameId != null ? inGameId : "";
	}

	void setInGameId(String inGameId) {
		this.inGameId = inGameId;
	}

	String getTribe() {
		return tribe != null ? tribe : "";
	}

	void setTribe(String tribe) {
		this.tribe = tribe;
	}

	// TO STRING
	@Override
	public String toString() {
		// Reads raw fields rather than getters, so unset strings and timers print as "null" and
		// imprinting can print as -1.0.
		return "Creature [ID=" + ID + ", creatureType=" + creatureType + ", fatherId=" + fatherId + ", motherId=" + motherId + ", gender=" + gender
				+ ", owner=" + owner + ", colorRegion0=" + colorRegion0 + ", colorRegion1=" + colorRegion1 + ", colorRegion2="
				+ colorRegion2 + ", colorRegion3=" + colorRegion3 + ", colorRegion4=" + colorRegion4 + ", colorRegion5=" + colorRegion5
				+ ", name=" + name + ", healthWild=" + healthWild + ", healthDom=" + healthDom + ", staminaWild=" + staminaWild
				+ ", staminaDom=" + staminaDom + ", oxygenWild=" + oxygenWild + ", oxygenDom=" + oxygenDom + ", foodWild=" + foodWild
				+ ", foodDom=" + foodDom + ", weightWild=" + weightWild + ", weightDom=" + weightDom + ", damageWild=" + damageWild
				+ ", damageDom=" + damageDom + ", speedWild=" + speedWild + ", speedDom=" + speedDom + ", torporWild=" + torporWild
				+ ", torporDom=" + torporDom + ", tamingEfficiency=" + tamingEfficiency + ", imprintingPercent=" + imprintingPercent
				+ ", nextMating=" + nextMating + ", fullyGrown=" + fullyGrown + ", nextImprinting=" + nextImprinting
				+ ", status=" + status + ", dateAdded=" + dateAdded + "]";
	}

}
