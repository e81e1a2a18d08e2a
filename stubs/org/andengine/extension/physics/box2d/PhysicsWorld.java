// Stand-in for AndEngine's PhysicsWorld: an update handler over gdx-box2d's World that steps it, then runs the connectors.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	private final World mWorld;
	private final int mVelocityIterations, mPositionIterations;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	public Body createBody(final BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
	public Joint createJoint(final JointDef pJointDef) { return mWorld.createJoint(pJointDef); }
	public void destroyJoint(final Joint pJoint) { mWorld.destroyJoint(pJoint); }
	public void setContactListener(final ContactListener pListener) { mWorld.setContactListener(pListener); }
	public void setGravity(final Vector2 pGravity) { mWorld.setGravity(pGravity); }
	public void clearForces() { mWorld.clearForces(); }
	public void setContinuousPhysics(final boolean pEnabled) { mWorld.setContinuousPhysics(pEnabled); }
	public void setWarmStarting(final boolean pEnabled) { mWorld.setWarmStarting(pEnabled); }
	public void registerPhysicsConnector(final PhysicsConnector pConnector) { mPhysicsConnectors.add(pConnector); }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		onStep(pSecondsElapsed);
		for (int i = 0; i < mPhysicsConnectors.size(); i++) {
			mPhysicsConnectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	protected void onStep(final float pSecondsElapsed) {
		step(pSecondsElapsed);
	}

	protected void step(final float pSeconds) {
		mWorld.step(pSeconds, mVelocityIterations, mPositionIterations);
	}
}
