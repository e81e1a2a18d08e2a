/*
 * Builds and runs one race level: it creates the Box2D world, loads the selected level, and fills
 * a HUD with pedals, gauges, round buttons and a start panel that shows the medal times. The
 * constructor finishes by placing a blank modal child scene over the game and starting a 0.1 s HUD
 * timer. After GameResources.startGameDelay, the timer reveals the start button. Releasing the
 * start button starts the score timer, replaces the panel with the pause and setup buttons,
 * registers the control touch areas, clears the blank child and starts the game sounds. Shared
 * state lives in static GameData fields (physics world, car, gauges, score system, pause scene),
 * and closeScene nulls several of them before disposing the scene.
 */
package com.aldelia.offroadracer.scenes;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.game.GameLevelLoader;
import com.aldelia.offroadracer.game.GameScoreSystem;
import com.aldelia.offroadracer.sprites.GaugeMeterSprite;
import com.aldelia.offroadracer.sprites.RoundButtonSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.color.Color;

public class GameScene extends Scene implements IOnSceneTouchListener, IOnAreaTouchListener
{
	// Variables
	private Engine mEngine;
	private UserData mUserData;
	private GameResources mResource;
	private SimpleLayoutGameActivity mContext;
	private VertexBufferObjectManager vertexObjManager;
	private GameLevelLoader gameLoader;
	
	private Sprite breakPadSprite, acceleratePadSprite, setupButtonSprite, pauseButtonSprite;
	private HUD inGameHud = new HUD();
	/**
	 * xPosition is subtracted from every HUD x coordinate to shift the layout by the screen
	 * adjustment.
	 */
	private float xPosition;
	public TimerHandler animationTimer;
	public boolean isGameStarted = false;

	// Start window sprites
	private Rectangle darkStartBorder;
	private Text levelNumText, goldTime, silverTime, bronzeTime;
	private Sprite startSprite, goldSprite, silverSprite, bronzeSprite;
	
	/**
	 * This is the last sprite that received a down event, shared by every handler so that a
	 * release or scene move restores exactly that button.
	 */
	private Sprite pressedSprite;

	
	// Constructor
	public GameScene(Engine pEngine, GameResources pResource, UserData pUserData,
					 SimpleLayoutGameActivity pContext) {
		mEngine = pEngine;
		mResource = pResource;
		mUserData = pUserData;
		mContext = pContext;
		vertexObjManager = mEngine.getVertexBufferObjectManager();

		// Reset filters
        GameData.resetCameraFilters();
		xPosition = GameData.SCREEN_ADJ;
		
        // Set game physics
        if (GameData.androidSDKVersion >= 11)
            GameData.mPhysicsWorld = new FixedStepPhysicsWorld(60, 1, 
			    new Vector2(0, GameData.GAME_GRAVITY), true, 8, 3);
        else
            GameData.mPhysicsWorld = new FixedStepPhysicsWorld(55, 1, 
			    new Vector2(0, GameData.GAME_GRAVITY), true, 8, 3);
       
		// The world steps at a fixed 60 steps per second on SDK 11 and above and 55 below, with at
		// most one step per update and 8 velocity and 3 position iterations. Continuous collision
		// is turned off here and warm starting is turned on.
		GameData.mPhysicsWorld.setContinuousPhysics(false);
        GameData.mPhysicsWorld.setWarmStarting(true);
		// The physics world is registered on this scene, so it only steps while this scene
		// updates. The blank holding child scene, which is modal for updates, freezes it until
		// Start is pressed.
		registerUpdateHandler(GameData.mPhysicsWorld);
		
		// Set HUD 
		inGameHud.setBackgroundEnabled(true);
		
        // The loader receives the physics world created above, this scene and the HUD, so it must
        // be created after mPhysicsWorld.
        gameLoader = new GameLevelLoader(MainActivity.mContext, pEngine, GameData.mPhysicsWorld, this, pResource, mUserData, inGameHud);
        String mLevelName = GameData.getselectedDirString();

        GameData.log("LEVEL: " + mLevelName);

        // Load level specified by name
        gameLoader.LoadLevel(mLevelName);
		
		// Vignette effect over HUD
		Sprite vignetteEffect = new Sprite(0, 0, mResource.resGameScene.tRegionVignette, vertexObjManager);
		// The vignette is stretched to the full camera size and attached first, so every later HUD
		// child draws on top of it.
		vignetteEffect.setSize(GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT);
		inGameHud.attachChild(vignetteEffect);
		 
		// Break pedal
		breakPadSprite = new Sprite(30f - xPosition, 290f, pResource.resGameScene.tRegionBrakePedal, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// On down, the brake shrinks, drives the car backward and restores the accelerator
				// in case it was left pressed. On up, it restores the brake and sets the car to
				// neutral. Every action is consumed.
				switch(pSceneTouchEvent.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	pressedSprite = this;
			        	ZoomButtonSprite(this);
				        GameData.car.goBackward();
				        ZoomNormalButtonSprite(acceleratePadSprite);
			            break;
			        case MotionEvent.ACTION_UP:
			        	ZoomNormalButtonSprite();
			        	GameData.car.setNuetral();
			            break;
			        default:
			            break;
		        }             
		        return true;
			}
		};

