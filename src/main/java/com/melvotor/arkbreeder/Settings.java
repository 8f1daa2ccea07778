/*
 * Holds the app's user preferences and the server multipliers used by its calculations as one
 * mutable object, with a getter and setter per field. Each field starts at the default written in
 * its declaration, and the boolean constructor can swap a handful of them for a second preset
 * before any caller sees the object. Each getter returns its field as stored and each setter
 * overwrites it without checking range or sign, except getTamingSpeedMultiplierObserved, which
 * reports double the stored taming multiplier.
 */
package com.melvotor.arkbreeder;

/**
 * Package-private and not final, so only classes in this package construct or read it; no method
 * touches anything beyond its own field.
 */
class Settings {
    /**
     * Application behaviour flags, kept apart from the game multipliers below; neither constructor
     * changes them, so both presets start with update checks and error reports on and the Wi-Fi
     * restriction off.
     */
    private boolean autoUpdateCheck = true;
    private boolean sendErrorReports = true;
    private boolean wifiOnly = false;

    /**
     * officialServerSettings starts true under both constructors, and only the single-player
     * preset flips officialServerSettingsSinglePlayer, so a Settings(true) instance reports both
     * flags as true.
     */
    private boolean officialServerSettings = true;
    private boolean officialServerSettingsSinglePlayer = false;

    /**
     * Breeding multipliers default to 1.0 and no constructor changes them, so they match in both
     * presets.
     */
    private double imprintingStatScale = 1.0;
    private double cuddleInterval = 1.0;
    private double cuddleGracePeriod = 1.0;
    private double cuddleLoseImprintQualitySpeed = 1.0;
    private double hatching = 1.0;
    private double maturation = 1.0;

    /**
     * Integer level caps; setMaxWildLevel and setMaxDomLevel store any int, including zero or
     * negative values, so readers cannot assume they stay near these defaults of 200 and 80.
     */
    private int maxWildLevel = 200;
    private int maxDomLevel = 80;

    // Dino Settings
    private double playerDamageMultiplier = 1.0;
    /**
     * These combat and food drain multipliers stay at 1.0 in both presets.
     */
    private double dinoDamageMultiplier = 1.0;
    private double dinoResistanceMultiplier = 1.0;
    private double dinoCharacterFoodDrainMultiplier = 1.0;

    /**
     * Stored taming multiplier; getTamingSpeedMultiplier returns it unchanged while
     * getTamingSpeedMultiplierObserved returns twice it, so the single-player preset's 2.5 reads
     * back as 5.0 through the latter.
     */
    private double tamingSpeedMultiplier = 1.0;

    /**
     * This block and the four after it share one layout, one field per stat in the order health,
     * stamina, oxygen, food, weight, damage, speed, torpor. Here only health and damage differ
     * from 1.0, at 0.14 each, and the single-player preset raises both to 0.5.
     */
    private double tameAddHealth = 0.14;
    private double tameAddStamina = 1.0;
    private double tameAddOxygen = 1.0;
    private double tameAddFood = 1.0;
    private double tameAddWeight = 1.0;
    private double tameAddDamage = 0.14;
    private double tameAddSpeed = 1.0;
    private double tameAddTorpor = 1.0;

    /**
     * Same stat order as the tameAdd block; health and damage start at 0.44 and the single-player
     * preset sets both to 1.0, so in that preset all eight read 1.0.
     */
    private double tameAffHealth = 0.44;
    private double tameAffStamina = 1.0;
    private double tameAffOxygen = 1.0;
    private double tameAffFood = 1.0;
    private double tameAffWeight = 1.0;
    private double tameAffDamage = 0.44;
    private double tameAffSpeed = 1.0;
    private double tameAffTorpor = 1.0;

    /**
     * Wild-level multipliers are all 1.0 and neither constructor touches them.
     */
    private double wildLevelHealth = 1.0;
    private double wildLevelStamina = 1.0;
    private double wildLevelOxygen = 1.0;
    private double wildLevelFood = 1.0;
    private double wildLevelWeight = 1.0;
    private double wildLevelDamage = 1.0;
    private double wildLevelSpeed = 1.0;
    private double wildLevelTorpor = 1.0;

