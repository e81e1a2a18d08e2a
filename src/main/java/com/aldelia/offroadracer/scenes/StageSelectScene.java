/*
 * Builds a stage-select screen where ten stage panels sit in a horizontal strip that the player
 * drags sideways. A press on the invisible strip records the finger's x and a snapshot of every
 * panel's x. Each move redraws all panels at snapshot minus drag distance, then the panel nearest
 * the center slot becomes spriteSelectedStage and grows while the others shrink. Release snaps the
 * strip so that panel sits exactly on the center slot. The back and select buttons zoom while
 * pressed and act on release, going to the title scene or to level selection for an unlocked
 * stage. Callers build the scene once, show it with startScene and tear it down with closeScene.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.StagePanelSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Acts as both the area-touch listener (buttons and drag strip) and the scene-touch listener,
 * which handles events that no touch area claims.
 */
public class StageSelectScene extends Scene implements IOnSceneTouchListener, IOnAreaTouchListener
{
	private Engine mEngine;
	private UserData mUserData;
	private VertexBufferObjectManager vertexObjManager;

	/**
	 * Whole-number copy of GameData.SCREEN_ADJ, subtracted from every hard-coded x so the layout
	 * shifts left by that amount; the center slot is always 318 - xPosition.
	 */
	private int xPosition;

	private Sprite titleSprite;
	private Sprite spriteSelectButton;
	private StagePanelSprite spriteStage1;
	private StagePanelSprite spriteStage2;
	private StagePanelSprite spriteStage3;
	private StagePanelSprite spriteStage4;
	private StagePanelSprite spriteStage5;
	private StagePanelSprite spriteStage6;
	private StagePanelSprite spriteStage7;
	private StagePanelSprite spriteStage8;
	private StagePanelSprite spriteStage9;
	private StagePanelSprite spriteStage10;
	/**
	 * Set from GameData in startScene and changed during drags by zoomTileOnCenter(Sprite);
	 * selectStage, getStageIndex and the centering code all read it.
	 */
	private Sprite spriteSelectedStage;
	/**
	 * Full-width strip whose only job is to catch drags over the panels.
	 */
	private Sprite spriteTouchArea;
	private Sprite backButton;
	/**
	 * Starts as backButton so ZoomNormalButtonSprite has a sprite to test before any button has
	 * been pressed.
	 */
	protected Sprite pressedSprite;

	private Text stageTitle;

	/**
	 * zoomInOnce and zoomOutOnce stop the move handler from restarting the same zoom on every move
	 * event while the finger stays on, or off, the pressed button.
	 */
	private boolean zoomInOnce = false;
	private boolean zoomOutOnce = true;
	/**
	 * True from a button zoom-in until ZoomNormalButtonSprite restores it; while set, a second
	 * button can't zoom.
	 */
	private boolean isAreaButtonPressActive = false;

	/**
	 * Finger x when the drag started; move offsets are measured from it.
	 */
	private float initialXscroll = 0;
	/**
	 * Panel x values captured when a drag starts. Moves add the drag offset to these, not to the
	 * current x, so repeated move events don't compound.
	 */
	private float stagetTile1Xpos = 0;
	private float stagetTile2Xpos = 0;
	private float stagetTile3Xpos = 0;
	private float stagetTile4Xpos = 0;
	private float stagetTile5Xpos = 0;
	private float stagetTile6Xpos = 0;
	private float stagetTile7Xpos = 0;
	private float stagetTile8Xpos = 0;
	private float stagetTile9Xpos = 0;
	private float stagetTile10Xpos = 0;

