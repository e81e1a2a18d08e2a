/*
 * Smoke run with no assertions: it fails only if building the Game, advancing it by 3 or
 * describing it throws.
 */
package com.aldelia.offroadracer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the game, runs it a few seconds and prints the scene on screen. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		Game game = new Game();
		game.advance(3);
		System.out.println(game.describe());
	}
}
