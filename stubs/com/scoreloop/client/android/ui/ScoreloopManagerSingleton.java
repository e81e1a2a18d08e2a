// Stand-in for the Scoreloop SDK (its server no longer exists): holds the one manager of the game.
package com.scoreloop.client.android.ui;

import android.content.Context;

public class ScoreloopManagerSingleton {
	private static ScoreloopManager manager;

	public static void init(Context context, String gameSecret) {
		manager = new ScoreloopManager();
	}

	public static ScoreloopManager get() {
		return manager;
	}

	public static void destroy() {
		manager = null;
	}
}
