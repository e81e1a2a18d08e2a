/*
 * Builds and runs the title menu: a background, title art, two logos, a version line, four
 * labelled menu buttons, a round icon button and a badge. The constructor places most sprites
 * off-screen to the left, and animateInControls later slides them to their resting x positions.
 * Buttons ignore touches until registerButtons registers them as touch areas. Every button handler
 * shares the pressedSprite field: ACTION_DOWN records the button and zooms it, and ACTION_UP runs
 * its action only if the same button was the one pressed. The scene-level listener shrinks
 * whichever button was last pressed when a touch lands elsewhere.
 */
package com.aldelia.offroadracer.scenes;

import android.content.Intent;
import android.net.Uri;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TitleScene extends Scene implements IOnSceneTouchListener {

	private Engine mEngine;
	private UserData mUserData;
	private VertexBufferObjectManager vertexObjManager;
	
	/**
	 * Starts off-screen at x = -500 and is slid in by animateInControls.
	 */
	private Sprite titleSprite;
	/**
	 * Shared by all button handlers and by onSceneTouchEvent; holds the button that last received
	 * ACTION_DOWN.
	 */
	protected Sprite pressedSprite;
	/**
	 * Horizontal screen adjustment, truncated to int and subtracted from most x coordinates so the
	 * layout shifts as one block.
	 */
	private int xPosition;

	ButtonWithTitleSprite spritePlayButton,spriteOptionsButton,spriteScoreloopButton,spriteMoreAppsButton;
	protected Sprite spiteFacebookButton;
	protected Sprite andEngineSprite;
	protected Sprite scoreloopSprite;
	
	private Sprite badgeSprite;
	

	public TitleScene(Engine engine, GameResources resource, UserData userData) {

		this.mEngine = engine;
		this.mUserData = userData;
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		xPosition = (int) GameData.SCREEN_ADJ;
		
		// The background sprite attached next supplies the backdrop, so the scene's own background
		// is switched off.
		setBackgroundEnabled(false);

		/* Create Background Sprite */
		Sprite BgSprite = new Sprite(0 - xPosition, 0, resource.resTitleScene.tRegionBackground, vertexObjManager);
		this.attachChild(BgSprite);

		titleSprite = new Sprite(-500 - xPosition, 22, resource.resTitleScene.tRegionTitle, vertexObjManager);
		this.attachChild(titleSprite);

		scoreloopSprite = new Sprite(-100 - xPosition, 100, resource.resTitleScene.tRegionScoreloop, vertexObjManager);
		scoreloopSprite.setScale(0.5f);
		// Scaling about the top-left corner keeps that corner at the given position instead of
		// shrinking toward the centre.
		scoreloopSprite.setScaleCenter(0, 0);
		this.attachChild(scoreloopSprite);

		andEngineSprite = new Sprite(-100 - xPosition, 100, resource.resTitleScene.tRegionAndEngine, vertexObjManager);
		andEngineSprite.setScale(0.5f);
		andEngineSprite.setScaleCenter(0, 0);
		this.attachChild(andEngineSprite);

		/* Load Game Version Text */
		String stringC = "Version " + CommonTools.getAppVersion(MainActivity.mContext) + "     Example Studio © 2013";
		Text company = new Text(120 - xPosition, GameData.CAMERA_HEIGHT-35, resource.resGameFont.mYanoneFont, stringC, vertexObjManager);
		// Shrinks the text toward its top-left anchor, keeping it 35 px above the bottom of the
		// camera and 120 px from the adjusted left edge.
		company.setScaleCenter(0, 0);
		company.setScale(0.5f);
		this.attachChild(company);

		spiteFacebookButton = new Sprite(-512 - xPosition, 401, resource.resTitleScene.tRegionFacebook, vertexObjManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_MOVE:
					// Dragging into the 10 px edge band shrinks the button back without cancelling
					// the press; a later ACTION_UP inside the button still fires.
					if(isTouchOutside(this, pTouchAreaLocalX, pTouchAreaLocalY))
						ZoomNormalButtonSprite(this);
					break;
				case TouchEvent.ACTION_DOWN:
					pressedSprite = this;
					ZoomButtonSprite(this);
					break;
				case TouchEvent.ACTION_UP:
					// Runs only when the press began on this button, so a drag that starts on
					// another button and ends here does nothing.
					if (pressedSprite == this) {						
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);						
						MainActivity.facbookLogIn();
					}
					ZoomNormalButtonSprite(this);
					break;
				}
				
				return true;
			}
		};
		// Forces a 56 by 56 size whatever the texture region's size is.
		spiteFacebookButton.setSize(56,56);
		this.attachChild(spiteFacebookButton);

		// Menu rows sit 67 px apart: 200, 267, 334 and 401. animateInControls repeats these values
		// and must be kept in step.
		int buttonYPos = 200;
		spritePlayButton = new ButtonWithTitleSprite(-512 - xPosition, buttonYPos, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont,
				"PLAY", vertexObjManager){
					
					

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_MOVE:
							if(isTouchOutside(this, pTouchAreaLocalX, pTouchAreaLocalY))
								ZoomNormalButtonSprite(this);
							break;
						case TouchEvent.ACTION_DOWN:
							pressedSprite = this;
							ZoomButtonSprite(this);
							break;
						case TouchEvent.ACTION_UP:
							if (pressedSprite == this) {							
								GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
								// The stage select scene is loaded before the title scene is
								// unloaded.
								SceneManager.loadStageSelectScene(false);
								SceneManager.unloadTitleScene();
							}
							ZoomNormalButtonSprite(this);
							break;
						}
						return true;
					}
				};
		buttonYPos+=67;
		spriteOptionsButton = new ButtonWithTitleSprite(-512, buttonYPos, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont,
				"OPTIONS", vertexObjManager){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_MOVE:
							if(isTouchOutside(this, pTouchAreaLocalX, pTouchAreaLocalY))
								ZoomNormalButtonSprite(this);
							break;
						case TouchEvent.ACTION_DOWN:
							pressedSprite = this;
							ZoomButtonSprite(this);
							break;
						case TouchEvent.ACTION_UP:
							if (pressedSprite == this) {								
								GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
								SceneManager.loadOptionsScene();
								SceneManager.unloadTitleScene();
							}
							ZoomNormalButtonSprite(this);
							break;
						}
						return true;

					}
				};
		buttonYPos+=67;
		spriteScoreloopButton = new ButtonWithTitleSprite(-512, buttonYPos, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont,
				"SCORELOOP", vertexObjManager){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_MOVE:
							if(isTouchOutside(this, pTouchAreaLocalX, pTouchAreaLocalY))
								ZoomNormalButtonSprite(this);
							break;
						case TouchEvent.ACTION_DOWN:
							pressedSprite = this;
							ZoomButtonSprite(this);
							break;
						case TouchEvent.ACTION_UP:
							if (pressedSprite == this) {								
								GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
								MainActivity.scoreLoopApi.startMainActivity();
							}
							ZoomNormalButtonSprite(this);
							break;
						}
						return true;

					}
				};
		buttonYPos+=67;
		spriteMoreAppsButton = new ButtonWithTitleSprite(-512, buttonYPos, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont,
				"MORE APPS", vertexObjManager){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_MOVE:
							if(isTouchOutside(this, pTouchAreaLocalX, pTouchAreaLocalY))
								ZoomNormalButtonSprite(this);
							break;
						case TouchEvent.ACTION_DOWN:
							pressedSprite = this;
							ZoomButtonSprite(this);
							break;
						case TouchEvent.ACTION_UP:
							if (pressedSprite == this) {								
								GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
								// Opens the market search URI through the activity context with an
								// ACTION_VIEW intent.
								MainActivity.mContext.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://search?q=pub:Example+Studio")));
							}
							ZoomNormalButtonSprite(this);
							break;
						}
						return true;

					}
				};

		this.attachChild(spritePlayButton);
		this.attachChild(spriteOptionsButton);
		this.attachChild(spriteScoreloopButton);
		this.attachChild(spriteMoreAppsButton);
		
		// Catches touches that no button handles, so a button left zoomed can be shrunk.
		setOnSceneTouchListener(this);
		
		badgeSprite = new Sprite(-523 - xPosition, 130, resource.resTitleScene.tRegionBadge, vertexObjManager);
		badgeSprite.setSize(320, 320);
		this.attachChild(badgeSprite);
		
		// Gives pressedSprite a non-null start value, so onSceneTouchEvent can pass it to
		// ZoomNormalButtonSprite before any button has been pressed.
		pressedSprite = spritePlayButton;
		
		// Stores a new loading HUD in the shared GameData field each time a title scene is built.
		GameData.loadingHud = new LoadingScreenHud(engine);
	}

	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Resets the last pressed button to default zoom
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			ZoomNormalButtonSprite(pressedSprite);
		}
		return true;
	}

	public void startScene() {
		// The guard skips setting the scene and recentering the camera when this scene is already
		// showing.
		if (mEngine.getScene() != this) {						
            mEngine.setScene(this);
            GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
		}
	}

	public void closeScene() {
		// Detaches from the parent and then disposes the scene, so the instance must not be shown
		// again.
		this.detachSelf();
		this.dispose();
	}

	/**
	 * Treats a 10 px band inside each edge as outside. For a 100 by 56 scaled button, x = 5 or x =
	 * 95 counts as outside, while x = 50, y = 30 is inside. Width and height are the scaled sizes,
	 * so the band follows the zoom.
	 */
	private boolean isTouchOutside(Sprite sprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		float xMax = sprite.getWidthScaled();
		float yMax = sprite.getHeightScaled();
		final float offset = 10;

		if (pTouchAreaLocalX < offset || pTouchAreaLocalX > (xMax - offset) || pTouchAreaLocalY < offset || pTouchAreaLocalY > (yMax - offset))
			return true;

		return false;
	}

	private void ZoomButtonSprite(Sprite sprite) {
		// Starts the 1 to 1.1 zoom only when the scale is not already above 1, so repeated
		// ACTION_DOWN events do not restart it.
		if (!(sprite.getScaleX() > 1.0f))
			CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 1.1f);		
	}

	private void ZoomNormalButtonSprite(Sprite sprite) {
		// Animates back only when the sprite is currently enlarged, so calling it on a button at
		// normal size does nothing.
		if (!(sprite.getScaleX() <= 1.0f))
			CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.1f, 1f);
	}
	
	/**
	 * Until this runs, no button receives touch events. Each call registers the areas again and
	 * replays the slide-in.
	 */
	public void registerButtons(){
		
		registerTouchArea(spritePlayButton);
		registerTouchArea(spriteOptionsButton);
		registerTouchArea(spriteScoreloopButton);
		registerTouchArea(spriteMoreAppsButton);
		registerTouchArea(spiteFacebookButton);
		
		animateInControls();
	}
	
	private void animateInControls(){
		// Durations are staggered from this base: title 0.5 s, play 0.6 s, options, badge and icon
		// button 0.7 s, scores 0.8 s, and more apps and both logos 0.9 s. The buttons arrive top
		// to bottom.
		float duration = 0.2f;
		CommonTools.alphaMoveSprite(titleSprite, -512 - xPosition, 525 - xPosition, 22, 22, duration+0.3f);
		
		CommonTools.alphaMoveSprite(andEngineSprite, -512 - xPosition, 30 - xPosition, 70, 70, duration+0.7f);
		CommonTools.alphaMoveSprite(scoreloopSprite, -512 - xPosition, 110 - xPosition, 86, 86, duration+0.7f);
	
		int buttonYPos = 200;
		
		CommonTools.alphaMoveSprite(spritePlayButton,-512 - xPosition,550 - xPosition,buttonYPos,buttonYPos,0.4f+duration);
		buttonYPos+=67;
		CommonTools.alphaMoveSprite(spriteOptionsButton,-512 - xPosition,550 - xPosition,buttonYPos,buttonYPos,duration+0.5f);
		buttonYPos+=67;
		CommonTools.alphaMoveSprite(spriteScoreloopButton,-512 - xPosition,550 - xPosition,buttonYPos,buttonYPos,0.6f+duration);
		buttonYPos+=67;
		CommonTools.alphaMoveSprite(spriteMoreAppsButton,-512 - xPosition,550 - xPosition,buttonYPos,buttonYPos,duration+0.7f);
		// The badge starts from its current x, which is -523 minus the adjustment set in the
		// constructor, and slides to 120 minus the adjustment.
		CommonTools.alphaMoveSprite(badgeSprite, badgeSprite.getX(), 120- xPosition, 130, 130, duration+0.5f);
		CommonTools.alphaMoveSprite(spiteFacebookButton, -512 - xPosition, 487 - xPosition, 200, 200, duration+0.5f);
	}
	
}
