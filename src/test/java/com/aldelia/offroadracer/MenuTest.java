/*
 * Drives the title, stage select and level select through taps and drags. The tests check how
 * saved progress locks stages and levels, and how a level's saved car and setup are brought back.
 * Each test builds a fresh Game and seeds progress through GameData.userData or the "GameData"
 * preferences before opening the menus. It then reads scene state and private fields through
 * Game.get.
 */
package com.aldelia.offroadracer;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.aldelia.offroadracer.sprites.LevelButtonSprite;
import com.aldelia.offroadracer.sprites.StagePanelSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stage select and level select: choosing, locks and the saved car of a level. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {



	/**
	 * Waits one second after PLAY for the stage select to become the engine's scene.
	 */
	private static void play(Game game) {
		game.tap(GameData.titleScene, "spritePlayButton");
		game.advance(1);
		assertSame(GameData.stageSelectScene, game.scene());
	}

	/** Drags the strip one panel to the left, so stage 2 is centred. */
	private static void dragToStage2(Game game) {
		// The moves reach x 443, 386 and 329 at 50 ms intervals, and the release at 273 completes
		// a drag of 227 pixels to the left.
		game.touch(MotionEvent.ACTION_DOWN, 500, 300);
		for (int dx = 57; dx <= 227; dx += 57) {
			game.advance(0.05);
			game.touch(MotionEvent.ACTION_MOVE, 500 - Math.min(dx, 227), 300);
		}
		game.touch(MotionEvent.ACTION_UP, 273, 300);
		// Half a second lets the strip settle with stage 2 centred.
		game.advance(0.5);
	}

	private static LevelButtonSprite tile(int level) {
		// Tiles are indexed from 0, so level n is at n - 1.
		return ((LevelButtonSprite[]) Game.get(GameData.levelSelectScene, "levelTiles"))[level - 1];
	}

	@Test
	public void lockedStageRefusesUntilPreviousStageIsFinished() {
		Game game = new Game();
		play(game);
		dragToStage2(game);
		// Stage 2 is still locked, so SELECT leaves the stage select in place and never creates a
		// level select.
		game.tap(GameData.stageSelectScene, "spriteSelectButton");
		assertSame(GameData.stageSelectScene, game.scene());
		assertNull(GameData.levelSelectScene);
		game.tap(GameData.stageSelectScene, "backButton");
		// Going back tears the stage select down, which clears its static reference.
		assertNull(GameData.stageSelectScene);
		TitleTest.assertTitleReady(game);

		// Any medal on 1-10, the last level of stage 1, opens stage 2; the one-second wait lets
		// the title settle before PLAY is tapped again.
		GameData.userData.setMedal("1-10", 3);
		game.advance(1);
		play(game);
		dragToStage2(game);
		game.tap(GameData.stageSelectScene, "spriteSelectButton");
		assertSame(GameData.levelSelectScene, game.scene());
		assertEquals(2, GameData.selectedStage);
	}

	@Test
	public void levelOpensCarSelectWithItsSavedCar() {
		Game game = new Game();
		// Car 2 is unlocked first so that the saved car is one the player owns.
		GameData.userData.setUnlockedCar(2);
		// Stores car 2 and its four setup indices under level 1-1's keys; commit writes them
		// synchronously, before the menus read them.
		game.activity.getSharedPreferences("GameData", 0).edit().putInt("CarUsed_1-1", 2)
			.putInt("LevelCarWheelSizeindex_1-1", 4).putInt("LevelCarHeightindex_1-1", 1)
			.putInt("LevelCarSusTravelindex_1-1", 2).putInt("LevelCarSusStiffindex_1-1", 9).commit();
		play(game);
		game.tap(GameData.stageSelectScene, "spriteSelectButton");
		game.advance(1);
		assertSame(GameData.levelSelectScene, game.scene());
		assertEquals(1, GameData.selectedStage);

		// Level 1-1 has no result, so level 2's tile does nothing and the level select stays.
		game.tap(tile(2));
		assertSame(GameData.levelSelectScene, game.scene());
		game.tap(GameData.levelSelectScene, "backButton");
		game.advance(1);
		assertSame(GameData.stageSelectScene, game.scene());
		game.tap(GameData.stageSelectScene, "spriteSelectButton");
		game.advance(1);
		// Level 1 opens car select with the stored car and indices instead of the defaults.
		game.tap(tile(1));
		assertSame(GameData.carSelectScene, game.scene());
		assertEquals(1, GameData.selectedLevel);
		assertEquals(2, GameData.selectedCar);
		assertEquals(4, GameData.wheelSizeIndexSelected);
		assertEquals(1, GameData.carHeightIndexSelected);
		assertEquals(2, GameData.suspensionTravelIndexSelected);
		assertEquals(9, GameData.suspensionStiffnessIndexSelected);
	}

	/** A level or stage opens when the level before it (level 10 of the stage before) has 5 stars or any medal. */
	@Test
	public void progressOpensOnFiveStarsOrAMedal() {
		Game game = new Game();
		UserData data = GameData.userData;
		// 1-1 with 5 stars opens 1-2, while 1-2 with only 4 stars keeps 1-3 locked.
		data.setLevelStarNo("1-1", 5);
		data.setLevelStarNo("1-2", 4);
		// 1-3 has nothing stored, so 1-4 stays locked, and the medal on 1-4 opens 1-5.
		data.setMedal("1-4", 3);
		// 1-10 with 5 stars opens stage 2; 2-10 with 4 stars and no medal keeps stage 3 locked.
		data.setLevelStarNo("1-10", 5);
		data.setLevelStarNo("2-10", 4);
		play(game);
		assertFalse(((StagePanelSprite) Game.get(GameData.stageSelectScene, "spriteStage2")).isLocked);
		assertTrue(((StagePanelSprite) Game.get(GameData.stageSelectScene, "spriteStage3")).isLocked);

		game.tap(GameData.stageSelectScene, "spriteSelectButton");
		game.advance(1);
		assertFalse(tile(2).isLocked);
		assertTrue(tile(3).isLocked);
		assertTrue(tile(4).isLocked);
		assertFalse(tile(5).isLocked);
	}
}