    /**
     * Health 0.2 and damage 0.17 are the only values here other than 1.0; Settings(true) replaces
     * them with 0.425 and 0.4.
     */
    private double domLevelHealth = 0.2;
    private double domLevelStamina = 1.0;
    private double domLevelOxygen = 1.0;
    private double domLevelFood = 1.0;
    private double domLevelWeight = 1.0;
    private double domLevelDamage = 0.17;
    private double domLevelSpeed = 1.0;
    private double domLevelTorpor = 1.0;

    private double imprintingHealth = 1.0;
    /**
     * Stamina and oxygen start at 0.0 rather than 1.0, so any result multiplied by these two
     * factors comes out zero until a setter changes them.
     */
    private double imprintingStamina = 0.0;
    private double imprintingOxygen = 0.0;
    private double imprintingFood = 1.0;
    private double imprintingWeight = 1.0;
    private double imprintingDamage = 1.0;
    private double imprintingSpeed = 1.0;
    private double imprintingTorpor = 1.0;

    /**
     * Display and pairing options; maxDisplayBreedingPairs is stored as given, so zero or negative
     * values are not rejected here.
     */
    private int maxDisplayBreedingPairs = 10;
    private boolean inbreedingAllowed = false;
    private boolean allowUnnaturalDinoColors = false;

    /**
     * Rendering options; imageSize is a plain int, default 100, with no bounds check in its
     * setter.
     */
    private int imageSize = 100;
    private boolean hardwareRender = true;

    /**
     * dateFormat is an int code starting at 0; its accessors sit at the end of the class and store
     * or return it unchanged.
     */
    private int dateFormat = 0;

    /**
     * Leaves every field at its declared default, giving the same state as Settings(false).
     */
    Settings() {}

    /**
     * Applies the single-player preset on top of the field initialisers, which Java runs before
     * this body, so any field not assigned below keeps its declared default.
     */
    Settings(boolean singlePlayer) {

        // With false the body does nothing, matching the no-arg constructor.
        if(singlePlayer) {
            officialServerSettingsSinglePlayer = true;

            // Example: after Settings(true), getTamingSpeedMultiplier gives 2.5 and
            // getTamingSpeedMultiplierObserved gives 5.0; with the default 1.0 they give 1.0 and
            // 2.0.
            tamingSpeedMultiplier = 2.5;

            // Only health and damage change in the tameAdd, tameAff and domLevel groups; the other
            // stats in those groups keep 1.0.
            tameAddHealth = 0.5;
            tameAddDamage = 0.5;

            tameAffHealth = 1.0;
            tameAffDamage = 1.0;

            domLevelHealth = 0.425;
            domLevelDamage = 0.4;

        }

    }

    boolean isAutoUpdateCheck() {
        return autoUpdateCheck;
    }

    void setAutoUpdateCheck(boolean autoUpdateCheck) {
        this.autoUpdateCheck = autoUpdateCheck;
    }

    boolean isSendErrorReports() {
        return sendErrorReports;
    }

    void setSendErrorReports(boolean sendErrorReports) {
        this.sendErrorReports = sendErrorReports;
    }

    boolean isWifiOnly() {
        return wifiOnly;
    }

    void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    boolean isOfficialServerSettings() {
        return officialServerSettings;
    }

    void setOfficialServerSettings(boolean officialServerSettings) {
        this.officialServerSettings = officialServerSettings;
    }

    boolean isOfficialServerSettingsSinglePlayer() {
        return officialServerSettingsSinglePlayer;
    }

    void setOfficialServerSettingsSinglePlayer(boolean officialServerSettingsSinglePlayer) {
        this.officialServerSettingsSinglePlayer = officialServerSettingsSinglePlayer;
    }

    /**
     * Stored as given; nothing in this class applies it to the imprinting fields below, so how the
     * two combine is left to the code that reads them.
     */
    double getImprintingStatScale() {
        return imprintingStatScale;
    }

    void setImprintingStatScale(double imprintingStatScale) {
        this.imprintingStatScale = imprintingStatScale;
    }

