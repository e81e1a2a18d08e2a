/*
 * Emits fireballs from a fixed point, at a direction given in degrees and a given speed, and
 * pushes and eventually burns any part of the global car that the particles touch. The constructor
 * builds the particle system, attaches it to the scene and only then starts spawning through
 * spawnFire. With a timeOff of zero, spawning simply stays on. Otherwise a repeating half-second
 * timer switches spawning and the fire sound between on and off phases, and turns them on only
 * while the camera is near. stop removes the timer, halts spawning and pauses the sound.
 */
package com.aldelia.offroadracer.game;

import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.sprites.ScaleParticleModifierCustom;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.UncoloredSprite;

public class FireParticles {

	private Scene mScene;
	private PointParticleEmitter fireParticleEmitter;
	private VelocityParticleInitializer<UncoloredSprite> fireVelocityParticle;
	private GameResources mResource;
	private ScaleParticleModifier<UncoloredSprite> scaleMod;
	private BatchedSpriteParticleSystem fireParticleSystem;
	private TimerHandler handler;
	/**
	 * Countdown in seconds through one on-off cycle, lowered by 0.5 on each timer tick.
	 */
	private float secCounter = 0;
	/**
	 * Counts updates of particles touching the front wheel, and the next two fields do the same
	 * for the back wheel and the car body; as instance fields, every particle of this emitter adds
	 * to the same count.
	 */
	private int fWheelCounter = 0;
	private int bWheelCounter = 0;
	private int carBodyCounter = 0;
	private boolean isSoundPlaying =false;

