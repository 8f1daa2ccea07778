/*
 * Pairs a colour region name with its colour id strings. Its getters return an empty string or an
 * empty array instead of null.
 */
package com.melvotor.arkbreeder;

class ColorRegionInfo {
	private final String regionName;
	private final String[] colorIds;

	ColorRegionInfo(String regionName, String[] colorIds) {
		this.regionName = regionName;
		this.colorIds = colorIds;
	}

	String getRegionName() {
		return regionName != null ? regionName : "";
	}
	
	String[] getColorIds() {
		return colorIds != null ? colorIds : new String[0];
	}

}
