/*
 * Checks what a finished race saves and what the result and stage-complete scenes offer, using
 * RaceTest's helpers. Results are read back from the "GameData" shared preferences under per-level
 * keys such as LevelStars_1-1 and GameMedal_1-1. Progress is seeded through GameData.userData
 * before the menus open. Smaller medal numbers rank higher: 1 is gold, and a stored medal is never
 * replaced by a worse one.
 */
package com.aldelia.offroadracer;

import static com.aldelia.offroadracer.RaceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.aldelia.offroadracer.scenes.*;
import com.aldelia.offroadracer.sprites.StarItemSprite;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** After the flag: the saved result (J13), result buttons (J14), stage complete (J15) and Scoreloop (J17). */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	private static SharedPreferences prefs(Game game) {
		return game.activity.getSharedPreferences("GameData", 0);
	}

	/** Moves one star out of the car's reach. */
	private static void missAStar() {
		// Scans the game scene's children until the first StarItemSprite and moves it to y -5000,
		// out of the car's path; the level must hold at least one star.
		for (int i = 0; ; i++) {
			Entity e = (Entity) GameData.gameScene.getChildByIndex(i);
			if (e instanceof StarItemSprite) {
				e.setPosition(e.getX(), -5000);
				// Only one star is moved, so at most 4 of 5 can be collected.
				return;
			}
		}
	}

	/** Stores levels 1..9 of the stage as won with gold and 5 stars. */
	private static void finishedLevels(int stage) {
		// Level 10 is left without a result so the test can race it.
		for (int l = 1; l <= 9; l++) {
			GameData.userData.setMedal(stage + "-" + l, 1);
			GameData.userData.setLevelStarNo(stage + "-" + l, 5);
		}
	}

	private static boolean shown(String button) {
		// A button the result scene leaves out is detached, so hasParent tells whether it is
		// shown.
		return ((Entity) Game.get(GameData.resultGameScene, button)).hasParent();
	}

	@Test
	public void finishSavesTheResult() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		finish(game);
		SharedPreferences p = prefs(game);
		// Each default is a value no race writes, so a missing key fails the assertion.
		assertEquals(5, p.getInt("LevelStars_1-1", 0));
		assertEquals(1, p.getInt("GameMedal_1-1", 0));
		assertEquals(time(), p.getFloat("GameTime_1-1", 0), 0);
		assertEquals(0, p.getInt("CarUsed_1-1", 99));
		// With no setup change, these are the indices a race with car 0 stores.
		assertEquals(2, p.getInt("LevelCarWheelSizeindex_1-1", -1));
		assertEquals(3, p.getInt("LevelCarHeightindex_1-1", -1));
		assertEquals(7, p.getInt("LevelCarSusTravelindex_1-1", -1));
		assertEquals(6, p.getInt("LevelCarSusStiffindex_1-1", -1));
	}

	@Test
	public void goldNeedsFiveStarsKeepsAStoredGoldAndOnlyABetterTime() {
		Game game = new Game();
		SharedPreferences p = prefs(game);
		toRace(game, 1);
		// The star is moved before START, so the run ends with 4 stars.
		missAStar();
		start(game);
		finish(game);
		float best = time();
		// A fast run missing a star earns medal 2, not gold.
		assertTrue(best < 7);
		assertEquals(2, p.getInt("GameMedal_1-1", 0));
		assertEquals(4, p.getInt("LevelStars_1-1", 0));

		// The stored medal 2 outranks this run's bronze and stays, while the star count rises to
		// this run's 5.
		retryAfter(game, 4); // bronze
		assertEquals(2, p.getInt("GameMedal_1-1", 0));
		assertEquals(5, p.getInt("LevelStars_1-1", 0));

		// Gold replaces medal 2, but the slower time leaves the stored best in place.
		retryAfter(game, 0.5); // gold, slower
		assertEquals(1, p.getInt("GameMedal_1-1", 0));
		assertEquals(best, p.getFloat("GameTime_1-1", 0), 0);

		// With no time stored, a 4-star run keeps the gold and 5 stars and saves its own time.
		p.edit().remove("GameTime_1-1").commit();
		tapHud(game, GameData.resultGameScene, "retryButtonSprite");
		missAStar();
		start(game);
		finish(game);
		assertEquals(1, p.getInt("GameMedal_1-1", 0));
		assertEquals(5, p.getInt("LevelStars_1-1", 0));
		assertEquals(time(), p.getFloat("GameTime_1-1", 0), 0);
	}

	/** Result RETRY, START, then waits before driving to the flag. */
	private static void retryAfter(Game game, double wait) {
		tapHud(game, GameData.resultGameScene, "retryButtonSprite");
		start(game);
		// The wait after START adds directly to the run's time.
		game.advance(wait);
		finish(game);
	}

	@Test
	public void resultButtons() {
		Game game = new Game();
		toRace(game, 1);
		start(game);
		finish(game);
		// Without the terms dialog accepted, the result scene has no Scoreloop button at all, and
		// setup is hidden after a good run.
		assertNull(Game.get(GameData.resultGameScene, "scoreloopButtonSprite"));
		assertFalse(shown("setupButtonSprite"));
		GameScene race = GameData.gameScene;
		tapHud(game, GameData.resultGameScene, "retryButtonSprite");
		assertNotSame(race, GameData.gameScene);
		assertEquals(1, GameData.selectedLevel);

		start(game);
		finish(game);
		// FORWARD loads 1-2 directly as the engine's scene.
		tapHud(game, GameData.resultGameScene, "forwardButtonSprite");
		assertEquals("1-2", GameData.getselectedLevelCode());
		assertSame(GameData.gameScene, game.scene());

		start(game);
		finish(game);
		tapHud(game, GameData.resultGameScene, "menuButtonSprite");
		assertSame(GameData.levelSelectScene, game.scene());

		// a failed run: too slow for bronze and a star missed
		game.advance(1);
		pickLevel(game, 1);
		missAStar();
		start(game);
		game.advance(8);
		finish(game);
		// A failed run hides FORWARD; SETUP leads to car select and, within a second, to the setup
		// scene.
		assertFalse(shown("forwardButtonSprite"));
		tapHud(game, GameData.resultGameScene, "setupButtonSprite");
		assertSame(GameData.carSelectScene, game.scene());
		game.advance(1);
		assertNotNull(GameData.carSetupScene);
	}

	@Test
	public void stageCompleteUnlocksTheCarByItsRuleAndNextLeavesNoLoadingOverlay() {
		Game game = new Game();
		// Gold and 5 stars on 1-9 open 1-10, while levels 1 to 8 have no result.
		GameData.userData.setMedal("1-9", 1);
		GameData.userData.setLevelStarNo("1-9", 5);
		toRace(game, 10);
		start(game);
		finish(game);
		// The last level of a stage shows no MENU on its result.
		assertFalse(shown("menuButtonSprite"));
		tapHud(game, GameData.resultGameScene, "forwardButtonSprite");
		// FORWARD from level 10 shows the stage-complete scene as a child; car 2 stays locked
		// while levels 1 to 8 have no results.
		assertSame(GameData.stageCompleteScene, game.scene().getChildScene());
		assertFalse(prefs(game).getBoolean("CarUnlocked_2", false));
		game.advance(2);
		// NEXT goes to stage select and takes the loading HUD off the camera.
		tapHud(game, GameData.stageCompleteScene, "nextButtonSprite");
		assertSame(GameData.stageSelectScene, game.scene());
		assertNotSame(GameData.loadingHud, GameData.mZoomCamera.getHUD());

		// Once gold and 5 stars are stored for levels 1 to 9, finishing level 10 again unlocks car
		// 2 on FORWARD.
		finishedLevels(1);
		game.advance(1);
		game.tap(Game.get(GameData.stageSelectScene, "spriteSelectButton"));
		game.advance(1.5);
		pickLevel(game, 10);
		start(game);
		finish(game);
		tapHud(game, GameData.resultGameScene, "forwardButtonSprite");
		assertTrue(prefs(game).getBoolean("CarUnlocked_2", false));
	}

	@Test
	public void stageFiveCompleteWritesTheBikeGift() {
		Game game = new Game();
		finishedLevels(5);
		// A medal on 4-10 opens stage 5, and unlocking car 4 lets the stage be raced with that
		// car.
		GameData.userData.setMedal("4-10", 1);
		GameData.userData.setUnlockedCar(4);
		toRace(game, 5, 10);
		start(game);
		finish(game);
		// Completing stage 5 writes the bike gift and unlocks cars 6 and 12.
		tapHud(game, GameData.resultGameScene, "forwardButtonSprite");
		assertTrue(prefs(game).getBoolean("BikeGiftUnlocked_1", false));
		assertTrue(prefs(game).getBoolean("CarUnlocked_6", false));
		assertTrue(prefs(game).getBoolean("CarUnlocked_12", false));
	}

	/** Android refuses MODE_WORLD_READABLE where a prefs file is first opened: the gift opens "GameData" privately. */
	@Test
	public void bikeGiftOpensItsPrefsPrivately() {
		// A plain Activity is enough to act as the Context for UserData; it is built without
		// setup.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		new UserData(activity).setUnlockedBikeGift();
		assertTrue(activity.getSharedPreferences("GameData", 0).getBoolean("BikeGiftUnlocked_1", false));
	}

	@Test
	public void scoreloopLeaderboardAndStageScore() {
		Game game = new Game();
		// Accepts the terms dialog shown at startup, which is what makes the Scoreloop button
		// appear on the result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.advance(0.1);
		toRace(game, 1);
		start(game);
		finish(game);
		// The first finish shows no toast; the Scoreloop button opens the leaderboards activity.
		assertNull(ShadowToast.getTextOfLatestToast());
		tapHud(game, GameData.resultGameScene, "scoreloopButtonSprite");
		assertEquals(LeaderboardsScreenActivity.class.getName(),
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());

		// After a best time of 9 is stored for 1-10, the next finish of 1-1 shows the update toast
		// that the first finish did not.
		GameData.userData.setBestTimeFinished("1-10", 9);
		retryAfter(game, 0);
		assertEquals("Scoreloop updated.", ShadowToast.getTextOfLatestToast());
	}
}
