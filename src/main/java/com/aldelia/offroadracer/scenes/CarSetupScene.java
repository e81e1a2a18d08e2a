/*
 * Modal setup panel shown over the car select. Four rows each show one GameData setup index as
 * text between a left and a right toggle. A toggle tap steps that index within its string array,
 * refreshes the row text and recomputes the torque, power and weight bars. startScene zooms the
 * panel in from a tap point and records that point. endScene zooms back to it, then, after the
 * same 0.3 s, returns the parent scene and unloads the panel through SceneManager. Every button
 * follows the same press rule: the sprite that received ACTION_DOWN must also receive ACTION_UP to
 * act.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.ChangeableTextSprite;
import com.aldelia.offroadracer.sprites.StatsBarSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Modal child scene over CarSelectScene that steps the four GameData setup indices (wheel size,
 * car height, suspension travel, stiffness) within their Str arrays. The next Car reads them.
 */
public class CarSetupScene extends Scene {

	/**
	 * Indexed by row; the row order must match the cases in stepSetting and getValue.
	 */
	private static final String[] ROW_TITLES = {"WHEEL SIZE", "CAR HEIGHT", "SUSPENSION", "STIFFNESS"};

	private Engine mEngine;
	private GameResources mResource;
	private VertexBufferObjectManager vertexObjManager;
	/**
	 * SCREEN_ADJ is subtracted from every x position so the layout shifts as a whole.
	 */
	private float xPosition;
	/**
	 * Saved by startScene so endScene can zoom out toward the same point the panel zoomed in from.
	 */
	float xPosZoom, yPosZoom;

	/**
	 * Indexed by row. CarTest also finds each toggle as the child attached just before or just
	 * after its value sprite.
	 */
	private ChangeableTextSprite[] valueSprites = new ChangeableTextSprite[4];
	private StatsBarSprite torqueStatSprite;
	private StatsBarSprite powerStatSprite;
	private StatsBarSprite weightStatSprite;

	/** The button that took the last ACTION_DOWN; only it acts on ACTION_UP. */
	protected Sprite pressedSprite;