	public StageSelectScene(final Engine engine, final GameResources resource, final UserData userData)
	{
		mEngine = engine;
		mUserData = userData;

		vertexObjManager = this.mEngine.getVertexBufferObjectManager();
		xPosition = (int) GameData.SCREEN_ADJ;
		this.setBackgroundEnabled(false);

		// create background
		final Sprite BgSprite = new Sprite(0 - xPosition, 0, resource.resTitleScene.tRegionBackground, vertexObjManager);
		attachChild(BgSprite);

		// create title
		titleSprite = new Sprite(46 - xPosition, 87, resource.resStageSelectScene.tRegionTitle, vertexObjManager);
		attachChild(titleSprite);

		// create select button
		spriteSelectButton = new ButtonWithTitleSprite(311 - xPosition, 410, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "SELECT", vertexObjManager);
		spriteSelectButton.setSize(232, 56);
		attachChild(spriteSelectButton);
		registerTouchArea(spriteSelectButton);

		// add stages
		int stageX = 318 - xPosition;
		// Panels are 227 apart: panel 1 at 318 - xPosition, panel 10 at 318 + 9*227 = 2361 -
		// xPosition.
		int xSpacer = 227;
		spriteStage1 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage1, resource, vertexObjManager, 1);
		attachChild(spriteStage1);
		stageX = stageX + xSpacer;

