/*
 * Loads and unloads each game scene in pairs. A load call loads that scene's resources, builds the
 * scene, starts it, and stores it in a static GameData field. An unload call closes the scene and
 * unloads its resources. All state is static and is filled by the constructor, so an instance must
 * be built before any static method is called.
 */
package com.aldelia.offroadracer;

import android.app.Activity;

import com.aldelia.offroadracer.scenes.CarSelectScene;
import com.aldelia.offroadracer.scenes.CarSetupScene;
import com.aldelia.offroadracer.scenes.GameScene;
import com.aldelia.offroadracer.scenes.LevelSelectScene;
import com.aldelia.offroadracer.scenes.OptionsScene;
import com.aldelia.offroadracer.scenes.StageSelectScene;
import com.aldelia.offroadracer.scenes.TitleScene;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public class SceneManager {
	/**
	 * These statics are shared by every static method, and each new SceneManager overwrites them.
	 */
	private static GameResources mResource;
	private static Engine mEngine;
	private static Activity mActivity;
	private static UserData mUserData;
	
	/**
	 * Constructor
	 * @param pActivity
	 * @param pEngine
	 * @param pResource
	 * @param pUserData
	 */
	public SceneManager(Activity pActivity, Engine pEngine, GameResources pResource, UserData pUserData) {
		mActivity 	= pActivity;
		mEngine		= pEngine;
		mResource	= pResource;
		mUserData	= pUserData;		
	}
	
	/**
	 * Load and Unload Title Scene Resources and Objects
	 */	
	public static void loadTitleScene() {
		mResource.resTitleScene.loadResources();
		// There is no null check here, so a second call replaces any title scene still in GameData
		// without closing it.
		GameData.titleScene = new TitleScene(mEngine, mResource, mUserData); 
		GameData.titleScene.startScene();
	}

	public static void unloadTitleScene() {
		// Requires a loaded title scene. The scene is closed while its resources are still loaded,
		// and the resources are released last.
		GameData.titleScene.closeScene();
		GameData.titleScene = null;
		mResource.resTitleScene.unloadResources();
	}
	
	
	/**
	 * Load and Unload Options Scene Resources and Objects
	 */		
	public static void loadOptionsScene() {
		// Same pattern as the title scene, with no guard against loading twice.
		mResource.resOptionsScene.loadResources();
		GameData.optionsScene = new OptionsScene(mEngine, mResource, mUserData);
		GameData.optionsScene.startScene();
	}
	
	public static void unloadOptionsScene() {
		GameData.optionsScene.closeScene();
		GameData.optionsScene = null;
		mResource.resOptionsScene.unloadResources();
	}
	
	
	/**
	 * Load and Unload Stage Select Scene Resources and Objects
	 */		
	public static void loadStageSelectScene(boolean isBack) {
		// While a stage select scene exists, this call does nothing and isBack is ignored. That
		// makes repeated calls harmless.
		if(GameData.stageSelectScene == null ) {
			mResource.resStageSelectScene.loadResources();
			GameData.stageSelectScene = new StageSelectScene(mEngine, mResource, mUserData);
			GameData.stageSelectScene.startScene(isBack);
		}
	}
	
	/**
	 * GameData.stageSelectScene is dereferenced without a check, so a matching load must have run
	 * first.
	 */
	public static void unloadStageSelectScene() {
		GameData.stageSelectScene.closeScene();
		GameData.stageSelectScene = null;
		mResource.resStageSelectScene.unloadResources();		
	}
	
	
	/**
	 * Load and Unload Level Select Scene Resources and Objects
	 */		
	public static void loadLevelSelectScene(boolean isBack) {
		if(GameData.levelSelectScene == null ) {
			mResource.resLevelSelectScene.loadResources();
			GameData.levelSelectScene = new LevelSelectScene(mEngine, mResource, mUserData);
			GameData.levelSelectScene.startScene(isBack);
		}
	}
	
	public static void unloadLevelSelectScene() {
		GameData.levelSelectScene.closeScene();
		GameData.levelSelectScene = null;
		mResource.resLevelSelectScene.unloadResources();			
	}

	
	/**
	 * Load and Unload Car Selection Scene Resources and Objects
	 */		
	public static void loadCarSelectScene(boolean isBack, boolean isFromSetup) {
		// Guarded like the stage select load; both flags reach startScene only when a new scene is
		// built.
		if(GameData.carSelectScene == null ) {
			mResource.resCarSelectScene.loadResources();
			GameData.carSelectScene = new CarSelectScene(mEngine, mResource, mUserData);
			GameData.carSelectScene.startScene(isBack, isFromSetup);
		}
	}
	
	public static void unloadCarSelectScene() {
		GameData.carSelectScene.closeScene();
		GameData.carSelectScene = null;
		mResource.resCarSelectScene.unloadResources();	
	}	
	

	
	/**
	 * Load and Unload Car Setup Scene Resources and Objects
	 */			
	public static void loadCarSetupScene(float posX, float posY) {
		// The position is passed to startScene only when no car setup scene exists yet.
		if(GameData.carSetupScene == null) {
			mResource.resCarSetupScene.loadResources();
			GameData.carSetupScene = new CarSetupScene(mEngine, mResource, mUserData);
			GameData.carSetupScene.startScene(posX, posY);
		}
	}

	public static void unloadCarSetupScene() {
		GameData.carSetupScene.closeScene();
		GameData.carSetupScene = null; 
		mResource.resCarSetupScene.unloadResources();
	}	
	
	
	/**
	 * Load and Unload Game Scene Resources and Objects
	 */		
	public static void loadGameScene() {
		//load car engine sound
		((Activity)MainActivity.mContext).runOnUiThread(new Runnable() {
			// runOnUiThread posts this work when called off the UI thread. The sound and music may
			// then load after the game scene has started, with no ordering between them.
			@Override
			public void run() {
				mResource.resSoundEffects.loadCarEngineSound(GameData.selectedCar);
				mResource.resMusic.loadGameMusic(GameData.selectedStage);
			}		
		});
		//Load game resource and Game Scene
		mResource.resGameScene.loadResources();
		// The result and pause resources are loaded with the game scene, and unloadGameScene
		// releases them together.
		mResource.resResultAndPauseScene.loadResources();		
		// The activity passed to the constructor must be a SimpleLayoutGameActivity, or this cast
		// throws.
		GameData.gameScene = new GameScene(mEngine, mResource, mUserData, (SimpleLayoutGameActivity)mActivity);
		GameData.gameScene.startScene();
	}

	public static void unloadGameScene() {
		GameData.gameScene.closeScene();
		mResource.resGameScene.unloadResources();
		mResource.resResultAndPauseScene.unloadResources();
		// Both scene fields are cleared only after the resources are released, which is the
		// reverse of the order in the other unload methods.
		GameData.pauseGameScene = null;
		GameData.gameScene = null;			
	}	
	
} // Class Manager
