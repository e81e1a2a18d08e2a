// Stand-in for the Scoreloop SDK (its server no longer exists): takes scores and acknowledges them to the observer.
package com.scoreloop.client.android.ui;

import android.util.Log;

import com.scoreloop.client.android.core.model.Score;

public class ScoreloopManager {
	private OnScoreSubmitObserver observer;

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void showWelcomeBackToast(long delay) {
	}

	public void onGamePlayEnded(Score score, Boolean showToast) {
		Log.i("Scoreloop", "score submitted: " + score);
		if (observer != null)
			observer.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
	}
}
