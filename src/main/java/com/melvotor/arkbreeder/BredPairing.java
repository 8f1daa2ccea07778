/*
 * Holds one candidate female/male pairing with a main and a secondary score. Natural ordering
 * sorts pairings by main score, then by secondary score, both ascending.
 */
package com.melvotor.arkbreeder;

class BredPairing implements Comparable<BredPairing> {
	private final double scoreMain, scoreSecondary;
	private final long femaleId, maleId;

	BredPairing(double scoreMain, double scoreSecondary, long femaleId, long maleId) {
		this.scoreMain = scoreMain;
		this.scoreSecondary = scoreSecondary;
		this.femaleId = femaleId;
		this.maleId = maleId;
	}

	long getFemaleId() {
		return femaleId;
	}

	long getMaleId() {
		return maleId;
	}

	double getScoreMain() {
		return scoreMain;
	}
	
	private double getScoreSecondary() {
		return this.scoreSecondary;
	}

	@Override
	public int compareTo(BredPairing another) {
		// A tie on the main score falls back to the secondary score, so (2.0, 5.0) sorts before
		// (2.0, 7.0).
		int c = Double.compare(getScoreMain(), another.getScoreMain());
		if (c == 0)
			return Double.compare(getScoreSecondary(), another.getScoreSecondary());
		else
			return c;
	}
}
