/*
 * Robolectric tests that walk the real menus from the title to the car select of level 1 of a
 * stage, by tapping named scene fields and advancing time. They cover choosing a car, the unlock
 * offer and purchase for locked cars, and the setup panel's clamped ranges, which carry into the
 * race. They also cover refusing setup and race when no car is usable, and which cars each stage
 * allows. Progress and unlocks are seeded through the "GameData" shared preferences, and stored
 * flags are read back to check the results.
 */
package com.aldelia.offroadracer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.aldelia.offroadracer.scenes.CarSelectScene;
import com.aldelia.offroadracer.scenes.CarSetupScene;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.CarSelectModelSprite;
import com.android.billingclient.api.BillingClient;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7-J9: choose, unlock and set up a car in the car select. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
	private final Game game = new Game();
	/**
	 * The same preferences file that UserData writes to, so the tests can seed unlocks and read
	 * them back.
	 */
	private final SharedPreferences prefs = game.activity.getSharedPreferences("GameData", 0);

	/** Opens the car select of level 1 of the stage (opened by prefs), from the title or the car select. */
	private CarSelectScene carSelect(int stage) {
		// Giving level 10 of the previous stage a star count opens the requested stage.
		if (stage > 1)
			GameData.userData.setLevelStarNo((stage - 1) + "-10", 5);
		GameData.selectedStage = stage;
		// The first call starts from the title. Later calls go back from the car select through
		// the level select to the stage select.
		if (GameData.carSelectScene == null) {
			tap(GameData.titleScene, "spritePlayButton");
		} else {
			tap(GameData.carSelectScene, "backButton");
			// Set again after leaving the car select, so the value stands when the level select's
			// back is tapped.
			GameData.selectedStage = stage;
			tap(GameData.levelSelectScene, "backButton");
		}
		tap(GameData.stageSelectScene, "spriteSelectButton");
		// Tile 0 is level 1.
		game.tap(((IEntity[]) Game.get(GameData.levelSelectScene, "levelTiles"))[0]);
		game.advance(1);
		return GameData.carSelectScene;
	}

	/** Taps a button or car of a scene and lets it act. */
	private void tap(Object scene, String name) {
		// Fields are looked up by name on the scene, tapped, and then given 1.5 s so their
		// animations and timers finish.
		game.tap(Game.<IEntity>get(scene, name));
		game.advance(1.5);
	}

	private CarSelectModelSprite car(String name) {
		return Game.get(GameData.carSelectScene, name);
	}

	/** Drags the car frames one frame to the left. */
	private void swipeLeft() {
		// A down at x 400 and moves to 325 and 250, then an up at 250, make a 150 px drag to the
		// left.
		for (int x = 400; x >= 250; x -= 75) {
			game.touch(x == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 280);
			game.advance(0.1);
		}
		game.touch(MotionEvent.ACTION_UP, 250, 280);
		game.advance(0.5);
	}

	@Test
	public void tappedCarRaces() {
		// Seeding the pref unlocks car 2 before the car select is built.
		prefs.edit().putBoolean("CarUnlocked_2", true).commit();
		CarSelectScene scene = carSelect(1);
		assertEquals(0, GameData.selectedCar);
		tap(scene, "carEvoqueSprite");
		assertEquals(2, GameData.selectedCar);
		tap(scene, "spriteRaceButton");
		assertSame(GameData.gameScene, game.scene());
		assertNull(GameData.carSelectScene);
		// The loading overlay stays up after the race scene takes over.
		assertTrue(Game.<Boolean>get(GameData.loadingHud, "isShown"));
	}

	@Test
	public void lockedCarUnlocksOnlyWhenPaid() {
		CarSelectScene scene = carSelect(1);
		tap(scene, "carHxSprite");
		// A locked car opens the unlock panel and leaves the selection unchanged.
		assertSame(GameData.unlockCarScene, scene.getChildScene());
		assertEquals(0, GameData.selectedCar);
		tap(GameData.unlockCarScene, "spriteBuyButton");
		// Without payment the billing flow fails, and nothing is unlocked.
		assertEquals("Purchase not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("CarUnlocked_3", false));

		BillingClient.setPaidForTest(MainActivity.PRODUCT_ALL_CARS, true);
		tap(GameData.unlockCarScene, "spriteBuyButton");
		// Buying all cars unlocks cars 1 through 11 and also sets the no-ads flag.
		for (int i = 1; i <= 11; i++)
			assertTrue(prefs.getBoolean("CarUnlocked_" + i, false));
		assertTrue(prefs.getBoolean("ALLCarUnlocked", false) && prefs.getBoolean("NoAdsFlag", false));
		tap(GameData.unlockCarScene, "spriteBackButton");
		assertNull(scene.getChildScene());
		tap(scene, "carHxSprite");
		assertEquals(3, GameData.selectedCar);
	}

	@Test
	public void setupStepsWithinRangesAndTheRaceUsesIt() {
		CarSelectScene scene = carSelect(1);
		tap(scene, "spriteSetupButton");
		CarSetupScene setup = GameData.carSetupScene;
		assertSame(setup, scene.getChildScene());
		String[][] ranges = {GameData.wheelSizeStr, GameData.carHeightStr, GameData.suspensionTravelStr, GameData.suspensionStiffnessStr};
		for (int row = 0; row < 4; row++) {
			for (int step = -1; step <= 1; step += 2) {
				// length + 1 taps are one more than the range needs, so the index must be resting
				// on its bound. For example, a length of 3 stepped +1 from 0 takes four taps and
				// stays at 2.
				for (int i = 0; i <= ranges[row].length; i++)
					stepSetup(row, step);
				int index = new int[] {GameData.wheelSizeIndexSelected, GameData.carHeightIndexSelected,
						GameData.suspensionTravelIndexSelected, GameData.suspensionStiffnessIndexSelected}[row];
				assertEquals(step < 0 ? 0 : ranges[row].length - 1, index);
			}
		}
		// BACK is the panel's only ButtonWithTitleSprite.
		for (int i = 0; i < setup.getChildCount(); i++)
			if (setup.getChildByIndex(i) instanceof ButtonWithTitleSprite)
				game.tap(setup.getChildByIndex(i)); // BACK
		// 0.5 s covers the 0.3 s zoom-out and its timer.
		game.advance(0.5);
		assertNull(scene.getChildScene());
		tap(scene, "spriteRaceButton");
		for (Sprite wheel : new Sprite[] {GameData.car.frontWheelSprite, GameData.car.backWheelSprite})
			assertEquals(85, wheel.getWidthScaled(), 0.01);
	}

	/** Taps the left (step -1) or right (step 1) toggle beside a row's value. */
	private void stepSetup(int row, int step) {
		CarSetupScene setup = GameData.carSetupScene;
		IEntity value = ((IEntity[]) Game.get(setup, "valueSprites"))[row];
		// Works because each row attaches its left toggle, value and right toggle in that order,
		// so i + step is the wanted toggle.
		for (int i = 0; i < setup.getChildCount(); i++)
			if (setup.getChildByIndex(i) == value)
				game.tap(setup.getChildByIndex(i + step));
	}

	/** Issue: SETUP threw when the stage has no usable car (99); now it is refused like RACE. */
	@Test
	public void setupRefusedWithoutUsableCar() {
		// No car of stage 6 is unlocked, so the selection is 99 and both SETUP and RACE are
		// expected to do nothing.
		CarSelectScene scene = carSelect(6);
		assertEquals(99, GameData.selectedCar);
		tap(scene, "spriteSetupButton");
		assertNull(GameData.carSetupScene);
		assertSame(scene, game.scene());
	}

	/** Car 1 offers the Facebook page, cars 8-11 the hyper cars (the frames dragged to them). */
	@Test
	public void unlockOfferFollowsTheCar() {
		CarSelectScene scene = carSelect(1);
		tap(scene, "carUrusSprite");
		tap(GameData.unlockCarScene, "spriteBuyButton"); // LIKE PAGE
		assertTrue(shadowOf(game.activity).getNextStartedActivity().getDataString().contains("facebook.com"));
		tap(GameData.unlockCarScene, "spriteBackButton");
		swipeLeft();
		swipeLeft();
		// After two drags the Huayra frame is expected at x 271 - SCREEN_ADJ, within 1 px.
		assertEquals(271 - GameData.SCREEN_ADJ, car("carHuayraSprite").getX(), 1);
		tap(scene, "carHuayraSprite");
		BillingClient.setPaidForTest(MainActivity.PRODUCT_HYPER_CARS, true);
		tap(GameData.unlockCarScene, "spriteBuyButton"); // BUY 4
		tap(GameData.unlockCarScene, "spriteBackButton");
		for (int i = 1; i <= 12; i++)
			assertEquals(i >= 8 && i <= 11, prefs.getBoolean("CarUnlocked_" + i, false));
		tap(scene, "carHuayraSprite");
		assertEquals(9, GameData.selectedCar);
	}

	/** Stage 4 takes cars 0-3, stage 5 cars 4-7, stage 6 cars 8-15; else the car switches or is none (99). */
	@Test
	public void stageSwitchesToAnAvailableCar() {
		// A saved car of 5 for level 4-1 lies outside stage 4's cars 0-3, so the selection
		// switches to 0.
		prefs.edit().putInt("CarUsed_4-1", 5).commit();
		carSelect(4);
		assertEquals(0, GameData.selectedCar);

		CarSelectScene scene = carSelect(5);
		// None of stage 5's cars 4-7 is unlocked, so no car is usable.
		assertEquals(99, GameData.selectedCar);
		tap(scene, "carUrusSprite"); // not available: no unlock offer
		assertNull(scene.getChildScene());
		// RACE is refused while the selection is 99, so the scene does not change.
		tap(scene, "spriteRaceButton");
		assertSame(scene, game.scene());
		GameData.userData.setUnlockedCar(4);
		carSelect(5);
		assertEquals(4, GameData.selectedCar);

		GameData.userData.setUnlockedCar(12);
		carSelect(6);
		assertEquals(12, GameData.selectedCar);
		GameData.userData.setUnlockedCar(8);
		// With car 8 also unlocked, stage 6 opens on 8 rather than the 12 chosen before.
		carSelect(6);
		assertEquals(8, GameData.selectedCar);
	}
}
