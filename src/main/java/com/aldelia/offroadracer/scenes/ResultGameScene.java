/*
 * Shows the end-of-race result overlay: a HUD with a vignette, a darkened side panel, a checkered
 * flag, the score, stars, a medal or verdict banner, and navigation buttons. The constructor
 * builds the fixed art and all buttons and installs the HUD on the zoom camera. startDialogScene
 * then saves the result through saveGameResult and starts a repeating 0.1 s timer that reveals
 * each element at set elapsed times. The timer attaches this scene as the running scene's child.
 * It reads and writes shared static state in GameScoreSystem and GameData. endScene gives the
 * camera back the game's control HUD.
 */
package com.aldelia.offroadracer.scenes;

import android.app.Activity;
import android.os.Handler;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.game.GameScoreSystem;
import com.aldelia.offroadracer.sprites.RoundButtonSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Acts as a modal child scene for input and camera placement, but draws everything on resultHud
 * rather than on itself. The scene touch listener only cancels a button press; the buttons get
 * their taps through the HUD's touch areas.
 */
public class ResultGameScene extends Scene implements IOnSceneTouchListener {

	/**
	 * Set true once the dialog is shown, and false when any navigation button or endScene leaves
	 * it.
	 */
	public boolean isDisplayed= false;
	
	private HUD resultHud = new HUD();
	private Engine mEngine;
	private GameResources mResource;
	private UserData mUserData;
	private VertexBufferObjectManager vertexObjManager;
	/**
	 * Assigned later on the UI thread, so it stays null until that posted Runnable has run.
	 */
	private Handler mHandler;
	
	/**
	 * Advanced by 0.1 on every timer tick; every reveal step is keyed to this value.
	 */
	private float elapsedTime = 0.0f;
	private Sprite menuButtonSprite, retryButtonSprite, forwardButtonSprite, scoreloopButtonSprite, setupButtonSprite;
	private Sprite medalSprite, failedSprite,
	goodDriveSprite;
	/**
	 * The button currently shown shrunk, so a later move or release can restore its scale.
	 */
	protected Sprite pressedSprite;
	/**
	 * X of the next star; each star added moves it 40 px right.
	 */
	private int starXpos = 0;
	/**
	 * Filled and empty stars are counted separately so that filled ones are always laid out first.
	 */
	private int starCounter = 0;
	private int starEmptyCounter = 0;
	/**
	 * Set by saveGameResult on a faster time. Cleared again in the failed branch so a failed run
	 * never shows the record banner.
	 */
	private boolean showNewRecord = false;
	private TimerHandler animationTimer;
	
