// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier; every pass is completed, so a count of 0 runs one pass.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final int mLoopCount;
	private final IEntityModifier mModifier;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifierListener pListener, final int pLoopCount, final ILoopEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
		mLoopCount = pLoopCount;
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float seconds = pSecondsElapsed;
		while (true) {
			seconds = mModifier.onUpdate(seconds, pEntity);
			if (seconds < 0) {
				return -1;
			}
			// A count of -1 ends after one pass here, while AndEngine's -1 (LOOP_CONTINUOUS) loops
			// forever.
			if (++mLoop >= mLoopCount) {
				return seconds;
			}
			mModifier.reset();
		}
	}

	@Override
	public void reset() {
		mLoop = 0;
		mModifier.reset();
	}

	public interface ILoopEntityModifierListener {
	}
}
