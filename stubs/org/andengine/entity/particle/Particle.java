// Stand-in for AndEngine's Particle: an entity with an age, an optional lifetime, a velocity and an acceleration (px/s).
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
	private final T mEntity;
	private float mAge, mExpireTime = -1, mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;

	public Particle(final T pEntity) {
		mEntity = pEntity;
	}

	public T getEntity() { return mEntity; }
	public float getLifeTime() { return mAge; }
	public void setExpireTime(final float pExpireTime) { mExpireTime = pExpireTime; }
	public void setVelocity(final float pX, final float pY) { mVelocityX = pX; mVelocityY = pY; }
	public void setAcceleration(final float pX, final float pY) { mAccelerationX = pX; mAccelerationY = pY; }

	/** Ages and moves the particle; false once it has expired. */
	boolean onUpdate(final float pSecondsElapsed) {
		mAge += pSecondsElapsed;
		if (mExpireTime >= 0 && mAge >= mExpireTime) {
			return false;
		}
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		final Entity entity = (Entity) mEntity;
		entity.setPosition(entity.getX() + mVelocityX * pSecondsElapsed, entity.getY() + mVelocityY * pSecondsElapsed);
		return true;
	}
}
