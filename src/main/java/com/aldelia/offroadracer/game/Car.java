/*
 * Builds a drivable two-wheeled car in a Box2D world through AndEngine and runs its driving,
 * damage and effects each frame. The constructor makes a triangulated body, two circle wheels and
 * two small box suspension blocks. Each block is joined to the body by a limited prismatic slide
 * plus a spring distance joint, and each wheel to its block by a free revolute joint. The input
 * methods only set a torque and a neutral flag; the body's physics connector reads them on every
 * update to drive or brake the wheels, checks whether a wheel joint should break, then calls the
 * onPhysicsUpdate hook. A contact listener set on the world tracks wheel ground contact, body
 * damage and rock particles, while the burn methods fade sprites and cut joints or torque.
 */
package com.aldelia.offroadracer.game;

import android.graphics.Color;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;

import java.util.Arrays;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.ColorUtils;

/**
 * The three on* methods at the end are empty hooks; the physics connector and the contact listener
 * call them after their own work, so subclasses can extend behaviour without replacing that work.
 */
public class Car implements CarInterface {

	// VA: Public Properties
	public Sprite carSprite, carDamageSprite;
	public Sprite backWheelSprite, frontWheelSprite;
	public Sprite headlightSprite;

	private PhysicsWorld mPhysicsWorld;
	private Scene mScene;
	private GameResources mResource;

	private short wheelSizeIndex = GameData.wheelSizeIndexSelected;
	private short carHeightIndex = GameData.carHeightIndexSelected;
	/**
	 * Added to the selected height offset to give the vertical distance from the body sprite's top
	 * to the wheel centres.
	 */
	private final short carBodyHeight = 63; // 63 is original size of Car Body

	// VA: Physics properties
	private float currentTorque = 0.0f;
	/**
	 * isNeutral starts true, so no drive torque is applied until goForward or goBackward runs.
	 * particleSwitching flips on each accelerate call, so dust is handled for the back wheel and
	 * the front wheel on alternate frames.
	 */
	private boolean isNeutral = true, particleSwitching = true;
	/**
	 * Set true in beginContact and false in endContact for any contact that involves the wheel's
	 * body, so a single ending contact clears the flag.
	 */
	private boolean isbackWheelOnGround = false, isfrontWheelOnGround = false;
	/**
	 * Set in detachWheelsOnForce as soon as the joint break is scheduled; once set, every torque
	 * or velocity write for that wheel is skipped.
	 */
	private boolean isbackWheelDetached = false, isfrontWheelDetached = false; // VA:
																				// Auto-Detach
																				// Wheel
																				// feature
	private Body carBody, frontWheelBody, backWheelBody;
	/**
	 * Suspension joints are the prismatic slides, spring joints the distance joints, and wheel
	 * joints the revolute joints. Wheel joints are destroyed when a wheel breaks off, spring
	 * joints when a wheel burns.
	 */
	Joint bSuspensionJoint, fSuspensionJoint, bSpringJoint,
			fSpringJoint, bWheelJoint, fWheelJoint;

	// VA: Particle properties
	private BatchedSpriteParticleSystem dustParticleSystem;
	private PointParticleEmitter dustParticleEmitter;
	private VelocityParticleInitializer<UncoloredSprite> dustVelocityParticle;
	private AccelerationParticleInitializer<UncoloredSprite> dustAccelerationParticle;
	private BatchedSpriteParticleSystem rocksParticleSystem;
	private PointParticleEmitter rocksParticleEmitter;
	private VelocityParticleInitializer<UncoloredSprite> rocksVelocityParticle;
	private AccelerationParticleInitializer<UncoloredSprite> rocksAccelerationParticle;
	/**
	 * Countdown in seconds. updateRockParticles resets it to 0.1 on a hard wheel contact, and
	 * neutral frames subtract the elapsed time. In neutral, rock spawning is switched off only
	 * once it reaches zero, so at 60 fps rocks keep spawning for about six frames.
	 */
	float rockParticleTime = 0.01f;

	/**
	 * carNativeTorque is both the forward drive torque and the wheel angular-speed cap. Damage and
	 * burning reduce it, and carNativeMaxSpeed is reset to the same value each time.
	 */
	private float carNativeTorque, carNativeMaxSpeed;
	/**
	 * Relative velocity at the latest contact point, overwritten by carBodyDamage and
	 * updateRockParticles. updateDustParticles reads it, so the dust direction follows the most
	 * recent contact.
	 */
	private Vector2 vaContact = null;
	/**
	 * Accumulated in accelerate, lowered in decelerate, and scaled by 55 in getCarRpm.
	 */
	private float rpmValue = 0.0f;

	// VA: Impact threshold for car body damage
	private int breakForce;

	// VA: Burn properties
	boolean isCarBurned = false, isFrontWheelBurned = false,
			isBackWheelBurned = false;
	/**
	 * Stored by setColorOverlay. The burn methods parse it again, so they depend on
	 * setColorOverlay having stored a color string before they run.
	 */
	private String mColorOverlayAttr;

	// BT: Headlight properties
	private boolean mIsLightOn = false;

	/**
	 * Provides the vertex buffer manager for every sprite and the update thread that wheel-joint
	 * destruction is deferred to.
	 */
	private Engine mEngine;

