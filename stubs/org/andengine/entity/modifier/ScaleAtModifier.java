// Stand-in for AndEngine's ScaleAtModifier: sets the scale centre, then scales.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleAtModifier extends ScaleModifier {
	private final float mCenterX, mCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final float pCenterX, final float pCenterY) {
		super(pDuration, pFromX, pToX, pFromY, pToY);
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	@Override
	protected void onStart(final Entity pEntity) {
		pEntity.setScaleCenter(mCenterX, mCenterY);
	}
}
