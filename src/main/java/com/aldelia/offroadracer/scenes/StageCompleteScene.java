/*
 * Builds the overlay shown when a stage is finished. It is a dimmed HUD with the stage title, the
 * player's medal and star totals for that stage, and a forward button. The constructor installs
 * that HUD on the zoom camera and reads the totals from user data. It then calls unlockables,
 * which picks a per-stage routine that records unlocks in GameData.userData and starts a repeating
 * 0.1 s timer; the timer reveals the message, icons and "UNLOCKED" label in steps keyed to the
 * shared elapsedTime counter. startDialogScene attaches the scene as a child of the engine's
 * current scene, and the forward button leaves through endScene.
 */
package com.aldelia.offroadracer.scenes;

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
 * Child scene with no background of its own; all visible content lives on stageCompleteHud rather
 * than on the scene itself.
 */
public class StageCompleteScene extends Scene implements IOnSceneTouchListener{

	
	/**
	 * Sprite shrunk by the last ACTION_DOWN on a button; ZoomNormalButtonSprite restores its
	 * scale.
	 */
	private Sprite pressedSprite;
	
	private HUD stageCompleteHud;
	
	/**
	 * Seconds counted by the unlock timer, raised by 0.1 per tick; each reveal step fires when it
	 * reaches that step's threshold. It is never reset, and unlockables runs once per instance, so
	 * each instance plays one reveal.
	 */
	private float elapsedTime;
	private VertexBufferObjectManager vertexObjManager;
	/**
	 * Public flag set true by startDialogScene and false by endScene.
	 */
	public boolean isDisplayed=false;
	/**
	 * Medal counts for the selected stage, filled in displayTotalMedals and compared by the
	 * stageNUnlockables methods to pick a branch.
	 */
	int totalGold , totalSilver , totalBronze ;
	/**
	 * The repeating timer of the running reveal, kept in a field so its own callback can
	 * unregister it from the HUD once the last step has run.
	 */
	private TimerHandler animationTimer;
	private Sprite nextButtonSprite;
	
	/**
	 * Medal sprites, each carrying its count as a child Text.
	 */
	private Sprite medalGoldSprite , medalSilverSprite , medalBronzeSprite ;
	
	private Sprite starSprite ;
	
	/**
	 * Created in displayTotalMedals but attached only at the 1.5 s step, and only when something
	 * was unlocked.
	 */
	private Text unlockedText;
	
	/**
	 * Built with a default text in displayTotalMedals. The stage routines either change its text
	 * or, in the no-car branch of stages 2 to 9, replace it with a new Text. Either way this
	 * happens before the timer attaches it at 0.3 s.
	 */
	private Text messageText;
	
	private Engine mEngine;
	
	/**
	 * Source of the fonts, textures, sound effects and stage and car icons used throughout the
	 * overlay.
	 */
	private GameResources mResource;
	
	private UserData mUserData;
	
	
	/**
	 * Integer offset subtracted from most x coordinates on this overlay.
	 */
	int xPosition = (int) GameData.SCREEN_ADJ;
	
	/**
	 * Star total for the selected stage; a value of 40 or more rules out the no-car branch of
	 * stages 1 to 9.
	 */
	int totalStars;
	