    double getCuddleInterval() {
        return cuddleInterval;
    }

    void setCuddleInterval(double cuddleInterval) {
        this.cuddleInterval = cuddleInterval;
    }

    double getCuddleGracePeriod() {
        return cuddleGracePeriod;
    }

    void setCuddleGracePeriod(double cuddleGracePeriod) {
        this.cuddleGracePeriod = cuddleGracePeriod;
    }

    double getCuddleLoseImprintQualitySpeed() {
        return cuddleLoseImprintQualitySpeed;
    }

    void setCuddleLoseImprintQualitySpeed(double cuddleLoseImprintQualitySpeed) {
        this.cuddleLoseImprintQualitySpeed = cuddleLoseImprintQualitySpeed;
    }

    double getHatching() {
        return hatching;
    }

    void setHatching(double hatching) {
        this.hatching = hatching;
    }

    double getMaturation() {
        return maturation;
    }

    void setMaturation(double maturation) {
        this.maturation = maturation;
    }

    int getMaxWildLevel() {
        return maxWildLevel;
    }

    void setMaxWildLevel(int maxWildLevel) {
        this.maxWildLevel = maxWildLevel;
    }

    int getMaxDomLevel() {
        return maxDomLevel;
    }

    void setMaxDomLevel(int maxDomLevel) {
        this.maxDomLevel = maxDomLevel;
    }

    boolean isInbreedingAllowed() {
        return inbreedingAllowed;
    }

    void setInbreedingAllowed(boolean inbreedingAllowed) {
        this.inbreedingAllowed = inbreedingAllowed;
    }

    int getMaxDisplayBreedingPairs() {
        return maxDisplayBreedingPairs;
    }

    void setMaxDisplayBreedingPairs(int maxDisplayBreedingPairs) {
        this.maxDisplayBreedingPairs = maxDisplayBreedingPairs;
    }

    boolean isAllowUnnaturalDinoColors() {
        return allowUnnaturalDinoColors;
    }

    void setAllowUnnaturalDinoColors(boolean allowUnnaturalDinoColors) {
        this.allowUnnaturalDinoColors = allowUnnaturalDinoColors;
    }

    int getImageSize() {
        return imageSize;
    }

    void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    boolean isHardwareRender() {
        return hardwareRender;
    }

    void setHardwareRender(boolean hardwareRender) {
        this.hardwareRender = hardwareRender;
    }

    double getPlayerDamageMultiplier() {
        return playerDamageMultiplier;
    }

    void setPlayerDamageMultiplier(double playerDamageMultiplier) {
        this.playerDamageMultiplier = playerDamageMultiplier;
    }

    double getDinoDamageMultiplier() {
        return dinoDamageMultiplier;
    }

    void setDinoDamageMultiplier(double dinoDamageMultiplier) {
        this.dinoDamageMultiplier = dinoDamageMultiplier;
    }

    double getDinoResistanceMultiplier() {
        return dinoResistanceMultiplier;
    }

    void setDinoResistanceMultiplier(double dinoResistanceMultiplier) {
        this.dinoResistanceMultiplier = dinoResistanceMultiplier;
    }

    double getDinoCharacterFoodDrainMultiplier() {
        return dinoCharacterFoodDrainMultiplier;
    }

    void setDinoCharacterFoodDrainMultiplier(double dinoCharacterFoodDrainMultiplier) {
        this.dinoCharacterFoodDrainMultiplier = dinoCharacterFoodDrainMultiplier;
    }

    double getTamingSpeedMultiplier() {
        return tamingSpeedMultiplier;
    }

    /**
     * Derived, not stored: it multiplies the current tamingSpeedMultiplier by 2 on each call, so
     * it follows setTamingSpeedMultiplier immediately and has no setter of its own.
     */
    double getTamingSpeedMultiplierObserved() { return tamingSpeedMultiplier * 2; }

    /**
     * Changes both taming getters at once, since the observed value is recomputed from this field.
     */
    void setTamingSpeedMultiplier(double tamingSpeedMultiplier) {
        this.tamingSpeedMultiplier = tamingSpeedMultiplier;
    }

