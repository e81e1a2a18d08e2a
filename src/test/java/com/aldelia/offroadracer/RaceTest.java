/*
 * Plays races from start to finish on the emulated screen. Static helpers go from the title
 * through stage and level select to RACE, press START, hold the on-screen pedals and wait for the
 * result scene; ResultTest reuses them through a static import. Each test then checks what a
 * player would see: car movement, timing, damage, the pause, setup and result flows, ad view
 * visibility and the rate dialog. A pedal pressed with ACTION_DOWN stays held until a matching
 * ACTION_UP is sent.
 */
package com.aldelia.offroadracer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.aldelia.offroadracer.game.GameScoreSystem;
import com.aldelia.offroadracer.scenes.*;
import com.aldelia.offroadracerS.R;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A race as a player drives it (J10), pause (J11), setup (J12), ads (J19), rate prompt (J20), loading overlay (J22). */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	static void toRace(Game game, int level) {
		// Races on stage 1, which needs no drag.
		toRace(game, 1, level);
	}

	/** Title PLAY, drags the stage strip one panel a stage, SELECT, the level's tile, RACE. */
	static void toRace(Game game, int stage, int level) {
		game.tap(Game.get(GameData.titleScene, "spritePlayButton"));
		game.advance(1.5);
		for (int i = 1; i < stage; i++) {
			// For each stage past the first, the strip is dragged left: a small move to 590 after
			// 0.2 s, then a jump to 363 and a release, 237 pixels in all, followed by half a
			// second to settle.
			game.touch(MotionEvent.ACTION_DOWN, 600, 300);
			game.advance(0.2);
			game.touch(MotionEvent.ACTION_MOVE, 590, 300);
			game.advance(0.2);
			game.touch(MotionEvent.ACTION_MOVE, 363, 300);
			game.touch(MotionEvent.ACTION_UP, 363, 300);
			game.advance(0.5);
		}
		game.tap(Game.get(GameData.stageSelectScene, "spriteSelectButton"));
		// 1.5 s lets the level select finish opening before its tiles are read.
		game.advance(1.5);
		pickLevel(game, level);
	}

	/** On the level select: the level's tile, then RACE. */
	static void pickLevel(Game game, int level) {
		game.tap(((Entity[]) Game.get(GameData.levelSelectScene, "levelTiles"))[level - 1]);
		game.advance(1.5);
		game.tap(Game.get(GameData.carSelectScene, "spriteRaceButton"));
	}

	/** Waits for the START button and taps it. */
	static void start(Game game) {
		game.advance(2.5);
		// START sits on the HUD, so it is tapped without the camera shift, after 2.5 s for it to
		// appear.
		game.tap(Game.get(GameData.gameScene, "startSprite"), true);
	}

	static void hold(Game game, String pedal, int action) {
		// The pedal's centre is sent as camera-screen coordinates, with none of the camera shift
		// that Game.tap applies to scene entities.
		float[] c = ((Entity) Game.get(GameData.gameScene, pedal)).getSceneCenterCoordinates();
		game.touch(action, c[0], c[1]);
	}

	/** Holds the accelerator until the result scene opens, then waits for its buttons. */
	static void finish(Game game) {
		// Compares against the result scene that existed before, so a retry's fresh result scene
		// also ends the wait.
		Object before = GameData.resultGameScene;
		hold(game, "acceleratePadSprite", MotionEvent.ACTION_DOWN);
		// The loop stops when a new result scene appears or after 300 steps of 0.1 s, 30 s of game
		// time; the accelerator is never released.
		for (int i = 0; i < 300 && GameData.resultGameScene == before; i++)
			game.advance(0.1);
		// Two more seconds let the result buttons appear.
		game.advance(2);
	}

	static void tapHud(Game game, Object owner, String button) {
		game.tap(Game.get(owner, button), true);
	}


	static float time() {
		return GameData.scoreSystem.getTimeFinishedFloat();
	}

	@Test
	public void raceToTheFlag() {
		Game game = new Game();
		toRace(game, 1);
		// Entering the race puts the race's control HUD on the camera.
		assertSame(GameData.gameScene.getControlHud(), GameData.mZoomCamera.getHUD());
		start(game);
		assertTrue(GameData.gameScene.isGameStarted);
		assertEquals("stage 1's tint read as ARGB", 0xDD / 255f, GameData.car.carSprite.getColor().getRed(), 0.001f);
		float x0 = GameData.car.carSprite.getX();
		// Braking from a standstill drives backwards; the car must fall back more than 10 units in
		// one second.
		hold(game, "breakPadSprite", MotionEvent.ACTION_DOWN);
		game.advance(1);
		hold(game, "breakPadSprite", MotionEvent.ACTION_UP);
		assertTrue("reverses", GameData.car.carSprite.getX() < x0 - 10);

		hold(game, "acceleratePadSprite", MotionEvent.ACTION_DOWN);
		float flag = GameData.cqFlagSprite.getX();
		// Stops once the car's right edge reaches the flag's x, or after 150 steps of 0.1 s.
		for (int i = 0; i < 150 && GameData.car.carSprite.getX() + GameData.car.carSprite.getWidth() < flag; i++)
			game.advance(0.1);
		// The time is read at the moment of crossing.
		float t = time();
		assertTrue(t > 1);
		assertEquals(5, GameScoreSystem.starsCollected);
		assertEquals("5/5", ((Text) Game.get(GameData.scoreSystem, "textStarsCollected")).getText().toString());
		// The result scene is still absent 0.8 s after the crossing and shown by 1.2 s.
		game.advance(0.8);
		assertNull(GameData.resultGameScene);
		game.advance(0.4);
		assertTrue(GameData.resultGameScene.isDisplayed);
		// The timer stopped at the flag, so 1.2 s later it reads exactly the same value.
		assertEquals(t, time(), 0);
	}

	/** Past the acceleration rate reverse still pushes backwards, up to half the forward cap. */
	@Test
	public void reverseGathersSpeedUpToHalfTheTopSpeed() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		hold(game, "acceleratePadSprite", MotionEvent.ACTION_DOWN);
		// Drives forward until x 1000 or for at most 10 s, so the car starts braking with forward
		// speed.
		for (int i = 0; i < 100 && GameData.car.carSprite.getX() < 1000; i++)
			game.advance(0.1);
		hold(game, "acceleratePadSprite", MotionEvent.ACTION_UP);
		hold(game, "breakPadSprite", MotionEvent.ACTION_DOWN);
		// After four seconds of braking, the back wheel's spin must sit within 0.3 of minus half
		// the cap; a cap of 20 would expect -10.
		game.advance(4);
		float halfTop = (float) Game.get(GameData.car, "carNativeMaxSpeed") / 2;
		assertEquals(-halfTop, ((Body) Game.get(GameData.car, "backWheelBody")).getAngularVelocity(), 0.3f);
	}

	/** Gravity turned towards the start wall (as a level's gravity entity can) throws the car into it. */
	@Test
	public void hardCrashDamagesTheBodyOnceAndBreaksAWheel() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		float torque = Game.get(GameData.car, "carNativeTorque");
		// Gravity of -40 along x pulls the car back towards the start wall.
		GameData.mPhysicsWorld.setGravity(new Vector2(-40, 0));
		game.advance(2);
		assertTrue(((Entity) Game.get(GameData.car, "carDamageSprite")).hasParent());
		// Torque drops to 80 percent, for example from 100 to 80; a second hit would give 64,
		// which this tolerance rejects.
		assertEquals(torque * 0.8f, (float) Game.get(GameData.car, "carNativeTorque"), 0.001f);
		assertTrue((boolean) Game.get(GameData.car, "isbackWheelDetached"));
	}

	@Test
	public void pausePlayRetryMenu() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		hold(game, "acceleratePadSprite", MotionEvent.ACTION_DOWN);
		game.advance(1);
		hold(game, "acceleratePadSprite", MotionEvent.ACTION_UP);
		// Pausing makes the pause scene the engine scene's child and freezes the timer, so it
		// reads the same after a second.
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		assertSame(GameData.pauseGameScene, game.scene().getChildScene());
		float t = time();
		game.advance(1);
		assertEquals(t, time(), 0);

		// PLAY removes the child scene, and the timer runs on from where it stopped.
		tapHud(game, GameData.pauseGameScene, "playButtonSprite");
		game.advance(0.5);
		assertNull(game.scene().getChildScene());
		assertTrue(time() > t);

		GameScene race = GameData.gameScene;
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		// RETRY builds a new GameScene for the same level, 1-1, and puts it on the engine.
		tapHud(game, GameData.pauseGameScene, "retryButtonSprite");
		assertNotSame(race, GameData.gameScene);
		assertSame(GameData.gameScene, game.scene());
		assertEquals("1-1", GameData.getselectedLevelCode());

		start(game);
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		tapHud(game, GameData.pauseGameScene, "menuButtonSprite");
		// MENU from the pause goes to level select and leaves no loading HUD on the camera.
		assertSame(GameData.levelSelectScene, game.scene());
		assertNotSame(GameData.loadingHud, GameData.mZoomCamera.getHUD());
	}

	@Test
	public void backKeyAndActivityPausePauseOnlyAnUncoveredRace() {
		Game game = new Game();
		toRace(game, 1);
		// Before START, back does nothing, so no pause scene is ever created.
		game.advance(2.5);
		back(game);
		assertNull(GameData.pauseGameScene);

		start(game);
		// After START, back pauses; a second back and an activity pause while already paused keep
		// that same pause scene.
		back(game);
		PauseGameScene pause = GameData.pauseGameScene;
		assertTrue(pause.isDisplayed);
		back(game);
		game.controller.pause().resume();
		assertSame(pause, GameData.pauseGameScene);

		tapHud(game, pause, "playButtonSprite");
		// Once the race is running again, an activity pause makes a new pause scene and shows it
		// as the child.
		game.controller.pause().resume();
		assertNotSame(pause, GameData.pauseGameScene);
		pause = GameData.pauseGameScene;
		assertSame(pause, game.scene().getChildScene());

		tapHud(game, pause, "playButtonSprite");
		finish(game);
		// After the finish, neither back nor an activity pause creates a pause scene, and the
		// result scene stays as the child.
		back(game);
		game.controller.pause().resume();
		assertSame(pause, GameData.pauseGameScene);
		assertSame(GameData.resultGameScene, game.scene().getChildScene());
	}

	private static void back(Game game) {
		// Down then up, as a real key press sends them.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.advance(0.2);
	}

	@Test
	public void setupButtonOpensCarSetup() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		// SETUP goes to car select first; the setup scene appears between 0.4 and 0.8 s later.
		tapHud(game, GameData.gameScene, "setupButtonSprite");
		assertSame(GameData.carSelectScene, game.scene());
		game.advance(0.4);
		assertNull(GameData.carSetupScene);
		game.advance(0.4);
		assertNotNull(GameData.carSetupScene);
	}

	@Test
	public void adsHideInTheRaceAndStayOffWithNoAds() {
		Game game = new Game();
		View banner = game.activity.findViewById(R.id.adView), rect = game.activity.findViewById(R.id.adViewRect);
		toRace(game, 1);
		start(game);
		// The banner is hidden during the race, the rectangle shows while paused and hides on
		// PLAY, and the banner comes back after the finish.
		game.advance(0.1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		assertEquals(View.VISIBLE, rect.getVisibility());
		tapHud(game, GameData.pauseGameScene, "playButtonSprite");
		assertEquals(View.INVISIBLE, rect.getVisibility());
		finish(game);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// The no-ads flag takes effect from the retried race: the rectangle stays hidden on pause
		// and the banner stays hidden after the finish.
		GameData.userData.setNoAdsFlag();
		tapHud(game, GameData.resultGameScene, "retryButtonSprite");
		start(game);
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		assertEquals(View.INVISIBLE, rect.getVisibility());
		tapHud(game, GameData.pauseGameScene, "playButtonSprite");
		finish(game);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void everyTenthRaceAsksToRate() {
		Game game = new Game();
		// The latest dialog right after startup is the terms dialog, which is kept to tell whether
		// a new one opens later.
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		// With the counter at 9, reaching the first race shows no new dialog, but the retried race
		// asks.
		GameData.userData.setUserRated(9);
		toRace(game, 1);
		assertSame(terms, ShadowAlertDialog.getLatestAlertDialog());
		start(game);
		tapHud(game, GameData.gameScene, "pauseButtonSprite");
		tapHud(game, GameData.pauseGameScene, "retryButtonSprite");
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(terms, rate);
		// Accepting resets the counter to 0 and starts an activity for the market URI.
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.advance(0.1);
		assertEquals(0, GameData.userData.getUserRated());
		assertEquals("market://details?id=APP_ID_PLACEHOLDER", shadowOf(game.activity).getNextStartedActivity().getDataString());
	}
}