	/**
	 * Building the scene already swaps the camera HUD, records unlocks in user data and starts the
	 * reveal timer. Putting it on screen is a separate call to startDialogScene.
	 */
	public StageCompleteScene(Engine engine , GameResources resource,
			UserData userData) {
		// Keeps the game scene underneath visible behind the translucent rectangles.
		setBackgroundEnabled(false);
		
		stageCompleteHud = new HUD();
		mEngine = engine;
		mResource = resource;
		mUserData = userData;
		
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		
		// Full-screen black at 40% alpha dims the game. The rectangle below, inset 30 on each
		// side, adds a second 40% layer, so the central panel is darker than the border.
		Rectangle rectBgFull = new Rectangle(0, 0, GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT,vertexObjManager);
	    rectBgFull.setColor(Color.BLACK);
	    rectBgFull.setAlpha(0.4f);
		stageCompleteHud.attachChild(rectBgFull);
		
		
	    //dark colored screen
	    Rectangle rectBgCenter = new Rectangle(30, 30, GameData.CAMERA_WIDTH-60, GameData.CAMERA_HEIGHT-60,vertexObjManager);
	    rectBgCenter.setColor(Color.BLACK);
	    rectBgCenter.setAlpha(0.4f);
		stageCompleteHud.attachChild(rectBgCenter);
	    

	    // Title built from the stage name table. It is created at a temporary position and moved
	    // once its width is known.
	    String levelString = GameData.getStageNames(GameData.selectedStage) + " Completed!";
	    
	    Text textLevel = new Text(150-xPosition, 430, mResource.resGameFont.mYanoneFont, levelString, vertexObjManager);
	    textLevel.setColor(1f, 0.8f, 0f);
	    textLevel.setScale(1.2f);
	    stageCompleteHud.attachChild(textLevel);
	    
	    // Centres the title horizontally using its measured width: x = CAMERA_WIDTH/2 - W/2. For
	    // example, a 300-wide label on an 800-wide camera lands at x 250; y is fixed at 40.
	    textLevel.setPosition((GameData.CAMERA_WIDTH/2)-(textLevel.getWidth()/2), 40);
	    
	    // Forward button near the right edge. Its handler shrinks it on press; on release it
	    // leaves the overlay and returns to stage selection.
	    nextButtonSprite = new RoundButtonSprite(GameData.CAMERA_WIDTH-120, 350, resource.resResultAndPauseScene.tRegionRoundButton,resource.resResultAndPauseScene.tRegionForward, vertexObjManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// Every action returns true, so the HUD treats all touches on the button as
				// consumed, including actions that match no case.
				switch (pSceneTouchEvent.getAction()) {
	                case TouchEvent.ACTION_DOWN:
	                	// Remembered so a later release or scene move restores this sprite's
	                	// scale.
	                	pressedSprite = this;
	                	ZoomButtonSprite(this);
	                    break;
	                case TouchEvent.ACTION_UP:

	                	// The button sound plays before any teardown starts.
	                	mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);

	                	ZoomNormalButtonSprite();
	                	
	                	// endScene reads GameData.gameScene to restore its control HUD, so keep it
	                	// ahead of unloadGameScene and loadStageSelectScene.
	                	endScene();
	                	
	    				SceneManager.unloadGameScene();
	    				
	    			     //Load stage select scene
	    				SceneManager.loadStageSelectScene(true);
	    				
	    				// The ad is shown only after the game scene is unloaded and the stage select
	    				// scene is loaded.
	    				MainActivity.showAd();
	                	break;
				}
				return true;
			}
		};
		
		
		stageCompleteHud.attachChild(nextButtonSprite);
		// Without this registration the HUD would never deliver touches to onAreaTouched.
		stageCompleteHud.registerTouchArea(nextButtonSprite);
		// Initial value means ZoomNormalButtonSprite always has a sprite to check, even if a move
		// arrives before any press.
		pressedSprite = nextButtonSprite;
		
		// Replaces the camera's current HUD; endScene later puts the game's control HUD back.
		GameData.mZoomCamera.setHUD(stageCompleteHud);
		
		// Must run before unlockables, because it fills the totals and creates messageText and
		// unlockedText, which the stage routines use.
		displayTotalMedals();
		
		unlockables(GameData.selectedStage);
	}
	
	/**
	 * Lays out the medal column at y 90, 170 and 250 and the star at 370, each with its count as a
	 * child Text. It also creates the two texts that the reveal attaches later.
	 */
	private void displayTotalMedals()
	{
		int yPos = 90;
		medalGoldSprite = new Sprite (80 - xPosition , yPos , mResource.resResultAndPauseScene.tRegionGold , vertexObjManager);

		yPos += 80;
		medalSilverSprite = new Sprite (80 - xPosition , yPos , mResource.resResultAndPauseScene.tRegionSilver , vertexObjManager);

		yPos += 80;
		medalBronzeSprite = new Sprite (80 - xPosition , yPos , mResource.resResultAndPauseScene.tRegionBronze , vertexObjManager);
		
		
		yPos += 120;
		starSprite = new Sprite (126 - xPosition , yPos , mResource.resGameScene.tRegionStar, vertexObjManager);
		
		medalGoldSprite.setScale(0.5f);
		medalSilverSprite.setScale(0.5f);
		medalBronzeSprite.setScale(0.5f);
		
		starSprite.setScale(1.5f);
		
		// Totals come from mUserData for GameData.selectedStage; the stage branches compare them
		// against fixed limits.
		totalGold = mUserData.getTotalMedal(GameData.selectedStage, GameScoreSystem.MEDALGOLD);
		totalSilver = mUserData.getTotalMedal(GameData.selectedStage, GameScoreSystem.MEDALSILVER);
		totalBronze = mUserData.getTotalMedal(GameData.selectedStage, GameScoreSystem.MEDALBRONZE);
		totalStars = mUserData.getTotalStageStars(GameData.selectedStage);
		
		// Counts are children of their medal, so (170,25) is in the medal's local space. The
		// medal's 0.5 scale applies on top of the text's own 1.5.
		Text goldText = new Text(170,25,mResource.resGameFont.mStrokeScreenFont,Integer.toString(totalGold),vertexObjManager);
		Text silverText = new Text(170,25,mResource.resGameFont.mStrokeScreenFont,Integer.toString(totalSilver),vertexObjManager);		
		Text bronzeText = new Text(170,25,mResource.resGameFont.mStrokeScreenFont,Integer.toString(totalBronze),vertexObjManager);
		Text starsText = new Text(52,5,mResource.resGameFont.mStrokeScreenFont,Integer.toString(totalStars),vertexObjManager);
		
		goldText.setScale(1.5f);
		silverText.setScale(1.5f);
		bronzeText.setScale(1.5f);
		starsText.setScale(0.51f);
		
		// Scaling from the top-left corner keeps the shrunken star count anchored at its (52,5)
		// offset rather than around the text's centre.
		starsText.setScaleCenter(0f, 0f);
		
		medalGoldSprite.attachChild(goldText);
		medalSilverSprite.attachChild(silverText);
		medalBronzeSprite.attachChild(bronzeText);
		starSprite.attachChild(starsText);
		
		stageCompleteHud.attachChild(medalGoldSprite);
		stageCompleteHud.attachChild(medalSilverSprite);
		stageCompleteHud.attachChild(medalBronzeSprite);
		stageCompleteHud.attachChild(starSprite);
		
		// Default message and label; both stay detached until the timer steps attach them.
		messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "Awesome Driving!!!" , vertexObjManager);
		
		unlockedText = new Text(350 - xPosition , 260 , mResource.resGameFont.mBostonFont , "UNLOCKED" , vertexObjManager);
		// Rotated by -30 degrees and tinted green, and drawn over the unlocked item icons once
		// attached.
		unlockedText.setRotation(-30);
		unlockedText.setColor(0.4f,0.8f,0);
		
	}
	
	/**
	 * Dispatches on stage number 1 to 10. Any other value matches no case, so no unlock is
	 * recorded, no timer starts and the message is never shown.
	 */
	private void unlockables(int stageNo)
	{	
		switch(stageNo)
		{
		case 1:
			stage1Unlockables();
			break;
		case 2:
			stage2Unlockables();
			break;
		case 3:
			stage3Unlockables();
			break;
		case 4:
			stage4Unlockables();
			break;
		case 5:
			stage5Unlockables();
			break;
		case 6:
			stage6Unlockables();
			break;
		case 7:
			stage7Unlockables();
			break;
		case 8:
			stage8Unlockables();
			break;
		case 9:
			stage9Unlockables();
			break;
		case 10:
			stage10Unlockables();
			break;
		}
	}

	/**
	 * Chooses one of three outcomes from the totals. Ten golds takes the first branch. Otherwise,
	 * fewer than 40 stars with fewer than 5 bronze and fewer than 5 silver gives set 1, with no
	 * car recorded. Anything else gives set 2 and records car 2. Example: gold 7, silver 5, stars
	 * 20 fails the second test on silver, so car 2 is still recorded.
	 */
	private void stage1Unlockables()
	{
		// Checked first, so a full gold count wins even when the limits of the next test would
		// also hold.
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage1(2);
			GameData.userData.setUnlockedCar(2);	
		}
		
		else if ( totalStars < 40 && totalBronze < 5 && totalSilver < 5 )
		{
			messageText.setText("Good Work!!");
			unlockItemsStage1(1);
		}
		
		else 
		{
			messageText.setText("Great Control!!");
			unlockItemsStage1(2);
			GameData.userData.setUnlockedCar(2);

		}
	}

	/**
	 * Reveal schedule on a repeating 0.1 s timer: the message at 0.3 s, then the stage icon while
	 * elapsedTime is between 0.6 and 0.7. The car icon follows between 1.0 and 1.1 when set is 2.
	 * At 1.5 the label appears if set is above 0, and the timer removes itself. So set 1 shows
	 * message, stage icon and label, and set 2 adds the car.
	 */
	private void unlockItemsStage1(final int set)
	{
		//Show the unlocked items one by one on a timer
				 ITimerCallback tDisplayCallback = new ITimerCallback()
			     {
			         public void onTimePassed(final TimerHandler pTimerHandler)
			         {
			        	 
			        	 	elapsedTime += 0.1f;

			        		if ( elapsedTime == 0.3f )
			        		{
			        			stageCompleteHud.attachChild(messageText);
							    
			        			CommonTools.zoomSlapEffect(messageText, 0.2f , 5f , 1f);
							    
							    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
			    			    
			        		}

			        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
			        		{
			        			if ( set >= 1 )
			        			{
			        				// Icon index is one above the finished stage (stage 1 shows
			        				// icon 2), an offset every later routine keeps.
			        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(2) ,vertexObjManager);
			        				stageSprite.setScale(0.7f);
			        				stageSprite.setScaleCenter(0f, 0f);
			        				stageCompleteHud.attachChild(stageSprite);
			        				
			        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
			        				
			        				CommonTools.zoomSlapEffect(stageSprite, 0.2f , 5f , 0.7f);
			        				
			        			}
			        		}
			        		
			        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
			        		{
			        			if ( set > 1 )
			        			{
			        				// Car icon index is one above the car number recorded in
			        				// stage1Unlockables (icon 3 for car 2); the other stages keep
			        				// the same offset.
			        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(3) , vertexObjManager);
			        				carSprite.setScale(0.8f);
			        				carSprite.setScaleCenter(0f, 0f);
			        				stageCompleteHud.attachChild(carSprite);
			        				
			        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
			        				
			        				CommonTools.zoomSlapEffect(carSprite, 0.2f , 5f , 0.8f);
			        			}
			        		}
			        		
			        		// Final step; once it runs, no further ticks raise elapsedTime.
			        		if( elapsedTime >= 1.5f)
			        		{
			        			if ( set > 0 )
			        			{
			        				stageCompleteHud.attachChild(unlockedText);
			        				
			        				CommonTools.zoomSlapEffect(unlockedText, 0.2f , 5f , 1f);
			        				
				        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
			        			}
			        			
			        			// Relies on animationTimer still holding this callback's own
			        			// timer; starting another reveal on the same instance would
			        			// overwrite the field.
			        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
			        		}
			         }
			     };
			
			     // Repeats every 0.1 s. It is registered on the HUD rather than on the scene, so
			     // it ticks along with the HUD the camera shows.
			     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
			     stageCompleteHud.registerUpdateHandler(animationTimer);  
		
	}


	/**
	 * Same three-way test as stage 1, recording car 4 in the first and last branches. The no-car
	 * branch swaps messageText for a fresh Text reading "No car unlocked.", leaving the default
	 * one unattached.
	 */
	private void stage2Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage2(2);
			GameData.userData.setUnlockedCar(4);
		}
		
		else if ( totalStars < 40 && totalBronze < 5 && totalSilver < 5 )
		{				
			// Replacing the object rather than calling setText works because the timer attaches
			// whatever messageText refers to when it reaches 0.3 s.
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage2(1);
		}
		
		else
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage2(2);
			GameData.userData.setUnlockedCar(4);
		}
	}
	
	/**
	 * Same schedule as unlockItemsStage1; only the icons differ: stage icon 3 and car icon 5.
	 */
	private void unlockItemsStage2(final int set)
	{
		 ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(3) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f , 5f , 0.7f);
	        			}
	        		}
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(5) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);	        				
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f , 5f , 0.8f);
	        			}
	        		}
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f , 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);  
	}
	

	/**
	 * Same branches and limits as stage 2, recording car 5.
	 */
	private void stage3Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage3(2);
			GameData.userData.setUnlockedCar(5);
		}
		
		else if ( totalStars < 40 && totalBronze < 5 && totalSilver < 5 )
		{				
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage3(1);
		}
		
		else
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage3(2);
			GameData.userData.setUnlockedCar(5);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 4 and car icon 6.
	 */
	private void unlockItemsStage3(final int set)
	{
		ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f , 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(4) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f , 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(6) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f )
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f ,1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
	}
	

	/**
	 * From stage 4 on, the no-car test allows up to 6 bronze and 6 silver instead of 4; otherwise
	 * car 3 is recorded. Example: gold 4, silver 6, bronze 3, stars 30 now falls into the no-car
	 * branch, whereas the stage 3 limits would have recorded a car.
	 */
	private void stage4Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage4(2);
			GameData.userData.setUnlockedCar(3);
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage4(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage4(2);
			GameData.userData.setUnlockedCar(3);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 5 and car icon 4.
	 */
	private void unlockItemsStage4(final int set)
	{
		ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(5) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f , 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(4) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f )
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f , 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * Same limits as stage 4; the first and last branches record cars 6 and 12 plus the bike gift.
	 */
	private void stage5Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage5(2);
			GameData.userData.setUnlockedCar(6);
			// Stage 5 unlocks two cars and the bike gift in both the first and last branches.
			GameData.userData.setUnlockedCar(12);
			GameData.userData.setUnlockedBikeGift();
			
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage5(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage5(2);
			GameData.userData.setUnlockedCar(6);
			GameData.userData.setUnlockedCar(12);
			GameData.userData.setUnlockedBikeGift();
		}
		
	}
	
	/**
	 * Same schedule with stage icon 6, except that the car step shows two icons, 7 and 13.
	 */
	private void unlockItemsStage5(final int set)
	{
		ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f , 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(6) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f , 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(7) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        				
	        				// Second car icon, placed 100 to the right of the first; its slap
	        				// effect is called with 0.4f where the others use 0.2f.
	        				Sprite carSprite2 = new Sprite(450 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(13) , vertexObjManager);
	        				carSprite2.setScale(0.8f);
	        				carSprite2.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite2);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite2, 0.4f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f , 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * Stage 4 limits again, recording car 7.
	 */
	private void stage6Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage6(2);
			GameData.userData.setUnlockedCar(7);
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage6(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage6(2);
			GameData.userData.setUnlockedCar(7);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 7 and car icon 8.
	 */
	private void unlockItemsStage6(final int set)
	{
		 ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(7) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f , 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(8) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f, 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f, 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * Stage 4 limits again, recording car 13.
	 */
	private void stage7Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage7(2);
			
			GameData.userData.setUnlockedCar(13);
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			
			unlockItemsStage7(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage7(2);
			
			GameData.userData.setUnlockedCar(13);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 8 and car icon 14.
	 */
	private void unlockItemsStage7(final int set)
	{
		 ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(8) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f, 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(14) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f , 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * Stage 4 limits again, recording car 14.
	 */
	private void stage8Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage8(2);
			GameData.userData.setUnlockedCar(14);
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage8(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage8(2);
			GameData.userData.setUnlockedCar(14);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 9 and car icon 15.
	 */
	private void unlockItemsStage8(final int set)
	{
		 ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(9) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f, 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(15) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f, 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * Stage 4 limits again, recording car 15.
	 */
	private void stage9Unlockables()
	{
		if ( totalGold == 10 )
		{
			messageText.setText("Awesome Driving!!!");
			unlockItemsStage9(2);
			GameData.userData.setUnlockedCar(15);
		}
		
		else if ( totalStars < 40 && totalBronze < 7 && totalSilver < 7 )
		{
			messageText = new Text(360 - xPosition , 120 , mResource.resGameFont.mYanoneFont , "No car unlocked." , vertexObjManager);
			unlockItemsStage9(1);
		}
		
		else 
		{
			messageText.setText("Great Driving!!");
			unlockItemsStage9(2);
			GameData.userData.setUnlockedCar(15);
		}
		
	}
	
	/**
	 * Same schedule with stage icon 10 and car icon 16.
	 */
	private void unlockItemsStage9(final int set)
	{
		ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
    			    
	    			    CommonTools.zoomSlapEffect(messageText, 0.2f, 5f, 1f);
	    			    
	    			    mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Sprite stageSprite = new Sprite(380 - xPosition, 200 , mResource.resResultAndPauseScene.getStageIcon(10) ,vertexObjManager);
	        				stageSprite.setScale(0.7f);
	        				stageSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(stageSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(stageSprite, 0.2f, 5f, 0.7f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1f && elapsedTime <= 1.1f)
	        		{
	        			if ( set > 1 )
	        			{
	        				Sprite carSprite = new Sprite(350 - xPosition + 60, 260 , mResource.resResultAndPauseScene.getCarIcon(16) , vertexObjManager);
	        				carSprite.setScale(0.8f);
	        				carSprite.setScaleCenter(0f, 0f);
	        				stageCompleteHud.attachChild(carSprite);
	        				
	        				mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        				
	        				CommonTools.zoomSlapEffect(carSprite, 0.2f, 5f , 0.8f);
	        			}
	        		}
	        		
	        		if( elapsedTime >= 1.5f)
	        		{
	        			if ( set > 0 )
	        			{
	        				stageCompleteHud.attachChild(unlockedText);
	        				
	        				CommonTools.zoomSlapEffect(unlockedText, 0.2f, 5f, 1f);
	        				
		        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	        			}
	        			stageCompleteHud.unregisterUpdateHandler(animationTimer); 
	        		}
	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	/**
	 * The final stage skips the medal test: it always shows "All cars unlocked!!" and calls
	 * unlockAllCarsAds on the user data.
	 */
	private void stage10Unlockables()
	{
		messageText.setText("All cars unlocked!!");
		unlockItemsStage10(2);
		
		GameData.userData.unlockAllCarsAds();
		
	}
	
	/**
	 * Shorter schedule than the other stages: the message at 0.3 s, then, while elapsedTime is
	 * between 0.6 and 0.7, the text "All stages Completed." where the other stages show a stage
	 * icon. No whip sound plays for that text.
	 */
	private void unlockItemsStage10(final int set)
	{
		 ITimerCallback tDisplayCallback = new ITimerCallback()
	     {
	         public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 
	        	 	elapsedTime += 0.1f;

	        		if ( elapsedTime == 0.3f )
	        		{
	        			stageCompleteHud.attachChild(messageText);
	        			
	        			CommonTools.zoomSlapEffect(messageText, 0.2f, 5f , 1f);
	        			
	        			mResource.resSoundEffects.playSound(GameResources.SOUND_WHIP);
	    			    
	        		}
	        		
	        		if( elapsedTime >= 0.6f && elapsedTime <= 0.7f)
	        		{
	        			if ( set >= 1 )
	        			{
	        				Text newStageText = new Text(380 - xPosition, 200 , mResource.resGameFont.mYanoneFont ,"All stages Completed.",vertexObjManager);
	        				stageCompleteHud.attachChild(newStageText);
	        				
	        				CommonTools.zoomSlapEffect(newStageText, 0.2f, 5f , 1f);
	        			}
	        		}

	         }
	     };
	
	     animationTimer = new TimerHandler(0.1f,true, tDisplayCallback );
	     stageCompleteHud.registerUpdateHandler(animationTimer);
		
	}
	
	
	/**
	 * Any move over the scene restores the pressed button's scale and reports the event as
	 * handled; every other action returns false.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		boolean actionDone = false;

		if (pSceneTouchEvent.isActionMove()) {

			ZoomNormalButtonSprite();
			
			actionDone = true;
			
		}

		return actionDone;
	}

	/**
	 * Attaches the overlay as a child of the engine's current scene. It is not modal for drawing,
	 * so the game still renders beneath, but it is modal for updates and touches. The guard stops
	 * a second call from attaching it twice.
	 */
	public void startDialogScene() {

	    if(mEngine.getScene().getChildScene() != this) 
	    	{
	    		mEngine.getScene().setChildScene(this, false, true, true);
	    		// Aligns the scene's origin with the camera's visible area. For example, camera
	    		// centre (1000, 240) with an 800 by 480 camera gives position (600, 0).
	    		setPosition(GameData.mZoomCamera.getCenterX()- GameData.CAMERA_WIDTH / 2,GameData.mZoomCamera.getCenterY()- GameData.CAMERA_HEIGHT / 2);
	    		isDisplayed = true;
	    	}	    
	}
	
	/**
	 * The control HUD is read from GameData.gameScene before anything is cleared, so gameScene
	 * must still exist when this runs.
	 */
	public void endScene() {
		
		GameData.mZoomCamera.setHUD(GameData.gameScene.getControlHud());
		
		// Detaches the overlay from the engine's current scene, which also ends the update and
		// touch blocking set in startDialogScene.
		mEngine.getScene().clearChildScene();
		dispose();
		isDisplayed = false;
	}
	
	

	/**
	 * Press animation; its 1f and 0.9f arguments appear reversed in ZoomNormalButtonSprite.
	 */
	private void ZoomButtonSprite(Sprite sprite)
	{
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 0.9f);    
	}

	private void ZoomNormalButtonSprite()
	{
		// Skips the animation when the sprite is already at scale 1, so a move or release without
		// a prior press leaves it alone.
		if( pressedSprite.getScaleX() != 1f)
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 0.9f, 1f);
	}
}
