/*
 * Level menu for GameData.selectedStage. It shows the stage icon, a back button and ten level
 * tiles, which slide in from one side when the scene starts. A tile decides its own lock state and
 * ignores touches while locked. An unlocked tile stores the level and restores that level's saved
 * car setup. It then loads the car select and unloads this scene; Back loads the stage select
 * first and unloads this scene after it. Tiles and buttons act only when the same sprite received
 * both the down and the up.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.LevelButtonSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Level-select menu for GameData.selectedStage: the stage icon and its ten level tiles in two rows
 * of five. A tile locks itself; an unlocked tile opens car selection for that level.
 */
public class LevelSelectScene extends Scene
{
	private Engine mEngine;
	/**
	 * Kept as an int, so any fractional part of SCREEN_ADJ is dropped from the layout.
	 */
	private int xPosition;

	private Sprite titleSprite;
	private Sprite stageSprite;
	private Sprite backButton;
	/**
	 * Indexed by level minus 1. CarTest taps entry 0 to open level 1.
	 */
	private LevelButtonSprite[] levelTiles = new LevelButtonSprite[10];

	/** The button that took the last ACTION_DOWN; only it acts on ACTION_UP. */
	protected Sprite pressedSprite;

	public LevelSelectScene(final Engine engine, final GameResources resource, final UserData userData)
	{
		mEngine = engine;
		VertexBufferObjectManager vertexObjManager = mEngine.getVertexBufferObjectManager();
		xPosition = (int) GameData.SCREEN_ADJ;
		setBackgroundEnabled(false);

		// The stage icon region is also what CarSelectScene shows next.
		resource.resLevelSelectScene.setBackground(GameData.selectedStage);

		attachChild(new Sprite(0 - xPosition, 0, resource.resTitleScene.tRegionBackground, vertexObjManager));

		titleSprite = new Sprite(46 - xPosition, 87, resource.resLevelSelectScene.tRegionTitle, vertexObjManager);
		attachChild(titleSprite);

		stageSprite = new Sprite(510 - xPosition, 40, resource.resLevelSelectScene.tRegionStageIcon, vertexObjManager);
		// Scaling from the top-left corner keeps the icon's position at (510, 40) while it shrinks
		// to 55%.
		stageSprite.setScaleCenter(0, 0);
		stageSprite.setScale(0.55f);
		attachChild(stageSprite);

		backButton = new Sprite(723 - xPosition, 78, resource.resTitleScene.tRegionBack, vertexObjManager)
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
					ZoomNormalButtonSprite(this);
					if (pressedSprite == this)
					{
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
						// The stage select is loaded, with isBack set, before this scene is
						// unloaded.
						SceneManager.loadStageSelectScene(true);
						SceneManager.unloadLevelSelectScene();
					}
					break;
				}
				return true;
			}
		};
		backButton.setSize(92, 65);
		attachChild(backButton);
		registerTouchArea(backButton);

		// Two rows of five 104 px tiles, 20 px apart: x 127..623, y 180 and 310.
		for (int i = 0; i < 10; i++)
		{
			// The level number is 1-based and captured per tile for selectLevel.
			final int level = i + 1;
			// Worked example: i = 7 lands in column 2 of row 1, at x 127 + 2·124 = 375 and y 310,
			// minus xPosition.
			levelTiles[i] = new LevelButtonSprite(127 + (i % 5) * 124 - xPosition, 180 + (i / 5) * 130, resource, vertexObjManager, level)
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// A locked level refuses the touch: no zoom, no sound.
					if (isLocked) { return true; }

					switch (pSceneTouchEvent.getAction())
					{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
					case TouchEvent.ACTION_UP:
						ZoomNormalButtonSprite(this);
						if (pressedSprite == this)
						{
							selectLevel(level);
						}
						break;
					}
					return true;
				}
			};
			attachChild(levelTiles[i]);
			registerTouchArea(levelTiles[i]);
		}
	}

	/** Shows the scene */
	public void startScene(boolean isBack)
	{
		// Skipped if already current, so the controls do not animate in twice.
		if (mEngine.getScene() != this)
		{
			mEngine.setScene(this);
			animateInControls(isBack);

			GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
			// The loading overlay comes off only once this scene is set; unsetHud ignores the call
			// if the overlay is not shown.
			GameData.loadingHud.unsetHud();

			GameData.mResource.resMusic.playMenuMusic(true);
		}
	}

	/** Kills the scene */
	public void closeScene()
	{
		detachSelf();
		dispose();
	}

	/** Restores the level's saved car and setup, then opens car selection. */
	private void selectLevel(int level)
	{
		GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
		GameData.selectedLevel = level;
		// selectedLevel is set first, because the level code passed here is read from it.
		GameData.setUserCarSetting(GameData.getselectedLevelCode());
		SceneManager.loadCarSelectScene(false, false);
		// Unloaded after the car select is loaded, just as the back button does it.
		SceneManager.unloadLevelSelectScene();
	}

	/** Slides the controls in from the right, or from the left when coming back. */
	private void animateInControls(boolean isBack)
	{
		// Controls enter from x -500 when coming back and from x 894 otherwise, shifted by
		// xPosition.
		float fromX = (isBack ? -500 : 894) - xPosition;

		CommonTools.alphaMoveSprite(titleSprite, fromX, 46 - xPosition, 87, 87, 0.3f);
		CommonTools.alphaMoveSprite(stageSprite, fromX, 510 - xPosition, 40, 40, 0.4f);
		CommonTools.alphaMoveSprite(backButton, fromX, 723 - xPosition, 78, 78, 0.5f);

		for (int i = 0; i < 10; i++)
		{
			// Tiles move to their own current position. Their delay grows by column, from 0.5 s in
			// column 0 to 0.7 s in column 4, so each column arrives after the one to its left.
			CommonTools.alphaMoveSprite(levelTiles[i], fromX, levelTiles[i].getX(), levelTiles[i].getY(), levelTiles[i].getY(), 0.5f + (i % 5) * 0.05f);
		}
	}

	private void ZoomButtonSprite(Sprite sprite)
	{
		if (sprite.getScaleX() > 1.0f) return;
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.0f, 1.1f);
	}

	private void ZoomNormalButtonSprite(Sprite sprite)
	{
		if (sprite.getScaleX() <= 1.0f) return;
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.1f, 1.0f);
	}
}