	/**
	 * Builds the car in a fixed order: particles, fixtures, body, wheels, suspension blocks,
	 * slides, springs, wheel joints, driving connector and contact listener. The break-force setup
	 * and the optional headlight come last. posX and posY are the top-left corner of the body
	 * sprite.
	 */
	public Car(Scene scene, Engine engine, PhysicsWorld physicsWorld,
			GameResources resource, float posX, float posY,
			boolean isLightOn) {

		mEngine = engine;
		mScene = scene;
		mResource = resource;
		mPhysicsWorld = physicsWorld;
		mIsLightOn = isLightOn;
		VertexBufferObjectManager objManager = mEngine
				.getVertexBufferObjectManager();

		// Defined Car Physics with different values
		// comparing to: wheel and body suspension
		float frequency, dampingRatio, suspesionFreq, suspesionLength, wheelDensity, wheelUpgrade;

		// Refreshes the global particle flag from user settings. The particle systems are created
		// only when it is true, and every later particle call in this class is guarded by the same
		// flag.
		GameData.particleEffects = GameData.userData.getParticleEffectsSetting();
		// Read here, before setBodyBreakForce runs near the end of this constructor, so breakForce
		// starts from the value GameData held before this car was built.
		breakForce = GameData.bodyBreakForce;
		if (GameData.particleEffects) {
			dustParticleSystem();
			rocksParticleSystem();
		}

		frequency = dampingRatio = getCarSuspenssionStiffness();
		// Both values come from user settings. A stiffness setting of "5" gives 0.5 Hz, and a
		// travel setting of "3" gives a lower slide limit of -0.3.
		suspesionFreq = getCarSuspenssionFreq();
		suspesionLength = getCarSuspenssionTravel();
		wheelDensity = 8f;
		wheelUpgrade = 4f;

		FixtureDef mSuspensionFixtureDef, mWheelFixtureDef, mBodyFixtureDef;
		// createFixtureDef takes density, elasticity, friction, sensor, category, mask and group.
		// The body gets density 5, elasticity 0.2 and friction 0.1. The wheels get density 8,
		// elasticity 0.5 and friction 4. The suspension blocks share the wheels' collision bits
		// but are much denser at 50.
		mBodyFixtureDef = PhysicsFactory.createFixtureDef(5f, 0.2f, 0.1f,
				false, GameData.CATEGORYBIT_CAR, GameData.MASKBITS_CAR,
				(short) 0);
		mWheelFixtureDef = PhysicsFactory.createFixtureDef(wheelDensity, 0.5f,
				wheelUpgrade, false, GameData.CATEGORYBIT_WHEEL,
				GameData.MASKBITS_WHEEL, (short) 0);
		mSuspensionFixtureDef = PhysicsFactory.createFixtureDef(50f, 0.2f,
				0.2f, false, GameData.CATEGORYBIT_WHEEL, GameData.MASKBITS_WHEEL,
				(short) 0);

		carSprite = new Sprite(posX, posY,
				resource.resMainCarSprite.tRegionCarBody, objManager);
		// Positioned at 0,0 because it is attached later as a child of carSprite, which places it
		// in the body sprite's own coordinates.
		carDamageSprite = new Sprite(0f, 0f,
				resource.resMainCarSprite.tRegionCarDamage, objManager);

		carBody = createCarBody(carSprite, BodyType.DynamicBody,
				mBodyFixtureDef);

		/* Attach Car Body Sprite first so its order at below of the Wheels. */
		if (GameData.selectedCar != GameData.CAR_SPECIAL_SCURO)
			scene.attachChild(carSprite);

		backWheelSprite = new Sprite(0, 0,
				resource.resMainCarSprite.tRegionWheel, objManager);
		frontWheelSprite = new Sprite(0, 0,
				resource.resMainCarSprite.tRegionWheel, objManager);

		// VA: Set Car Native Torque from the selected car.
		float carHeight = (float) carBodyHeight + getSelectedCarHeight();
		// The same number serves as the torque and the speed cap; a selected torque of 30 caps the
		// wheels at 30 rad/s going forward.
		carNativeTorque = GameData.getSelectedCarTorque();
		carNativeMaxSpeed = carNativeTorque;

		// VA: Set Car Body Break Force based on Car Speed.
		if (GameData.selectedCar >= 8)
			breakForce = (int) ((float) GameData.bodyBreakForce * 1.2f);

		// Cars 12 and above use a front wheel 10 px smaller and a back wheel 4 px larger than the
		// setting. Their back wheel centre sits 40 px from the left edge instead of 30, and their
		// front wheel sits 23 px instead of 40 in from the right edge and 5 px higher. Half the
		// unscaled width is subtracted so the wheel centre lands on those points whatever the
		// scale.
		if (GameData.selectedCar >= 12) {
			frontWheelSprite.setScale(getWheelScale(
					frontWheelSprite.getWidth(), -10));
			backWheelSprite.setScale(getWheelScale(
					backWheelSprite.getWidth(), 4));

			backWheelSprite.setPosition(
					40f + posX - backWheelSprite.getWidth() / 2, posY
							+ carHeight - backWheelSprite.getWidth() / 2);
			frontWheelSprite.setPosition(carSprite.getWidth() + posX
					- frontWheelSprite.getWidth() / 2 - 23f, posY + carHeight
					- frontWheelSprite.getWidth() / 2 - 5f);
		} else {
			frontWheelSprite.setScale(getWheelScale(
					frontWheelSprite.getWidth(), 0));
			backWheelSprite.setScale(getWheelScale(
					backWheelSprite.getWidth(), 0));

			backWheelSprite.setPosition(
					30f + posX - backWheelSprite.getWidth() / 2, posY
							+ carHeight - backWheelSprite.getWidth() / 2);
			frontWheelSprite.setPosition(carSprite.getWidth() + posX
					- frontWheelSprite.getWidth() / 2 - 40f, posY + carHeight
					- frontWheelSprite.getWidth() / 2);
		}

		// The circle bodies are created from the sprites while they carry the smaller
		// getWheelScale size.
		backWheelBody = PhysicsFactory.createCircleBody(mPhysicsWorld,
				backWheelSprite, BodyType.DynamicBody, mWheelFixtureDef);
		frontWheelBody = PhysicsFactory.createCircleBody(mPhysicsWorld,
				frontWheelSprite, BodyType.DynamicBody, mWheelFixtureDef);

		// VA: Physics Connectors for Front and Back Wheels
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				backWheelSprite, backWheelBody, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				frontWheelSprite, frontWheelBody, true, true));

		float wheelScaleFactor = 0.05f;

		// Adding wheelScaleFactor cancels the 0.05 that getWheelScale subtracts, so the drawn
		// wheels are larger than the size the bodies were made from. With a 60 px setting on a 64
		// px texture, the body is made at 0.8875 scale (56.8 px) and drawn at 0.9375 (60 px).
		if (GameData.selectedCar >= 12) {
			frontWheelSprite.setScale(getWheelScale(
					frontWheelSprite.getWidth(), -10) + wheelScaleFactor);
			backWheelSprite.setScale(getWheelScale(
					backWheelSprite.getWidth(), 4) + wheelScaleFactor);
		} else {
			frontWheelSprite.setScale(getWheelScale(
					frontWheelSprite.getWidth(), 0) + wheelScaleFactor);
			backWheelSprite.setScale(getWheelScale(
					backWheelSprite.getWidth(), 0) + wheelScaleFactor);
		}

		// 20 by 20 squares centred on each wheel centre serve as the suspension blocks the wheels
		// pivot on. Rotated 45 degrees and dark grey, they show as hubs.
		Rectangle susBackSprite = new Rectangle(backWheelSprite.getX()
				+ backWheelSprite.getWidth() / 2 - 10, backWheelSprite.getY()
				+ backWheelSprite.getWidth() / 2 - 10, 20, 20, objManager);

		Rectangle susFrontSprite = new Rectangle(frontWheelSprite.getX()
				+ frontWheelSprite.getWidth() / 2 - 10,
				frontWheelSprite.getY() + frontWheelSprite.getWidth() / 2 - 10,
				20, 20, objManager);
		susBackSprite.setRotation(45);
		susFrontSprite.setRotation(45);
		susBackSprite.setColor(0.25f, 0.25f, 0.25f);
		susFrontSprite.setColor(0.25f, 0.25f, 0.25f);

		// Attaching the squares before the wheels draws them underneath.
		scene.attachChild(susBackSprite);
		scene.attachChild(susFrontSprite);
		scene.attachChild(frontWheelSprite);
		// For the special car, the body is attached only now, so it draws above the front wheel
		// and below the back wheel.
		if (GameData.selectedCar == GameData.CAR_SPECIAL_SCURO)
			scene.attachChild(carSprite);
		scene.attachChild(backWheelSprite);

		Body susBackBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				susBackSprite, BodyType.DynamicBody, mSuspensionFixtureDef);
		Body susFrontBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				susFrontSprite, BodyType.DynamicBody, mSuspensionFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				susBackSprite, susBackBody, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				susFrontSprite, susFrontBody, true, true));

		// Both slide axes lean 15 degrees from vertical in opposite directions: the back axis is
		// (-0.259, 0.966) and the front axis (0.259, 0.966).
		final double angle = Math.PI * 75 / 180; // 75 deg
		PrismaticJointDef pw2JointDef = new PrismaticJointDef();
		// Translation is measured along the axis from the block's starting position and limited to
		// the range from the negated travel up to 0.4 m; a travel of 0.3 allows -0.3 to 0.4.
		pw2JointDef.initialize(carBody, susBackBody, susBackBody
				.getWorldCenter(), new Vector2((float) -Math.cos(angle),
				(float) Math.sin(angle)));
		pw2JointDef.collideConnected = false;
		pw2JointDef.enableLimit = true;
		pw2JointDef.enableMotor = true;
		pw2JointDef.lowerTranslation = suspesionLength;
		pw2JointDef.upperTranslation = 0.4f;
		pw2JointDef.maxMotorForce = 0;
		pw2JointDef.motorSpeed = 0.0f;
		bSuspensionJoint = mPhysicsWorld.createJoint(pw2JointDef);

		PrismaticJointDef pw1JointDef = new PrismaticJointDef();
		pw1JointDef.initialize(carBody, susFrontBody, susFrontBody
				.getWorldCenter(), new Vector2((float) Math.cos(angle),
				(float) Math.sin(angle)));
		pw1JointDef.collideConnected = false;
		pw1JointDef.enableLimit = true;
		pw1JointDef.enableMotor = true;
		pw1JointDef.lowerTranslation = suspesionLength;
		pw1JointDef.upperTranslation = 0.4f;
		pw1JointDef.maxMotorForce = 0;
		pw1JointDef.motorSpeed = 0.0f;
		fSuspensionJoint = mPhysicsWorld.createJoint(pw1JointDef);

		// Replaces the stiffness value assigned earlier; the springs use a fixed 0.5 damping ratio
		// and the frequency from the suspension setting.
		dampingRatio = 0.5f;
		frequency = suspesionFreq;

		// The distance joint keeps the body centre and the block centre at their starting
		// distance, with softness set by frequencyHz, so it acts as the spring along the slide.
		DistanceJointDef dJointDefBackWheel = new DistanceJointDef();
		dJointDefBackWheel.initialize(carBody, susBackBody, carBody
				.getWorldCenter(), susBackBody.getWorldCenter());
		dJointDefBackWheel.collideConnected = true;
		dJointDefBackWheel.frequencyHz = frequency;
		dJointDefBackWheel.dampingRatio = dampingRatio;
		bSpringJoint = mPhysicsWorld
				.createJoint(dJointDefBackWheel);

		DistanceJointDef dJointDefFrontWheel = new DistanceJointDef();
		dJointDefFrontWheel.initialize(carBody, susFrontBody, carBody
				.getWorldCenter(), susFrontBody.getWorldCenter());
		dJointDefFrontWheel.collideConnected = true;
		// Cars 14 and above get a front spring at 1.5 times the frequency, for example 0.75 Hz
		// instead of 0.5 Hz.
		if (GameData.selectedCar >= 14) {
			dJointDefFrontWheel.frequencyHz = 1.5f * frequency;
		} else {
			dJointDefFrontWheel.frequencyHz = frequency;
		}
		dJointDefFrontWheel.dampingRatio = dampingRatio;
		fSpringJoint = mPhysicsWorld
				.createJoint(dJointDefFrontWheel);

		// Wheel motor joints
		RevoluteJointDef bwheelMotorJointDef = new RevoluteJointDef();
		// The motor is off, so the wheels spin freely on their blocks; all drive and braking come
		// from applyTorque in accelerate and decelerate.
		bwheelMotorJointDef.initialize(backWheelBody, susBackBody,
				backWheelBody.getWorldCenter());
		bwheelMotorJointDef.collideConnected = false;
		bwheelMotorJointDef.enableMotor = false;
		bWheelJoint = mPhysicsWorld.createJoint(bwheelMotorJointDef);

		RevoluteJointDef fwheelMotorJointDef = new RevoluteJointDef();
		fwheelMotorJointDef.initialize(frontWheelBody, susFrontBody,
				frontWheelBody.getWorldCenter());
		fwheelMotorJointDef.collideConnected = false;
		fwheelMotorJointDef.enableMotor = false;
		fWheelJoint = mPhysicsWorld.createJoint(fwheelMotorJointDef);

		// The overridden onUpdate first syncs the sprite, then either drives or coasts, then
		// checks wheel breakage, then calls the hook. This makes the body connector the per-frame
		// driver of the whole car.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(carSprite,
				carBody, true, true) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				if (!isNeutral)
					accelerate();
				else {
					if (GameData.particleEffects)
						dustParticleSystem.setParticlesSpawnEnabled(false);

					// The countdown and the shutoff both depend on the particle flag, so the rock
					// system is never touched when particles are off.
					if (rockParticleTime > 0) {
						if (GameData.particleEffects)
							rockParticleTime -= pSecondsElapsed;
					} else {
						if (GameData.particleEffects)
							rocksParticleSystem.setParticlesSpawnEnabled(false);
					}
					// The dust sound is paused on every neutral frame; updateDustParticles resumes
					// it only while driving.
					mResource.resSoundEffects.pauseSound(GameResources.SOUND_DUST);
					decelerate();
				}

				detachWheelsOnForce();
				onPhysicsUpdate(pSecondsElapsed);
			}
		});

		mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

				// The hook runs first, then damage, then the wheel checks. carBodyDamage and
				// updateRockParticles both overwrite vaContact, so the wheel's value wins when
				// both apply.
				onBeginContact(contact);
				carBodyDamage(contact); // VA: Car Body Damage Feature

				Body firstBody = contact.getFixtureA().getBody();
				Body secondBody = contact.getFixtureB().getBody();

				if ((frontWheelBody == firstBody)
						|| (frontWheelBody == secondBody)) {
					isfrontWheelOnGround = true;

					updateRockParticles(contact);
				}

				if ((backWheelBody == firstBody)
						|| (backWheelBody == secondBody)) {
					isbackWheelOnGround = true;

					updateRockParticles(contact);
				}

			}

			@Override
			public void endContact(Contact contact) {

				onEndContact(contact);

				Body firstBody = contact.getFixtureA().getBody();
				Body secondBody = contact.getFixtureB().getBody();

				// Any ending contact of a wheel stops both particle systems and the dust sound,
				// even if the other wheel is still on the ground.
				if ((frontWheelBody == firstBody)
						|| (frontWheelBody == secondBody)) {
					isfrontWheelOnGround = false;

					if (GameData.particleEffects) {
						dustParticleSystem.setParticlesSpawnEnabled(false);
						rocksParticleSystem.setParticlesSpawnEnabled(false);
					}

					mResource.resSoundEffects.pauseSound(GameResources.SOUND_DUST);
				}

				if ((backWheelBody == firstBody)
						|| (backWheelBody == secondBody)) {
					isbackWheelOnGround = false;

					if (GameData.particleEffects) {
						dustParticleSystem.setParticlesSpawnEnabled(false);
						rocksParticleSystem.setParticlesSpawnEnabled(false);
					}

					mResource.resSoundEffects.pauseSound(GameResources.SOUND_DUST);
				}

			}

			// Left empty: nothing is changed before or after the solver.
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

		});


		// Dust starts off; only updateDustParticles turns it on.
		if (GameData.particleEffects)
			dustParticleSystem.setParticlesSpawnEnabled(false);

		// VA: Setup wheels and body break forces
		if (GameData.selectedCar >= 8) {// Faster Cars
			// Cars 8 and above pass level 1 to both break-force setters, the others level 0.
			GameData.setWheelBreakForce(1);
			GameData.setBodyBreakForce(1);
		} else {
			GameData.setWheelBreakForce(0);
			GameData.setBodyBreakForce(0);
		}

		GameData.log("Wheel Break Force: " + GameData.wheelBreakForce);

		// BT: Add headlight to car
		if (isLightOn) {
			// The light resource is set up before tRegionCarLight is read. The light is a child of
			// the body sprite, offset and scaled by 2 from its own top-left corner, so it moves
			// and rotates with the car.
			resource.resMainCarSprite.setCarLightResource();
			headlightSprite = new Sprite(-1142f, -1262f,
					resource.resMainCarSprite.tRegionCarLight, objManager);
			headlightSprite.setScaleCenter(0f, 0f);
			headlightSprite.setScale(2f);

			carSprite.attachChild(headlightSprite);

			// With the lights on, the damage and wheel sprites are dimmed to a fixed grey;
			// setColorOverlay leaves them that way.
			carDamageSprite.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color.parseColor("#FF606060")));

			backWheelSprite.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color.parseColor("#FF606060")));
			frontWheelSprite
					.setColor(ColorUtils.convertARGBPackedIntToColor(Color
							.parseColor("#FF606060")));
		}

	}

	/**
	 * Returns (wheel size + adder) / texture width - 0.05. A 60 px setting with adder -10 on a 64
	 * px texture gives 50/64 - 0.05 = 0.73125.
	 */
	private float getWheelScale(float originalWidth, int adder) {
		float scalePercentage = 0.05f; // VA: This percentage represents real
										// wheels in the game.
		float scale = (this.getWheelSize() + adder) / originalWidth
				- scalePercentage;
		return scale;
	}

	/**
	 * Parses the selected entry with Integer.parseInt, which throws NumberFormatException if the
	 * string is not an integer.
	 */
	private float getWheelSize() {
		return (float) Integer.parseInt(GameData.wheelSizeStr[GameData.wheelSizeIndexSelected]);
	}

	private float getSelectedCarHeight() {
		return (float) Integer.parseInt(GameData.carHeightStr[GameData.carHeightIndexSelected]);
	}

	/*
	 * VA: Suspension travel of the selected setting, negated for use as the
	 * lower limit of the prismatic joints.
	 */
	private float getCarSuspenssionTravel() {

		// The setting times 0.1, negated, gives the lower slide limit in metres; "4" gives -0.4.
		double suspensionTravelAdjuster = 0.1;
		float suspensionTravel = (float) (Integer.parseInt(GameData.suspensionTravelStr[GameData.suspensionTravelIndexSelected]) * suspensionTravelAdjuster);
		suspensionTravel *= -1;
		return suspensionTravel;
	}

	/**
	 * The same stiffness setting feeds this ×100 value and the ×0.1 spring frequency below.
	 */
	private float getCarSuspenssionStiffness() {
		return (float) Integer.parseInt(GameData.suspensionStiffnessStr[GameData.suspensionStiffnessIndexSelected]) * 100;
	}

	private float getCarSuspenssionFreq() {
		return (float) Integer.parseInt(GameData.suspensionStiffnessStr[GameData.suspensionStiffnessIndexSelected]) * 0.1f;
	}

	/**
	 * Divides each vertex by 32 to turn pixels into metres, so (64, 16) becomes (2, 0.5). Ear
	 * clipping turns the outline into a flat list of triangle vertices, which
	 * createTrianglulatedBody builds into fixtures placed at pShape's position. The outline must
	 * be a simple polygon for ear clipping to work.
	 */
	private Body createCarBody(Sprite pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {

		Vector2[] vertices = GameData.getSelectedCarVertices();
		Vector2[] b2dVector2 = new Vector2[vertices.length];
		for (int i = 0; i < vertices.length; i++) {
			b2dVector2[i] = new Vector2(vertices[i].x / 32.0f,
					vertices[i].y / 32.0f);
		}
		EarClippingTriangulator polyEar = new EarClippingTriangulator();
		List<Vector2> polyEarVertices = polyEar.computeTriangles(Arrays
				.asList(b2dVector2));
		return PhysicsFactory.createTrianglulatedBody(mPhysicsWorld, pShape,
				polyEarVertices, pBodyType, pFixtureDef);
	}

	/**
	 * Runs every non-neutral frame. If the torque opposes the current wheel spin, the wheels are
	 * snapped to a small velocity instead of torqued. Otherwise torque is applied below the speed
	 * cap, damped by fwDiv or bwDiv once the spin passes accelerationRate, and rpmValue is raised.
	 */
	private void accelerate() {
		// VA: Speed on the Front and Back wheels.
		float fwspeed = frontWheelBody.getAngularVelocity();
		float bwspeed = backWheelBody.getAngularVelocity();
		float fwDiv = 1, bwDiv = 1;

		// Defaults for cars below 4; cars 4 to 7 use 16 and 0.015, and cars 8 and above use 21 and
		// 0.025.
		int accelerationRate = 12;
		float rpmRate = 0.01f;
		float velocityRpmFactor = 0.025f;

		if (GameData.selectedCar >= 8) {
			accelerationRate = 21;
			velocityRpmFactor = 0.025f;
		} else if (GameData.selectedCar >= 4) {
			accelerationRate = 16;
			velocityRpmFactor = 0.015f;
		}

		// A reverse request while the back wheel still spins forward zeroes the back wheel, sets
		// the front to -1 and drops rpm by 1. The next branch mirrors this for forward against a
		// backward front wheel.
		if ((bwspeed > 0) && (currentTorque < 0)) {
			if (!isfrontWheelDetached)
				frontWheelBody.setAngularVelocity(-1);
			if (!isbackWheelDetached)
				backWheelBody.setAngularVelocity(0);
			if (rpmValue > 0)
				rpmValue -= 1;
		} else if ((fwspeed < 0) && (currentTorque > 0)) {
			if (!isfrontWheelDetached)
				frontWheelBody.setAngularVelocity(0);
			if (!isbackWheelDetached)
				backWheelBody.setAngularVelocity(1);
			if (rpmValue > 0)
				rpmValue -= 1;
		} else if (currentTorque > 0) {
			if (!isfrontWheelDetached) {
				// Past accelerationRate the divider is the excess plus one. At rate 12 and 15
				// rad/s, fwDiv = 15 - 11 = 4, so only a quarter of the torque is applied.
				if (fwspeed > (accelerationRate))
					fwDiv = fwspeed - (accelerationRate - 1);
				Log.d(GameData.LOGVALUE,"fwspeed "+fwspeed+" carNativeMaxSpeed "+carNativeMaxSpeed);
				if (fwspeed < carNativeMaxSpeed) {
					// Cars 12 and above push the front wheel with 0.9 of the torque instead of
					// 0.6. The factor 60 scales every wheel torque.
					if (GameData.selectedCar >= 12)
						frontWheelBody.applyTorque(currentTorque * 0.9f / fwDiv
								* 60, true);
					else
						frontWheelBody.applyTorque(currentTorque * 0.6f / fwDiv * 60, true);
				}
			}
			if (!isbackWheelDetached) {
				if (bwspeed > (accelerationRate))
					bwDiv = bwspeed - (accelerationRate - 1);
				if (bwspeed < carNativeMaxSpeed)
					backWheelBody.applyTorque(currentTorque * 0.6f / bwDiv * 60, true);
			}

			if (rpmValue < carNativeMaxSpeed) {
				// Each frame adds 0.01 plus the back-wheel speed times the factor; at 20 rad/s and
				// 0.025 that is 0.51.
				rpmValue += rpmRate + (Math.abs(bwspeed) * velocityRpmFactor);
			}
		} else {
			// Reverse is capped at half the forward wheel speed and half the forward rpm. Past
			// accelerationRate the torque is divided by the excess plus one, as going forward.
			if (!isfrontWheelDetached) {
				if (fwspeed < (accelerationRate * -1))
					fwDiv = -fwspeed - (accelerationRate - 1);
				if (fwspeed > carNativeMaxSpeed / -2)
					frontWheelBody.applyTorque((currentTorque * 0.6f) / fwDiv
							* 60, true);
			}
			if (!isbackWheelDetached) {
				if (bwspeed < (accelerationRate * -1))
					bwDiv = -bwspeed - (accelerationRate - 1);
				if (bwspeed > carNativeMaxSpeed / -2)
					backWheelBody.applyTorque((currentTorque * 0.6f) / bwDiv
							* 60, true);
			}

			if (rpmValue < carNativeMaxSpeed / 2) {
				rpmValue += rpmRate + (Math.abs(bwspeed) * velocityRpmFactor);
			}
		}

		// VA: Counter-torque on the car body against the drive direction.
		if (currentTorque < 0)
			carBody.applyTorque(1000, true);
		else if (currentTorque > 0)
			carBody.applyTorque(-1000, true);

		// Dust is updated only while the throttle is held.
		updateDustParticles();
	}

	/**
	 * Brakes each wheel with a torque of 100 against the direction of the last requested torque,
	 * but only while that wheel still spins that way. Because 0.35 is subtracted after a > 0
	 * check, rpmValue can dip slightly below zero, for example from 0.2 to -0.15.
	 */
	private void decelerate() {
		// VA: Speed on the Front and Back wheels.
		float fwspeed = frontWheelBody.getAngularVelocity();
		float bwspeed = backWheelBody.getAngularVelocity();

		if (currentTorque > 0) {
			if ((!isfrontWheelDetached) && fwspeed > 0)
				frontWheelBody.applyTorque(-100, true);
			if ((!isbackWheelDetached) && bwspeed > 0)
				backWheelBody.applyTorque(-100, true);
		} else {
			if ((!isfrontWheelDetached) && fwspeed < 0)
				frontWheelBody.applyTorque(100, true);
			if ((!isbackWheelDetached) && bwspeed < 0)
				backWheelBody.applyTorque(100, true);
		}

		// VA: reduce rpm value if not gassed.
		if (rpmValue > 0)
			rpmValue -= 0.35f;
	}

	/**
	 * Both overloads leave neutral.
	 */
	private void setTorque(float torque) {
		isNeutral = false;
		this.currentTorque = torque;
	}

	private void setTorque() {
		isNeutral = false;
		this.currentTorque = carNativeTorque;
	}

	public void goForward() {
		this.setTorque();
	}

	public void goBackward() {
		// Reverse uses half the native torque, negated; a torque of 30 gives -15.
		this.setTorque(carNativeTorque / -2);
	}

	/**
	 * Keeps currentTorque, so decelerate still knows which spin direction to brake.
	 */
	public void setNuetral() {
		isNeutral = true;
	}

	/* VA: Wheel breaking code */
	private void detachWheelsOnForce() {

		// Box2D's getReactionForce multiplies the joint's last impulse by the given inverse time
		// step, here a fixed 10. Destruction is deferred to the update thread, while the flag is
		// set at once so later frames never read the joint again or schedule a second destroy.
		float wheelBreakForce = GameData.wheelBreakForce;

		if (!isbackWheelDetached) {
			Vector2 vForce = bWheelJoint.getReactionForce(10);
			float iForce = (float) Math.hypot(vForce.x, vForce.y);
			// The back wheel needs 100 more force than the front; with a break force of 400, the
			// back breaks above 500 and the front above 400.
			if (iForce > wheelBreakForce + 100) {
				GameData.log("B Wheel iForce " + iForce + " breakForce " + wheelBreakForce);
				mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mPhysicsWorld.destroyJoint(bWheelJoint);
						mResource.resSoundEffects.playSound(GameResources.SOUND_WHEELDETACH);
					}
				});
				isbackWheelDetached = true;
			}
		}

		if (!isfrontWheelDetached) {
			Vector2 vForce = fWheelJoint.getReactionForce(10);
			float iForce = (float) Math.hypot(vForce.x, vForce.y);
			if (iForce > wheelBreakForce) {
				GameData.log("F Wheel iForce " + iForce + " breakForce " + wheelBreakForce); 
				mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mPhysicsWorld.destroyJoint(fWheelJoint);
						mResource.resSoundEffects.playSound(GameResources.SOUND_WHEELDETACH);
					}
				});
				isfrontWheelDetached = true;
			}
		}
	}

	/*
	 * VA: Damages the car body once on a hard impact and reduces its torque.
	 */
	private void carBodyDamage(Contact contact) {
		// Only contacts involving the body count. The impact is the length of body A's velocity
		// minus body B's at the first manifold point. Damage applies only once, because the damage
		// sprite then has a parent, and it cuts torque and speed cap by 20%, from 30 to 24.
		Vector2 contactPos;

		if ((carBody == contact.getFixtureA().getBody())
				|| (carBody == contact.getFixtureB().getBody())) {
			contactPos = contact.getWorldManifold().getPoints()[0];

			vaContact = contact.getFixtureA().getBody()
					.getLinearVelocityFromWorldPoint(contactPos);
			vaContact.sub(contact.getFixtureB().getBody()
					.getLinearVelocityFromWorldPoint(contactPos));
			float iForce = vaContact.len();

			if (iForce >= breakForce && !carDamageSprite.hasParent()) {
				carSprite.attachChild(carDamageSprite);
				carNativeTorque -= (carNativeTorque * 0.2f);
				carNativeMaxSpeed = carNativeTorque;
				mResource.resSoundEffects.playSound(GameResources.SOUND_BODYDAMAGE);
			}
		}
	}

	/*
	 * VA: Partical Stuff
	 */
	private void dustParticleSystem() {

		// The emitter position is a placeholder that updateDustParticles moves. Arguments give a
		// spawn rate of 5 to 15 per second and at most 15 particles.
		dustParticleEmitter = new PointParticleEmitter(100, 100);
		dustParticleSystem = new BatchedSpriteParticleSystem(dustParticleEmitter, 5, 15, 15, mResource.resGameScene.tRegionDirtClod,
				mEngine.getVertexBufferObjectManager());

		dustVelocityParticle = new VelocityParticleInitializer<UncoloredSprite>(10, 22, -60, -90);
		dustAccelerationParticle = new AccelerationParticleInitializer<UncoloredSprite>(0, 0);
		dustParticleSystem.addParticleInitializer(dustVelocityParticle);
		dustParticleSystem.addParticleInitializer(dustAccelerationParticle);
		dustParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f, 360f));
		dustParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(0.8f));
		// Scale would grow from 0.5 to 6 over one second, but particles expire at 0.8 s, so they
		// end near 0.5 + 5.5 × 0.8 = 4.9.
		dustParticleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 1f, 0.5f, 6f));
		mScene.attachChild(dustParticleSystem);
	}

	private void rocksParticleSystem() {

		rocksParticleEmitter = new PointParticleEmitter(100, 100);
		rocksParticleSystem = new BatchedSpriteParticleSystem(rocksParticleEmitter, 5, 15, 15, mResource.resGameScene.tRegionPebble,
				mEngine.getVertexBufferObjectManager());

		rocksVelocityParticle = new VelocityParticleInitializer<UncoloredSprite>(10, 22, -60, -90);
		// Rocks fall under a downward acceleration of 400, shrink-grow from 0.1 to 0.8 and fade
		// from opaque to clear over their 1.5 s life.
		rocksAccelerationParticle = new AccelerationParticleInitializer<UncoloredSprite>(0, 400);
		rocksParticleSystem.addParticleInitializer(rocksVelocityParticle);
		rocksParticleSystem.addParticleInitializer(rocksAccelerationParticle);
		rocksParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f, 360f));
		rocksParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1.5f));
		rocksParticleSystem.addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0f, 1.5f, 0.1f, 0.8f));
		rocksParticleSystem.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0f, 1.5f, 1.0f, 0.0f));
		mScene.attachChild(rocksParticleSystem);
	}

	/**
	 * Only relative speeds above 2 spawn rocks. The velocity is reduced by the normal times the
	 * speed, then scaled by 16. A relative velocity of (3, 0) with normal (0, -1) becomes (48,
	 * 48), giving x velocities of -80 to -16 and y velocities of -48 to -80. The emitter goes to
	 * the contact point in pixels, shifted 16 up and left.
	 */
	private void updateRockParticles(Contact contact) {

		Vector2 contactPos, contactNormal;

		if (GameData.particleEffects) {
			contactPos = contact.getWorldManifold().getPoints()[0];
			contactNormal = contact.getWorldManifold().getNormal();
			vaContact = contact.getFixtureA().getBody()
					.getLinearVelocityFromWorldPoint(contactPos);
			vaContact.sub(contact.getFixtureB().getBody()
					.getLinearVelocityFromWorldPoint(contactPos));
			float iForce = vaContact.len();

			if (iForce > 2f) {
				rockParticleTime = 0.1f;
				rocksParticleSystem.setParticlesSpawnEnabled(true);
				contactNormal.scl(iForce);
				vaContact.sub(contactNormal);
				vaContact.scl(16);
				rocksVelocityParticle.setVelocityX(-vaContact.x - 32,
						-vaContact.x + 32);
				rocksVelocityParticle.setVelocityY(-vaContact.y,
						-vaContact.y - 32);
				rocksParticleEmitter.setCenter(contactPos.x * 32 - 16,
						contactPos.y * 32 - 16);
			}
		}
	}

	/**
	 * Each call checks one wheel, alternating back and front. The wheel must touch ground, still
	 * be attached and spin faster than 5 rad/s either way. Dust takes a fixed velocity from
	 * vaContact, which may already hold the scaled value updateRockParticles left, and spawns 20
	 * px below the wheel centre.
	 */
	private void updateDustParticles() {

		if (GameData.particleEffects) {
			if (particleSwitching) {
				if (isbackWheelOnGround && !isbackWheelDetached) {
					float bVelocity = backWheelBody.getAngularVelocity();
					if ((bVelocity > 5f) || (bVelocity < -5f)) {
						dustParticleSystem.setParticlesSpawnEnabled(true);
						dustVelocityParticle.setVelocityX(-vaContact.x,
								-vaContact.x);
						dustVelocityParticle.setVelocityY(-vaContact.y / 5,
								-vaContact.y / 5);
						dustParticleEmitter.setCenter(backWheelSprite.getX()
								+ backWheelSprite.getWidthScaled() / 2,
								backWheelSprite.getY()
										+ backWheelSprite.getWidthScaled() / 2
										+ 20);
						mResource.resSoundEffects.resumeSound(GameResources.SOUND_DUST);
					}
				}
				particleSwitching = false;
			} else {
				if (isfrontWheelOnGround && !isfrontWheelDetached) {
					float fVelocity = frontWheelBody.getAngularVelocity();
					if ((fVelocity > 5f) || (fVelocity < -5f)) {
						dustParticleSystem.setParticlesSpawnEnabled(true);
						dustVelocityParticle.setVelocityX(-vaContact.x,
								-vaContact.x);
						dustVelocityParticle.setVelocityY(-vaContact.y / 5,
								-vaContact.y / 5);
						dustParticleEmitter.setCenter(frontWheelSprite.getX()
								+ frontWheelSprite.getWidthScaled() / 2,
								frontWheelSprite.getY()
										+ frontWheelSprite.getWidthScaled()
										/ 2 + 20);
						mResource.resSoundEffects.resumeSound(GameResources.SOUND_DUST);
					}
				}
				particleSwitching = true;
			}
		}
	}

	/**
	 * Magnitude of the body's linear velocity in metres per second; (3, 4) gives 5.
	 */
	public float getCarSpeed() {
		Vector2 velocity = carBody.getLinearVelocity();
		float speed = (float) Math.hypot(velocity.x, velocity.y);
		return speed;
	}

	/*
	 * VA: RPM factor from the accumulated rpm value; also adjusts the engine
	 * and dust sound rates.
	 */
	public float getCarRpm() {

		// rpmFactor = rpmValue / 55, and the engine rate is 1.2 + 3√|rpmFactor|. At rpmValue 55
		// that gives an engine rate of 4.2 and a dust rate of 1.4. The absolute value covers the
		// small negative values decelerate can leave.
		float rpmFactor = (rpmValue / 55);
		// finding sound rate based on rpm
		float eRate = (float) (1.2f + (Math.sqrt(Math.abs(rpmFactor)) * 3));

		mResource.resSoundEffects.setEngineSoundRate(eRate);
		if (GameData.particleEffects)
			mResource.resSoundEffects.setDustSoundRate(eRate / 3);

		return rpmFactor;
	}

	public Body getBody() {
		return this.carBody;
	}

	public Body getFrontWheelBody() {
		return this.frontWheelBody;
	}

	public Body getBackWheelBody() {
		return this.backWheelBody;
	}

	/*
	 * Car Color Overlay.
	 */
	public void setColorOverlay(String colorOverlayAttr) {

		mColorOverlayAttr = colorOverlayAttr;

		// Color.parseColor throws IllegalArgumentException for a string it cannot read, before any
		// sprite is recolored.
		carSprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color
				.parseColor(colorOverlayAttr)));

		// BT: With lights on, damage and wheel sprites keep their dimmed color.
		if (!mIsLightOn) {
			carDamageSprite.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color
							.parseColor(colorOverlayAttr)));

			backWheelSprite
					.setColor(ColorUtils.convertARGBPackedIntToColor(Color
							.parseColor(colorOverlayAttr)));

			frontWheelSprite
					.setColor(ColorUtils.convertARGBPackedIntToColor(Color
							.parseColor(colorOverlayAttr)));
		}
	}

	/**
	 * Called last in each connector update, after driving and wheel-break checks.
	 */
	@Override
	public void onPhysicsUpdate(float pSecondsElapsed) {
		// Called from the car body's physics connector onUpdate.
	}

	@Override
	public void onBeginContact(Contact contact) {
		// Hook for subclasses.
	}

	@Override
	public void onEndContact(Contact contact) {
		// Hook for subclasses.
	}

	/**
	 * Runs only once per wheel. The burned texture fades in over 0.8 s while the wheel sprite
	 * fades out. Destroying the spring leaves the front block on its slide with no spring.
	 */
	public void burnedFrontWheel() {
		if (!isFrontWheelBurned) {
			Sprite burnedWheel = new Sprite(0f, 0f,
					mResource.resMainCarSprite.tRegionWheelBurn,
					mEngine.getVertexBufferObjectManager());
			burnedWheel.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color
							.parseColor(mColorOverlayAttr)));
			burnedWheel.registerEntityModifier(new AlphaModifier(0.8f, 0f, 1f));
			frontWheelSprite.attachChild(burnedWheel);
			frontWheelSprite.registerEntityModifier(new AlphaModifier(0.8f, 1f, 0f));
			isFrontWheelBurned = true;
			mPhysicsWorld.destroyJoint(fSpringJoint);
		}
	}

	/**
	 * Same as the front, except the burned sprite starts fully transparent before fading in, and
	 * the back spring is removed.
	 */
	public void burnedBackWheel() {
		if (!isBackWheelBurned) {
			Sprite burnedWheel = new Sprite(0f, 0f,
					mResource.resMainCarSprite.tRegionWheelBurn,
					mEngine.getVertexBufferObjectManager());
			burnedWheel.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color
							.parseColor(mColorOverlayAttr)));
			burnedWheel.setAlpha(0f);
			burnedWheel.registerEntityModifier(new AlphaModifier(0.8f, 0f, 1f));
			backWheelSprite.attachChild(burnedWheel);
			backWheelSprite.registerEntityModifier(new AlphaModifier(0.8f, 1f,
					0f));
			isBackWheelBurned = true;
			mPhysicsWorld.destroyJoint(bSpringJoint);
		}
	}

	/**
	 * Runs only once. Besides the sprite swap, it cuts torque and speed cap by 90%, so 30 becomes
	 * 3.
	 */
	public void burnedCarBody() {
		if (!isCarBurned) {
			Sprite burnedSprite = new Sprite(0f, 0f,
					mResource.resMainCarSprite.tRegionCarBurn,
					mEngine.getVertexBufferObjectManager());
			burnedSprite.setColor(ColorUtils
					.convertARGBPackedIntToColor(Color
							.parseColor(mColorOverlayAttr)));
			burnedSprite.registerEntityModifier(new AlphaModifier(0.8f, 0f, 1f));
			carSprite.attachChild(burnedSprite);
			carSprite.registerEntityModifier(new AlphaModifier(0.8f, 1f, 0f));
			isCarBurned = true;
			carNativeTorque -= (carNativeTorque * 0.9f);
			carNativeMaxSpeed = carNativeTorque;
		}
	}
}
