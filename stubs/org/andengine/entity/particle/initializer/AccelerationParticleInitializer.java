// Stand-in for AndEngine's AccelerationParticleInitializer (px/s^2).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private final float mX, mY;

	public AccelerationParticleInitializer(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setAcceleration(mX, mY);
	}
}
