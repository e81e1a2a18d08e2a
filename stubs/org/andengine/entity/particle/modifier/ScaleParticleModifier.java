// Stand-in for AndEngine's ScaleParticleModifier: within [fromTime, toTime] of a particle's age, hands the interpolated scale to onSetValues.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromScale, mToScale;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromScale = pFromScale;
		mToScale = pToScale;
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float age = pParticle.getLifeTime();
		// Before fromTime the scale is left unchanged, while AndEngine applies the from scale when
		// each particle starts.
		if (age >= mFromTime && age <= mToTime) {
			final float done = (age - mFromTime) / (mToTime - mFromTime);
			final float scale = mFromScale + (mToScale - mFromScale) * done;
			onSetValues(pParticle, done, scale, scale);
		}
	}

	protected void onSetValues(final Particle<T> pParticle, final float pPercentageDone, final float pScaleX, final float pScaleY) {
		pParticle.getEntity().setScale(pScaleX, pScaleY);
	}
}
