// Stand-in for AndEngine's AlphaParticleModifier: interpolates alpha within [fromTime, toTime] of a particle's age.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	private final float mFromTime, mToTime, mFromAlpha, mToAlpha;

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float age = pParticle.getLifeTime();
		// Before fromTime the alpha is left unchanged, while AndEngine applies the from alpha when
		// each particle starts.
		if (age >= mFromTime && age <= mToTime) {
			((Entity) pParticle.getEntity()).setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * (age - mFromTime) / (mToTime - mFromTime));
		}
	}
}
