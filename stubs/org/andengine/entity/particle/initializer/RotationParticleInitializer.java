// Stand-in for AndEngine's RotationParticleInitializer: a random rotation (degrees) within the range.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mMin, mMax;

	public RotationParticleInitializer(final float pMin, final float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		((Entity) pParticle.getEntity()).setRotation(VelocityParticleInitializer.random(mMin, mMax));
	}
}
