/*
 * Holds nine independent boolean display flags, each reached through a plain getter and setter
 * with no logic linking one flag to another. Only displayName and displayAllChildren start as
 * true; the other seven start as false. Because nothing checks combinations, a caller may turn
 * every flag off or on, and readers of these flags must cope with any mix.
 */
package com.melvotor.arkbreeder;

class DisplaySettings {
    private boolean displayName = true;
    private boolean displayOwner = false;
    private boolean displayTribe = false;
    private boolean displayInGameId = false;
    private boolean displayAddedDate = false;
    private boolean displayWildLevel = false;
    private boolean displayLevel = false;
    private boolean displayAllChildren = true;
    private boolean displayValues = false;

    /**
     * Getters use the is prefix and setters the set prefix, and no setter validates or reacts to
     * the value it stores.
     */
    boolean isDisplayName() {
        return displayName;
    }

    void setDisplayName(boolean displayName) {
        this.displayName = displayName;
    }

    boolean isDisplayOwner() {
        return displayOwner;
    }

    void setDisplayOwner(boolean displayOwner) {
        this.displayOwner = displayOwner;
    }

    boolean isDisplayTribe() {
        return displayTribe;
    }

    void setDisplayTribe(boolean displayTribe) {
        this.displayTribe = displayTribe;
    }

    boolean isDisplayInGameId() {
        return displayInGameId;
    }

    void setDisplayInGameId(boolean displayInGameId) {
        this.displayInGameId = displayInGameId;
    }

    boolean isDisplayAddedDate() {
        return displayAddedDate;
    }

    void setDisplayAddedDate(boolean displayAddedDate) {
        this.displayAddedDate = displayAddedDate;
    }

    boolean isDisplayWildLevel() {
        return displayWildLevel;
    }

    void setDisplayWildLevel(boolean displayWildLevel) {
        this.displayWildLevel = displayWildLevel;
    }

    boolean isDisplayLevel() {
        return displayLevel;
    }

    void setDisplayLevel(boolean displayLevel) {
        this.displayLevel = displayLevel;
    }

    boolean isDisplayAllChildren() {
        return displayAllChildren;
    }

    void setDisplayAllChildren(boolean displayAllChildren) {
        this.displayAllChildren = displayAllChildren;
    }

    boolean isDisplayValues() {
        return displayValues;
    }

    void setDisplayValues(boolean displayValues) {
        this.displayValues = displayValues;
    }
}