	public ResultGameScene(final Engine engine, final GameResources resource, final UserData userData) {
		
		// The leaderboard button sits 90 px above the bottom edge of the camera.
		final float scoreloopYpanel = GameData.CAMERA_HEIGHT - 90;
		// The buttons are spaced 92 px apart from x = CAMERA_WIDTH - 380. Menu is at W-380, retry
		// at W-288, and forward and setup share W-196.
		final int buttonPos = 380;
		setBackgroundEnabled(false);
		
		mEngine = engine;
    	mResource = resource;
    	mUserData = userData;
    	vertexObjManager = mEngine.getVertexBufferObjectManager();

    	((Activity)MainActivity.mContext).runOnUiThread(new Runnable()
    	{
    	    public void run()
    	    {
    	    	mHandler =new Handler();
    	    	
    	    }
    	});

    	Sprite vignetteEffect = new Sprite(0,0, mResource.resGameScene.tRegionVignette, vertexObjManager);
    	vignetteEffect.setSize(GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT);
		resultHud.attachChild(vignetteEffect);
		
		// Translucent black strip from W-400 to W-100 behind the result text and buttons.
		Rectangle rectBgSide = new Rectangle(GameData.CAMERA_WIDTH - 400, 0, 300, GameData.CAMERA_HEIGHT, vertexObjManager);
		rectBgSide.setColor(Color.BLACK);
		rectBgSide.setAlpha(0.4f);
		resultHud.attachChild(rectBgSide);
		
		menuButtonSprite = new RoundButtonSprite(GameData.CAMERA_WIDTH - buttonPos, 380, 
        		resource.resResultAndPauseScene.tRegionRoundButton, resource.resResultAndPauseScene.tRegionMenu, vertexObjManager) 
        {   
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
            {
        		// ACTION_DOWN only shrinks the button; the action runs on ACTION_UP. Every event
        		// is reported as handled.
        		switch(pSceneTouchEvent.getAction()) 
            	{
            		case TouchEvent.ACTION_DOWN:
            			pressedSprite = this;
            			ZoomButtonSprite(this);
            			break;
                	case TouchEvent.ACTION_UP:
                		ZoomNormalButtonSprite();
                		// Restores the control HUD and drops this child scene before the game
                		// scene is unloaded and the level select is loaded.
                		endScene();
                		SceneManager.unloadGameScene();
                		SceneManager.loadLevelSelectScene(true);
        	    		mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
        	    		MainActivity.showAd();
        	    		isDisplayed = false;
                		break;
            	}
            	return true;
            }
        };
        
        retryButtonSprite = new RoundButtonSprite((GameData.CAMERA_WIDTH - buttonPos) + 92, 380, 
        		resource.resResultAndPauseScene.tRegionRoundButton, resource.resResultAndPauseScene.tRegionRestart, vertexObjManager) 
    	{   
    		@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
            {
            	switch(pSceneTouchEvent.getAction()) 
            	{
            		case TouchEvent.ACTION_DOWN:
            			pressedSprite = this;
            			ZoomButtonSprite(this);
            			break;
            		// Unloads and reloads the same level without calling endScene.
            		case TouchEvent.ACTION_UP:	
            			ZoomNormalButtonSprite();
                		SceneManager.unloadGameScene();
                		SceneManager.loadGameScene();
        	    		mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
            			MainActivity.showAd();
            			isDisplayed = false;
                		break;
            	}
            	return true;
            }
        };
        
        forwardButtonSprite = new RoundButtonSprite((GameData.CAMERA_WIDTH - buttonPos) + 184, 380, 
        		resource.resResultAndPauseScene.tRegionRoundButton, resource.resResultAndPauseScene.tRegionForward, vertexObjManager) 
    	{   
    		@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
            {
            	switch(pSceneTouchEvent.getAction()) 
            	{
            		case TouchEvent.ACTION_DOWN:
            			pressedSprite = this;
            			ZoomButtonSprite(this);
            			break;
            		case TouchEvent.ACTION_UP:
            			ZoomNormalButtonSprite();
            			mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
            			
            			// Levels 1 to 9 advance to the next level of the stage. Level 10 opens the
            			// stage-complete dialog instead, and selectedLevel is left unchanged.
            			if(GameData.selectedLevel < 10) {
            				// go to next level
            				GameData.selectedLevel += 1;
            				SceneManager.unloadGameScene();
                    		SceneManager.loadGameScene();
            			}
            			else if(GameData.selectedLevel == 10)
            			{
            				// Stage complete screen
            				GameData.stageCompleteScene = new StageCompleteScene(mEngine, mResource, mUserData);
            				GameData.stageCompleteScene.startDialogScene();
            			}
            			
            			isDisplayed = false;
            			break;
            	}
            	return true;
            }
        };
        
        // Placed at the same spot as the forward button; the timer attaches only one of the two,
        // depending on the medal and stars.
        setupButtonSprite = new RoundButtonSprite((GameData.CAMERA_WIDTH - buttonPos) + 184, 380, 
        		resource.resResultAndPauseScene.tRegionRoundButton, resource.resResultAndPauseScene.tRegionSetup, vertexObjManager) 
    	{   
    		@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
            {
            	switch(pSceneTouchEvent.getAction()) 
            	{
            		case TouchEvent.ACTION_DOWN:
            			pressedSprite = this;
            			ZoomButtonSprite(this);
            			break;
            		case TouchEvent.ACTION_UP:
            			ZoomNormalButtonSprite();
            			// Leaves to the car select screen; the timer offers this instead of
            			// forward after a failed run.
            			endScene();
                		SceneManager.unloadGameScene();
                		SceneManager.loadCarSelectScene(true, true);
        	    		mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
        	    		MainActivity.showAd();
        	    		isDisplayed = false;
                		break;
            	}
            	return true;
            }
        };
        
        // The field stays null when the leaderboard service is disabled. The timer checks the same
        // condition before attaching it.
        if(MainActivity.scoreLoopApi.isEnabled())
        {
	        scoreloopButtonSprite = new Sprite(20 - GameData.SCREEN_ADJ, scoreloopYpanel, 
	        		resource.resResultAndPauseScene.tRegionScoreloop, vertexObjManager)
	    	{
	    		@Override
	    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY) 
	    	    {
	    	    	switch(pSceneTouchEvent.getAction()) 
	    	    	{
		    	    	case TouchEvent.ACTION_DOWN:
		    				pressedSprite = this;
		    				ZoomButtonSprite(this);
		    				break;
	    	    		case TouchEvent.ACTION_UP:
	    	    			ZoomNormalButtonSprite();
	    	    			mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
	    	    			MainActivity.scoreLoopApi.startLeaderboardActivity();
	    	    			break;
	    	    	}
	    	    	return true;
	    	    }
	    	};
	    	// Draws the icon 25 px smaller than its texture in each dimension.
	    	scoreloopButtonSprite.setSize(resource.resResultAndPauseScene.tRegionScoreloop.getWidth()-25, resource.resResultAndPauseScene.tRegionScoreloop.getHeight()-25);
        }
        
