/*
 * Shows the car selection screen: four frames of four car tiles each, laid side by side, which the
 * player drags sideways and which then snap so one frame sits at the left anchor, plus back, setup
 * and race buttons. The constructor builds everything, then marks locked cars from UserData, marks
 * cars not allowed on GameData.selectedStage and corrects GameData.selectedCar, and finally
 * highlights the chosen car and snaps its frame into place. That order matters because selection
 * reads the lock and NA flags. Touches go through onAreaTouched, which enlarges the pressed sprite
 * on down, drags all frames on move and acts on up, and through onSceneTouchEvent, which handles
 * the events the scene receives directly. The chosen car is shared with the rest of the game
 * through GameData.selectedCar, and selectedCarSprite supplies the point from which the setup or
 * unlock scene opens.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.CarSelectModelSprite;
import com.aldelia.offroadracer.sprites.LevelButtonSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Car sprites are attached to the scene, not to their frames, so every routine that moves a frame
 * must also move its four cars by the same amount.
 */
public class CarSelectScene extends Scene implements IOnSceneTouchListener, IOnAreaTouchListener {
	private Engine mEngine;
	private GameResources mResource;
	private UserData mUserData;
	private VertexBufferObjectManager vertexObjManager;

	private boolean noCarSelected = false;
	/**
	 * Car currently highlighted; it is set only by selectCar and stays null until a selection
	 * succeeds, and loadCarSetupScene and the setup button read its position.
	 */
	private CarSelectModelSprite selectedCarSprite;

	/**
	 * GameData.SCREEN_ADJ truncated to int and subtracted from every designed x coordinate, so the
	 * whole layout shifts by one amount.
	 */
	private int xPosition;
	private Sprite stageSprite;
	private Sprite levelSprite;
	private Sprite titleSprite;
	private Sprite backButton;
	private Sprite spriteRaceButton;
	private Sprite spriteSetupButton;
	/**
	 * Each frame is sized 632 by 222 and its title text is attached as a child, so the label moves
	 * with the frame, unlike the cars.
	 */
	private Sprite tileFrame1Sprite;

	private Text carTitleText1;
	private CarSelectModelSprite carWranglerSprite;
	private CarSelectModelSprite carUrusSprite;
	private CarSelectModelSprite carEvoqueSprite;
	private CarSelectModelSprite carHxSprite;

	private Sprite tileFrame2Sprite;
	private Text carTitleText2;
	private CarSelectModelSprite carAmgSlsSprite;
	private CarSelectModelSprite carAventadorSprite;
	private CarSelectModelSprite carF458Sprite;
	private CarSelectModelSprite carMp4Sprite;

	private Sprite tileFrame3Sprite;
	private Text carTitleText3;
	private CarSelectModelSprite carGt40Sprite;
	private CarSelectModelSprite carHuayraSprite;
	private CarSelectModelSprite carAgeraSprite;
	private CarSelectModelSprite carVeyronSprite;

	private Sprite tileFrame4Sprite;
	private Text carTitleText4;
	private CarSelectModelSprite carThePastSprite;
	private CarSelectModelSprite carTheFutureSprite;
	private CarSelectModelSprite carTheBatSprite;
	private CarSelectModelSprite carTheConceptSprite;

	/**
	 * Last sprite enlarged by ZoomButtonSprite; it starts as backButton so ZoomNormalButtonSprite
	 * has a sprite to read even before any touch.
	 */
	protected Sprite pressedSprite;

	/**
	 * Frame treated as the centered one; checkTileOnCenter moves it by one step during drags and
	 * adjustTilesOnCenter snaps it to the anchor.
	 */
	private Sprite spriteVisibleFrame;
	/**
	 * x of the first frame when a drag began; the drag offset is applied to this value, not to the
	 * current position, so repeated move events do not accumulate.
	 */
	private float carFrameTile1Xpos;
	/**
	 * Finger x at drag start; deltaX in ACTION_MOVE is measured from it.
	 */
	private float initialXscroll;

	/**
	 * zoomInOnce and zoomOutOnce record whether the pressed sprite is currently enlarged, so moves
	 * enlarge or shrink it once instead of restarting the animation on each event.
	 */
	private boolean zoomInOnce = false;
	private boolean zoomOutOnce = true;
	/**
	 * True from ZoomButtonSprite until the next real shrink; checked so a move back onto the
	 * pressed sprite does not start a second enlarge.
	 */
	private boolean isAreaButtonPressActive = false;