    /**
     * From here the per-stat accessors are grouped by stat, health through torpor, each with
     * tameAdd, tameAff, wildLevel and domLevel pairs, whereas the field blocks above are grouped
     * by kind.
     */
    double getTameAddHealth() {
        return tameAddHealth;
    }

    void setTameAddHealth(double tameAddHealth) {
        this.tameAddHealth = tameAddHealth;
    }

    double getTameAffHealth() {
        return tameAffHealth;
    }

    void setTameAffHealth(double tameAffHealth) {
        this.tameAffHealth = tameAffHealth;
    }

    double getWildLevelHealth() {
        return wildLevelHealth;
    }

    void setWildLevelHealth(double wildLevelHealth) {
        this.wildLevelHealth = wildLevelHealth;
    }

    double getDomLevelHealth() {
        return domLevelHealth;
    }

    void setDomLevelHealth(double domLevelHealth) {
        this.domLevelHealth = domLevelHealth;
    }

    double getTameAddStamina() {
        return tameAddStamina;
    }

    void setTameAddStamina(double tameAddStamina) {
        this.tameAddStamina = tameAddStamina;
    }

    double getTameAffStamina() {
        return tameAffStamina;
    }

    void setTameAffStamina(double tameAffStamina) {
        this.tameAffStamina = tameAffStamina;
    }

    double getWildLevelStamina() {
        return wildLevelStamina;
    }

    void setWildLevelStamina(double wildLevelStamina) {
        this.wildLevelStamina = wildLevelStamina;
    }

    double getDomLevelStamina() {
        return domLevelStamina;
    }

    void setDomLevelStamina(double domLevelStamina) {
        this.domLevelStamina = domLevelStamina;
    }

    double getTameAddOxygen() {
        return tameAddOxygen;
    }

    void setTameAddOxygen(double tameAddOxygen) {
        this.tameAddOxygen = tameAddOxygen;
    }

    double getTameAffOxygen() {
        return tameAffOxygen;
    }

    void setTameAffOxygen(double tameAffOxygen) {
        this.tameAffOxygen = tameAffOxygen;
    }

    double getWildLevelOxygen() {
        return wildLevelOxygen;
    }

    void setWildLevelOxygen(double wildLevelOxygen) {
        this.wildLevelOxygen = wildLevelOxygen;
    }

    double getDomLevelOxygen() {
        return domLevelOxygen;
    }

    void setDomLevelOxygen(double domLevelOxygen) {
        this.domLevelOxygen = domLevelOxygen;
    }

    double getTameAddFood() {
        return tameAddFood;
    }

    void setTameAddFood(double tameAddFood) {
        this.tameAddFood = tameAddFood;
    }

    double getTameAffFood() {
        return tameAffFood;
    }

    void setTameAffFood(double tameAffFood) {
        this.tameAffFood = tameAffFood;
    }

    double getWildLevelFood() {
        return wildLevelFood;
    }

    void setWildLevelFood(double wildLevelFood) {
        this.wildLevelFood = wildLevelFood;
    }

    double getDomLevelFood() {
        return domLevelFood;
    }

    void setDomLevelFood(double domLevelFood) {
        this.domLevelFood = domLevelFood;
    }

    double getTameAddWeight() {
        return tameAddWeight;
    }

    void setTameAddWeight(double tameAddWeight) {
        this.tameAddWeight = tameAddWeight;
    }

    double getTameAffWeight() {
        return tameAffWeight;
    }

    void setTameAffWeight(double tameAffWeight) {
        this.tameAffWeight = tameAffWeight;
    }

    double getWildLevelWeight() {
        return wildLevelWeight;
    }

    void setWildLevelWeight(double wildLevelWeight) {
        this.wildLevelWeight = wildLevelWeight;
    }

    double getDomLevelWeight() {
        return domLevelWeight;
    }

    void setDomLevelWeight(double domLevelWeight) {
        this.domLevelWeight = domLevelWeight;
    }

    double getTameAddDamage() {
        return tameAddDamage;
    }

