/*
 * Collectable star on a glow background. Once listenToCollision is called, a repeating 0.01 s
 * scene timer checks whether the car body or either wheel sprite overlaps the star. The first
 * overlap marks the star collected, stops the timer and adds one to the star count. The star is
 * then swapped for a burst that grows while the glow fades, and the sprite is removed from the
 * scene when BURST_TIME runs out. Collection depends on GameData.car being set and on the star
 * being a direct child of the scene that was passed in.
 */
package com.aldelia.offroadracer.sprites;

import android.graphics.Color;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.ColorUtils;

/**
 * Collectable star on its glow. Car owns the world's only contact listener, so the star tests its
 * overlap with the car body and wheels on every scene update; the first touch counts it once,
 * bursts, and removes it from the scene.
 */
public class StarItemSprite extends Sprite {
	/**
	 * The same duration drives the burst zoom, the fade and the removal timer, so removal happens
	 * just as the fade ends.
	 */
	private static final float BURST_TIME = 0.3f;

	private GameResources mResource;
	private VertexBufferObjectManager mObjManager;
	private Sprite starSprite;
	/**
	 * Makes collection happen once even if a timer tick is already under way.
	 */
	private boolean isCollected = false;

	public StarItemSprite(float pX, float pY, GameResources resource, VertexBufferObjectManager objManager) {
		super(pX, pY, resource.resGameScene.tRegionStarBg, objManager);
		mResource = resource;
		mObjManager = objManager;

		starSprite = new Sprite(0, 0, resource.resGameScene.tRegionStar, objManager);
		// The star is centred on the glow using the two sprites' sizes.
		starSprite.setPosition(getWidth()/2 - starSprite.getWidth()/2, getHeight()/2 - starSprite.getHeight()/2);
		attachChild(starSprite);
	}

	public void setColorOverlay(String colorOverlayAttr) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
		// colour is set on the star as well, because a child does not inherit its parent's colour.
		setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorOverlayAttr)));
		starSprite.setColor(ColorUtils.convertARGBPackedIntToColor(Color.parseColor(colorOverlayAttr)));
	}

	/**
	 * The test runs as a scene update handler, so it stops with the physics while the scene is held
	 * or paused. The world is not needed for it.
	 */
	public void listenToCollision(final Scene pScene, PhysicsWorld pPhysicsWorld) {
		// Repeats every 0.01 s until the star is hit.
		pScene.registerUpdateHandler(new TimerHandler(0.01f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Without a car there is nothing to test, so the tick does nothing.
				if (isCollected || GameData.car == null) return;

				if (GameData.car.carSprite.collidesWith(StarItemSprite.this)
						|| GameData.car.backWheelSprite.collidesWith(StarItemSprite.this)
						|| GameData.car.frontWheelSprite.collidesWith(StarItemSprite.this)) {
					// The flag is set and the timer removed before collect runs, so no later tick
					// can count the star a second time.
					isCollected = true;
					pScene.unregisterUpdateHandler(pTimerHandler);
					collect(pScene);
				}
			}
		}));
	}

	private void collect(final Scene pScene) {
		GameData.scoreSystem.incrementStarCount();
		mResource.resSoundEffects.playSound(GameResources.SOUND_STARGET);

		// The star gives way to a burst growing out of its centre while the glow fades.
		detachChild(starSprite);
		Sprite burstSprite = new Sprite(0, 0, mResource.resGameScene.tRegionStarBurst, mObjManager);
		burstSprite.setPosition(getWidth()/2 - burstSprite.getWidth()/2, getHeight()/2 - burstSprite.getHeight()/2);
		attachChild(burstSprite);
		// The burst grows from half size to double size over BURST_TIME.
		CommonTools.zoomSlapEffect(burstSprite, BURST_TIME, 0.5f, 2f);
		registerEntityModifier(new AlphaModifier(BURST_TIME, 1f, 0f));

		pScene.registerUpdateHandler(new TimerHandler(BURST_TIME, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The timer removes itself so it cannot fire again.
				pScene.unregisterUpdateHandler(pTimerHandler);
				// Detaches from pScene, so the star must have been attached directly to that
				// scene.
				pScene.detachChild(StarItemSprite.this);
			}
		}));
	}
}
