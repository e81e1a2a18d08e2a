/*
 * Fires a particle jet from a fixed point, in a direction given in degrees and at a given speed,
 * and pushes the shared car's back wheel, front wheel and body whenever a particle overlaps one of
 * their sprites. The constructor builds the emitter, the particle system, its initializers and a
 * per-particle modifier that applies those forces, attaches the system to the scene and then calls
 * spawnFire. spawnFire either turns spawning on for good when timeoff is zero, or registers a
 * repeating half-second timer that alternates on and off phases and only spawns while the camera
 * is near. stop() removes that timer and turns spawning off.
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

public class SteamParticles {

  private Scene mScene;
  private GameResources mResource;
  private PointParticleEmitter fireParticleEmitter;
  private BatchedSpriteParticleSystem fireParticleSystem;
  private VelocityParticleInitializer<UncoloredSprite> fireVelocityParticle;
  private ScaleParticleModifier<UncoloredSprite> scaleMod;
  private TimerHandler handler;
  /**
   * Seconds left in the current on-plus-off cycle; the timer callback counts it down by 0.5 per
   * tick and reads it to pick the phase.
   */
  private float secCounter = 0;
  private int fWheelCounter = 0, bWheelCounter = 0, carBodyCounter = 0;
  private boolean isSoundPlaying = false;

  public SteamParticles(Engine engine, final GameResources resource, final Scene scene,
      final float posX, final float posY, final int angle, float timeon, float timeoff,
      final int velocity) {

    mScene = scene;
    mResource = resource;

    // Load sound file
    resource.resSoundEffects.loadFireSound();

    // Initialize fire particles
    fireParticleEmitter = new PointParticleEmitter(posX, posY);

    // Spawns between 5 and 7 particles per second, with at most 15 alive at once.
    fireParticleSystem = new BatchedSpriteParticleSystem(fireParticleEmitter, 5.0f, 7.0f, 15,
        resource.resGameScene.tRegionFireBall,
        engine.getVertexBufferObjectManager());


    fireVelocityParticle = new VelocityParticleInitializer<UncoloredSprite>(0, 0, 00, 00);
    // The angle is converted from degrees to radians; y is negated so that positive angles point
    // up on screen, where y grows downward. Example: angle 90 and velocity 100 give about (0,
    // -100).
    final float xVelocity = (float) ((Math.cos((Math.PI * angle) / 180) * velocity));
    final float yVelocity = -1 * (float) ((Math.sin((Math.PI * angle) / 180)) * velocity);
    GameData.log("Velocity= " + xVelocity + " " + yVelocity);
    fireVelocityParticle.setVelocityX(xVelocity);
    fireVelocityParticle.setVelocityY(yVelocity);

    // Runs for every particle update, checking all three car parts independently, so one particle
    // can push several parts in the same update. Each force is applied at the part's world center,
    // so it moves the part without turning it.
    scaleMod = new ScaleParticleModifierCustom<UncoloredSprite>(0, 1.5f, 4, 15) {

      @Override
      public void onUpdate(IEntity pParticle) {

        // Back wheel collision
        if (GameData.car.backWheelSprite.collidesWith((IShape) pParticle)) {
          // Wheels get a third of the jet velocity as force; with velocity (0, -100) that is about
          // (0, -33.3), while the body gets the full (0, -100).
          GameData.car.getBackWheelBody()
              .applyForce(xVelocity / 3, yVelocity / 3, GameData.car.getBackWheelBody()
                  .getWorldCenter().x, GameData.car.getBackWheelBody().getWorldCenter().y, true);
          // The counter climbs to 161 and then wraps back to 0 on the next hit.
          if (bWheelCounter > 160)
            bWheelCounter = 0;
          else
            bWheelCounter++;
        }
        // Front wheel collision
        if (GameData.car.frontWheelSprite.collidesWith((IShape) pParticle)) {
          GameData.car.getFrontWheelBody()
              .applyForce(xVelocity / 3, yVelocity / 3, GameData.car.getFrontWheelBody()
                  .getWorldCenter().x, GameData.car.getFrontWheelBody().getWorldCenter().y, true);
          if (fWheelCounter > 160)
            fWheelCounter = 0;
          else
            fWheelCounter++;
        }
        // Car Body collision
        if (GameData.car.carSprite.collidesWith((IShape) pParticle)) {
          GameData.car.getBody().applyForce(xVelocity, yVelocity, GameData.car.getBody()
              .getWorldCenter().x, GameData.car.getBody().getWorldCenter().y, true);
          if (carBodyCounter > 220)
            carBodyCounter = 0;
          else
            carBodyCounter++;
        }
      }
    };

    fireParticleSystem.addParticleInitializer(fireVelocityParticle);
    fireParticleSystem.addParticleInitializer(fireVelocityParticle);
    // Each particle starts at a random rotation between 0 and 360 degrees.
    fireParticleSystem.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f,
        360f));
    // Each particle lives one second, so the 15-particle cap is reached only if the spawn rate
    // allowed it within that second.
    fireParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1f));
    fireParticleSystem.addParticleModifier(scaleMod);
    scene.attachChild(fireParticleSystem);

    spawnFire(timeon, timeoff);
  }

  private void spawnFire(final float timeon, final float timeoff) {

    // With no off time, spawning stays on with no timer and no camera distance check; handler
    // stays null, which stop() tests for.
    if (timeoff == 0) {
      fireParticleSystem.setParticlesSpawnEnabled(true);
      return;
    }
    secCounter = timeon + timeoff;
    // The emitter center is read once, as whole units, when the timer is set up.
    final int particleCenterX = (int) (fireParticleEmitter.getCenterX());
    final int particleCenterY = (int) (fireParticleEmitter.getCenterY());

    ITimerCallback tDisplayCallback = new ITimerCallback() {

      @Override
      public void onTimePassed(TimerHandler pTimerHandler) {

        int cameraCenterX = (int) (GameData.mZoomCamera.getCenterX());
        int cameraCenterY = (int) (GameData.mZoomCamera.getCenterY());
        int distance =
            (int) (Math.hypot((cameraCenterX - particleCenterX), (cameraCenterY - particleCenterY)));

        // Spawn during the "on" phase only when the camera is near, stop during the "off" phase
        if (secCounter > timeoff) {
          // When the camera is 1800 units or more away during the on phase, spawning is not
          // switched on, and whatever state it had stays.
          if (distance < 1800) {
            fireParticleSystem.setParticlesSpawnEnabled(true);
            if (!isSoundPlaying) {
              isSoundPlaying = true;
            }
          }
        } else if (secCounter <= timeoff && secCounter != 0) {
          fireParticleSystem.setParticlesSpawnEnabled(false);
          if (isSoundPlaying) {
            isSoundPlaying = false;
          }
        } else if (secCounter == 0) {
          secCounter = timeon + timeoff;
        }


        // The 0.5 step matches the timer interval below, so secCounter tracks elapsed seconds.
        secCounter -= 0.5;
      }
    };

    // Repeats every half second until unregistered in stop().
    handler = new TimerHandler(0.5f, true, tDisplayCallback);
    mScene.registerUpdateHandler(handler);
  }

  public void stop() {
    if (handler != null)
      mScene.unregisterUpdateHandler(handler);
    fireParticleSystem.setParticlesSpawnEnabled(false);
  }
}
