// Stand-in for AndEngine's single-value entity modifiers: linear from-to over a duration, ending on the exact end value.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mElapsed;
	private boolean mStarted;

	protected DurationEntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (!mStarted) {
			mStarted = true;
			onStart((Entity) pEntity);
		}
		mElapsed += pSecondsElapsed;
		final float done = mDuration <= 0 ? 1 : Math.min(1, mElapsed / mDuration);
		onSetValue((Entity) pEntity, done);
		// AndEngine's duration modifiers return the seconds they consumed, not the leftover
		// seconds or -1 as here.
		return mElapsed >= mDuration ? mElapsed - mDuration : -1;
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mStarted = false;
	}

	protected void onStart(final Entity pEntity) {
	}

	protected abstract void onSetValue(final Entity pEntity, final float pPercentageDone);

	protected static float lerp(final float pFrom, final float pTo, final float pPercentageDone) {
		return pPercentageDone >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