	/**
	 * Builds the whole screen at once; the three calls at the end rely on every car sprite already
	 * existing.
	 */
	public CarSelectScene(Engine engine, GameResources resource, UserData userData) {
		this.mEngine = engine;
		this.mResource = resource;
		this.mUserData = userData;
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		xPosition = (int) GameData.SCREEN_ADJ;

		// No background color is drawn; the background sprite attached first is the backdrop.
		setBackgroundEnabled(false);

		Sprite BgSprite = new Sprite(0 - xPosition, 0, resource.resTitleScene.tRegionBackground, vertexObjManager);
		this.attachChild(BgSprite);

		// Stage icon scaled to 55% around its top-left corner, so its top-left stays at the given
		// x and y.
		stageSprite = new Sprite(510 - xPosition, 50, resource.resLevelSelectScene.tRegionStageIcon, vertexObjManager);
		stageSprite.setScaleCenter(0, 0);
		stageSprite.setScale(0.55f);
		this.attachChild(stageSprite);

		// Shows the level held in GameData.selectedLevel at the time the scene is built.
		levelSprite = new LevelButtonSprite(600 - xPosition, 63, resource, vertexObjManager, GameData.selectedLevel);
		this.attachChild(levelSprite);

		titleSprite = new Sprite(46 - xPosition, 87, resource.resCarSelectScene.tRegionTitle, vertexObjManager);
		this.attachChild(titleSprite);

		// Each button is also registered as a touch area so onAreaTouched receives its events;
		// attaching alone only draws it.
		backButton = new Sprite(723 - xPosition, 78, resource.resTitleScene.tRegionBack, vertexObjManager);
		backButton.setSize(92f, 65f);
		this.attachChild(backButton);
		registerTouchArea(backButton);

		// Race and setup share the main button texture and size, 232 by 56, on the same row at y
		// 410.
		spriteRaceButton = new ButtonWithTitleSprite(432 - xPosition, 410,
				resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "RACE", vertexObjManager);
		spriteRaceButton.setSize(232f, 56f);
		this.attachChild(spriteRaceButton);
		registerTouchArea(spriteRaceButton);
		
		spriteSetupButton = new ButtonWithTitleSprite(190 - xPosition, 410,
				resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "SETUP", vertexObjManager);
		spriteSetupButton.setSize(232f, 56f);
		this.attachChild(spriteSetupButton);
		registerTouchArea(spriteSetupButton);

		// FIRST GROUP 4X4
		tileFrame1Sprite = new Sprite(111 - xPosition, 177, resource.resCarSelectScene.tRegionTileFrame,
				vertexObjManager);
		// Frame 1 sits at 111 - xPosition; the same value is the anchor centerX that
		// adjustTilesOnCenter and checkTileOnCenter snap to.
		tileFrame1Sprite.setSize(632f, 222f);
		this.attachChild(tileFrame1Sprite);

		carTitleText1 = new Text(0 - xPosition, 0, resource.resGameFont.mBostonFont, "4X4", vertexObjManager);
		carTitleText1.setColor(0f, 0f, 0f);
		// 316 is half the 632 frame width, and the text is a child of the frame, so this centers
		// the label horizontally in frame coordinates; the x given to the constructor is
		// overwritten here.
		carTitleText1.setPosition(316 - carTitleText1.getWidth() / 2, -5);
		carTitleText1.setScale(0.5f);
		tileFrame1Sprite.attachChild(carTitleText1);

		// Cars sit 5 right of and 50 below the frame's corner, then 155 apart, with indices 0 to 3
		// for this frame; the same offsets are repeated in ACTION_MOVE and adjustTilesOnCenter.
		carWranglerSprite = new CarSelectModelSprite(tileFrame1Sprite.getX() + 5, tileFrame1Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile1, GameData.getSelectedCarName(0), vertexObjManager);
		this.attachChild(carWranglerSprite);
		registerTouchArea(carWranglerSprite);

		carUrusSprite = new CarSelectModelSprite(carWranglerSprite.getX() + 155, tileFrame1Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile2, GameData.getSelectedCarName(1), vertexObjManager);
		this.attachChild(carUrusSprite);
		registerTouchArea(carUrusSprite);

		carEvoqueSprite = new CarSelectModelSprite(carUrusSprite.getX() + 155, tileFrame1Sprite.getY() + 50, resource,
				resource.resCarSelectScene.tRegionCarTile3, GameData.getSelectedCarName(2), vertexObjManager);
		this.attachChild(carEvoqueSprite);
		registerTouchArea(carEvoqueSprite);

		carHxSprite = new CarSelectModelSprite(carEvoqueSprite.getX() + 155, tileFrame1Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile4, GameData.getSelectedCarName(3), vertexObjManager);
		this.attachChild(carHxSprite);
		registerTouchArea(carHxSprite);

		// SECOND GROUP SUPER
		tileFrame2Sprite = new Sprite(tileFrame1Sprite.getX() + tileFrame1Sprite.getWidth() + 20, 177,
				resource.resCarSelectScene.tRegionTileFrame, vertexObjManager);
		// Frame 2 starts 20 after frame 1's right edge: with xPosition 0 that is 111 + 632 + 20 =
		// 763, and frames 3 and 4 follow at 1415 and 2067.
		tileFrame2Sprite.setSize(632f, 222f);
		this.attachChild(tileFrame2Sprite);

		carTitleText2 = new Text(0 - xPosition, 0, resource.resGameFont.mBostonFont, "SUPER CARS", vertexObjManager);
		carTitleText2.setColor(0f, 0f, 0f);
		carTitleText2.setPosition(316 - carTitleText2.getWidth() / 2, -5);
		carTitleText2.setScale(0.5f);
		tileFrame2Sprite.attachChild(carTitleText2);

		// Indices 4 to 7 belong to this frame; GameData.selectedCar uses the same numbering.
		carAmgSlsSprite = new CarSelectModelSprite(tileFrame2Sprite.getX() + 5, tileFrame2Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile5, GameData.getSelectedCarName(4), vertexObjManager);
		this.attachChild(carAmgSlsSprite);
		registerTouchArea(carAmgSlsSprite);

		carAventadorSprite = new CarSelectModelSprite(carAmgSlsSprite.getX() + 155, tileFrame2Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile6, GameData.getSelectedCarName(5),
				vertexObjManager);
		this.attachChild(carAventadorSprite);
		registerTouchArea(carAventadorSprite);

		carF458Sprite = new CarSelectModelSprite(carAventadorSprite.getX() + 155, tileFrame2Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile7, GameData.getSelectedCarName(6),
				vertexObjManager);
		this.attachChild(carF458Sprite);
		registerTouchArea(carF458Sprite);

		carMp4Sprite = new CarSelectModelSprite(carF458Sprite.getX() + 155, tileFrame2Sprite.getY() + 50, resource,
				resource.resCarSelectScene.tRegionCarTile8, GameData.getSelectedCarName(7), vertexObjManager);
		this.attachChild(carMp4Sprite);
		registerTouchArea(carMp4Sprite);

		// THIRD GROUP HYPER

		tileFrame3Sprite = new Sprite(tileFrame2Sprite.getX() + tileFrame2Sprite.getWidth() + 20, 177,
				resource.resCarSelectScene.tRegionTileFrame, vertexObjManager);
		tileFrame3Sprite.setSize(632f, 222f);
		this.attachChild(tileFrame3Sprite);

		carTitleText3 = new Text(0 - xPosition, 0, resource.resGameFont.mBostonFont, "HYPER CARS", vertexObjManager);
		carTitleText3.setColor(0f, 0f, 0f);
		carTitleText3.setPosition(316 - carTitleText3.getWidth() / 2, -5);
		carTitleText3.setScale(0.5f);
		tileFrame3Sprite.attachChild(carTitleText3);

		// Indices 8 to 11 belong to this frame.
		carGt40Sprite = new CarSelectModelSprite(tileFrame3Sprite.getX() + 5, tileFrame3Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile9, GameData.getSelectedCarName(8), vertexObjManager);
		this.attachChild(carGt40Sprite);
		registerTouchArea(carGt40Sprite);

		carHuayraSprite = new CarSelectModelSprite(carGt40Sprite.getX() + 155, tileFrame3Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile10, GameData.getSelectedCarName(9),
				vertexObjManager);
		this.attachChild(carHuayraSprite);
		registerTouchArea(carHuayraSprite);

		carAgeraSprite = new CarSelectModelSprite(carHuayraSprite.getX() + 155, tileFrame3Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile11, GameData.getSelectedCarName(10),
				vertexObjManager);
		this.attachChild(carAgeraSprite);
		registerTouchArea(carAgeraSprite);

		carVeyronSprite = new CarSelectModelSprite(carAgeraSprite.getX() + 155, tileFrame3Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile12, GameData.getSelectedCarName(11),
				vertexObjManager);
		this.attachChild(carVeyronSprite);
		registerTouchArea(carVeyronSprite);

		// FOURTH GROUP SPECIAL

		tileFrame4Sprite = new Sprite(tileFrame3Sprite.getX() + tileFrame3Sprite.getWidth() + 20, 177,
				resource.resCarSelectScene.tRegionTileFrame, vertexObjManager);
		tileFrame4Sprite.setSize(632f, 222f);
		this.attachChild(tileFrame4Sprite);

		carTitleText4 = new Text(0 - xPosition, 0, resource.resGameFont.mBostonFont, "SPECIAL CARS", vertexObjManager);
		carTitleText4.setColor(0f, 0f, 0f);
		carTitleText4.setPosition(316 - carTitleText4.getWidth() / 2, -5);
		carTitleText4.setScale(0.5f);
		tileFrame4Sprite.attachChild(carTitleText4);

		// Indices 12 to 15 belong to this frame.
		carThePastSprite = new CarSelectModelSprite(tileFrame4Sprite.getX() + 5, tileFrame4Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile13, GameData.getSelectedCarName(12),
				vertexObjManager);
		this.attachChild(carThePastSprite);
		registerTouchArea(carThePastSprite);

		carTheFutureSprite = new CarSelectModelSprite(carThePastSprite.getX() + 155, tileFrame4Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile14, GameData.getSelectedCarName(13),
				vertexObjManager);
		this.attachChild(carTheFutureSprite);
		registerTouchArea(carTheFutureSprite);

		carTheBatSprite = new CarSelectModelSprite(carTheFutureSprite.getX() + 155, tileFrame4Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile15, GameData.getSelectedCarName(14),
				vertexObjManager);
		this.attachChild(carTheBatSprite);
		registerTouchArea(carTheBatSprite);

		carTheConceptSprite = new CarSelectModelSprite(carTheBatSprite.getX() + 155, tileFrame4Sprite.getY() + 50,
				resource, resource.resCarSelectScene.tRegionCarTile16, GameData.getSelectedCarName(15),
				vertexObjManager);
		this.attachChild(carTheConceptSprite);
		registerTouchArea(carTheConceptSprite);

		// The scene is its own listener for both area touches and scene touches.
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);