	public FireParticles(Engine mEngine, GameResources resource, Scene pScene,
			final float xValue, final float yValue, final int rotation,final float timeOn,final float timeOff, final int velocity) {

		mScene=pScene;
		this.mResource=resource;
		
		//Load Sound Effect
		this.mResource.resSoundEffects.loadFireSound();
		
		fireParticleEmitter = new PointParticleEmitter(xValue, yValue);

		// Spawns between 5 and 7 particles per second, with at most 15 alive at once, all drawn
		// from the fireball texture in one batch.
		fireParticleSystem = new BatchedSpriteParticleSystem(fireParticleEmitter, 5, 7, 15,
				resource.resGameScene.tRegionFireBall, mEngine.getVertexBufferObjectManager());


		fireVelocityParticle = new VelocityParticleInitializer<UncoloredSprite>(0, 0, 0, 0);

		//Set Sound Effect Rate
		this.mResource.resSoundEffects.setFireSoundRate(2);
		
		// The vertical velocity is negated, hence the negative sign
		final float xVelocity= (float) (velocity * Math.cos((Math.PI * rotation) / 180));
		// Example: rotation 90 with velocity 100 gives an x velocity of about 0 and a y velocity
		// of -100.
		final float yVelocity= (float) (velocity * Math.sin((Math.PI * rotation) / 180))*-1;
		GameData.log("Velocity= "+xVelocity+" "+yVelocity);
		fireVelocityParticle.setVelocityX(xVelocity);
		fireVelocityParticle.setVelocityY(yVelocity);

		
		
		scaleMod = new ScaleParticleModifierCustom<UncoloredSprite>(0, 1.5f, 4, 15){
			
			@Override
			public void onUpdate(IEntity pParticle) {

				// For each touching particle, a third of the fire velocity is applied as a force
				// at the wheel's center; after more than 160 such updates the wheel burns and the
				// count restarts, so the 162nd touching update triggers it.
				if(GameData.car.backWheelSprite.collidesWith((IShape) pParticle))
				{
					GameData.car.getBackWheelBody().applyForce(
							xVelocity/3,
							yVelocity/3,
							GameData.car.getBackWheelBody().getWorldCenter().x,
							GameData.car.getBackWheelBody().getWorldCenter().y, true);
					if(bWheelCounter>160)
					{
						GameData.car.burnedBackWheel();
						bWheelCounter=0;
					}else
					{
						bWheelCounter++;
					}
				}
				if(GameData.car.frontWheelSprite.collidesWith((IShape) pParticle))
				{
					GameData.car.getFrontWheelBody().applyForce(
							xVelocity/3,
							yVelocity/3,
							GameData.car.getFrontWheelBody().getWorldCenter().x,
							GameData.car.getFrontWheelBody().getWorldCenter().y, true);
					if(fWheelCounter>160)
					{
						GameData.car.burnedFrontWheel();
						fWheelCounter=0;
					}else
					{
						fWheelCounter++;
					}
				}
				// The car body takes the full velocity as force and needs more than 220 touching
				// updates before it burns.
				if(GameData.car.carSprite.collidesWith((IShape) pParticle))
				{
					GameData.car.getBody().applyForce(
							xVelocity,
							yVelocity,
							GameData.car.getBody().getWorldCenter().x,
							GameData.car.getBody().getWorldCenter().y, true);
					if(carBodyCounter>220)
					{
						GameData.car.burnedCarBody();
						carBodyCounter=0;
					}else
					{
						carBodyCounter++;
					}
				}

			}
		};
	
		fireParticleSystem.addParticleInitializer(fireVelocityParticle);
		fireParticleSystem.addParticleInitializer(fireVelocityParticle);

		// Each particle starts at a random rotation between 0 and 360 degrees and expires after
		// one second.
		fireParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0.0f, 360.0f));
		fireParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1.0f));

		fireParticleSystem.addParticleModifier(scaleMod);

		pScene.attachChild(fireParticleSystem);


		spawnFire(timeOn,timeOff);

	}


	private void spawnFire(final float timeOn, final float timeOff)
	{
		// A zero off time means continuous fire with no timer, and in that case this class never
		// resumes the fire sound.
		if(timeOff==0){
			fireParticleSystem.setParticlesSpawnEnabled(true);
        }
		else{

			secCounter=timeOn+timeOff;
			
			final int particleCenterX = (int) fireParticleEmitter.getCenterX();
			final int particleCenterY = (int) fireParticleEmitter.getCenterY();

			// Callback for the Display update for user
			ITimerCallback tDisplayCallback = new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					int cameraCenterX = (int) GameData.mZoomCamera.getCenterX();
					int cameraCenterY = (int) GameData.mZoomCamera.getCenterY();
					// Distance from the camera center to the emitter, both truncated to whole
					// units; fire is switched on only while this is under 1800, and when the
					// camera is farther, spawning is left as it was.
					int cameraParticleHypot = (int) (Math.hypot(cameraCenterX - particleCenterX,
							cameraCenterY - particleCenterY));

					// Example with timeOn 2 and timeOff 1: successive ticks read 3, 2.5, 2 and 1.5
					// (fire on), then 1 and 0.5 (fire off), then 0, where the counter resets to 3
					// and drops to 2.5. The reset happens only when the counter lands exactly on
					// zero, as it does when timeOn+timeOff is a multiple of 0.5.
					if(secCounter>timeOff)
					{
						if(cameraParticleHypot<1800)
						{
							fireParticleSystem.setParticlesSpawnEnabled(true);

							//Resume Sound Effect
							if(!isSoundPlaying){
								mResource.resSoundEffects.resumeSound(GameResources.SOUND_FIRE);
								isSoundPlaying=true;
							}


						}
					}
					else if (secCounter<=timeOff && secCounter!=0)
					{
						fireParticleSystem.setParticlesSpawnEnabled(false);
						
						//Pause Sound Effect
						if(isSoundPlaying){
							mResource.resSoundEffects.pauseSound(GameResources.SOUND_FIRE);
							isSoundPlaying=false;
						}

					}
					else if (secCounter==0)
					{
						secCounter=timeOn+timeOff;
					}



					secCounter-=0.5;
				}
			};

			handler = new TimerHandler(0.5f, true, tDisplayCallback);
			mScene.registerUpdateHandler(handler);
			

	
		}

	}

	public void stop(){

		// handler stays null when spawnFire took the continuous branch.
		if(handler!=null)	mScene.unregisterUpdateHandler(handler);
		fireParticleSystem.setParticlesSpawnEnabled(false);
		if(isSoundPlaying){
			mResource.resSoundEffects.pauseSound(GameResources.SOUND_FIRE);
			isSoundPlaying=false;
		}
		
	}

	
	
}
