// Stand-in for AndEngine's TimerHandler: calls back once the seconds have accumulated, repeating if autoReset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mFired;

	public TimerHandler(final float pSeconds, final boolean pAutoReset, final ITimerCallback pCallback) {
		mSeconds = pSeconds;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mFired) {
			return;
		}
		mElapsed += pSecondsElapsed;
		// One callback per update at most; AndEngine's auto-reset timer fires once per elapsed
		// period.
		if (mElapsed >= mSeconds) {
			if (mAutoReset) {
				mElapsed -= mSeconds;
			} else {
				mFired = true;
			}
			mCallback.onTimePassed(this);
		}
	}
}
