/*
 * Builds a pause overlay for the running game: a HUD with a dimmed full screen, a darker side
 * panel, a level caption and three round buttons for resume, restart and return to level select.
 * The constructor already puts this HUD on the zoom camera. startDialogScene then attaches the
 * scene as a child of the engine's current scene and pauses sound and music. endScene puts the
 * game HUD back and clears the child scene. The three buttons share pressedSprite: touch down
 * shrinks the button and records it, and touch up or a move on the scene restores its scale.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.RoundButtonSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PauseGameScene extends Scene implements IOnSceneTouchListener
{
	private GameResources mResource;
	private Engine mEngine;
	/**
	 * Holds every pause visual and touch area, and replaces the game HUD on the camera while the
	 * pause screen is up.
	 */
	private HUD pauseHud = new HUD();
	/**
	 * Set true by startDialogScene and false by endScene, so it tracks whether the overlay is
	 * attached.
	 */
	public boolean isDisplayed = false;
	/**
	 * Kept only so endScene can hand the camera back to the game HUD.
	 */
	private HUD mGameHud;
	
	private VertexBufferObjectManager vertexObjManager;
	
	
	private Sprite playButtonSprite;
	private Sprite retryButtonSprite;
	private Sprite menuButtonSprite;
	
	/**
	 * Starts as the play button (see end of constructor), so ZoomNormalButtonSprite has a sprite
	 * to check even before any press.
	 */
	private Sprite pressedSprite; // used for holding currently pressed sprite 
		

	public PauseGameScene(Engine engine, HUD gameHud, GameResources res, UserData data)
	{
		// Truncated to an int and subtracted from the caption's x, shifting it left.
		final int xPosition = (int) GameData.SCREEN_ADJ; 
		
		setBackgroundEnabled(false);
		
		mEngine = engine;
		mResource = res;
		mGameHud = gameHud;
		
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		
		// Attached before the dim rectangle, so on stage 8 this sprite is drawn underneath it.
		if(GameData.selectedStage == 8)
		{
			Sprite stormSprite = new Sprite(0, 0, res.resGameScene.tRegionFrontBackground, vertexObjManager);
			pauseHud.attachChild(stormSprite);
		}
		
		Rectangle rectBgFull = new Rectangle(0, 0, GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT, vertexObjManager);
		rectBgFull.setColor(Color.BLACK);
		rectBgFull.setAlpha(0.4f);
		
		pauseHud.attachChild(rectBgFull);
		
		
		// Starts 170 from the right edge but is 200 wide, so it runs 30 past the camera width, and
		// it overlaps the full-screen rectangle, darkening the button column further.
		Rectangle rectBgSide = new Rectangle(GameData.CAMERA_WIDTH - 170, 0, 200, GameData.CAMERA_HEIGHT, vertexObjManager);
		rectBgSide.setColor(Color.BLACK);
		rectBgSide.setAlpha(0.4f);
		pauseHud.attachChild(rectBgSide);
		
		
		String levelString = "Paused   ( Level: "+GameData.getselectedLevelCode()+" )";
		
		Text textLevel = new Text(150 - xPosition, 430, mResource.resGameFont.mStrokeScreenFont, levelString, vertexObjManager);
		// Scaling around the top-left corner keeps the text anchored at its given position after
		// the 0.7 shrink.
		textLevel.setScaleCenter(0, 0);
		textLevel.setScale(0.7f);
		textLevel.setColor(0.95f,0.95f,0.95f);
		pauseHud.attachChild(textLevel);
		
		
		// Buttons share the x position and stack at y 70, 200 and 330, 130 apart.
		playButtonSprite = new RoundButtonSprite(GameData.CAMERA_WIDTH - 130, 70, res.resResultAndPauseScene.tRegionRoundButton, res.resResultAndPauseScene.tRegionPlay, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				switch (pSceneTouchEvent.getAction()) 
				{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
					case TouchEvent.ACTION_UP:
						ZoomNormalButtonSprite();
						mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
						MainActivity.hideAdrect();
						mResource.resSoundEffects.resumeGameSounds(); // resume game sounds here
						mResource.resMusic.playGameMusic(true);
						endScene(); // clear the dialog scene
						break;
				}
				// True for every action, so each touch on a button is consumed here.
				return true;
			}
		};
		pauseHud.attachChild(playButtonSprite);
		pauseHud.registerTouchArea(playButtonSprite);
		
		
		retryButtonSprite = new RoundButtonSprite(GameData.CAMERA_WIDTH - 130, 200, res.resResultAndPauseScene.tRegionRoundButton, res.resResultAndPauseScene.tRegionRestart, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				switch (pSceneTouchEvent.getAction()) 
				{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
					case TouchEvent.ACTION_UP:
					{
						ZoomNormalButtonSprite();
						mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
						
						mResource.resMusic.playGameMusic(true);
						// Unloads before loading, so the stage restarts from a fresh game scene.
						SceneManager.unloadGameScene();
						SceneManager.loadGameScene(); // start a new game
						
						MainActivity.hideAdrect();
						MainActivity.showAd();
						break;
					}
				} // end switch
				return true;
			}// ends ontouch
		}; // ends anonymous class
		pauseHud.attachChild(retryButtonSprite);
		pauseHud.registerTouchArea(retryButtonSprite);
		
		menuButtonSprite = new RoundButtonSprite(GameData.CAMERA_WIDTH - 130, 330, res.resResultAndPauseScene.tRegionRoundButton, res.resResultAndPauseScene.tRegionMenu, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				switch (pSceneTouchEvent.getAction()) 
				{
					case TouchEvent.ACTION_DOWN:
					{
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
					}
					case TouchEvent.ACTION_UP:
					{
						mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
						mResource.resSoundEffects.pauseGameSounds(); // pause all game sounds here
						ZoomNormalButtonSprite();
						// Runs before the game scene is unloaded, so the camera already shows the
						// game HUD again and the child scene is cleared when the level select
						// scene loads.
						endScene(); // clear the scene first!
						MainActivity.hideAdrect();
						SceneManager.unloadGameScene();
						SceneManager.loadLevelSelectScene(true);
						MainActivity.showAd();
						break;
					}
					
				} // end Switch
				return true;
			} // ends ontouch
		};
		pauseHud.attachChild(menuButtonSprite);
		pauseHud.registerTouchArea(menuButtonSprite);
		
		pressedSprite = playButtonSprite; 
		
		// The camera HUD is switched at construction, not in startDialogScene.
		GameData.mZoomCamera.setHUD(pauseHud);
		
		setOnSceneTouchListener(this); // enable ontouch in the new scene
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// A drag anywhere on the scene undoes the pressed look. Other actions return false and are
		// not consumed.
		if(pSceneTouchEvent.isActionMove())
		{
			ZoomNormalButtonSprite();
			return true;
		} 
		return false;
	}
	
	public void startDialogScene()
	{
		// Guards against attaching the same overlay twice when pause is requested again.
		if(mEngine.getScene().getChildScene() != this)
		{
			// With modal draw off and modal update and touch on, the game keeps drawing underneath
			// but stops updating and taking touches.
			mEngine.getScene().setChildScene(this, false, true, true); // pause the game scene here!
			// Moves the overlay to the top-left of the camera's current view, so it covers the
			// screen wherever the zoom camera has scrolled.
			setPosition(GameData.mZoomCamera.getCenterX() - GameData.CAMERA_WIDTH/2.0f, GameData.mZoomCamera.getCenterY() - GameData.CAMERA_HEIGHT/2.0f );
			
			mResource.resSoundEffects.pauseGameSounds(); // pause all game sounds here
			mResource.resMusic.pauseAllMusic(); 
			isDisplayed = true;
		}
	}

	public void endScene()
	{
		// The game HUD is restored before the child scene is cleared, so the pause HUD is gone
		// from the camera first.
		GameData.mZoomCamera.setHUD(mGameHud); // set the mGameHud before clearing
		mEngine.getScene().clearChildScene();
		
		// If the race had not started yet, holdGameScene is called on the game scene.
		if(GameData.gameScene.isGameStarted == false)
		{
			GameData.gameScene.holdGameScene();
		}
		
		isDisplayed = false;
	}
	
	private void ZoomButtonSprite(Sprite sprite)
	{
		// Shrinks from scale 1f to 0.9f, the reverse of the call in ZoomNormalButtonSprite.
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 0.9f);
	}
	
	private void ZoomNormalButtonSprite()
	{
		// Skips the animation when the sprite is already at scale 1, so repeated move events do
		// not restart it.
		if(pressedSprite.getScaleX() != 1f )
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 0.9f, 1f);
	}
	
}