		spriteStage2 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage2, resource, vertexObjManager, 2);
		attachChild(spriteStage2);
		stageX = stageX + xSpacer;

		spriteStage3 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage3, resource, vertexObjManager, 3);
		attachChild(spriteStage3);
		stageX = stageX + xSpacer;

		spriteStage4 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage4, resource, vertexObjManager, 4);
		attachChild(spriteStage4);
		stageX = stageX + xSpacer;

		spriteStage5 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage5, resource, vertexObjManager, 5);
		attachChild(spriteStage5);
		stageX = stageX + xSpacer;

		spriteStage6 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage6, resource, vertexObjManager, 6);
		attachChild(spriteStage6);
		stageX = stageX + xSpacer;

		spriteStage7 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage7, resource, vertexObjManager, 7);
		attachChild(spriteStage7);
		stageX = stageX + xSpacer;

		spriteStage8 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage8, resource, vertexObjManager, 8);
		attachChild(spriteStage8);
		stageX = stageX + xSpacer;

		spriteStage9 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage9, resource, vertexObjManager, 9);
		attachChild(spriteStage9);
		stageX = stageX + xSpacer;

		spriteStage10 = new StagePanelSprite(stageX, 180, resource.resStageSelectScene.tRegionStage10, resource, vertexObjManager, 10);
		attachChild(spriteStage10);

		// All panels start at 0.8 scale, and only the selected one is grown to 1; the 0.85, 0.95
		// and 0.97 thresholds used later assume these two end values.
		spriteStage1.setScale(0.8f);
		spriteStage2.setScale(0.8f);
		spriteStage3.setScale(0.8f);
		spriteStage4.setScale(0.8f);
		spriteStage5.setScale(0.8f);
		spriteStage6.setScale(0.8f);
		spriteStage7.setScale(0.8f);
		spriteStage8.setScale(0.8f);
		spriteStage9.setScale(0.8f);
		spriteStage10.setScale(0.8f);
		// Default choice until startScene replaces it from GameData.selectedStage.
		spriteSelectedStage = spriteStage1;

		// create spriteTouchArea
		spriteTouchArea = new Sprite(0, 200, GameData.CAMERA_WIDTH, 200, resource.resTitleScene.tRegionBack, vertexObjManager);
		spriteTouchArea.setColor(0f, 0f, 0f, 0f);
		this.attachChild(spriteTouchArea);
		this.registerTouchArea(spriteTouchArea);

		// create back button
		backButton = new Sprite(723 - xPosition, 78, resource.resTitleScene.tRegionBack, vertexObjManager);
		backButton.setSize(92, 65);
		attachChild(backButton);
		registerTouchArea(backButton);

		setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);

		pressedSprite = backButton;

		// add stage title text
		stageTitle = new Text(0, 170, resource.resGameFont.mStrokeScreenFont, "Stage Title", 200, vertexObjManager);
		// Centers the placeholder text with a 10-pixel nudge; updateTitle later re-centers without
		// that nudge.
		stageTitle.setPosition((GameData.CAMERA_WIDTH / 2.0f) - (stageTitle.getWidth() / 2) + 10, 170);
		stageTitle.setScaleCenter(GameData.CAMERA_WIDTH / 2.0f, GameData.CAMERA_HEIGHT / 2.0f + 100);
		stageTitle.setScale(0.8f);
		attachChild(stageTitle);
	}

	/**
	 * Every registered area is a Sprite, so the cast holds. Returning false leaves the event
	 * unclaimed, and AndEngine then passes it to onSceneTouchEvent.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		Sprite sprite = (Sprite) pTouchArea;

		switch (pSceneTouchEvent.getAction())
		{
		case TouchEvent.ACTION_DOWN:

			// zoom the pressed button && save tile positions
			if (sprite == backButton || sprite == spriteSelectButton)
			{
				// Ignores a press on a second button while one is already zoomed.
				if (isAreaButtonPressActive) { return false; }

				ZoomButtonSprite(sprite);
				pressedSprite = sprite;
				zoomInOnce = true;
				zoomOutOnce = false;
			}

			// Drag start: the recorded x and snapshot are the base for every following move.
			if (sprite == spriteTouchArea)
			{
				initialXscroll = pSceneTouchEvent.getX();
				saveTilesPositions();
			}

			break;
		case TouchEvent.ACTION_UP:

			if (sprite == spriteTouchArea)
			{
				// On release over the strip, the selected panel glides to the center slot.
				this.adjustTilesOnCenter();

			}

			// A button still off scale 1 was zoomed by this press. If the finger slid away, the
			// move branch already restored it, so the release does nothing. The strip is never
			// scaled, so it also returns false here.
			if (sprite.getScaleX() != 1)
			{

				if (pressedSprite == sprite)
				{

					ZoomNormalButtonSprite();

					// go back to the title scene
					if (sprite == backButton)
					{
						// Shows the title scene, releases this one, re-enables the title buttons,
						// then plays the click.
						SceneManager.loadTitleScene();
						SceneManager.unloadStageSelectScene();
						GameData.titleScene.registerButtons();
						GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
					}
					else if (sprite == spriteSelectButton)
					{
						this.selectStage(sprite);
					}
				}
			}
			else { return false; }

			break;
		case TouchEvent.ACTION_MOVE:
			// The finger is now over a different area while a button is zoomed. The undo happens
			// here only if that other area is itself scaled. Otherwise false is returned and
			// onSceneTouchEvent restores the pressed button.
			if (pressedSprite != sprite && !zoomOutOnce)
			{
				if (sprite.getScaleX() != 1)
				{
					ZoomNormalButtonSprite();
					zoomOutOnce = true;
					zoomInOnce = false;
					return true;
				}
				return false;
			}
			else if (pressedSprite == sprite && !zoomInOnce)
			{
				if (!isAreaButtonPressActive)
				{
					ZoomButtonSprite(sprite);
					pressedSprite = sprite;
					zoomInOnce = true;
					zoomOutOnce = false;
				}
				else { return false; }
			}
			else if (sprite == spriteTouchArea)
			{
				// Example: the drag starts at x 400 and is now at 350, so deltaX is 50 and every
				// panel is drawn 50 pixels left of its saved x.
				final float deltaX = initialXscroll - pSceneTouchEvent.getX();
				int yPos = 180;

				// move tiles
				spriteStage1.setPosition(this.stagetTile1Xpos - deltaX, yPos);
				spriteStage2.setPosition(this.stagetTile2Xpos - deltaX, yPos);
				spriteStage3.setPosition(this.stagetTile3Xpos - deltaX, yPos);
				spriteStage4.setPosition(this.stagetTile4Xpos - deltaX, yPos);
				spriteStage5.setPosition(this.stagetTile5Xpos - deltaX, yPos);
				spriteStage6.setPosition(this.stagetTile6Xpos - deltaX, yPos);
				spriteStage7.setPosition(this.stagetTile7Xpos - deltaX, yPos);
				spriteStage8.setPosition(this.stagetTile8Xpos - deltaX, yPos);
				spriteStage9.setPosition(this.stagetTile9Xpos - deltaX, yPos);
				spriteStage10.setPosition(this.stagetTile10Xpos - deltaX, yPos);

				// zoom in and out tiles
				zoomTileOnCenter(spriteStage1);
				zoomTileOnCenter(spriteStage2);
				zoomTileOnCenter(spriteStage3);
				zoomTileOnCenter(spriteStage4);
				zoomTileOnCenter(spriteStage5);
				zoomTileOnCenter(spriteStage6);
				zoomTileOnCenter(spriteStage7);
				zoomTileOnCenter(spriteStage8);
				zoomTileOnCenter(spriteStage9);
				zoomTileOnCenter(spriteStage10);
			}
			break;
		}

		return true;
	}

	/**
	 * Handles touches no area claimed. A move resets the drag origin, recenters the panels and
	 * restores a zoomed button. Any other action snapshots the panel positions and returns false.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		boolean result = true;

		if (pSceneTouchEvent.isActionMove())
		{
			initialXscroll = pSceneTouchEvent.getX();
			adjustTilesOnCenter();

			ZoomNormalButtonSprite();
			zoomOutOnce = true;
			zoomInOnce = false;
		}
		else
		{
			saveTilesPositions();
			result = false;
		}
		return result;
	}

	/** Shows the scene */
	public void startScene(boolean isBack)
	{
		// Does nothing if this scene is already showing, so a second call doesn't replay the entry
		// animation or restart the music.
		if (mEngine.getScene() != this)
		{
			this.mEngine.setScene(this);

			// Must run before the entry animation, because the animation's target x values are
			// computed from the selected panel's position.
			setSelectedStage();

			// isBack brings the controls in from the left (x -500), otherwise from the right (x
			// 894).
			if (isBack)
			{
				animateInControlsBack();
			}
			else
			{
				animateInControls();
			}

			updateTitle(getStageIndex());

			GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
			GameData.loadingHud.unsetHud();

			GameData.mResource.resMusic.playMenuMusic(true);
		}
	}

	/** Kills the scene */
	public void closeScene()
	{
		// Update handlers and entity modifiers are cleared before detach and dispose, so no
		// registered animation keeps running on a released scene.
		clearUpdateHandlers();
		clearEntityModifiers();

		detachSelf();
		dispose();
	}

	// ---------------------------------------------
	// PRIVATE METHODS
	// ---------------------------------------------

	/** Save the stage tiles positions */
	private void saveTilesPositions()
	{
		// Snapshot read by the move branch of onAreaTouched as the base for drag offsets.
		this.stagetTile1Xpos = this.spriteStage1.getX();
		this.stagetTile2Xpos = this.spriteStage2.getX();
		this.stagetTile3Xpos = this.spriteStage3.getX();
		this.stagetTile4Xpos = this.spriteStage4.getX();
		this.stagetTile5Xpos = this.spriteStage5.getX();
		this.stagetTile6Xpos = this.spriteStage6.getX();
		this.stagetTile7Xpos = this.spriteStage7.getX();
		this.stagetTile8Xpos = this.spriteStage8.getX();
		this.stagetTile9Xpos = this.spriteStage9.getX();
		this.stagetTile10Xpos = this.spriteStage10.getX();
	}

	/** Move the stage tiles so the selected tile is centered */
	private void adjustTilesOnCenter()
	{
		// Example with xPosition 0: the selected panel at x 500 gives xAdjust 182. Every panel
		// then slides 182 pixels left over 0.15 s, keeping the 227 spacing and putting the
		// selected one at 318.
		int centerX = 318 - xPosition;

		final float xAdjust = spriteSelectedStage.getX() - centerX;

		int yPos = 180;
		float animDuration = 0.15f;

		spriteStage1.registerEntityModifier(new MoveModifier(animDuration, spriteStage1.getX(), spriteStage1.getX() - xAdjust, yPos, yPos));
		spriteStage2.registerEntityModifier(new MoveModifier(animDuration, spriteStage2.getX(), spriteStage2.getX() - xAdjust, yPos, yPos));
		spriteStage3.registerEntityModifier(new MoveModifier(animDuration, spriteStage3.getX(), spriteStage3.getX() - xAdjust, yPos, yPos));
		spriteStage4.registerEntityModifier(new MoveModifier(animDuration, spriteStage4.getX(), spriteStage4.getX() - xAdjust, yPos, yPos));
		spriteStage5.registerEntityModifier(new MoveModifier(animDuration, spriteStage5.getX(), spriteStage5.getX() - xAdjust, yPos, yPos));
		spriteStage6.registerEntityModifier(new MoveModifier(animDuration, spriteStage6.getX(), spriteStage6.getX() - xAdjust, yPos, yPos));
		spriteStage7.registerEntityModifier(new MoveModifier(animDuration, spriteStage7.getX(), spriteStage7.getX() - xAdjust, yPos, yPos));
		spriteStage8.registerEntityModifier(new MoveModifier(animDuration, spriteStage8.getX(), spriteStage8.getX() - xAdjust, yPos, yPos));
		spriteStage9.registerEntityModifier(new MoveModifier(animDuration, spriteStage9.getX(), spriteStage9.getX() - xAdjust, yPos, yPos));
		spriteStage10.registerEntityModifier(new MoveModifier(animDuration, spriteStage10.getX(), spriteStage10.getX() - xAdjust, yPos, yPos));

		saveTilesPositions();
		// Growing the centered panel is deferred so it starts after the slide.
		zoomTileOnCenter();
	}

	/** Zoom the selected stage tile after the tiles were centered */
	private void zoomTileOnCenter()
	{
		// The 200 ms delay outlasts the 0.15 s move animation. The runnable is posted through
		// GameData.gameHandler, not as an entity modifier.
		GameData.gameHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Skips a panel already at or near full size. Re-running the 0.8-to-1 scale would
				// snap it back to 0.8 first.
				if (spriteSelectedStage.getScaleX() < 0.97f)
				{
					spriteSelectedStage.registerEntityModifier(new ScaleModifier(.2f, 0.8f, 1f));
				}
			}
		}, 200); // time to adjust tile animation
	}

	/** Zoom a stage tile in or out depending on its distance from the center */
	private void zoomTileOnCenter(Sprite sprite)
	{
		// The current selection is skipped. It shrinks on a later call, once another panel has
		// taken over and it is no longer selected.
		if (sprite != spriteSelectedStage)
		{
			int centerX = 318 - xPosition;

			// The open window of 113 on each side is 226 wide, just under the 227 spacing, so at
			// most one panel can be inside it at a time. Example with xPosition 0: x 400 is inside
			// (205 to 431), x 432 is not.
			if (sprite.getX() > centerX - 113 && sprite.getX() < centerX + 113)
			{
				// The 0.85 and 0.95 thresholds only start a grow or shrink on panels near the
				// opposite end value, so a panel isn't restarted mid-animation on every move.
				if (sprite.getScaleX() < 0.85f)
				{
					sprite.registerEntityModifier(new ScaleModifier(.2f, 0.8f, 1f));
				}
				spriteSelectedStage = sprite;
				updateTitle(getStageIndex());
			}
			else
			{
				if (sprite.getScaleX() > 0.95f)
				{
					sprite.registerEntityModifier(new ScaleModifier(.2f, 1f, 0.8f));
				}
			}
		}
	}

	/** Get the selected stage from the game data */
	private void setSelectedStage()
	{
		// A value outside 1 to 10 leaves the previous selection (panel 1 on a fresh scene), which
		// is then grown.
		switch (GameData.selectedStage)
		{
		case 1:
			spriteSelectedStage = spriteStage1;
			break;
		case 2:
			spriteSelectedStage = spriteStage2;
			break;
		case 3:
			spriteSelectedStage = spriteStage3;
			break;
		case 4:
			spriteSelectedStage = spriteStage4;
			break;
		case 5:
			spriteSelectedStage = spriteStage5;
			break;
		case 6:
			spriteSelectedStage = spriteStage6;
			break;
		case 7:
			spriteSelectedStage = spriteStage7;
			break;
		case 8:
			spriteSelectedStage = spriteStage8;
			break;
		case 9:
			spriteSelectedStage = spriteStage9;
			break;
		case 10:
			spriteSelectedStage = spriteStage10;
			break;

		}

		spriteSelectedStage.registerEntityModifier(new ScaleModifier(.2f, 0.8f, 1f));
	}

	/** Zoom button on touch event */
	private void ZoomButtonSprite(Sprite sprite)
	{
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 1.1f);
		// The flag blocks other buttons until ZoomNormalButtonSprite clears it.
		isAreaButtonPressActive = true;
	}

	/** Zoom buttons on normal state */
	private void ZoomNormalButtonSprite()
	{
		// Has no effect when the last pressed button is already at scale 1, so the scene listener
		// can call it on every move.
		if (pressedSprite.getScaleX() != 1)
		{
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 1.1f, 1f);
			isAreaButtonPressActive = false;
		}
	}

	/** Scene transition animation */
	private void animateInControls()
	{
		float alphaTime = 0.0f;

		CommonTools.alphaMoveSprite(titleSprite, 525 - xPosition, 46 - xPosition, 87, 87, alphaTime + 0.3f);
		CommonTools.alphaMoveSprite(backButton, 894 - xPosition, 723 - xPosition, 78, 78, alphaTime + 0.5f);

		int centerX = 318 - xPosition;
		// Offset that moves the selected panel onto the center slot. Example: panel 3 still at its
		// built x of 772 - xPosition gives xAdjust 454. Panel 1 then lands at -136 - xPosition and
		// panel 3 at 318 - xPosition.
		final int xAdjust = (int) (spriteSelectedStage.getX() - centerX);

		int stageX = 318 - xPosition - xAdjust;
		int xSpacer = 227;

		// Every panel flies in from x 894 - xPosition to its slot; the slots keep the 227 spacing.
		CommonTools.alphaMoveSprite(spriteStage1, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage2, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage3, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage4, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage5, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage6, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage7, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage8, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage9, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage10, 894 - xPosition, stageX, 180, 180, alphaTime + 0.5f);

		CommonTools.alphaMoveSprite(spriteSelectButton, 894, 311 - xPosition, 410, 410, alphaTime + 0.6f);
	}

	/** Scene transition animation */
	private void animateInControlsBack()
	{
		float alphaTime = 0.0f;

		CommonTools.alphaMoveSprite(titleSprite, -500 - xPosition, 46 - xPosition, 87, 87, alphaTime + 0.3f);
		CommonTools.alphaMoveSprite(backButton, -500 - xPosition, 723 - xPosition, 78, 78, alphaTime + 0.5f);

		int centerX = 318 - xPosition;
		// Same targets as animateInControls; only the start x differs.
		final int xAdjust = (int) (spriteSelectedStage.getX() - centerX);

		int stageX = 318 - xPosition - xAdjust;
		int xSpacer = 227;

		CommonTools.alphaMoveSprite(spriteStage1, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage2, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage3, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage4, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage5, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage6, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage7, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage8, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage9, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);
		stageX = stageX + xSpacer;
		CommonTools.alphaMoveSprite(spriteStage10, -500 - xPosition, stageX, 180, 180, alphaTime + 0.5f);

		CommonTools.alphaMoveSprite(spriteSelectButton, -500, 311 - xPosition, 410, 410, alphaTime + 0.6f);
	}

	/** Trigger when select button is pressed */
	private void selectStage(Sprite sprite)
	{
		// Stage 1 is accepted without a lock check. For the other stages, a locked panel returns
		// early with no sound and no scene change.
		if (spriteSelectedStage == spriteStage1)
		{
			GameData.selectedStage = 1;
		}
		else
		{
			if (spriteSelectedStage == spriteStage2)
			{
				if (spriteStage2.isLocked) { return; }
				GameData.selectedStage = 2;
			}
			else if (spriteSelectedStage == spriteStage3)
			{
				if (spriteStage3.isLocked) { return; }
				GameData.selectedStage = 3;
			}
			else if (spriteSelectedStage == spriteStage4)
			{
				if (spriteStage4.isLocked) { return; }
				GameData.selectedStage = 4;
			}
			else if (spriteSelectedStage == spriteStage5)
			{
				if (spriteStage5.isLocked) { return; }
				GameData.selectedStage = 5;
			}
			else if (spriteSelectedStage == spriteStage6)
			{
				if (spriteStage6.isLocked) { return; }
				GameData.selectedStage = 6;
			}
			else if (spriteSelectedStage == spriteStage7)
			{
				if (spriteStage7.isLocked) { return; }
				GameData.selectedStage = 7;
			}
			else if (spriteSelectedStage == spriteStage8)
			{
				if (spriteStage8.isLocked) { return; }
				GameData.selectedStage = 8;
			}
			else if (spriteSelectedStage == spriteStage9)
			{
				if (spriteStage9.isLocked) { return; }
				GameData.selectedStage = 9;
			}
			else if (spriteSelectedStage == spriteStage10)
			{
				if (spriteStage10.isLocked) { return; }
				GameData.selectedStage = 10;
			}
			else { return; }
		}

		// The click sound plays and level selection opens only after GameData.selectedStage holds
		// the accepted stage.
		GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
		SceneManager.loadLevelSelectScene(false);
		SceneManager.unloadStageSelectScene();
	}

	/**
	 * Get the selected stage index
	 */
	private int getStageIndex()
	{
		// Stays 0 if the selected sprite matches none of the ten panels.
		int index = 0;
		if (spriteSelectedStage == spriteStage1)
		{
			index = 1;
		}
		else if (spriteSelectedStage == spriteStage2)
		{
			index = 2;
		}
		else if (spriteSelectedStage == spriteStage3)
		{
			index = 3;
		}
		else if (spriteSelectedStage == spriteStage4)
		{
			index = 4;
		}
		else if (spriteSelectedStage == spriteStage5)
		{
			index = 5;
		}
		else if (spriteSelectedStage == spriteStage6)
		{
			index = 6;
		}
		else if (spriteSelectedStage == spriteStage7)
		{
			index = 7;
		}
		else if (spriteSelectedStage == spriteStage8)
		{
			index = 8;
		}
		else if (spriteSelectedStage == spriteStage9)
		{
			index = 9;
		}
		else if (spriteSelectedStage == spriteStage10)
		{
			index = 10;
		}

		return index;
	}

	/**
	 * Update the stage title when moving from on one stage to the next
	 * 
	 * @param stageNum Stage number
	 */
	private void updateTitle(int stageNum)
	{
		String title = GameData.getStageNames(stageNum);

		// The text changes only when the name differs, so dragging within one panel's window
		// doesn't restart the fade.
		if (!stageTitle.getText().toString().contentEquals(title))
		{
			stageTitle.setText(title);
			// Re-centers using the new text's width, then fades it in from transparent over 0.8 s.
			stageTitle.setPosition((GameData.CAMERA_WIDTH / 2.0f) - (stageTitle.getWidth() / 2), 170);
			stageTitle.registerEntityModifier(new AlphaModifier(0.8f, 0f, 1f));
		}
	}
}