    void setTameAddDamage(double tameAddDamage) {
        this.tameAddDamage = tameAddDamage;
    }

    double getTameAffDamage() {
        return tameAffDamage;
    }

    void setTameAffDamage(double tameAffDamage) {
        this.tameAffDamage = tameAffDamage;
    }

    double getWildLevelDamage() {
        return wildLevelDamage;
    }

    void setWildLevelDamage(double wildLevelDamage) {
        this.wildLevelDamage = wildLevelDamage;
    }

    double getDomLevelDamage() {
        return domLevelDamage;
    }

    void setDomLevelDamage(double domLevelDamage) {
        this.domLevelDamage = domLevelDamage;
    }

    double getTameAddSpeed() {
        return tameAddSpeed;
    }

    void setTameAddSpeed(double tameAddSpeed) {
        this.tameAddSpeed = tameAddSpeed;
    }

    double getTameAffSpeed() {
        return tameAffSpeed;
    }

    void setTameAffSpeed(double tameAffSpeed) {
        this.tameAffSpeed = tameAffSpeed;
    }

    double getWildLevelSpeed() {
        return wildLevelSpeed;
    }

    void setWildLevelSpeed(double wildLevelSpeed) {
        this.wildLevelSpeed = wildLevelSpeed;
    }

    double getDomLevelSpeed() {
        return domLevelSpeed;
    }

    void setDomLevelSpeed(double domLevelSpeed) {
        this.domLevelSpeed = domLevelSpeed;
    }

    double getTameAddTorpor() {
        return tameAddTorpor;
    }

    void setTameAddTorpor(double tameAddTorpor) {
        this.tameAddTorpor = tameAddTorpor;
    }

    double getTameAffTorpor() {
        return tameAffTorpor;
    }

    void setTameAffTorpor(double tameAffTorpor) {
        this.tameAffTorpor = tameAffTorpor;
    }

    double getWildLevelTorpor() {
        return wildLevelTorpor;
    }

    void setWildLevelTorpor(double wildLevelTorpor) {
        this.wildLevelTorpor = wildLevelTorpor;
    }

    double getDomLevelTorpor() {
        return domLevelTorpor;
    }

    void setDomLevelTorpor(double domLevelTorpor) {
        this.domLevelTorpor = domLevelTorpor;
    }

    /**
     * Imprinting accessors follow the same stat order; setImprintingStamina and
     * setImprintingOxygen are the only way to lift those two off their 0.0 default.
     */
    double getImprintingHealth() {
        return imprintingHealth;
    }

    void setImprintingHealth(double imprintingHealth) {
        this.imprintingHealth = imprintingHealth;
    }

    double getImprintingStamina() {
        return imprintingStamina;
    }

    void setImprintingStamina(double imprintingStamina) {
        this.imprintingStamina = imprintingStamina;
    }

    double getImprintingOxygen() {
        return imprintingOxygen;
    }

    void setImprintingOxygen(double imprintingOxygen) {
        this.imprintingOxygen = imprintingOxygen;
    }

    double getImprintingFood() {
        return imprintingFood;
    }

    void setImprintingFood(double imprintingFood) {
        this.imprintingFood = imprintingFood;
    }

    double getImprintingWeight() {
        return imprintingWeight;
    }

    void setImprintingWeight(double imprintingWeight) {
        this.imprintingWeight = imprintingWeight;
    }

    double getImprintingDamage() {
        return imprintingDamage;
    }

    void setImprintingDamage(double imprintingDamage) {
        this.imprintingDamage = imprintingDamage;
    }

    double getImprintingSpeed() {
        return imprintingSpeed;
    }

    void setImprintingSpeed(double imprintingSpeed) {
        this.imprintingSpeed = imprintingSpeed;
    }

    double getImprintingTorpor() {
        return imprintingTorpor;
    }

    void setImprintingTorpor(double imprintingTorpor) {
        this.imprintingTorpor = imprintingTorpor;
    }

    /**
     * Setter comes before getter here, unlike the other pairs; the int is stored as given.
     */
    void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    int getDateFormat() {
        return dateFormat;
    }
}
