/*
 * Builds the game's shared objects and exposes the static entry points that scenes call for ads,
 * purchases, links and the rate prompt. AndEngine calls the setup hooks in order: engine options,
 * then resources, then the title scene. Each hook fills GameData fields that the next one reads,
 * so the order matters. mContext, the ad views and the billing client are static and are set
 * during that setup. The static helpers fail if they run before onCreateScene has created the ads
 * and billing objects. Lifecycle callbacks pause and resume music and Scoreloop, and pause a
 * running race.
 */
package com.aldelia.offroadracer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.aldelia.offroadracer.scenes.DialogQuitChildScene;
import com.aldelia.offroadracerS.BuildConfig;
import com.aldelia.offroadracerS.R;
import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * The game's start. It builds the shared game objects in GameData, shows the title scene, and
 * serves the static calls of the scenes: ads, purchases, links, the rate prompt and Scoreloop.
 */
public class MainActivity extends SimpleLayoutGameActivity {

	/**
	 * Set to this activity first thing in onCreateEngineOptions. buy casts it back to Activity,
	 * and the toasts and dialogs use it as their context.
	 */
	public static Context mContext;
	public static boolean isDebuggable;
	/**
	 * Created in onCreateScene; onPause, onResume and onDestroy call it without a null check, so
	 * they rely on the scene having been built.
	 */
	public static ScoreLoopMainApi scoreLoopApi;

	/**
	 * The store ids that applyPurchases matches against the owned-product list.
	 */
	public static final String PRODUCT_ALL_CARS = "unlock_all_cars";
	public static final String PRODUCT_HYPER_CARS = "unlock_hyper_cars";
	// The rate prompt comes up on every RATE_PROMPT_RACES-th race until the player rates.
	private static final int RATE_PROMPT_RACES = 10;

