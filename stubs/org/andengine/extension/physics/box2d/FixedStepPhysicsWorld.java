// Stand-in for AndEngine's FixedStepPhysicsWorld: accumulates time and takes at most maxSteps fixed steps per update.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepSeconds;
	private final int mMaximumStepsPerUpdate;
	private float mAccumulatedSeconds;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final int pMaximumStepsPerUpdate, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStepSeconds = 1f / pStepsPerSecond;
		mMaximumStepsPerUpdate = pMaximumStepsPerUpdate;
	}

	@Override
	protected void onStep(final float pSecondsElapsed) {
		mAccumulatedSeconds += pSecondsElapsed;
		for (int steps = 0; steps < mMaximumStepsPerUpdate && mAccumulatedSeconds >= mStepSeconds; steps++) {
			step(mStepSeconds);
			mAccumulatedSeconds -= mStepSeconds;
		}
	}
}