    	Sprite checkFlagSprite = new Sprite(GameData.CAMERA_WIDTH - 580, -40, 
        		resource.resResultAndPauseScene.tRegionCheckFlag, engine.getVertexBufferObjectManager());
    	checkFlagSprite.setScale(0.6f);
        resultHud.attachChild(checkFlagSprite);
        
        // Medal sprite
        if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALGOLD && GameScoreSystem.starsCollected == 5) {
        	medalSprite = new Sprite(GameData.CAMERA_WIDTH - 315, 188, 
    				mResource.resResultAndPauseScene.tRegionGold, vertexObjManager);
        }
        else if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALGOLD && GameScoreSystem.starsCollected < 5) {
        	medalSprite = new Sprite(GameData.CAMERA_WIDTH - 315, 188, 
    				mResource.resResultAndPauseScene.tRegionSilver, vertexObjManager);
        }
        else if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALSILVER) {
        	medalSprite = new Sprite(GameData.CAMERA_WIDTH - 315, 188, 
    				mResource.resResultAndPauseScene.tRegionSilver, vertexObjManager);
        }
        else if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALBRONZE) {
        	medalSprite = new Sprite(GameData.CAMERA_WIDTH - 315, 188, 
    				mResource.resResultAndPauseScene.tRegionBronze, vertexObjManager);
        }
		
        // Gives ZoomNormalButtonSprite a non-null target before any button has been pressed.
        pressedSprite = forwardButtonSprite;
        
        // Replaces the game's control HUD with the result HUD as soon as the scene is built,
        // before the dialog is started.
        GameData.mZoomCamera.setHUD(resultHud);
		setOnSceneTouchListener(this);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		boolean handled = false;
		
        if(pSceneTouchEvent.isActionMove()) {  
        	ZoomNormalButtonSprite(); 
        	handled = true;
        }
       
        return handled;
	}
	
	public void startDialogScene() {
		
		// Skips the start when this scene is already the running scene's child. That only holds
		// once the timer has reached 1.5 s.
		if(mEngine.getScene().getChildScene() != this) {
			startAnimations();
			isDisplayed = true;
		}
	}
	
	/**
	 * Undoes the constructor's HUD swap and the timer's setChildScene, then disposes this scene.
	 */
	public void endScene() { 
		GameData.mZoomCamera.setHUD(GameData.gameScene.getControlHud());
		mEngine.getScene().clearChildScene(); 
        this.dispose();
        isDisplayed = false;
    }
	
	/**
	 * Updates the stored best results for the selected level and may submit the stage total to the
	 * leaderboard. It runs once, before the animation starts, so showNewRecord and any medal
	 * downgrade are ready for the timer.
	 */
	private void saveGameResult() {
		
		// Check if we have beaten the existing stars record
		String levelName = mUserData.getSelectedLevel(); 
		int bestStars = mUserData.getLevelStarNo(levelName);
		
		// Only a strictly higher star count replaces the stored one; equal or lower counts leave
		// it unchanged.
		if (GameScoreSystem.starsCollected > bestStars)
		{
			mUserData.setLevelStarNo(levelName, GameScoreSystem.starsCollected);
		}
		
		// If we have all stars then we must have gold medal
		if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALGOLD && GameScoreSystem.starsCollected < 5)
		{
			GameScoreSystem.medalEarned = GameScoreSystem.MEDALSILVER;
		}
				
		// Check if we have best time to complete level
		float timeFin = GameData.scoreSystem.getTimeFinishedFloat();
		float bestTime = mUserData.getBestTimeFinished(levelName);
		
		// A gold run saves its medal even without a better time. A stored gold is never
		// overwritten by a lower medal.
		if(timeFin < bestTime || GameScoreSystem.medalEarned == GameScoreSystem.MEDALGOLD)
		{
			// Save the medal
			int prevMedal = mUserData.getMedal(levelName);
			
			if(prevMedal != GameScoreSystem.MEDALGOLD)
				mUserData.setMedal(levelName, GameScoreSystem.medalEarned);
			
			// Now save the time
			if(timeFin < bestTime)
			{
				mUserData.setBestTimeFinished(levelName, timeFin);
				mUserData.setCarUsed(levelName);
				mUserData.saveBestCarData(levelName);
				
				showNewRecord = true;
			}
			
			// Submit to the leaderboard
			// Only submit once the last level of the stage has a recorded time
			float timeOfLastLevel = mUserData.getBestTimeFinished(GameData.selectedStage + "-10");
			
			if(timeOfLastLevel != UserData.NO_SCORE)
			{	
				float totalStageTime = mUserData.getTotalStageTime(GameData.selectedStage);
				MainActivity.scoreLoopApi.submitScore(totalStageTime, GameData.selectedStage-1, 1);
			}
		}
		else if(GameData.selectedLevel == 10)
		{
			// Submit the score to the leaderboard
			float totalStageTime = mUserData.getTotalStageTime(GameData.selectedStage);
			MainActivity.scoreLoopApi.submitScore(totalStageTime, GameData.selectedStage-1, 1);
		}
	}
	
	
	/**
	 * Saves the result, then runs a 0.1 s repeating timer on the HUD. The reveal order is time at
	 * 0.1, verdict or medal at 0.3, one star per tick from 0.9, the new-record banner and child
	 * scene at 1.5–1.6, and buttons at 1.8–1.9.
	 */
	private void startAnimations() {
		
		// initial position for star animation
		starXpos = (int)(GameData.CAMERA_WIDTH - 350);
		
		// save our results
		saveGameResult();
		
		ITimerCallback tDisplayCallback = new ITimerCallback() {
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {
	       
	        		// (Show buttons) Bring up the result dialog
					if(elapsedTime >= 1.8f && elapsedTime <= 1.9f) {
						
						// The menu button is withheld on level 10, where forward leads to the
						// stage-complete dialog.
						if(GameData.selectedLevel < 10){							
							resultHud.attachChild(menuButtonSprite);
							resultHud.registerTouchArea(menuButtonSprite);
							menuButtonSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(menuButtonSprite, 0.2f, 3, 1f);
						}
						
							resultHud.attachChild(retryButtonSprite);
							resultHud.registerTouchArea(retryButtonSprite);
							retryButtonSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(retryButtonSprite, 0.2f, 3, 1f);
						
							if(MainActivity.scoreLoopApi.isEnabled())
							{
								resultHud.attachChild(scoreloopButtonSprite);
								resultHud.registerTouchArea(scoreloopButtonSprite);
								scoreloopButtonSprite.setAlpha(0);
								CommonTools.zoomSlapEffect(scoreloopButtonSprite, 0.2f, 3, 1f);
							}
							
						// A run with no medal and fewer than 5 stars counts as failed. It offers
						// the setup button; any other result offers forward.
						if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALZERO && GameScoreSystem.starsCollected < 5) {
							resultHud.attachChild(setupButtonSprite);
							resultHud.registerTouchArea(setupButtonSprite);
							setupButtonSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(setupButtonSprite, 0.2f, 3, 1f);
						}
						else {
							resultHud.attachChild(forwardButtonSprite);
							resultHud.registerTouchArea(forwardButtonSprite);
							forwardButtonSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(forwardButtonSprite, 0.2f, 3, 1f);
						}
												
						// stop any race sound running
						mResource.resSoundEffects.pauseGameSounds();
						
	                	// Stops the timer, so no later reveal or star tick runs after the buttons
	                	// appear.
	                	resultHud.unregisterUpdateHandler(animationTimer);
					}
					
					if(elapsedTime >= 1.7f) {
					}
					
					if(elapsedTime >= 1.5f && elapsedTime <= 1.6f) {
						
						if(showNewRecord) {
							// The new-record banner takes the place of the good-drive banner at
							// the same spot.
							if(goodDriveSprite != null && goodDriveSprite.hasParent())
								resultHud.detachChild(goodDriveSprite);
							
							Sprite newRecordSprite = new Sprite(GameData.CAMERA_WIDTH - 345, 205, 
									mResource.resResultAndPauseScene.tRegionNewRecord, vertexObjManager);
						 	newRecordSprite.setRotation(333);
							resultHud.attachChild(newRecordSprite);
							newRecordSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(newRecordSprite, 0.2f, 5, 1f);
							mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
						}
						
						// Shows this scene as a child scene without hiding the race behind it. The
						// parent's updates and touches are blocked while it is shown.
						mEngine.getScene().setChildScene(ResultGameScene.this, false, true, true);
						// Moves the scene to the camera's top-left corner so it lines up with the
						// current zoomed view.
						ResultGameScene.this.setPosition(GameData.mZoomCamera.getCenterX() - GameData.CAMERA_WIDTH/2, GameData.mZoomCamera.getCenterY() - GameData.CAMERA_HEIGHT/2);
						isDisplayed = true;
					}
					
					// An equality check, so it fires only on the tick whose accumulated
					// elapsedTime equals 0.1f exactly.
					if(elapsedTime == 0.1f) {
						
						String timeString = GameData.scoreSystem.getTimeFinishedString();
						
						Text textGameTimer = new Text(GameData.CAMERA_WIDTH - 350, 120, mResource.resGameFont.mDigitalFont, 
								timeString, vertexObjManager);
						textGameTimer.setScale(0.8f);
						textGameTimer.setColor(1.0f, 0.8f, 0.0f);
						resultHud.attachChild(textGameTimer);
						textGameTimer.setAlpha(0);
						
						CommonTools.zoomSlapEffect(textGameTimer, 0.2f, 5, 0.8f);
						
						Sprite timerIconSprite = new Sprite(GameData.CAMERA_WIDTH - 380, 133, 
				        		mResource.resGameScene.tRegionTimerIcon, vertexObjManager);
						timerIconSprite.setColor(1.0f, 0.8f, 0.0f);
						resultHud.attachChild(timerIconSprite);
						timerIconSprite.setAlpha(0);
						CommonTools.zoomSlapEffect(timerIconSprite, 0.2f, 5, 1f);
						
						mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
					}
					
					if(elapsedTime >= 0.9f) {
						
						// Stars are shown only for a run with a medal or all 5 stars. Each tick
						// adds one sprite until totalStars sprites are placed.
						if(GameScoreSystem.medalEarned > 0 || GameScoreSystem.starsCollected == 5) {
						
							if(starCounter < GameScoreSystem.starsCollected){
								// show no of stars- yellow
								Sprite starSprite = new Sprite(starXpos, 320, 
					    				mResource.resGameScene.tRegionStar, vertexObjManager);
								resultHud.attachChild(starSprite);
								starSprite.setAlpha(0);
								CommonTools.zoomSlapEffect(starSprite, 0.1f, 5, 1f);
								starXpos += 40;
								starCounter++;
								mResource.resSoundEffects.playSound(GameResources.SOUND_STARGET);
							}
							else if(starEmptyCounter < (GameScoreSystem.totalStars - GameScoreSystem.starsCollected)) {
								// show no of stars- empty
								Sprite starSprite = new Sprite(starXpos, 320, 
					    				mResource.resGameScene.tRegionStarBlank, vertexObjManager);
								resultHud.attachChild(starSprite);
								starSprite.setAlpha(0);
								CommonTools.zoomSlapEffect(starSprite, 0.1f, 5, 1f);
								starXpos += 40;
								starEmptyCounter++;
							}
						}
					}
						
					
					if(elapsedTime == 0.3f) {
						
						// A positive medalEarned selects the medal sprite made in the constructor.
						// No medal with fewer than 5 stars shows the failed banner; otherwise, 5
						// stars without a medal shows the good-drive banner.
						if(GameScoreSystem.medalEarned > 0) {
							resultHud.attachChild(medalSprite);
							medalSprite.setAlpha(0);
				    		CommonTools.zoomSlapEffect(medalSprite, 0.2f, 5, 1f);
						}
						else if(GameScoreSystem.medalEarned == GameScoreSystem.MEDALZERO && GameScoreSystem.starsCollected < 5) {
						
				    		failedSprite = new Sprite(GameData.CAMERA_WIDTH - 380, 220, 
				    				mResource.resResultAndPauseScene.tRegionFailed, vertexObjManager);
						 	failedSprite.setRotation(333);
							resultHud.attachChild(failedSprite);
							failedSprite.setAlpha(0);
				    		CommonTools.zoomSlapEffect(failedSprite, 0.2f, 5, 1f);
				    		showNewRecord = false;
						}
						else {
							goodDriveSprite = new Sprite(GameData.CAMERA_WIDTH - 380, 190, 
				    				mResource.resResultAndPauseScene.tRegionGoodDrive, vertexObjManager);
						 	goodDriveSprite.setRotation(333);
							resultHud.attachChild(goodDriveSprite);
							goodDriveSprite.setAlpha(0);
							CommonTools.zoomSlapEffect(goodDriveSprite, 0.2f, 5, 1f);
						}
						
						mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
					}
					
					// Incremented after all checks, so each tick tests the time reached by the
					// previous ticks.
					elapsedTime += 0.1f;
	
	        }
	    };
	    
	    // Registered on the HUD, so it runs while the HUD is the camera's HUD, even though the
	    // race scene's updates are blocked.
	    animationTimer = new TimerHandler(0.1f, true, tDisplayCallback);
	    resultHud.registerUpdateHandler(animationTimer);

	}
	
   /**
    * Shrinks a pressed button from full size to 0.9 over 0.05 s.
    */
   private void ZoomButtonSprite(final Sprite spriteObject) {
		
		CommonTools.zoomAnimateSprite(spriteObject, 0.05f, 1f, 0.9f);
   }
	
   /**
    * Animates back only when the button is not at full scale, so repeated move events do not
    * restart the animation.
    */
   private void ZoomNormalButtonSprite() {
		
		if(pressedSprite.getScaleX() != 1.0f)
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 0.9f, 1f);
   }
}
