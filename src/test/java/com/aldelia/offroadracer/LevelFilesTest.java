/*
 * Loads all 100 levels, stages 1 to 10 by levels 1 to 10, straight through SceneManager without
 * the menus. Each load is unloaded before the next, so every level starts from an empty game
 * scene.
 */
package com.aldelia.offroadracer;

import static org.junit.Assert.*;

import com.aldelia.offroadracer.game.GameScoreSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every level file loads as a race does: a car, a flag ahead of it and 5 stars. */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {
	@Test
	public void allHundredLevelsLoad() {
		new Game();
		for (int s = 1; s <= 10; s++) {
			for (int l = 1; l <= 10; l++) {
				String level = s + "-" + l;
				GameData.selectedStage = s;
				GameData.selectedLevel = l;
				GameData.selectedCar = s == 5 ? 4 : s == 6 ? 8 : 0;
				// Cleared so that a level which places no flag fails here instead of passing on
				// the previous level's flag.
				GameData.cqFlagSprite = null;
				SceneManager.loadGameScene();
				assertNotNull(level, GameData.car);
				assertTrue(level, GameData.cqFlagSprite.getX() > GameData.car.carSprite.getX());
				assertEquals(level, 5, GameScoreSystem.totalStars);
				SceneManager.unloadGameScene();
			}
		}
	}
}