	public CarSetupScene(Engine engine, GameResources resource, UserData userData)
	{
		mEngine = engine;
		mResource = resource;
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		xPosition = GameData.SCREEN_ADJ;
		// With the background off, the car select underneath stays visible around the panel.
		setBackgroundEnabled(false);

		attachChild(new Sprite(0.0f - xPosition, 0.0f, resource.resCarSelectScene.tRegionCarSetupBg, vertexObjManager));

		Text titleText = new Text(0, 30.0f, resource.resGameFont.mBostonFont, "CAR SETUP", vertexObjManager);
		titleText.setScale(0.6f);
		titleText.setColor(Color.BLACK);
		// Centred using the unscaled width; this works because the scale centre defaults to the
		// text's middle, so scaling keeps it centred.
		titleText.setPosition(GameData.CAMERA_WIDTH / 2.0f - titleText.getWidth() / 2.0f, 30.0f);
		attachChild(titleText);

		// One row per setting: title, left toggle, value pad, right toggle.
		for (int row = 0; row < 4; row++)
		{
			// The rows sit at y 100, 168, 236 and 304, each 68 px apart.
			float y = 100.0f + row * 68.0f;
			Text rowText = new Text(40.0f - xPosition, y + 10.0f, resource.resGameFont.mYanoneFont, ROW_TITLES[row], vertexObjManager);
			rowText.setScaleCenter(0, 0);
			rowText.setScale(0.7f);
			rowText.setColor(Color.BLACK);
			attachChild(rowText);

			// Attach order matters for each row: the left toggle, then the value, then the right
			// toggle.
			createToggle(220.0f - xPosition, y, resource.resCarSetupScene.tRegionLeftToggle, row, -1);
			valueSprites[row] = new ChangeableTextSprite(320.0f - xPosition, y, resource, getValue(row), vertexObjManager);
			attachChild(valueSprites[row]);
			createToggle(428.0f - xPosition, y, resource.resCarSetupScene.tRegionRightToggle, row, 1);
		}

		// The selected car's tile on its shadow, with its name and stats below.
		ITextureRegion[] carTiles = {resource.resCarSelectScene.tRegionCarTile1, resource.resCarSelectScene.tRegionCarTile2, resource.resCarSelectScene.tRegionCarTile3, resource.resCarSelectScene.tRegionCarTile4,
				resource.resCarSelectScene.tRegionCarTile5, resource.resCarSelectScene.tRegionCarTile6, resource.resCarSelectScene.tRegionCarTile7, resource.resCarSelectScene.tRegionCarTile8,
				resource.resCarSelectScene.tRegionCarTile9, resource.resCarSelectScene.tRegionCarTile10, resource.resCarSelectScene.tRegionCarTile11, resource.resCarSelectScene.tRegionCarTile12,
				resource.resCarSelectScene.tRegionCarTile13, resource.resCarSelectScene.tRegionCarTile14, resource.resCarSelectScene.tRegionCarTile15, resource.resCarSelectScene.tRegionCarTile16};
		attachChild(new Sprite(560.0f - xPosition, 196.0f, resource.resCarSetupScene.tRegionCarShadow, vertexObjManager));
		// carTiles has 16 entries, so GameData.selectedCar must lie in 0..15 when the panel is
		// built.
		Sprite carSprite = new Sprite(598.0f - xPosition, 70.0f, carTiles[GameData.selectedCar], vertexObjManager);
		carSprite.setSize(180, 140);
		attachChild(carSprite);

		Text carNameText = new Text(560.0f - xPosition, 225.0f, resource.resGameFont.mYanoneFont, GameData.getSelectedCarName() + "  (" + GameData.getCarType(GameData.selectedCar) + ")", vertexObjManager);
		carNameText.setScaleCenter(0, 0);
		carNameText.setScale(0.6f);
		carNameText.setColor(Color.BLACK);
		attachChild(carNameText);

		// Each bar is filled in proportion to value divided by its maximum: torque against
		// carMaxTorque, power against 100 and weight against 140.
		torqueStatSprite = createStatsBar(270.0f, "TORQUE", GameData.carMaxTorque);
		powerStatSprite = createStatsBar(310.0f, "POWER", 100.0f);
		weightStatSprite = createStatsBar(350.0f, "WEIGHT", 140.0f);
		// Fills the bars for the current setup before any toggle is pressed.
		updateStats();

		ButtonWithTitleSprite spriteBackButton = new ButtonWithTitleSprite(128.0f - xPosition, 400.0f, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "BACK", vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
				case TouchEvent.ACTION_DOWN:
					pressedSprite = this;
					ZoomButtonSprite(this);
					break;
				case TouchEvent.ACTION_UP:
					if (pressedSprite == this)
					{
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
						// The panel closes itself; this button does not navigate anywhere.
						endScene();
					}
					// The button shrinks back on every release, whether or not it acted.
					ZoomNormalButtonSprite(this);
					break;
				}
				// Returning true consumes the touch, so nothing underneath receives it.
				return true;
			}
		};
		attachChild(spriteBackButton);
		registerTouchArea(spriteBackButton);
	}

	/** Zooms the scene in from (xPos, yPos) as the modal child of the current scene. */
	public void startScene(float xPos, float yPos)
	{
		// Skipped if the panel is already the child scene, so a double start does not restart the
		// zoom.
		if (mEngine.getScene().getChildScene() != this)
		{
			// Starting from scale 0 lets the zoom-in grow the panel from nothing.
			setScale(0.0f);
			// Not modal for drawing, so the parent stays visible. Modal for updates and touch, so
			// the parent is frozen and cannot be tapped.
			mEngine.getScene().setChildScene(this, false, true, true);
			CommonTools.sceneZoomInCarSelection(this, 0.5f, xPos, yPos);
			xPosZoom = xPos;
			yPosZoom = yPos;
			GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
		}
	}

	/** Zooms out, then leaves the parent scene and releases this scene's resources. */
	public void endScene()
	{
		CommonTools.sceneZoomOutCarSelection(this, 0.3f, xPosZoom, yPosZoom);
		// The one-shot 0.3 s timer matches the zoom-out length, so the parent clears its child
		// only after the panel has shrunk away.
		registerUpdateHandler(new TimerHandler(0.3f, false, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.getScene().back();
				// The panel is unloaded only after back() has detached it from the parent.
				SceneManager.unloadCarSetupScene();
			}
		}));
	}

	/** Kills the scene */
	public void closeScene()
	{
		detachSelf();
		dispose();
	}

	/** A toggle steps its row's index by step, staying within the row's array. */
	private void createToggle(float pX, float pY, ITextureRegion region, final int row, final int step)
	{
		// row and step are captured per toggle, so every toggle reuses the single stepSetting
		// method.
		Sprite toggle = new Sprite(pX, pY, region, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
				case TouchEvent.ACTION_DOWN:
					pressedSprite = this;
					ZoomButtonSprite(this);
					break;
				case TouchEvent.ACTION_UP:
					if (pressedSprite == this)
					{
						stepSetting(row, step);
					}
					ZoomNormalButtonSprite(this);
					break;
				}
				return true;
			}
		};
		attachChild(toggle);
		registerTouchArea(toggle);
	}

	private StatsBarSprite createStatsBar(float pY, String title, float maxValue)
	{
		// Both the title and the bar sit at the same pY, with the title at x 560 and the bar at x
		// 640, shifted by xPosition.
		Text statText = new Text(560.0f - xPosition, pY, mResource.resGameFont.mYanoneFont, title, vertexObjManager);
		statText.setScaleCenter(0, 0);
		statText.setScale(0.5f);
		statText.setColor(Color.BLACK);
		attachChild(statText);

		StatsBarSprite bar = new StatsBarSprite(640.0f - xPosition, pY, mResource, maxValue, vertexObjManager);
		bar.setScaleCenter(0, 0);
		bar.setScale(0.8f);
		attachChild(bar);
		return bar;
	}

	private void stepSetting(int row, int step)
	{
		switch (row)
		{
		case 0:
			// The short casts match the field types. Worked example: index 0 with step -1 gives
			// clampIndex(-1) = 0, so the value stays put.
			GameData.wheelSizeIndexSelected = (short) clampIndex(GameData.wheelSizeIndexSelected + step, GameData.wheelSizeStr);
			break;
		case 1:
			GameData.carHeightIndexSelected = (short) clampIndex(GameData.carHeightIndexSelected + step, GameData.carHeightStr);
			break;
		case 2:
			GameData.suspensionTravelIndexSelected = clampIndex(GameData.suspensionTravelIndexSelected + step, GameData.suspensionTravelStr);
			break;
		case 3:
			GameData.suspensionStiffnessIndexSelected = clampIndex(GameData.suspensionStiffnessIndexSelected + step, GameData.suspensionStiffnessStr);
			break;
		}
		// Refreshes only the row that changed.
		valueSprites[row].setTextLabel(getValue(row));
		// The wheel size changes torque and weight.
		updateStats();
		// The sound plays even when the index was already at its limit and did not change.
		mResource.resSoundEffects.playSound(GameResources.SOUND_CARSETUP);
	}

	private static int clampIndex(int index, String[] values)
	{
		// Worked example: with a length of 3, index 3 becomes 2 and index -1 becomes 0. The array
		// must not be empty, because an empty one also yields 0.
		return Math.max(0, Math.min(values.length - 1, index));
	}

	private static String getValue(int row)
	{
		switch (row)
		{
		// Each row reads its text from the current index, so this is correct only while the
		// indices stay in range.
		case 0: return GameData.wheelSizeStr[GameData.wheelSizeIndexSelected];
		case 1: return GameData.carHeightStr[GameData.carHeightIndexSelected];
		case 2: return GameData.suspensionTravelStr[GameData.suspensionTravelIndexSelected];
		default: return GameData.suspensionStiffnessStr[GameData.suspensionStiffnessIndexSelected];
		}
	}

	/** Weight is the body plus its two wheels. */
	private void updateStats()
	{
		torqueStatSprite.setValue(GameData.getSelectedCarTorque());
		powerStatSprite.setValue(GameData.getSelectedCarPower());
		// Worked example: a body mass of 100 with a wheel mass of 15 shows 130, which is about 93%
		// of the bar's 140.
		weightStatSprite.setValue(GameData.getSelectedCarMass() + 2 * GameData.getWheelMass());
	}

	private void ZoomButtonSprite(Sprite sprite)
	{
		// Skipped while the sprite is already enlarged, so repeated downs do not restart the grow
		// animation.
		if (sprite.getScaleX() > 1.0f) return;
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.0f, 1.1f);
	}

	private void ZoomNormalButtonSprite(Sprite sprite)
	{
		// Skipped at normal size, so an up without a matching down does not shrink the sprite
		// below 1.0.
		if (sprite.getScaleX() <= 1.0f) return;
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.1f, 1.0f);
	}
}
