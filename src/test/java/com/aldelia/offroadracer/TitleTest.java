/*
 * Drives the title screen and the options scene through the Game helper. A test builds a Game,
 * taps sprites that Game.get finds on a scene by field name, and advances time. It then checks the
 * engine's current scene, the GameData statics, the Settings and GameData shared preferences, and
 * what Robolectric's shadows record for dialogs, toasts and started activities. Scenes are read
 * from GameData statics, so a closed scene reads as null there. The terms dialog that a new Game
 * shows is the latest AlertDialog in several tests, and the answer to it decides whether the
 * Scoreloop button opens its screen.
 */
package com.aldelia.offroadracer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.scoreloop.client.android.ui.EntryScreenActivity;

import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The title screen and what it reaches directly: options, purchases, links, quit dialog, Scoreloop. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	/** The title is on the engine with its five buttons touchable. */
	static void assertTitleReady(Game game) {
		// Passes only if the title is the engine's current scene and each of the five button
		// sprites, fetched by field name, is in the title's mTouchAreas list; a button not
		// registered for touch fails with its field name as the message.
		Scene title = GameData.titleScene;
		assertSame(title, game.scene());
		List<Object> areas = Game.get(title, "mTouchAreas");
		for (String b : new String[] { "spritePlayButton", "spriteOptionsButton", "spriteScoreloopButton", "spriteMoreAppsButton", "spiteFacebookButton" })
			assertTrue(b, areas.contains(Game.get(title, b)));
	}


	/**
	 * Advances by 1 after the tap before checking, because the switch to the options scene is not
	 * expected to be in place straight after the tap.
	 */
	static Game openOptions() {
		Game game = new Game();
		game.tap(GameData.titleScene, "spriteOptionsButton");
		game.advance(1);
		assertSame(GameData.optionsScene, game.scene());
		return game;
	}

	@Test
	public void startShowsTitleAndAsksTermsOnce() {
		// Cleared first, so the non-null check below proves that this start created the loading
		// HUD, not an earlier test.
		GameData.loadingHud = null;
		Game game = new Game();
		assertTitleReady(game);
		assertTrue(((Music) Game.get(GameData.mResource.resMusic, "introMusic")).isPlaying());
		assertNotNull(GameData.loadingHud);
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(terms.isShowing());
		// Read with false as the default, so the check also fails if the key was never written.
		assertTrue(game.activity.getSharedPreferences("Settings", 0).getBoolean("ScoreloopSetting", false));

		// Pause, stop and destroy end the first activity before a second Game is built; the same
		// latest dialog afterwards means the second start showed no new terms dialog.
		game.controller.pause().stop().destroy();
		game = new Game();
		assertTitleReady(game);
		assertSame(terms, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void optionsTogglesAreSavedAndApplied() {
		Game game = openOptions();
		SharedPreferences settings = game.activity.getSharedPreferences("Settings", 0);
		// Fetched before the taps so the second music tap can be checked to have restarted this
		// track.
		Music menu = Game.get(GameData.mResource.resMusic, "menuMusicLoop");
		game.tap(GameData.optionsScene, "spriteMusicButton");
		// Each toggle is checked in two places: the Settings preference, read with the opposite
		// default so a missing key fails, and the static flag the game reads.
		assertFalse(settings.getBoolean("MusicSetting", true));
		assertFalse(GameResources.isMusicOn);
		game.tap(GameData.optionsScene, "spriteMusicButton");
		assertTrue(settings.getBoolean("MusicSetting", false));
		assertTrue(GameResources.isMusicOn && menu.isPlaying());
		game.tap(GameData.optionsScene, "spriteSoundsButton");
		assertFalse(settings.getBoolean("SoundSetting", true));
		assertFalse(GameResources.isSoundOn);
		game.tap(GameData.optionsScene, "spriteParticleEffectsButton");
		assertFalse(settings.getBoolean("ParticleEffectsSetting", true));
		assertFalse(GameData.particleEffects);

		// Back must clear GameData.optionsScene and leave the title ready again.
		game.tap(GameData.optionsScene, "backButton");
		assertNull(GameData.optionsScene);
		assertTitleReady(game);
	}

	@Test
	public void retrieveReappliesOwnedPurchases() {
		Game game = openOptions();
		SharedPreferences data = game.activity.getSharedPreferences("GameData", 0);
		// Clears earlier toasts so that the text read next comes from this tap.
		ShadowToast.reset();
		game.tap(GameData.optionsScene, "spriteRestorePurchases");
		assertEquals("No purchases found.", ShadowToast.getTextOfLatestToast());
		assertFalse(data.getBoolean("CarUnlocked_8", false) || data.getBoolean("NoAdsFlag", false));

		// Adds the product to BillingClient's static paid set, which its purchase queries then
		// report as owned.
		BillingClient.setPaidForTest(MainActivity.PRODUCT_HYPER_CARS, true);
		game.tap(GameData.optionsScene, "spriteRestorePurchases");
		assertEquals("Cars unlocked.", ShadowToast.getTextOfLatestToast());
		// Hyper cars unlock cars 8 and 11 and set the no-ads flag, but must not unlock car 2 or
		// set the all-cars flag.
		assertTrue(data.getBoolean("CarUnlocked_8", false) && data.getBoolean("CarUnlocked_11", false) && data.getBoolean("NoAdsFlag", false));
		assertFalse(data.getBoolean("CarUnlocked_2", false) || data.getBoolean("ALLCarUnlocked", false));

		// With hyper cars still paid, adding the all-cars product must unlock every car from 1 to
		// 11 and set ALLCarUnlocked.
		BillingClient.setPaidForTest(MainActivity.PRODUCT_ALL_CARS, true);
		game.tap(GameData.optionsScene, "spriteRestorePurchases");
		for (int car = 1; car <= 11; car++)
			assertTrue("car " + car, data.getBoolean("CarUnlocked_" + car, false));
		assertTrue(data.getBoolean("ALLCarUnlocked", false));
	}

	/**
	 * Pops the next intent the activity started, or gives null when none is queued, so successive
	 * calls see successive starts.
	 */
	private static Intent started(Game game) {
		return shadowOf(game.activity).getNextStartedActivity();
	}

	private static void assertViewStarted(Game game, String uriStart) {
		Intent view = started(game);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString(), view.getDataString().startsWith(uriStart));
	}

	@Test
	public void linksStartTheirIntents() {
		Game game = new Game();
		game.tap(GameData.titleScene, "spriteMoreAppsButton");
		assertViewStarted(game, "market://search?q=pub:Example+Studio");
		game.tap(GameData.titleScene, "spiteFacebookButton");
		assertViewStarted(game, "https://www.facebook.com/");

		game.tap(GameData.titleScene, "spriteOptionsButton");
		game.advance(1);
		game.tap(GameData.optionsScene, "starSprite");
		assertViewStarted(game, "market://details?id=");
		game.tap(GameData.optionsScene, "gmailSprite");
		// The mail link starts a chooser whose EXTRA_INTENT is an ACTION_SEND with the support
		// address first in EXTRA_EMAIL.
		Intent chooser = started(game);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * Sends a BACK key-down straight to the activity, advances by 0.5 and returns the title's
	 * child scene, which the tests expect to be the quit dialog.
	 */
	private static Scene pressBack(Game game) {
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.advance(0.5);
		return GameData.titleScene.getChildScene();
	}

	@Test
	public void backKeyOpensQuitDialog() {
		Game game = new Game();
		Scene dialog = pressBack(game);
		assertEquals("DialogQuitChildScene", dialog.getClass().getSimpleName());
		game.tap(dialog, "spriteKeepPlayButton");
		// Keep playing must not finish the activity, and after a 0.1 advance the dialog is gone
		// from the title.
		assertFalse(game.activity.isFinishing());
		game.advance(0.1);
		assertNull(GameData.titleScene.getChildScene());

		dialog = pressBack(game);
		game.tap(dialog, "spriteQuitButton");
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void scoreloopAsksTermsUntilAcceptedThenOpensEntry() {
		Game game = new Game();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Decline, which in TermsOfServiceController sets the session's terms to REJECTED.
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		game.advance(0.1);
		game.tap(GameData.titleScene, "spriteScoreloopButton");
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// While the terms are not accepted, the button shows a new terms dialog and starts no
		// activity.
		assertNotSame(first, second);
		assertNull(started(game));

		second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		game.advance(0.1);
		game.tap(GameData.titleScene, "spriteScoreloopButton");
		// Once the terms are accepted, the button opens EntryScreenActivity and shows no further
		// dialog.
		assertEquals(EntryScreenActivity.class.getName(), started(game).getComponent().getClassName());
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}
}