		pressedSprite = backButton;

		spriteVisibleFrame = tileFrame1Sprite;
		// The drag baseline starts at the constructor position of frame 1.
		carFrameTile1Xpos = tileFrame1Sprite.getX();
		initialXscroll = 0;
		noCarSelected = false;

		// Order matters: lock state first, then NA marks and the possible rewrite of
		// GameData.selectedCar, and only then selection, because selectCar skips NA cars and
		// redirects locked ones to car 0.
		setLockedCars();
		setNotApplicableCars();
		setSelectedCar();
	}

	/**
	 * Stage 4 leaves only cars 0 to 3 usable, stage 5 only 4 to 7, stage 6 only 8 to 15; other
	 * stages mark nothing. This method only adds marks and never clears one.
	 */
	public void setNotApplicableCars() {

		if (GameData.selectedStage == 5 || GameData.selectedStage == 6) {
			carWranglerSprite.setNA();
			carUrusSprite.setNA();
			carEvoqueSprite.setNA();
			carHxSprite.setNA();
		}
		if (GameData.selectedStage == 4 || GameData.selectedStage == 6) {
			carAmgSlsSprite.setNA();
			carAventadorSprite.setNA();
			carF458Sprite.setNA();
			carMp4Sprite.setNA();
		}
		if (GameData.selectedStage == 4 || GameData.selectedStage == 5) {
			carGt40Sprite.setNA();
			carHuayraSprite.setNA();
			carAgeraSprite.setNA();
			carVeyronSprite.setNA();
		}
		if (GameData.selectedStage == 4 || GameData.selectedStage == 5) {
			carThePastSprite.setNA();
			carTheFutureSprite.setNA();
			carTheBatSprite.setNA();
			carTheConceptSprite.setNA();
		}

		// avoid using car that is not playable on selected environment
		if (GameData.selectedStage == 4 && GameData.selectedCar > 3) {
			// Car 0 gets no lock check in setLockedCars, so it is used directly as the stage 4
			// fallback without asking UserData.
			GameData.selectedCar = 0;
		} else if (GameData.selectedStage == 5
				&& (GameData.selectedCar < 4 || GameData.selectedCar > 7)) {
			// For stage 5 the fallback is car 4 if unlocked; otherwise CAR_NOCAR, which the race
			// and setup buttons refuse.
			if (mUserData.getUnlockedCar(4)) {
				GameData.selectedCar = 4;
			} else {
				GameData.selectedCar = GameData.CAR_NOCAR;
			}
		} else if (GameData.selectedStage == 6 && GameData.selectedCar < 8) {
			// Stage 6 tries car 8, then car 12, then CAR_NOCAR. Example: car 3 selected with car 8
			// locked and car 12 unlocked ends as 12.
			if (mUserData.getUnlockedCar(8)) {
				GameData.selectedCar = 8;
			} else if (mUserData.getUnlockedCar(12)) {
				GameData.selectedCar = 12;
			} else {
				GameData.selectedCar = GameData.CAR_NOCAR;
			}
		}
	}

	/**
	 * Sets each car's lock state from UserData.getUnlockedCar by index; car 0 is never checked
	 * here.
	 */
	public void setLockedCars() {
		if (!mUserData.getUnlockedCar(1)) {
			// Car 1 alone also gets the facebook icon while locked.
			carUrusSprite.setFacebookIcon();
			carUrusSprite.lockButton();
		} else {
			carUrusSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(2)) {
			carEvoqueSprite.lockButton();
		} else {
			carEvoqueSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(3)) {
			carHxSprite.lockButton();
		} else {
			carHxSprite.unlockButton();
		}

		if (!mUserData.getUnlockedCar(4)) {
			carAmgSlsSprite.lockButton();
		} else {
			carAmgSlsSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(5)) {
			carAventadorSprite.lockButton();
		} else {
			carAventadorSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(6)) {
			carF458Sprite.lockButton();
		} else {
			carF458Sprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(7)) {
			carMp4Sprite.lockButton();
		} else {
			carMp4Sprite.unlockButton();
		}

		if (!mUserData.getUnlockedCar(8)) {
			carGt40Sprite.lockButton();
		} else {
			carGt40Sprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(9)) {
			carHuayraSprite.lockButton();
		} else {
			carHuayraSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(10)) {
			carAgeraSprite.lockButton();
		} else {
			carAgeraSprite.unlockButton();
		}
		if (!mUserData.getUnlockedCar(11)) {
			carVeyronSprite.lockButton();
		} else {
			carVeyronSprite.unlockButton();
		}
		
		// Cars 12 to 15 are only updated when getAllCarFlag is false; when it is true their lock
		// state is left as the sprite already holds it.
		if(!mUserData.getAllCarFlag()){
			if (!mUserData.getUnlockedCar(12)) {
				carThePastSprite.lockButton();
			} else {
				carThePastSprite.unlockButton();
			}
			if (!mUserData.getUnlockedCar(13)) {
				carTheFutureSprite.lockButton();
			} else {
				carTheFutureSprite.unlockButton();
			}
			if (!mUserData.getUnlockedCar(14)) {
				carTheBatSprite.lockButton();
			} else {
				carTheBatSprite.unlockButton();
			}
			if (!mUserData.getUnlockedCar(15)) {
				carTheConceptSprite.lockButton();
			} else {
				carTheConceptSprite.unlockButton();
			}
		}
	}

	/**
	 * Works in three phases: down enlarges the touched button or car and records the drag start,
	 * move either shrinks or re-enlarges the pressed sprite or drags all frames, and up snaps the
	 * frames and acts only if the released sprite is the enlarged pressed one.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Every registered area is a Sprite, so the cast holds.
		final Sprite sprite = (Sprite) pTouchArea;
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:

			// Buttons only enlarge here; on move the else branch returns for them before the drag
			// code, so a touch on a button never scrolls the frames.
			if (sprite == backButton || sprite == spriteSetupButton || sprite == spriteRaceButton) {
				ZoomButtonSprite(sprite);
				pressedSprite = sprite;
				zoomInOnce = true;
				zoomOutOnce = false;
				return true;
			}

			if (sprite == carWranglerSprite || sprite == carUrusSprite || sprite == carEvoqueSprite
					|| sprite == carHxSprite || sprite == carAmgSlsSprite || sprite == carAventadorSprite
					|| sprite == carF458Sprite || sprite == carMp4Sprite ||

					sprite == carGt40Sprite
					|| sprite == carHuayraSprite || sprite == carAgeraSprite || sprite == carVeyronSprite ||

					sprite == carThePastSprite
					|| sprite == carTheFutureSprite || sprite == carTheBatSprite || sprite == carTheConceptSprite) {

				boolean checkHold = false;
				CarSelectModelSprite carSprite = (CarSelectModelSprite) sprite;
				// An NA car is not enlarged, but it still records the drag baseline so the frames
				// can be scrolled from it.
				if (carSprite.isNA) {
					checkHold = true;
				}

				if (!checkHold) {
					ZoomButtonSprite(sprite);
					pressedSprite = sprite;
					zoomInOnce = true;
					zoomOutOnce = false;
				}
				carFrameTile1Xpos = tileFrame1Sprite.getX();
				initialXscroll = pSceneTouchEvent.getX();
				return true;
			}

			return true;

		case TouchEvent.ACTION_MOVE:
			// The finger is on a different sprite while the pressed one is enlarged: the pressed
			// one is shrunk once, though the event returns false first when the sprite under the
			// finger is at scale 1.
			if (pressedSprite != sprite && zoomOutOnce == false) {
				if (sprite.getScaleX() == 1f) {
					return false;
				}
				ZoomNormalButtonSprite();
				zoomOutOnce = true;
				zoomInOnce = false;
				return true;

			} else if (pressedSprite == sprite && zoomInOnce == false) {
				if (isAreaButtonPressActive)
					return false;

				ZoomButtonSprite(sprite);
				pressedSprite = sprite;
				zoomInOnce = true;
				zoomOutOnce = false;
				break;

			} else {

				// Moves over a button stop here; only car tiles reach the drag code below.
				if (sprite == spriteSetupButton || sprite == spriteRaceButton || sprite == backButton) {
					return true;
				}
			}

			// drag all tiles and cars along with the finger
			float deltaX = initialXscroll - pSceneTouchEvent.getX();

			// deltaX above is the finger travel since the down event, positive when moving left.
			// Example: start at 400, now at 300, baseline 111: frame 1 goes to 111 - 100 = 11.
			int yPos = 177;

			// Frame 1 is placed from the baseline and every other frame and car is laid out from
			// it with the constructor's offsets, so the layout keeps its spacing.
			tileFrame1Sprite.setPosition(carFrameTile1Xpos - deltaX, yPos);
			carWranglerSprite.setPosition(tileFrame1Sprite.getX() + 5, tileFrame1Sprite.getY() + 50);
			carUrusSprite.setPosition(carWranglerSprite.getX() + 155, tileFrame1Sprite.getY() + 50);
			carEvoqueSprite.setPosition(carUrusSprite.getX() + 155, tileFrame1Sprite.getY() + 50);
			carHxSprite.setPosition(carEvoqueSprite.getX() + 155, tileFrame1Sprite.getY() + 50);

			tileFrame2Sprite.setPosition(tileFrame1Sprite.getX() + tileFrame1Sprite.getWidth() + 20, yPos);
			carAmgSlsSprite.setPosition(tileFrame2Sprite.getX() + 5, tileFrame2Sprite.getY() + 50);
			carAventadorSprite.setPosition(carAmgSlsSprite.getX() + 155, tileFrame2Sprite.getY() + 50);
			carF458Sprite.setPosition(carAventadorSprite.getX() + 155, tileFrame2Sprite.getY() + 50);
			carMp4Sprite.setPosition(carF458Sprite.getX() + 155, tileFrame2Sprite.getY() + 50);

			tileFrame3Sprite.setPosition(tileFrame2Sprite.getX() + tileFrame2Sprite.getWidth() + 20, yPos);
			carGt40Sprite.setPosition(tileFrame3Sprite.getX() + 5, tileFrame3Sprite.getY() + 50);
			carHuayraSprite.setPosition(carGt40Sprite.getX() + 155, tileFrame3Sprite.getY() + 50);
			carAgeraSprite.setPosition(carHuayraSprite.getX() + 155, tileFrame3Sprite.getY() + 50);
			carVeyronSprite.setPosition(carAgeraSprite.getX() + 155, tileFrame3Sprite.getY() + 50);

			tileFrame4Sprite.setPosition(tileFrame3Sprite.getX() + tileFrame3Sprite.getWidth() + 20, yPos);
			carThePastSprite.setPosition(tileFrame4Sprite.getX() + 5, tileFrame4Sprite.getY() + 50);
			carTheFutureSprite.setPosition(carThePastSprite.getX() + 155, tileFrame4Sprite.getY() + 50);
			carTheBatSprite.setPosition(carTheFutureSprite.getX() + 155, tileFrame4Sprite.getY() + 50);
			carTheConceptSprite.setPosition(carTheBatSprite.getX() + 155, tileFrame4Sprite.getY() + 50);

			// May change spriteVisibleFrame, which decides where the next snap goes.
			checkTileOnCenter();
			break;

		case TouchEvent.ACTION_UP:
			// The frames snap to the visible frame on every release, before any button action.
			adjustTilesOnCenter();

			// A sprite at normal scale is not currently enlarged, so the release does nothing
			// further.
			if (sprite.getScaleX() == 1f) {
				return false;
			}

			// Acts only when the release lands on the sprite that was pressed; lifting elsewhere
			// cancels the press.
			if (pressedSprite == sprite) {

				ZoomNormalButtonSprite();

				if (sprite == backButton) {
					// Passes true to loadLevelSelectScene, then unloads this scene through
					// SceneManager.
					SceneManager.loadLevelSelectScene(true);
					SceneManager.unloadCarSelectScene();
				} else if (sprite == spriteSetupButton) {
					// No car chosen: the release is ignored, and the early return also skips the
					// button sound.
					if (GameData.selectedCar == GameData.CAR_NOCAR) {
						return false;
					}
					// The setup scene opens from the center of the selected car tile.
					SceneManager.loadCarSetupScene(selectedCarSprite.getX() + selectedCarSprite.getWidth() / 2,
							selectedCarSprite.getY() + selectedCarSprite.getHeight() / 2);
				} else if (sprite == spriteRaceButton) {
					if (GameData.selectedCar == GameData.CAR_NOCAR) {
						return false;
					}
					// Sets the loading HUD before the game scene loads; startScene unsets it when
					// this scene is shown again.
					GameData.loadingHud.setHud();
					SceneManager.loadGameScene();
					SceneManager.unloadCarSelectScene();
				} else if (sprite == carWranglerSprite) {
					if (carWranglerSprite.isNA) {
						return false;
					}

					if (!carWranglerSprite.isLocked) {
						// selectCar runs before the index is stored; for an unlocked car it leaves
						// GameData.selectedCar alone, so the assignment right after sets it.
						selectCar(carWranglerSprite);
						GameData.selectedCar = 0;
					}
				} else if (sprite == carUrusSprite) {
					if (carUrusSprite.isNA) {
						return false;
					}

					if (carUrusSprite.isLocked) {
						showUnlockCarScene(1, carUrusSprite);
					} else {
						selectCar(carUrusSprite);
						GameData.selectedCar = 1;
					}
				} else if (sprite == carEvoqueSprite) {
					if (carEvoqueSprite.isNA) {
						return false;
					}

					if (carEvoqueSprite.isLocked) {
						showUnlockCarScene(2, carEvoqueSprite);
					} else {
						selectCar(carEvoqueSprite);
						GameData.selectedCar = 2;
					}
				} else if (sprite == carHxSprite) {
					if (carHxSprite.isNA) {
						return false;
					}

					if (carHxSprite.isLocked) {
						showUnlockCarScene(3, carHxSprite);
					} else {
						selectCar(carHxSprite);
						GameData.selectedCar = 3;
					}
				} else if (sprite == carAmgSlsSprite) {
					if (carAmgSlsSprite.isNA) {
						return false;
					}

					if (carAmgSlsSprite.isLocked) {
						showUnlockCarScene(4, carAmgSlsSprite);
					} else {
						selectCar(carAmgSlsSprite);
						GameData.selectedCar = 4;
					}
				} else if (sprite == carAventadorSprite) {
					if (carAventadorSprite.isNA) {
						return false;
					}

					if (carAventadorSprite.isLocked) {
						showUnlockCarScene(5, carAventadorSprite);
					} else {
						selectCar(carAventadorSprite);
						GameData.selectedCar = 5;
					}
				} else if (sprite == carF458Sprite) {
					if (carF458Sprite.isNA) {
						return false;
					}

					if (carF458Sprite.isLocked) {
						showUnlockCarScene(6, carF458Sprite);
					} else {
						selectCar(carF458Sprite);
						GameData.selectedCar = 6;
					}
				} else if (sprite == carMp4Sprite) {
					if (carMp4Sprite.isNA) {
						return false;
					}

					if (carMp4Sprite.isLocked) {
						showUnlockCarScene(7, carMp4Sprite);
					} else {
						selectCar(carMp4Sprite);
						GameData.selectedCar = 7;
					}
				} else if (sprite == carGt40Sprite) {
					if (carGt40Sprite.isNA) {
						return false;
					}

					if (carGt40Sprite.isLocked) {
						showUnlockCarScene(8, carGt40Sprite);
					} else {
						selectCar(carGt40Sprite);
						GameData.selectedCar = 8;
					}
				} else if (sprite == carHuayraSprite) {
					if (carHuayraSprite.isNA) {
						return false;
					}

					if (carHuayraSprite.isLocked) {
						showUnlockCarScene(9, carHuayraSprite);
					} else {
						selectCar(carHuayraSprite);
						GameData.selectedCar = 9;
					}
				} else if (sprite == carAgeraSprite) {
					if (carAgeraSprite.isNA) {
						return false;
					}

					if (carAgeraSprite.isLocked) {
						showUnlockCarScene(10, carAgeraSprite);
					} else {
						selectCar(carAgeraSprite);
						GameData.selectedCar = 10;
					}
				} else if (sprite == carVeyronSprite) {
					if (carVeyronSprite.isNA) {
						return false;
					}

					if (carVeyronSprite.isLocked) {
						showUnlockCarScene(11, carVeyronSprite);
					} else {
						selectCar(carVeyronSprite);
						GameData.selectedCar = 11;
					}
				} else if (sprite == carThePastSprite) {
					if (carThePastSprite.isNA) {
						return false;
					}

					if (carThePastSprite.isLocked) {
						showUnlockCarScene(12, carThePastSprite);
					} else {
						selectCar(carThePastSprite);
						GameData.selectedCar = 12;
					}
				} else if (sprite == carTheFutureSprite) {
					if (carTheFutureSprite.isNA) {
						return false;
					}

					if (carTheFutureSprite.isLocked) {
						showUnlockCarScene(13, carTheFutureSprite);
					} else {
						selectCar(carTheFutureSprite);
						GameData.selectedCar = 13;
					}
				} else if (sprite == carTheBatSprite) {
					if (carTheBatSprite.isNA) {
						return false;
					}

					if (carTheBatSprite.isLocked) {
						showUnlockCarScene(14, carTheBatSprite);
					} else {
						selectCar(carTheBatSprite);
						GameData.selectedCar = 14;
					}
				} else if (sprite == carTheConceptSprite) {
					if (carTheConceptSprite.isNA) {
						return false;
					}

					if (carTheConceptSprite.isLocked) {
						showUnlockCarScene(15, carTheConceptSprite);
					} else {
						selectCar(carTheConceptSprite);
						GameData.selectedCar = 15;
					}
				}

				// Played for each handled release of the pressed sprite that passes the checks
				// above, including opening the unlock scene.
				GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);

			}

			break;
		}

		return true;
	}

	/**
	 * Builds a new UnlockCarScene for carID on each call, stores it in GameData.unlockCarScene and
	 * starts it from the tile's center.
	 */
	private void showUnlockCarScene(int carID, Sprite sprite) {
		GameData.unlockCarScene = new UnlockCarScene(mEngine, mResource, mUserData, carID);
		GameData.unlockCarScene.startScene(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	/**
	 * On a move, resets the drag start x to the current finger x and shrinks the pressed sprite;
	 * any other action snaps the frames and returns false so the event is not consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionMove()) {
			initialXscroll = pSceneTouchEvent.getX();
			ZoomNormalButtonSprite();
			zoomOutOnce = true;
			zoomInOnce = false;
		} else {
			adjustTilesOnCenter();
			return false;
		}

		return true;
	}

	/**
	 * Does nothing if this scene is already shown. Otherwise switches to it, slides the top
	 * controls in, resets the shared zoom camera to factor 1 at the screen center, optionally
	 * opens the setup scene, hides the loading HUD and starts menu music.
	 */
	public void startScene(boolean isBack, boolean isSetup) {
		if (mEngine.getScene() != this) {
			mEngine.setScene(this);
			animateInControls();

			GameData.mZoomCamera.setZoomFactor(1f);
			GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
			
			if (isSetup) {
				// The timer does not repeat, so setup opens once, 0.7 s after the switch, which is
				// longer than the 0.5 s slide-in; it needs selectedCarSprite set.
				registerUpdateHandler(new TimerHandler(0.7f, false, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						loadCarSetupScene();
					}
				}));
			}
			GameData.loadingHud.unsetHud();
			GameData.mResource.resMusic.playMenuMusic(true);
		}
	}

	/**
	 * Detaches from the parent before disposing.
	 */
	public void closeScene() {
		this.detachSelf();
		this.dispose();
	}

	/**
	 * Enlarges from scale 1 to 1.1 over 0.05 s and marks the press active.
	 */
	private void ZoomButtonSprite(Sprite sprite) {
		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1f, 1.1f);
		isAreaButtonPressActive = true;
	}

	/**
	 * Shrinks only if the pressed sprite is not at scale 1, so calls while it is normal start no
	 * animation and leave isAreaButtonPressActive unchanged.
	 */
	private void ZoomNormalButtonSprite() {
		if (pressedSprite.getScaleX() != 1f) {
			CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 1.1f, 1f);
			isAreaButtonPressActive = false;
		}
	}

	/**
	 * Each control slides horizontally to its constructor x over 0.5 s with y unchanged; the title
	 * starts at 525, the others at 894, all shifted by xPosition.
	 */
	private void animateInControls() {

		final float duration = 0.5f;
		CommonTools.alphaMoveSprite(titleSprite, 525 - xPosition, 46 - xPosition, 87, 87, duration);
		CommonTools.alphaMoveSprite(backButton, 894 - xPosition, 723 - xPosition, 78, 78, duration);
		CommonTools.alphaMoveSprite(stageSprite, 894 - xPosition, 510 - xPosition, 50, 50, duration);
		CommonTools.alphaMoveSprite(levelSprite, 894 - xPosition, 600 - xPosition, 63, 63, duration);

	}

	/**
	 * Cleared before a new car is highlighted, so only one tile shows as selected.
	 */
	private void unselectAllCars() {
		carWranglerSprite.unselectButton();
		carUrusSprite.unselectButton();
		carEvoqueSprite.unselectButton();
		carHxSprite.unselectButton();
		carAmgSlsSprite.unselectButton();
		carAventadorSprite.unselectButton();
		carF458Sprite.unselectButton();
		carMp4Sprite.unselectButton();
		carGt40Sprite.unselectButton();
		carHuayraSprite.unselectButton();
		carAgeraSprite.unselectButton();
		carVeyronSprite.unselectButton();
		carThePastSprite.unselectButton();
		carTheFutureSprite.unselectButton();
		carTheBatSprite.unselectButton();
		carTheConceptSprite.unselectButton();
	}

	/**
	 * Maps GameData.selectedCar 0 to 15 to its sprite and frame, then snaps that frame to the
	 * anchor. Any other value selects nothing and keeps the current visible frame.
	 */
	private void setSelectedCar() {

		switch (GameData.selectedCar) {

		case 0:
			selectCar(carWranglerSprite);
			spriteVisibleFrame = tileFrame1Sprite;
			break;
		case 1:
			selectCar(carUrusSprite);
			spriteVisibleFrame = tileFrame1Sprite;
			break;
		case 2:
			selectCar(carEvoqueSprite);
			spriteVisibleFrame = tileFrame1Sprite;
			break;
		case 3:
			selectCar(carHxSprite);
			spriteVisibleFrame = tileFrame1Sprite;
			break;

		case 4:
			selectCar(carAmgSlsSprite);
			spriteVisibleFrame = tileFrame2Sprite;
			break;
		case 5:
			selectCar(carAventadorSprite);
			spriteVisibleFrame = tileFrame2Sprite;
			break;
		case 6:
			selectCar(carF458Sprite);
			spriteVisibleFrame = tileFrame2Sprite;
			break;
		case 7:
			selectCar(carMp4Sprite);
			spriteVisibleFrame = tileFrame2Sprite;
			break;

		case 8:
			selectCar(carGt40Sprite);
			spriteVisibleFrame = tileFrame3Sprite;
			break;
		case 9:
			selectCar(carHuayraSprite);
			spriteVisibleFrame = tileFrame3Sprite;
			break;
		case 10:
			selectCar(carAgeraSprite);
			spriteVisibleFrame = tileFrame3Sprite;
			break;
		case 11:
			selectCar(carVeyronSprite);
			spriteVisibleFrame = tileFrame3Sprite;
			break;

		case 12:
			selectCar(carThePastSprite);
			spriteVisibleFrame = tileFrame4Sprite;
			break;
		case 13:
			selectCar(carTheFutureSprite);
			spriteVisibleFrame = tileFrame4Sprite;
			break;
		case 14:
			selectCar(carTheBatSprite);
			spriteVisibleFrame = tileFrame4Sprite;
			break;
		case 15:
			selectCar(carTheConceptSprite);
			spriteVisibleFrame = tileFrame4Sprite;
			break;
		}

		adjustTilesOnCenter();
	}

	/**
	 * NA cars are ignored. A locked car falls back to car 0: it is highlighted and
	 * GameData.selectedCar reset to 0, without clearing other highlights. Otherwise all are
	 * cleared and only this one is highlighted.
	 */
	private void selectCar(CarSelectModelSprite carSprite) {
		
		if (!carSprite.isNA) {
			if (carSprite.isLocked) {
				carWranglerSprite.selectButton();
				GameData.selectedCar = 0;
				selectedCarSprite = carWranglerSprite;
			} else {
				unselectAllCars();
				carSprite.selectButton();
				selectedCarSprite = carSprite;
			}
		}
	}

	/**
	 * Shifts every frame and car by the same xAdjust over 0.2 s so spriteVisibleFrame lands on
	 * centerX. Example with xPosition 0 and frame 2 visible at 763: xAdjust = 763 - 111 = 652, so
	 * frame 1 moves to -541 and frame 2 to 111.
	 */
	private void adjustTilesOnCenter() {

		int centerX = 111 - xPosition;

		float xAdjust = spriteVisibleFrame.getX() - centerX;
		// Cars share y 227, since the frames stay at 177 and cars sit 50 lower.
		float yPos = tileFrame1Sprite.getY() + 50;
		final float animDuration = 0.2f;

		tileFrame1Sprite
				.registerEntityModifier(new MoveModifier(animDuration,
						tileFrame1Sprite.getX(),
						tileFrame1Sprite.getX() - xAdjust,
						177f, 177f));
		carWranglerSprite.registerEntityModifier(new MoveModifier(animDuration,
				carWranglerSprite.getX(),
				carWranglerSprite.getX() - xAdjust,
				yPos, yPos));
		carUrusSprite.registerEntityModifier(new MoveModifier(animDuration,
				carUrusSprite.getX(),
				carUrusSprite.getX() - xAdjust,
				yPos, yPos));
		carEvoqueSprite.registerEntityModifier(new MoveModifier(animDuration,
				carEvoqueSprite.getX(),
				carEvoqueSprite.getX() - xAdjust,
				yPos, yPos));
		carHxSprite.registerEntityModifier(new MoveModifier(animDuration,
				carHxSprite.getX(),
				carHxSprite.getX() - xAdjust,
				yPos, yPos));

		tileFrame2Sprite
				.registerEntityModifier(new MoveModifier(animDuration,
						tileFrame2Sprite.getX(),
						tileFrame2Sprite.getX() - xAdjust,
						177f, 177f));
		carAmgSlsSprite.registerEntityModifier(new MoveModifier(animDuration,
				carAmgSlsSprite.getX(),
				carAmgSlsSprite.getX() - xAdjust,
				yPos, yPos));
		carAventadorSprite.registerEntityModifier(new MoveModifier(animDuration,
				carAventadorSprite.getX(),
				carAventadorSprite.getX() - xAdjust,
				yPos, yPos));
		carF458Sprite.registerEntityModifier(new MoveModifier(animDuration,
				carF458Sprite.getX(),
				carF458Sprite.getX() - xAdjust,
				yPos, yPos));
		carMp4Sprite.registerEntityModifier(new MoveModifier(animDuration,
				carMp4Sprite.getX(),
				carMp4Sprite.getX() - xAdjust,
				yPos, yPos));

		tileFrame3Sprite
				.registerEntityModifier(new MoveModifier(animDuration,
						tileFrame3Sprite.getX(),
						tileFrame3Sprite.getX() - xAdjust,
						177f, 177f));
		carGt40Sprite.registerEntityModifier(new MoveModifier(animDuration,
				carGt40Sprite.getX(),
				carGt40Sprite.getX() - xAdjust,
				yPos, yPos));
		carHuayraSprite.registerEntityModifier(new MoveModifier(animDuration,
				carHuayraSprite.getX(),
				carHuayraSprite.getX() - xAdjust,
				yPos, yPos));
		carAgeraSprite.registerEntityModifier(new MoveModifier(animDuration,
				carAgeraSprite.getX(),
				carAgeraSprite.getX() - xAdjust,
				yPos, yPos));
		carVeyronSprite.registerEntityModifier(new MoveModifier(animDuration,
				carVeyronSprite.getX(),
				carVeyronSprite.getX() - xAdjust,
				yPos, yPos));

		tileFrame4Sprite
				.registerEntityModifier(new MoveModifier(animDuration,
						tileFrame4Sprite.getX(),
						tileFrame4Sprite.getX() - xAdjust,
						177f, 177f));
		carThePastSprite.registerEntityModifier(new MoveModifier(animDuration,
				carThePastSprite.getX(),
				carThePastSprite.getX() - xAdjust,
				yPos, yPos));
		carTheFutureSprite.registerEntityModifier(new MoveModifier(animDuration,
				carTheFutureSprite.getX(),
				carTheFutureSprite.getX() - xAdjust,
				yPos, yPos));
		carTheBatSprite.registerEntityModifier(new MoveModifier(animDuration,
				carTheBatSprite.getX(),
				carTheBatSprite.getX() - xAdjust,
				yPos, yPos));
		carTheConceptSprite.registerEntityModifier(new MoveModifier(animDuration,
				carTheConceptSprite.getX(),
				carTheConceptSprite.getX() - xAdjust,
				yPos, yPos));

		// Stores the drag baseline for the next touch.
		carFrameTile1Xpos = tileFrame1Sprite.getX();
	}

	/**
	 * Picks the visible frame during a drag, at most one step per call. Direction comes from
	 * comparing frame 1 now with its drag-start x: moving left, the next frame becomes visible
	 * once the current one is more than 100 left of centerX; moving right, the previous one once
	 * it is more than 100 right. Example with xPosition 0: dragging left, frame 1 below 11 makes
	 * frame 2 visible.
	 */
	private void checkTileOnCenter() {

		int centerX = 111 - xPosition;

		// Frame 1 has no previous frame and frame 4 no next one, so each end checks one direction
		// only.
		if (spriteVisibleFrame == tileFrame1Sprite) {

			if (tileFrame1Sprite.getX() < carFrameTile1Xpos) {
				if (tileFrame1Sprite.getX() < centerX - 100) {
					spriteVisibleFrame = tileFrame2Sprite;
					// Shrinks the pressed sprite so a tile enlarged on touch-down does not stay
					// enlarged once the drag changes frame.
					ZoomNormalButtonSprite();
				}
			}

		} else if (spriteVisibleFrame == tileFrame2Sprite) {

			if (tileFrame1Sprite.getX() < carFrameTile1Xpos) {
				if (tileFrame2Sprite.getX() < centerX - 100) {
					spriteVisibleFrame = tileFrame3Sprite;
					ZoomNormalButtonSprite();
				}
			} else if (tileFrame1Sprite.getX() > carFrameTile1Xpos) {
				if (tileFrame2Sprite.getX() > centerX + 100) {
					spriteVisibleFrame = tileFrame1Sprite;
					ZoomNormalButtonSprite();
				}
			}

		} else if (spriteVisibleFrame == tileFrame3Sprite) {

			if (tileFrame1Sprite.getX() < carFrameTile1Xpos) {
				if (tileFrame3Sprite.getX() < centerX - 100) {
					spriteVisibleFrame = tileFrame4Sprite;
					ZoomNormalButtonSprite();
				}
			} else if (tileFrame1Sprite.getX() > carFrameTile1Xpos) {
				if (tileFrame3Sprite.getX() > centerX + 100) {
					spriteVisibleFrame = tileFrame2Sprite;
					ZoomNormalButtonSprite();
				}
			}

		} else if (spriteVisibleFrame == tileFrame4Sprite) {

			if (tileFrame1Sprite.getX() > carFrameTile1Xpos) {
				if (tileFrame4Sprite.getX() > centerX + 100) {
					spriteVisibleFrame = tileFrame3Sprite;
					ZoomNormalButtonSprite();
				}
			}
		}
	}

	/**
	 * Public entry for the delayed call in startScene; it needs selectedCarSprite to be set.
	 */
	public void loadCarSetupScene() {
		SceneManager.loadCarSetupScene(selectedCarSprite.getX() + selectedCarSprite.getWidth() / 2,
				selectedCarSprite.getY() + selectedCarSprite.getHeight() / 2);
	}
}
