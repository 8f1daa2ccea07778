/*
 * Stores a version number per mod name in insertion order. An unknown name reads as 0, and both
 * methods re-create the map if the field is null.
 */
package com.melvotor.arkbreeder;

import java.util.LinkedHashMap;

class ModVersions {
    private LinkedHashMap<String, Double> versions = new LinkedHashMap<>();

    double getVersion(String modName) {
        if (versions == null) versions = new LinkedHashMap<>();

        return versions.get(modName) != null ? versions.get(modName) : 0d;
    }

    void setVersion(String modName, Double version) {
        if (versions == null) versions = new LinkedHashMap<>();

        versions.put(modName, version);
    }
}
