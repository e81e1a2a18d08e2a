// Stand-in for the Scoreloop SDK (its server no longer exists): a score with its game mode and level.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final double result;
	private int level, mode;

	public Score(double result, Map<String, Object> context) {
		this.result = result;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public String toString() {
		return "mode " + mode + " level " + level + ": " + result;
	}
}
