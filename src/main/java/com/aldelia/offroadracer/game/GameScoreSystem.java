/*
 * Shows the race clock, best time, star count and current medal on the HUD, and keeps the medal
 * and star results in public static fields. The constructor builds every HUD item, with the clock
 * icon dimmed and no medal shown. startGameTimer registers a repeating 0.1-second handler that
 * advances the clock and swaps the medal sprites as the time passes each limit, and stopGameTimer
 * removes that handler. The finished time is read back through getTimeFinishedString or
 * getTimeFinishedFloat.
 */
package com.aldelia.offroadracer.game;

import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.UserData;

import java.text.DecimalFormat;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GameScoreSystem {

	public static int starsCollected=0;
	public static int totalStars=0;
	public static int medalEarned=0;
	/**
	 * Medal limits in seconds, compared against the rounded clock on each tick; gold is checked
	 * first, then silver, then bronze.
	 */
	public static float timeGoldLimit=0;
	public static  float timeSilverLimit=0;
	public static  float timeBronzeLimit=0;
	/**
	 * Values stored in medalEarned; MEDALZERO means no medal.
	 */
	public static short MEDALZERO=0;
	public static short MEDALGOLD=1;
	public static short MEDALSILVER=2;
	public static short MEDALBRONZE=3;

	private Scene mScene;
	private HUD mHud;
	private Text textGameTimer;
	private Text textStarsCollected;
	private float elapsedTime=0;
	private float blinkTimer;
	private DecimalFormat minutesFormat;
	private DecimalFormat secondsFormat;
	private TimerHandler gameDisplayTimerHandle;
	private UserData mUserData;
	private Sprite timerIconSprite;
	private Sprite goldSprite;
	private Sprite silverSprite;
	private Sprite bronzeSprite;
	

	public GameScoreSystem(Engine mEngine,Scene mScene,HUD pHud,GameResources resource, UserData mUserData) 
	{

		this.mScene=mScene;
		this.mHud=pHud;
		this.mUserData=mUserData;
		
		float screenAdj= GameData.SCREEN_ADJ;
		
		//Text Alignment/Update

		minutesFormat = new DecimalFormat( "00" );
		minutesFormat.setDecimalSeparatorAlwaysShown( false ); 

		secondsFormat = new DecimalFormat( "00.0" );
		secondsFormat.setDecimalSeparatorAlwaysShown( false ); 


		// Display Game TImer
		String timer="00:00.0";
		textGameTimer = new Text(60-screenAdj, -5, resource.resGameFont.mStrokeScreenFont, timer, mEngine.getVertexBufferObjectManager());
		textGameTimer.setScale(0.8f);
		pHud.attachChild(textGameTimer);


		String bestTimeStr="Best: "+GameData.getTimerString(mUserData.getBestTimeFinished(GameData.getselectedLevelCode()));
		bestTimeStr+=" ("+GameData.getCarType(this.mUserData.getCarUsed(GameData.getselectedLevelCode()))+")";


		Text textBestTime=new Text(36-screenAdj, 50, resource.resGameFont.mStrokeScreenFont, bestTimeStr, mEngine.getVertexBufferObjectManager());
		textBestTime.setScaleCenter(0, 0);
		textBestTime.setScale(0.4f);	
		pHud.attachChild(textBestTime);




		//DISPLAY the Timer Icon
		timerIconSprite = new Sprite(36-screenAdj,4, resource.resGameScene.tRegionTimerIcon, mEngine.getVertexBufferObjectManager());
		timerIconSprite.setColor(0.3f, 0.3f, 0.3f);
		pHud.attachChild(timerIconSprite);



		//Display the Gold,Silver and Bronze Medal Time Achieved
		int medalPosx=(int) (246-screenAdj);
		goldSprite = new Sprite(medalPosx,8, resource.resGameScene.tRegionGold, mEngine.getVertexBufferObjectManager());
		silverSprite = new Sprite(medalPosx,8, resource.resGameScene.tRegionSilver, mEngine.getVertexBufferObjectManager());
		// The medal sprites share one position and start detached; each set method attaches its
		// own sprite and detaches the others.
		bronzeSprite = new Sprite(medalPosx,8, resource.resGameScene.tRegionBronze, mEngine.getVertexBufferObjectManager());

		
		
		//Display Stars Collected.
		Sprite starIcon = new Sprite(385-screenAdj,5, resource.resGameScene.tRegionStar, mEngine.getVertexBufferObjectManager());
		pHud.attachChild(starIcon);
		//Set stars collected=0
		starsCollected=0;
		// totalStars must already hold the level's star count here, because only
		// incrementStarCount rebuilds this label.
		textStarsCollected = new Text(300-screenAdj, -5, resource.resGameFont.mStrokeScreenFont, "0/"+totalStars, mEngine.getVertexBufferObjectManager());
		textStarsCollected.setScale(0.8f);
		pHud.attachChild(textStarsCollected);




	}


	public void startGameTimer() {
		// Unregistering any previous handler first keeps a second call from running two clocks at
		// once.
		resetGameTimers();


		timerIconSprite.setColor(1, 1, 1);
		textGameTimer.setText(getTimerString(0));

		// Callback for the Display update for user
		ITimerCallback tDisplayCallback = new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				// The clock advances by a fixed 0.1 per tick rather than by measured real time.
				elapsedTime+=0.1f;
				textGameTimer.setText(getTimerString(elapsedTime));
				blinkTimer+=0.1f;
				if(blinkTimer==0.5f)
				{
					timerIconSprite.setColor(1, 1, 1);
					blinkTimer=0;
				}else
				{
					timerIconSprite.setColor(0.3f, 0.3f, 0.3f);
				}
				
				// Example: with limits 30, 40 and 50, an elapsed time of 35.04 rounds to 35.0 and
				// selects silver, and 50.04 rounds to 50.0 and still counts as bronze.
				float timeRounded=(Math.round(elapsedTime*10.0f))/10.0f;
				
				if(timeRounded<=timeGoldLimit)
				{
					setGoldTime();
				}else if (timeRounded<=timeSilverLimit)
				{
					setSilverTime();
				} else if (timeRounded<=timeBronzeLimit)
				{
					setBronzeTime();
				}else
				{
					setNoMedalTime();
				}
					
				
			}
		};

		gameDisplayTimerHandle = new TimerHandler(0.1f, true, tDisplayCallback);
		mScene.registerUpdateHandler(gameDisplayTimerHandle);
	}

	public void stopGameTimer()
	{
		timerIconSprite.setColor(0.3f, 0.3f, 0.3f);
		mScene.unregisterUpdateHandler(gameDisplayTimerHandle);
	}

	private void resetGameTimers()
	{
		elapsedTime=0;
		mScene.unregisterUpdateHandler(gameDisplayTimerHandle);
		gameDisplayTimerHandle=null;
	}


	private String getTimerString(float timerSec)
	{
		// Rounded to the tenth shown first, so seconds that would round up to 60 carry into the minutes.
		timerSec=Math.round(timerSec*10)/10f;
		// The cast applies to timerSec before the division, so this gives whole minutes. Example:
		// 125.37 rounds to 125.4, which is 2 minutes with 5.4 seconds left over, shown as 02:05.4.
		int min=(int) timerSec/60;
		float remain=(timerSec/60.0f)-min;
		float sec=remain*60;
		String time=minutesFormat.format(min)+":"+secondsFormat.format(sec);
		return time;
	}
	

	public void incrementStarCount()
	{
		starsCollected++;
		
		textStarsCollected.setText(String.valueOf(starsCollected)+"/"+String.valueOf(totalStars));
	}
	
	public int getStarsCount()
	{
		return starsCollected;
	}
	
	/**
	 * Returns the text last shown, so it matches the most recent tick rounded to a tenth.
	 */
	public String getTimeFinishedString()
	{
		return textGameTimer.getText().toString();
	}

	/**
	 * The unrounded accumulated time, which can differ slightly from the displayed string.
	 */
	public float getTimeFinishedFloat()
	{
		return elapsedTime;
	}



	public void setGoldTime()
	{
		// The hasParent check lets this run on every tick while swapping sprites and setting
		// medalEarned only once.
		if(!goldSprite.hasParent()){
			mHud.attachChild(goldSprite);
			mHud.detachChild(silverSprite);
			mHud.detachChild(bronzeSprite);
			medalEarned=MEDALGOLD;
		}
	}
	
	public void setSilverTime()
	{
		if(!silverSprite.hasParent())
		{
		mHud.detachChild(goldSprite);
		mHud.attachChild(silverSprite);
		mHud.detachChild(bronzeSprite);
		medalEarned=MEDALSILVER;
		}
	}
	
	public void setBronzeTime()
	{
		if(!bronzeSprite.hasParent())
		{
		mHud.detachChild(goldSprite);
		mHud.detachChild(silverSprite);
		mHud.attachChild(bronzeSprite);
		medalEarned=MEDALBRONZE;
		}
	}
	
	public void setNoMedalTime()
	{
		// Only the bronze sprite is removed, and medalEarned drops to zero only if that sprite was
		// attached.
		if(bronzeSprite.hasParent())
		{
			mHud.detachChild(bronzeSprite);
			medalEarned=MEDALZERO;
		}
	}

}
