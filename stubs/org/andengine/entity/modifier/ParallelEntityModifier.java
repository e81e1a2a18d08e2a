// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until all are done.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private final float[] mLeft;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
		mLeft = new float[pModifiers.length];
		reset();
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float left = pSecondsElapsed;
		for (int i = 0; i < mModifiers.length; i++) {
			if (mLeft[i] < 0) {
				mLeft[i] = mModifiers[i].onUpdate(pSecondsElapsed, pEntity);
			}
			left = Math.min(left, mLeft[i]);
		}
		return left;
	}

	@Override
	public void reset() {
		for (int i = 0; i < mModifiers.length; i++) {
			mModifiers[i].reset();
			mLeft[i] = -1;
		}
	}
}
