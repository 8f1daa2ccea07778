/*
 * Holds a fixed program version number plus two mutable data version numbers that start at 0, and
 * owns an insertion-ordered map of mod versions keyed by integer.
 */
package com.melvotor.arkbreeder;

import java.util.LinkedHashMap;

class Version {

    private final double programVersion;

    private double creaturesColorRegionInfo;
    private double serverSettings;

    private LinkedHashMap<Integer, ModVersions> modVersions;

    Version(double programVersion) {
        creaturesColorRegionInfo = 0;
        serverSettings = 0;

        this.programVersion = programVersion;
    }

    double getProgramVersion() {
        return programVersion;
    }

    double getServerSettings() {
        return serverSettings;
    }

    void setServerSettings(double serverSettings) {
        this.serverSettings = serverSettings;
    }

    double getCreaturesColorRegionInfo() {
        return creaturesColorRegionInfo;
    }

    void setCreaturesColorRegionInfo(double creaturesColorRegionInfo) {
        this.creaturesColorRegionInfo = creaturesColorRegionInfo;
    }

    /**
     * Creates the map on first call and returns that same instance afterwards, so it never returns
     * null and entries callers put in persist in insertion order.
     */
    LinkedHashMap<Integer, ModVersions> getModVersions() {
        if (modVersions != null)
            return modVersions;
        return (modVersions = new LinkedHashMap<>());
    }

}