	/**
	 * Created in onCreateScene; showAd, hideAd and the rect variants throw if called earlier.
	 */
	private static AdMob adBanner, adRect;
	private static BillingClient billingClient;
	/**
	 * Kept so a second Back on the title scene closes the same dialog instead of stacking a new
	 * one.
	 */
	private DialogQuitChildScene quitDialog;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Stored before anything else because the later hooks and the static helpers all reach the
		// activity through it.
		mContext = this;
		isDebuggable = BuildConfig.DEBUG;
		// The camera is shared through GameData so scenes can recentre it; 3000 is the maximum x
		// and y velocity and 1.0 the maximum zoom-factor change.
		GameData.mZoomCamera = new SmoothCamera(0, 0, GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT, 3000, 3000, 1.0f);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT), GameData.mZoomCamera);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.gameSurfaceView;
	}

	@Override
	protected void onCreateResources() {
		GameData.gameHandler = new Handler();
		GameData.androidSDKVersion = CommonTools.getAndroidVersion();
		// UserData must exist before the music, sound and particle settings below are read from
		// it, and before GameResources receives it.
		GameData.userData = new UserData(this);
		GameResources.isMusicOn = GameData.userData.getMusicSetting();
		GameResources.isSoundOn = GameData.userData.getSoundSetting();
		GameData.particleEffects = GameData.userData.getParticleEffectsSetting();
		GameData.setCameraFilters();
		GameData.mResource = new GameResources(getEngine(), this, GameData.userData);
		// The common resources have to be loaded here, because the scene manager and the title
		// scene built in onCreateScene draw from them.
		GameData.mResource.loadCommonResources();
	}

	@Override
	protected Scene onCreateScene() {
		GameData.sceneManager = new SceneManager(this, getEngine(), GameData.mResource, GameData.userData);
		// Sets GameData.titleScene, which is then wired up and returned to the engine as the first
		// scene.
		SceneManager.loadTitleScene();
		GameData.titleScene.registerButtons();
		GameData.mResource.resMusic.playIntro();

		// The banner is enabled unless a purchase has already set the no-ads flag; the rect ad
		// always starts disabled.
		adBanner = new AdMob(this, R.id.adView, !GameData.userData.getNoAdsFlag());
		adRect = new AdMob(this, R.id.adViewRect, false);
		billingClient = new BillingClient();
		scoreLoopApi = new ScoreLoopMainApi(this);
		scoreLoopApi.showTosDialog(GameData.userData);
		return GameData.titleScene;
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameData.mResource.resMusic.pauseAllMusic();
		scoreLoopApi.setOnPause();
		// Pauses only a race the player could see, so the pause dialog never opens over another
		// overlay.
		if (isRaceUndisturbed())
			GameData.gameScene.pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameData.mResource.resMusic.resumeAllMusic();
		scoreLoopApi.setOnResume();
	}

	@Override
	protected void onDestroy() {
		// Scoreloop is released before the activity tears itself down.
		scoreLoopApi.destroy();
		super.onDestroy();
	}

	/**
	 * Back opens or closes the quit dialog on the title scene and pauses a started race that no
	 * pause or result dialog covers. It never leaves the game by itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is handled here; every other key keeps its default behaviour.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (getEngine().getScene() == GameData.titleScene) {
			if (quitDialog != null && quitDialog.isDisplayed) {
				quitDialog.closeDialogScene();
			} else {
				// A fresh dialog is built each time it opens; the previous one is simply replaced
				// in the field.
				quitDialog = new DialogQuitChildScene(this, getEngine(), GameData.mResource, null);
				quitDialog.startDialogScene();
			}
		} else if (isRaceUndisturbed()) {
			GameData.gameScene.pauseGame();
		}
		// Back is always consumed, so the activity is never finished by it. Any other scene just
		// ignores the key.
		return true;
	}

	/**
	 * True only when the game scene is the engine's current scene, its race has started, and each
	 * of the pause, result and stage-complete overlays is either null or not displayed.
	 */
	private boolean isRaceUndisturbed() {
		return GameData.gameScene != null && getEngine().getScene() == GameData.gameScene && GameData.gameScene.isGameStarted
				&& !(GameData.pauseGameScene != null && GameData.pauseGameScene.isDisplayed)
				&& !(GameData.resultGameScene != null && GameData.resultGameScene.isDisplayed)
				&& !(GameData.stageCompleteScene != null && GameData.stageCompleteScene.isDisplayed);
	}

	/*******************************************************************
	 * ADS: none is shown once a purchase has set the no-ads flag
	 *******************************************************************/
	public static void showAd() {
		// No check is needed in hideAd, since hiding is harmless whether or not the flag is set.
		if (!GameData.userData.getNoAdsFlag())
			adBanner.showAdvertisement();
	}

	public static void hideAd() {
		adBanner.hideAdvertisement();
	}

	public static void showAdrect() {
		if (!GameData.userData.getNoAdsFlag())
			adRect.showAdvertisement();
	}

	public static void hideAdrect() {
		adRect.hideAdvertisement();
	}

	/*******************************************************************
	 * PURCHASES
	 *******************************************************************/
	public static void unlockAllCars() {
		buy(PRODUCT_ALL_CARS);
	}

	public static void unlockHyperCars() {
		buy(PRODUCT_HYPER_CARS);
	}

	/**
	 * The listener runs once the store answers. Any response other than OK, including a cancel,
	 * ends in the failure toast and unlocks nothing.
	 */
	private static void buy(String productId) {
		billingClient.launchBillingFlow((Activity) mContext, productId, new BillingClient.PurchasesListener() {
			@Override
			public void onPurchases(int responseCode, List<String> ownedProducts) {
				if (responseCode == BillingClient.OK)
					applyPurchases(ownedProducts);
				else
					Toast.makeText(mContext, "Purchase not completed.", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Re-applies every product the store reports as owned.
	 */
	public static void checkPurchases() {
		billingClient.queryPurchases(new BillingClient.PurchasesListener() {
			@Override
			public void onPurchases(int responseCode, List<String> ownedProducts) {
				// An OK answer with an empty list is treated the same as a failure and shows "No
				// purchases found".
				if (responseCode == BillingClient.OK && !ownedProducts.isEmpty())
					applyPurchases(ownedProducts);
				else
					Toast.makeText(mContext, "No purchases found.", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Each product in the list is checked on its own, so a list holding only "unlock_hyper_cars"
	 * unlocks only the hyper cars. The banner is hidden and the toast shown even when the list
	 * matches neither id.
	 */
	private static void applyPurchases(List<String> ownedProducts) {
		if (ownedProducts.contains(PRODUCT_ALL_CARS))
			GameData.userData.unlockAllCars();
		if (ownedProducts.contains(PRODUCT_HYPER_CARS))
			GameData.userData.unlockHyperCars();
		hideAd();
		Toast.makeText(mContext, "Cars unlocked.", Toast.LENGTH_LONG).show();
	}

	/*******************************************************************
	 * LINKS AND RATING
	 *******************************************************************/
	public static void facbookLogIn() {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/PAGE_ID_PLACEHOLDER")));
	}

	/**
	 * Settings/UserRated counts races from 1; 0 means the player has rated and is not asked again.
	 */
	public static void checkGameRated() {
		// Worked example: a count of 10 is stored as 11, and 10 % 10 == 0 shows the prompt; a
		// count of 11 is stored as 12 with no prompt. Starting from 1, the prompt appears on calls
		// 10, 20, 30 and so on.
		final int count = GameData.userData.getUserRated();
		if (count == 0)
			return;
		GameData.userData.setUserRated(count + 1);
		if (count % RATE_PROMPT_RACES != 0)
			return;
		new AlertDialog.Builder(mContext)
			.setTitle("Rate this Game")
			.setMessage("Enjoying the game? Please rate it.")
			.setPositiveButton("Rate", (dialog, which) -> {
				// Zero stops the counting for good, because every later call returns at the count
				// == 0 check.
				GameData.userData.setUserRated(0);
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=APP_ID_PLACEHOLDER")));
			})
			.setNegativeButton("Later", null)
			.show();
	}
}
