/*
 * Stores game settings and progress in two Android SharedPreferences files opened in private mode
 * (0): "Settings" holds the sound, music, particle, rating and Scoreloop values, and "GameData"
 * holds car unlocks, purchase flags, per-level results and counters. Each preference getter reads
 * one key and falls back to a fixed default. Each setter opens an editor, writes its keys and
 * commits before returning. Per-level keys join a prefix to a level name of the form
 * "stage-level", and the stage totals near the end rebuild those names in a loop. Several methods
 * read static fields of GameData, so those fields must be set before these calls.
 */
package com.aldelia.offroadracer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class UserData
{
	public boolean isReplayEnabled = false;
	/**
	 * Default that getBestTimeFinished returns for a level with no stored time. It is widened to
	 * the float 9999.0.
	 */
	public static int NO_SCORE = 9999;

	/**
	 * Supplies getSharedPreferences for every stored value, so the constructor must receive a
	 * non-null Activity before any other method is used.
	 */
	private Activity mActivity = null;

	public UserData(Activity activity)
	{
		mActivity = activity;
	}

	// Settings
	public boolean getSoundSetting()
	{
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		// Defaults to true, so sound is on until the user turns it off.
		result = settings.getBoolean("SoundSetting", true);
		return result;
	}

	public void setSoundSetting(boolean set)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("SoundSetting", set);

		// commit writes to storage synchronously. Its boolean success result is ignored here and
		// in every other setter.
		prefEditor.commit();
	}

	public boolean getMusicSetting()
	{
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		result = settings.getBoolean("MusicSetting", true);
		return result;
	}

	public void setMusicSetting(boolean set)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("MusicSetting", set);

		prefEditor.commit();
	}

	public boolean getParticleEffectsSetting()
	{
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		result = settings.getBoolean("ParticleEffectsSetting", true);
		return result;
	}

	public void setParticleEffectsSetting(boolean set)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("ParticleEffectsSetting", set);

		prefEditor.commit();
	}

	public boolean getParticleEffectsTurnOffOnce()
	{
		boolean result;
		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		// Defaults to false until the setter stores a value.
		result = settings.getBoolean("ParticleEffectsTurnOffOnce", false);
		return result;
	}
	
	public void setParticleEffectsTurnOffOnce(boolean set)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("ParticleEffectsTurnOffOnce", set);

		prefEditor.commit();
	}
	
	public int getUserRated()
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		// Returns 1 when the key has never been written. Otherwise it returns the int last passed
		// to setUserRated.
		result = settings.getInt("UserRated", 0x01);
		
		return result;
	}

	public void setUserRated(int count)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("UserRated", count);

		prefEditor.commit();
	}

	// Scoreloop settings
	public boolean getScoreloopSetting()
	{
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("Settings", 0);
		// Defaults to false until the setter stores a value.
		result = settings.getBoolean("ScoreloopSetting", false);

		return result;
	}

	public void setScoreloopSetting(boolean set)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("Settings",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("ScoreloopSetting", set);

		prefEditor.commit();	
	}

	// Levels
	public String getSelectedLevel()
	{
		String result;
		// Builds the same "stage-level" name that the per-level keys use. For example, stage 2 and
		// level 7 give "2-7".
		result = GameData.selectedStage + "-" + GameData.selectedLevel;

		return result;	
	}

	// car unlocks
	public boolean getUnlockedCar(int carIndex)
	{
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// The key carries the index; for example, carIndex 3 reads "CarUnlocked_3". A car stays
		// locked (false) until setUnlockedCar has run for that index.
		result = settings.getBoolean("CarUnlocked_"+carIndex, false);

		return result;
	}

	public void setUnlockedCar(int carIndex)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("CarUnlocked_" + carIndex, true);

		prefEditor.commit();	
	}

	public boolean getAllCarFlag(){
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// This flag is separate from the per-car keys. Only setAllCarUnlocked sets it, and
		// unlockAllCars and unlockAllCarsAds call that method.
		result = settings.getBoolean("ALLCarUnlocked", false);

		return result;
	}

	public void setAllCarUnlocked(){
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("ALLCarUnlocked", true);

		prefEditor.commit();

	}

	public boolean getNoAdsFlag(){
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getBoolean("NoAdsFlag", false);

		return result;
	}

	/**
	 * Always stores true. The overload below takes a value, so it can also clear the flag.
	 */
	public void setNoAdsFlag(){
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("NoAdsFlag", true);

		prefEditor.commit();

	}
	
	public void setNoAdsFlag(boolean set){
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("NoAdsFlag", set);

		prefEditor.commit();
	}
	
	public boolean getRunCheckPurchaseFlag(){
		boolean result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getBoolean("CheckPurchaseFlag", false);

		return result;
	}

	/**
	 * Only ever stores true; no method in this class sets the flag back to false.
	 */
	public void setRunCheckPurchaseFlag(){
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putBoolean("CheckPurchaseFlag", true);

		prefEditor.commit();

	}

	//give all the cars
	public void unlockAllCars()
	{
		// Writes car indices 1 through 11, each with its own commit. It then sets the all-cars
		// flag and the no-ads flag. Index 0 is never written here.
		this.setUnlockedCar(1);
		this.setUnlockedCar(2);
		this.setUnlockedCar(3);
		this.setUnlockedCar(4);
		this.setUnlockedCar(5);
		this.setUnlockedCar(6);
		this.setUnlockedCar(7);
		this.setUnlockedCar(8);
		this.setUnlockedCar(9);
		this.setUnlockedCar(10);
		this.setUnlockedCar(11);


		this.setAllCarUnlocked();
		this.setNoAdsFlag();
	}

	/**
	 * Unlocks the same eleven cars and sets the all-cars flag, but leaves NoAdsFlag unchanged.
	 */
	public void unlockAllCarsAds()
	{
		this.setUnlockedCar(1);
		this.setUnlockedCar(2);
		this.setUnlockedCar(3);
		this.setUnlockedCar(4);
		this.setUnlockedCar(5);
		this.setUnlockedCar(6);
		this.setUnlockedCar(7);
		this.setUnlockedCar(8);
		this.setUnlockedCar(9);
		this.setUnlockedCar(10);
		this.setUnlockedCar(11);
		this.setAllCarUnlocked();	
	}
	
	//give the hyper cars
	public void unlockHyperCars()
	{


		// Unlocks only indices 8 through 11 and sets no-ads. It does not set ALLCarUnlocked, so
		// getAllCarFlag stays false after this call.
		this.setUnlockedCar(8);
		this.setUnlockedCar(9);
		this.setUnlockedCar(10);
		this.setUnlockedCar(11);

		this.setNoAdsFlag();
	}


	public int getMedal(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// Returns 0 when no medal is stored. checkFinLevel treats any non-zero value as a finished
		// level.
		result = settings.getInt("GameMedal_"+LevelName, 0);

		return result;
	}

	public void setMedal(String LevelName, int medal)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("GameMedal_" + LevelName, medal);

		prefEditor.commit();	
	}


	public float getBestTimeFinished(String LevelName)
	{
		float result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// A level with no stored time returns NO_SCORE, which is 9999.0.
		result = settings.getFloat("GameTime_"+LevelName, UserData.NO_SCORE);

		return result;
	}

	public void setBestTimeFinished(String LevelName, float time)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		// Overwrites the stored time without comparing it, so the caller must check whether the
		// new time is better.
		prefEditor.putFloat("GameTime_" + LevelName, time);

		prefEditor.commit();	
	}

	public int getLevelStarNo(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("LevelStars_"+LevelName, 0);

		return result;
	}

	public void setLevelStarNo(String LevelName, int num)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("LevelStars_" + LevelName, num);

		prefEditor.commit();	
	}

	public int getCarUsed(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("CarUsed_"+LevelName, GameData.CAR_NOCAR);

		return result;
	}

	public void setCarUsed(String LevelName)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		// Stores GameData.selectedCar rather than a parameter, so the car selection must be set
		// before this call.
		prefEditor.putInt("CarUsed_" + LevelName, GameData.selectedCar);

		prefEditor.commit();	
	}

	public int getBestCarWheelSize(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// Falls back to the GameData default index when saveBestCarData has never run for this
		// level. The other three getters below do the same.
		result = settings.getInt("LevelCarWheelSizeindex_"+LevelName, GameData.wheelSizeIndexDefault);

		return result;
	}

	public int getBestCarHeight(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("LevelCarHeightindex_"+LevelName, GameData.carHeightIndexDefault);

		return result;
	}

	public int getBestCarSuspensionTravel(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("LevelCarSusTravelindex_"+LevelName, GameData.suspensionTravelIndexDefault);

		return result;
	}

	public int getBestCarSuspensionStiff(String LevelName)
	{
		int result;

		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("LevelCarSusStiffindex_"+LevelName, GameData.suspensionStiffnessIndexDefault);

		return result;
	}

	public void saveBestCarData(String LevelName)
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		// All four tuning indices go through one editor and one commit, so they are saved
		// together. The values come from the GameData *Selected fields.
		prefEditor.putInt("LevelCarWheelSizeindex_" + LevelName, GameData.wheelSizeIndexSelected);
		prefEditor.putInt("LevelCarHeightindex_" + LevelName, GameData.carHeightIndexSelected);
		prefEditor.putInt("LevelCarSusTravelindex_" + LevelName, GameData.suspensionTravelIndexSelected);
		prefEditor.putInt("LevelCarSusStiffindex_" + LevelName, GameData.suspensionStiffnessIndexSelected);

		prefEditor.commit();	
	}

	public void setUnlockedBikeGift()
	{
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		// String concatenation turns the key into "BikeGiftUnlocked_1". No getter in this class
		// reads it.
		prefEditor.putBoolean("BikeGiftUnlocked_" + 1, true);

		prefEditor.commit();	
	}

	public int getCrashCounter(int stage)
	{
		int result;
		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("CrashCounter_"+stage, 0);

		return result;
	}


	public void setCrashCounter(int stage)
	{
		// Reads the current count, which is 0 if absent, and writes it back plus one. For example,
		// 4 becomes 5 under "CrashCounter_" plus the stage.
		int result = this.getCrashCounter(stage);
		result+=1;
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("CrashCounter_" + stage, result);

		prefEditor.commit();


	}

	public int getBurnCounter(int stage)
	{
		int result;
		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		// The key has no stage suffix, so the stage argument has no effect. One counter is shared
		// by every stage.
		result = settings.getInt("BurnCounter", 0);

		return result;
	}


	public void setBurnCounter(int stage)
	{
		int result = this.getBurnCounter(stage);
		result+=1;
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("BurnCounter", result);

		prefEditor.commit();


	}

	public float getTotalStageTime(int stageNum)
	{
		float totalStageTime = 0;
		// Adds the best times of levels 1 through 10. A level with no stored time adds 9999, so a
		// stage with three such levels gets at least 29997 added to its total.
		for(int levelNo =1; levelNo<=10; levelNo++)
		{
			String LevelName = ""+stageNum+"-"+levelNo;

			totalStageTime += this.getBestTimeFinished(LevelName);
		}

		return totalStageTime;

	}

	public int getTotalStageStars(int stageNum)
	{
		int totalStarCount = 0;
		// Levels with no stored stars add 0, so the sum only counts levels that have had stars
		// saved.
		for(int levelNo =1; levelNo<=10; levelNo++)
		{
			String LevelName = ""+stageNum+"-"+levelNo;

			totalStarCount += this.getLevelStarNo(LevelName);
		}

		return totalStarCount;

	}

	public int getTotalMedal(int stageNum, int medalId){
		int totalMedalCount=0;

		// The index a runs from 0 to 10, so the names checked are stageNum-1 through stageNum-11,
		// eleven levels. The other stage totals check ten.
		for(int a =0; a<=10; a++)
		{
			int levelNo = a+1;
			String LevelName = ""+stageNum+"-"+levelNo;

			// An absent medal reads as 0. Asking for medalId 0 therefore counts the levels that
			// have no medal stored.
			if(this.getMedal(LevelName)==medalId){
				totalMedalCount+=1;
			}
		}

		return totalMedalCount;
	}

	public boolean checkFinLevel(int stageNum, int levelNum)
	{
		int medal =0;
		String LevelName = stageNum+"-"+levelNum;
		// Reads through GameData.userData rather than this, so that static field must already hold
		// an instance.
		medal = GameData.userData.getMedal(LevelName);

		// A level counts as finished with five or more stars or any non-zero medal. For example, 3
		// stars with medal 2 returns true, while 4 stars with no medal returns false.
		if(GameData.userData.getLevelStarNo(LevelName) >=5||medal!=0)
		{
			return true; 

		}
		else
		{
			return false;
		}

	}
	
	public int getLikePageFailCount()
	{
		int result;
		
		SharedPreferences settings = mActivity.getSharedPreferences("GameData", 0);
		result = settings.getInt("LikePageFailCount", 0);

		return result;
	}
	
	public void incrLikePageFailCount()
	{
		// Same read-then-add-one pattern as setCrashCounter. The first call stores 1.
		int count = this.getLikePageFailCount();
		count++;
		
		SharedPreferences prefs = mActivity.getSharedPreferences("GameData",0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("LikePageFailCount", count);

		prefEditor.commit();
	}


}
