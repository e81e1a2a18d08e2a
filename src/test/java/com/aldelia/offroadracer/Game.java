/*
 * Wraps one Robolectric run of MainActivity so tests can act as a player would. The constructor
 * first resets the game's shared static state, then builds and sets up the activity and idles the
 * main looper for a second. Game time moves only when advance idles the main looper, so every
 * touch or tap needs an advance after it before its effect can be checked. Touches are given in
 * camera coordinates and scaled to the surface view's pixel size before they are dispatched. The
 * reflective get reads private fields such as scene buttons, and describe prints the entity tree.
 */
package com.aldelia.offroadracer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aldelia.offroadracerS.R;
import com.android.billingclient.api.BillingClient;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.TermsOfService;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: starts MainActivity, lets game time pass and touches the screen. */
public class Game {
	/**
	 * Kept so tests can drive the activity's lifecycle, for example pause().resume().
	 */
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public Game() {
		// Runs before the activity is built, so setup sees null scenes and unpaid products rather
		// than what an earlier test in the same class loader left behind.
		freshProcess();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// One second of looper time lets the startup work queued on the main looper run before the
		// test's first action.
		advance(1);
	}

	/** The game's statics outlive a test in Robolectric's class loader: put back what a new process starts with. */
	private static void freshProcess() {
		GameData.titleScene = null;
		GameData.optionsScene = null;
		GameData.stageSelectScene = null;
		GameData.levelSelectScene = null;
		GameData.carSelectScene = null;
		GameData.carSetupScene = null;
		GameData.unlockCarScene = null;
		GameData.gameScene = null;
		GameData.pauseGameScene = null;
		GameData.resultGameScene = null;
		GameData.stageCompleteScene = null;
		GameData.loadingHud = null;
		GameData.car = null;
		GameData.cqFlagSprite = null;
		// The chained assignment sets all three selections to 0.
		GameData.selectedStage = GameData.selectedLevel = GameData.selectedCar = 0;
		// Tests that read the latest alert dialog right after construction rely on this status
		// starting as PENDING every time.
		Session.getCurrentSession().getUsersTermsOfService().setStatus(TermsOfService.Status.PENDING);
		BillingClient.setPaidForTest(MainActivity.PRODUCT_ALL_CARS, false);
		BillingClient.setPaidForTest(MainActivity.PRODUCT_HYPER_CARS, false);
	}

	public void advance(double seconds) {
		// Seconds are converted to whole milliseconds by truncation, so 0.05 gives 50 ms and 1.5
		// gives 1500 ms; the looper runs every task due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Sends a touch at camera-screen coordinates (854x480). */
	public void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.gameSurfaceView);
		// The current uptime serves as both the down time and the event time, so every event
		// stands on its own.
		long now = SystemClock.uptimeMillis();
		// Scales camera coordinates to view pixels; for example, on a view 1708 pixels wide,
		// camera x 427 becomes 427 * 1708 / 854 = 854.
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / GameData.CAMERA_WIDTH, y * view.getHeight() / GameData.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the pool after dispatch, so it must not be touched afterwards.
		event.recycle();
	}

	public void tapScreen(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Idling after the down and after the up lets the work each event queued run before the
		// next action.
		advance(0.1);
		touch(MotionEvent.ACTION_UP, x, y);
		advance(0.1);
	}

	/** Taps the centre of an entity of the scene (onHud false) or of the camera's HUD (onHud true). */
	public void tap(IEntity entity, boolean onHud) {
		Entity e = (Entity) entity;
		float[] p = e.getSceneCenterCoordinates();
		// HUD entities are already placed in camera-screen coordinates, so only scene entities get
		// the camera shift.
		if (!onHud) {
			// Moves from scene to screen through the camera centre; for example, an entity at x
			// 1500 with the camera centred at 1427 lands at 1500 - 1427 + 427 = 500.
			p[0] = p[0] - GameData.mZoomCamera.getCenterX() + GameData.CAMERA_WIDTH / 2;
			p[1] = p[1] - GameData.mZoomCamera.getCenterY() + GameData.CAMERA_HEIGHT / 2;
		}
		tapScreen(p[0], p[1]);
	}

	public void tap(IEntity entity) {
		tap(entity, false);
	}

	/** Taps the scene entity held in a field of a game object, e.g. a scene's button. */
	public void tap(Object owner, String field) {
		tap(Game.<IEntity>get(owner, field));
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** A field of a game object, whatever its access, e.g. a scene's button. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		// Walks up the superclass chain so inherited private fields are found too; the nearest
		// class that declares the name wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked, so a wrong T shows up as a ClassCastException at the
				// caller.
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				// Turned into an AssertionError so the calling test fails without having to
				// declare a checked exception.
				throw new AssertionError(e);
			}
		}
		// Reached only after Object's superclass, which is null, has ended the loop.
		throw new AssertionError("no field " + name);
	}

	/** The scene on the engine, its texts and its child scene, one entity a line. */
	public String describe() {
		StringBuilder out = new StringBuilder();
		describe(activity.getEngine().getScene(), "", out);
		// The child scene, if any, is listed after the main tree, with its lines prefixed by
		// "child ".
		if (activity.getEngine().getScene().getChildScene() != null)
			describe(activity.getEngine().getScene().getChildScene(), "child ", out);
		return out.toString();
	}

	private static void describe(Entity e, String indent, StringBuilder out) {
		// The greedy regex strips everything up to the last dot, so org.andengine.entity.text.Text
		// prints as Text.
		out.append(indent).append(e.getClass().getName().replaceAll(".*\\.", ""));
		if (e instanceof Text)
			out.append(" \"").append(((Text) e).getText()).append('"');
		// Coordinates are rounded to whole numbers, and %n ends each entity's line.
		out.append(String.format(" at %.0f,%.0f%n", e.getX(), e.getY()));
		// Each level of nesting adds two spaces of indent.
		for (int i = 0; i < e.getChildCount(); i++)
			describe((Entity) e.getChildByIndex(i), indent + "  ", out);
	}
}
