package com.melvotor.arkbreeder;

class Mods {
    private String modIds = "0";

    String getModIds() {
        cleanModIds();

        return modIds.length() == 0 ? "0" : modIds;
    }

    void setModIds(String modIds) {
        this.modIds = modIds;
    }

    String[] getModIdsAsArray() {
        cleanModIds();

        // Example: "a12 b34" becomes "12,34", which gives ["12","34"]. Empty input gives ["0"].
        return getModIds().split("\\D+");
    }

    // Reduces the ids to a comma separated list of digit groups
    private void cleanModIds() {
        modIds = (modIds == null) ? "0" : modIds.replaceAll("\\D+", " ").trim().replaceAll("\\D+", ",");
    }
}
