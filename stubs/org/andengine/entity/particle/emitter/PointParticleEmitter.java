// Stand-in for AndEngine's PointParticleEmitter: particles start with their top-left at this point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	private float mCenterX, mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public void setCenter(final float pCenterX, final float pCenterY) { mCenterX = pCenterX; mCenterY = pCenterY; }
}
