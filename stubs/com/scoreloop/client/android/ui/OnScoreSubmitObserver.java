// Stand-in for the Scoreloop SDK (its server no longer exists): told when a submitted score is taken.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	int STATUS_SUCCESS_SCORE = 1;

	void onScoreSubmit(int status, Exception error);
}
