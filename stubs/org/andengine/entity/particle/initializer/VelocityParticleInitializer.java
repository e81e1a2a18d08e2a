// Stand-in for AndEngine's VelocityParticleInitializer: a random velocity (px/s) within the ranges.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	private float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		setVelocityX(pMinX, pMaxX);
		setVelocityY(pMinY, pMaxY);
	}

	public void setVelocityX(final float pX) { setVelocityX(pX, pX); }
	public void setVelocityY(final float pY) { setVelocityY(pY, pY); }
	public void setVelocityX(final float pMinX, final float pMaxX) { mMinX = pMinX; mMaxX = pMaxX; }
	public void setVelocityY(final float pMinY, final float pMaxY) { mMinY = pMinY; mMaxY = pMaxY; }

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setVelocity(random(mMinX, mMaxX), random(mMinY, mMaxY));
	}

	static float random(final float pMin, final float pMax) {
		return pMin + (float) Math.random() * (pMax - pMin);
	}
}