		// Accelerate pedal
		acceleratePadSprite = new Sprite(696f - xPosition, 290f, pResource.resGameScene.tRegionAccelPedal, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	pressedSprite = this;
			        	ZoomButtonSprite(this);
			        	GameData.car.goForward();
			        	// This restores the brake in case the finger went straight from brake to
			        	// accelerator without a release.
			        	ZoomNormalButtonSprite(breakPadSprite);
			            break;
			        case MotionEvent.ACTION_UP:
			        	ZoomNormalButtonSprite();
			        	GameData.car.setNuetral();
			            break;
			        default:
			            break;
		        }             
		        return true;
			}
		};
		
		// Setup button
		setupButtonSprite = new RoundButtonSprite(630f - xPosition, 10f, pResource.resResultAndPauseScene.tRegionRoundButton,
                pResource.resResultAndPauseScene.tRegionSetup, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	pressedSprite = this;
			        	ZoomButtonSprite(this);
			            break;
			        case MotionEvent.ACTION_UP:
						// Releasing setup plays the button sound, unloads this scene, pauses the
						// game sounds and opens car selection.
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
			        	ZoomNormalButtonSprite();
			            SceneManager.unloadGameScene();
			            GameScene.this.mResource.resSoundEffects.pauseGameSounds();
			            SceneManager.loadCarSelectScene(true, true);
                        MainActivity.showAd();
			            break;
			        default:
			            break;
		        }             
		        return true;
			}
		};
		
		// Pause button
		pauseButtonSprite = new RoundButtonSprite(740f - xPosition, 10f, pResource.resResultAndPauseScene.tRegionRoundButton,
                pResource.resResultAndPauseScene.tRegionPause, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	pressedSprite = this;
			        	ZoomButtonSprite(this);
			            break;
			        case MotionEvent.ACTION_UP:
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
			        	ZoomNormalButtonSprite();
			        	// Each release builds a new PauseGameScene, stores it in GameData and
			        	// shows it over the HUD.
			        	GameData.pauseGameScene = new PauseGameScene(mEngine, inGameHud, GameScene.this.mResource, mUserData);
						GameData.pauseGameScene.startDialogScene();
                        MainActivity.showAdrect();
			            break;
			        default:
			            break;
		        }             
		        return true;
			}
		};
		
		// Attach sprites to HUD
		inGameHud.attachChild(breakPadSprite);
		inGameHud.attachChild(acceleratePadSprite);
		inGameHud.setVisible(true);
		GameData.mZoomCamera.setHUD(inGameHud);
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);

		// Meter Back plate sprites
		GameData.rpmGaugeSprite = new GaugeMeterSprite(270f - xPosition, 362f, pResource, vertexObjManager, "RPM");
		// Only the RPM gauge gets this offset of 16.
		GameData.rpmGaugeSprite.offset = 16f;
        inGameHud.attachChild(GameData.rpmGaugeSprite);
        
        GameData.speedGaugeSprite = new GaugeMeterSprite(455f - xPosition, 362f, pResource, vertexObjManager, "SPEED");
        inGameHud.attachChild(GameData.speedGaugeSprite);
        
        // Timer/Score system
        GameData.scoreSystem = new GameScoreSystem(pEngine, this, inGameHud, pResource, pUserData);

        // Create the display panel that shows the timers
        darkStartBorder = new Rectangle(171f - xPosition, 101f, 514f, 245f, vertexObjManager);
        darkStartBorder.setColor(Color.BLACK);
        darkStartBorder.setAlpha(0.4f);
        
	    // Start button Sprite
        startSprite = new Sprite(500f - xPosition, GameData.CAMERA_HEIGHT/2f - 80f, pResource.resGameScene.tRegionStartButton, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch(pSceneTouchEvent.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			        	pressedSprite = this;
			            ZoomButtonSprite(this);
			            break;
			        case MotionEvent.ACTION_UP:
			        	// The action fires only when the down event also landed on this sprite.
			        	if (pressedSprite == this) {
				        	ZoomNormalButtonSprite();

				        	// The pause button is not attached until the game starts, so this
				        	// check stops a second release from starting the game again.
				        	if (!pauseButtonSprite.hasParent()) {
					        	// Start game timer
				        		if (GameData.scoreSystem != null)
				        			GameData.scoreSystem.startGameTimer();
				        		
				        		// Register all HUD touch areas
				        		registerHudButtons();

				        		// Attach buttons and Detach panel buttons to the HUD
			                    inGameHud.attachChild(pauseButtonSprite);
                                inGameHud.attachChild(setupButtonSprite);

				        		inGameHud.detachChild(this);
			                    inGameHud.detachChild(goldSprite);
			                    inGameHud.detachChild(silverSprite);
			                    inGameHud.detachChild(bronzeSprite);
			                    inGameHud.detachChild(goldTime);
			                    inGameHud.detachChild(silverTime);
			                    inGameHud.detachChild(bronzeTime);
			                    inGameHud.detachChild(levelNumText);
			                    // The start button is unregistered so a later touch cannot fire it
			                    // again.
			                    inGameHud.unregisterTouchArea(this);

			                    // Detach the Start panel window
			                    inGameHud.detachChild(darkStartBorder);
				        		
                                MainActivity.hideAd();
				        		// Clear the blank holding scene that was topmost.
				        		clearChildScene();
				        		isGameStarted = true;
				        		GameScene.this.mResource.resSoundEffects.playGameSounds();    
				        	}
			        	}
			            break;
			        default:
			            break;
		        }             
		        return true;
			}
		};
		
		// Start other panel sprites
        String mLevelCode = "LEVEL " + GameData.getselectedLevelCode();
        levelNumText = new Text(171f - xPosition, 101f, pResource.resGameFont.mDigitalFont, mLevelCode, vertexObjManager);
        levelNumText.setScale(0.6f);
        // The level title is centred horizontally and placed at y = 85.
        levelNumText.setPosition(GameData.CAMERA_WIDTH/2f - levelNumText.getWidth()/2f, 85f);
        
	    // Medal icon positions
	    int xPos = (int) (215f - xPosition), yPos = 160;
        goldTime = new Text(xPos, yPos - 16, pResource.resGameFont.mDigitalFont, GameData.getTimerString(GameScoreSystem.timeGoldLimit), vertexObjManager);
        goldTime.setScale(0.6f);
        goldSprite = new Sprite(xPos, yPos, pResource.resGameScene.tRegionGold, vertexObjManager);
        yPos += 60;
        
        silverTime = new Text(xPos, yPos - 16, pResource.resGameFont.mDigitalFont, GameData.getTimerString(GameScoreSystem.timeSilverLimit), vertexObjManager);
        silverTime.setScale(0.6f);
        silverSprite = new Sprite(xPos, yPos, pResource.resGameScene.tRegionSilver, vertexObjManager);
        yPos += 60;
        
        bronzeTime = new Text(xPos, yPos - 16, pResource.resGameFont.mDigitalFont, GameData.getTimerString(GameScoreSystem.timeBronzeLimit), vertexObjManager);
        bronzeTime.setScale(0.6f);
        bronzeSprite = new Sprite(xPos, yPos, pResource.resGameScene.tRegionBronze, vertexObjManager);
        
        // Hide the start button and attach the start panel
        startSprite.setAlpha(0f);
        inGameHud.attachChild(darkStartBorder);
        inGameHud.attachChild(levelNumText);
        inGameHud.attachChild(startSprite);
        inGameHud.attachChild(goldSprite);
        inGameHud.attachChild(silverSprite);
        inGameHud.attachChild(bronzeSprite);
        inGameHud.attachChild(goldTime);
        inGameHud.attachChild(silverTime);
        inGameHud.attachChild(bronzeTime);

		// The pause button is the starting value so the restore calls never see a null
		// pressedSprite.
		pressedSprite = pauseButtonSprite;
		displayStartPanel();
        holdGameScene();
		MainActivity.checkGameRated();
    }
	
	// Hold this blank scene as the parent in the background
	public void holdGameScene() {
		Scene blankScene = new Scene();
		blankScene.setBackgroundEnabled(false);
		// The blank child scene is modal for update and touch but not for draw, so the game stays
		// visible while it is frozen.
		setChildScene(blankScene, false, true, true);
	}
	
	/**
	 * This counter grows by 0.1 each tick and is never reset, so the start delay assumes
	 * displayStartPanel runs once per scene.
	 */
	private float elapsedTime = 0f;
	// Function to display timer before each race starts
	private void displayStartPanel() {
		
	    ITimerCallback tDisplayCallback = new ITimerCallback()
	    {
	       @Override
	       public void onTimePassed(final TimerHandler pTimerHandler)
	       {
	           // Display start sprite and register touch area
	            if (elapsedTime >= GameResources.startGameDelay) {
                    CommonTools.zoomSlapEffect(startSprite, 0.2f, 5f, 1.0f);
                    inGameHud.registerTouchArea(startSprite);
                    // Play the game music
                    mResource.resMusic.playGameMusic(true);
	               
	               // Unregister this function
                    inGameHud.unregisterUpdateHandler(animationTimer);
	            }
	            elapsedTime += 0.1f;
	       }
	    };

	    // The repeating timer is registered on the HUD rather than on this scene, so it keeps
	    // ticking while the holding child blocks this scene's updates.
	    animationTimer = new TimerHandler(0.1f, true, tDisplayCallback);
        inGameHud.registerUpdateHandler(animationTimer);
	}

	private void registerHudButtons() {
		// The controls are registered only here, after Start, so they cannot be pressed during the
		// countdown.
		inGameHud.registerTouchArea(breakPadSprite);
		inGameHud.registerTouchArea(acceleratePadSprite);
		inGameHud.registerTouchArea(pauseButtonSprite);
        inGameHud.registerTouchArea(setupButtonSprite);
	}

	// Release the pressed button if the touch moves
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean isTouched = false;
		if (pSceneTouchEvent.isActionMove()) {
			// Any move on the scene counts as a cancelled press: a pedal puts the car in neutral,
			// and the pressed button is restored.
			if (pressedSprite == acceleratePadSprite || pressedSprite == breakPadSprite)
				GameData.car.setNuetral();

			ZoomNormalButtonSprite();
			isTouched = true;
		} else {
			isTouched = false;
		}
		return isTouched;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Area touches are handled by each sprite's own onAreaTouched override, so this listener
		// consumes nothing.
		return false;
	}
	
	// Functions
	public void startScene() {
		// The guard keeps a repeat call from resetting the scene or calling playMenuMusic again.
		if (mEngine.getScene() != this) {
			mEngine.setScene(this);
			mResource.resMusic.playMenuMusic(false);
		}
	}
	
	public void closeScene() {
		
		// Reset/release all engine objects
		inGameHud.setVisible(false);
		inGameHud.clearTouchAreas();

	    // Switch to the loading HUD
        GameData.loadingHud.setHud();
		// The camera is shared, so its zoom, chase entity and centre are reset for whatever scene
		// comes next.
		GameData.mZoomCamera.setZoomFactorDirect(1.0f);
        
		if (GameData.car != null) {
			// The car sprite is moved to the origin before GameData drops its reference to the
			// car.
			GameData.car.carSprite.setPosition(0, 0);
			GameData.car = null;
		}
		
		GameData.mZoomCamera.setChaseEntity(null);
		GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());

		// Clear timer stats from respective scenes
		GameData.scoreSystem = null;
		
        // Destroy all scene objects
		this.detachChild(inGameHud);
		// After this the scene cannot be shown again, because inGameHud is null.
		inGameHud = null;
		
        GameData.mPhysicsWorld.clearForces();
        // The world must be unregistered before GameData.mPhysicsWorld is nulled, since this call
        // reads that field.
        unregisterUpdateHandler(GameData.mPhysicsWorld);
        GameData.mPhysicsWorld = null;

        mResource.resMusic.playGameMusic(false);
        detachSelf();       
        dispose();
	}
	
	private void ZoomButtonSprite(Sprite sprite) {
	    // A press shrinks the button from 1 to 0.9 over 0.05 s, and the restore methods reverse
	    // this.
	    CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 0.9f);
	}
	private void ZoomNormalButtonSprite() {
		// Buttons already at normal scale are skipped, so repeated restores do not restart the
		// animation.
		if(pressedSprite.getScaleX() != 1f)
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 0.9f, 1f);
	}
	private void ZoomNormalButtonSprite(Sprite sprite) {
		if(sprite.getScaleX() != 1f)
			CommonTools.zoomAnimateSprite(sprite, 0.05f, 0.9f, 1f);

	}

	// Getters
	public HUD getControlHud()
	{
		return inGameHud;
	}

	/**
	 * This does the same as the pause button but hides the banner ad first and plays no button
	 * sound.
	 */
	public void pauseGame() {
        MainActivity.hideAd();
		MainActivity.showAdrect();
        GameData.pauseGameScene = new PauseGameScene(mEngine, inGameHud, mResource, mUserData);
		GameData.pauseGameScene.startDialogScene();
	}
}
