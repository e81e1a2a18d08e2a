/*
 * Builds and runs the options screen: a background, three check buttons for music, sound and
 * particle effects, a retrieve-purchases button, a back button, rate and email icons, and three
 * credit lines. The constructor lays out each control, shifted left by a screen adjustment,
 * registers the touch areas and ticks the boxes from the stored settings. startScene then shows
 * the scene and slides the controls in through animateInControls. Every button follows one press
 * pattern through pressedSprite: a down touch records and enlarges the sprite, and an up touch
 * acts only if that same sprite was the last one pressed, then shrinks it. The toggle methods flip
 * a check mark, save the choice through UserData and update the matching global flag.
 */
package com.aldelia.offroadracer.scenes;

import android.content.Intent;
import android.net.Uri;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.SceneManager;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.CheckButtonWithTitleSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OptionsScene extends Scene implements IOnSceneTouchListener
{
	private boolean zoomInOnce = false;
	private boolean zoomOutOnce = true;
	private boolean isAreaButtonPressActive = false;

	private GameResources mResource;
	private UserData mUserData;
	private Engine mEngine;

	// variables for the vertex buffer object
	private VertexBufferObjectManager vertexObjManager;

	/**
	 * Horizontal offset from GameData.SCREEN_ADJ, truncated to int and subtracted from most x
	 * coordinates so the layout shifts left as a block; with an offset of 40 the music button sits
	 * at x 30 instead of 70.
	 */
	private int xPosition;

	// scene controls
	private Sprite titleSprite;
	private CheckButtonWithTitleSprite spriteMusicButton;
	private CheckButtonWithTitleSprite spriteSoundsButton;
	private CheckButtonWithTitleSprite spriteParticleEffectsButton;
	private ButtonWithTitleSprite spriteRestorePurchases;
	private Sprite backButton;
	private Sprite starSprite;
	private Sprite gmailSprite;

	private Text textTitleAbout;
	private Text textSBMAbout;
	private Text textWebsiteAbout;

	/**
	 * Sprite of the most recent down touch. An up touch fires a button's action only when it
	 * matches, so a press that starts on one button and ends on another does nothing. It is seeded
	 * in the constructor and only ever reassigned to a button, so onSceneTouchEvent never receives
	 * null.
	 */
	protected Sprite pressedSprite;

	public OptionsScene(Engine engine, GameResources resource, UserData userData)
	{
		super();

		mEngine = engine;
		mResource = resource;
		mUserData = userData;
		vertexObjManager = mEngine.getVertexBufferObjectManager();

		xPosition = (int) GameData.SCREEN_ADJ;
		this.setBackgroundEnabled(false);

		// The background uses the title scene's texture region and is attached first, so every
		// later child draws over it.
		Sprite BgSprite = new Sprite(0 - xPosition, 0, resource.resTitleScene.tRegionBackground, vertexObjManager);
		this.attachChild(BgSprite);

		titleSprite = new Sprite(46 - xPosition, 87, resource.resOptionsScene.tRegionTitle, vertexObjManager);
		this.attachChild(titleSprite);

		int buttonYPos = 200;
		// Each check button overrides onAreaTouched with the same down/up pattern, and only the
		// method called on a matching up differs. Returning true for every action, moves included,
		// marks the event as handled by this area.
		spriteMusicButton = new CheckButtonWithTitleSprite(70 - xPosition, buttonYPos, resource, "MUSIC", vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							toggleMusic();
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};

		// Rows are 67 pixels apart: music at y 200, sound at 267, effects at 334 and retrieve at
		// 401. animateInControls repeats these values, so the two must stay in step.
		buttonYPos += 67;
		spriteSoundsButton = new CheckButtonWithTitleSprite(70 - xPosition, buttonYPos, resource, "SOUND", vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							toggleSound();
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};

		buttonYPos += 67;
		spriteParticleEffectsButton = new CheckButtonWithTitleSprite(70 - xPosition, buttonYPos, resource, "EFFECTS", vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							toggleEffects();
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};

		buttonYPos += 67;
		spriteRestorePurchases = new ButtonWithTitleSprite(70 - xPosition, buttonYPos, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "RETRIEVE", vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							MainActivity.checkPurchases();
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};

		this.attachChild(spriteMusicButton);
		this.attachChild(spriteSoundsButton);
		this.attachChild(spriteParticleEffectsButton);
		this.attachChild(spriteRestorePurchases);

		this.registerTouchArea(spriteMusicButton);
		this.registerTouchArea(spriteSoundsButton);
		this.registerTouchArea(spriteParticleEffectsButton);
		this.registerTouchArea(spriteRestorePurchases);

		backButton = new Sprite(723 - xPosition, 78, resource.resTitleScene.tRegionBack, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							// Shows the title scene before this one is unloaded, then calls
							// registerButtons on the title scene held in GameData.
							SceneManager.loadTitleScene();
							SceneManager.unloadOptionsScene();
							GameData.titleScene.registerButtons();
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};
		// Resizing to 92 by 65 sets both the drawn size and the touch area, whatever the texture's
		// own size.
		backButton.setSize(92, 65);

		starSprite = new Sprite(447 - xPosition, 198, resource.resOptionsScene.tRegionRateStar, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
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
							// Opens the store listing through the activity context held statically
							// on MainActivity.
							MainActivity.mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=APP_ID_PLACEHOLDER")));
						}
						ZoomNormalButtonSprite(this);
						break;
				}

				return true;
			}
		};
		// The caption is a child placed 40 pixels right of the icon's origin and drawn black at 70
		// percent scale. As a child it moves with the icon during the slide-in.
		Text rateText = new Text(40, 0, resource.resGameFont.mYanoneFont, "Rate this Game", vertexObjManager);
		rateText.setScale(0.7f);
		rateText.setColor(0f, 0f, 0f);
		starSprite.attachChild(rateText);
		starSprite.setSize(59, 59);

		gmailSprite = new Sprite(447 - xPosition, 270, resource.resOptionsScene.tRegionEmail, vertexObjManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
					case TouchEvent.ACTION_UP:
					{
						if (pressedSprite == this)
						{
							// Builds a plain-text send intent with a preset recipient, a subject
							// and an empty body, then wraps it in a chooser so the user picks the
							// mail app. Unlike the other buttons, this one plays no click sound.
							Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/plain");
							emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@studio.example" });
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Racer: Off Road Game");
							emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
							MainActivity.mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
						}
						ZoomNormalButtonSprite(this);
						break;
					}
				}

				return true;
			}
		};
		Text mailText = new Text(40, 0, resource.resGameFont.mYanoneFont, "Email Developer", vertexObjManager);
		mailText.setScale(0.7f);
		mailText.setColor(0f, 0f, 0f);
		gmailSprite.attachChild(mailText);
		gmailSprite.setSize(59, 59);

		this.attachChild(backButton);
		this.attachChild(starSprite);
		this.attachChild(gmailSprite);

		this.registerTouchArea(backButton);
		this.registerTouchArea(starSprite);
		this.registerTouchArea(gmailSprite);

		// The version suffix comes from CommonTools.getAppVersion with the resource context.
		String titleString = "Racer Off-Road v" + CommonTools.getAppVersion(resource.mContext);

		textTitleAbout = new Text(504 - xPosition, 352, resource.resGameFont.mYanoneFont, titleString, vertexObjManager);
		textTitleAbout.setColor(0f, 0f, 0f);
		textTitleAbout.setScale(0.5f);
		// Each credit line is recentred on x 550 from its measured width, replacing the x given to
		// the constructor; a width of 200 puts it at 450. This centre does not subtract xPosition,
		// unlike the other controls.
		textTitleAbout.setPosition(550 - (textTitleAbout.getWidth() / 2), 352);
		this.attachChild(textTitleAbout);

		textSBMAbout = new Text(528 - xPosition, 382, resource.resGameFont.mYanoneFont, "Sample Studio", vertexObjManager);
		textSBMAbout.setColor(0f, 0f, 0f);
		textSBMAbout.setScale(0.5f);
		textSBMAbout.setPosition(550 - (textSBMAbout.getWidth() / 2), 382);
		this.attachChild(textSBMAbout);

		textWebsiteAbout = new Text(491 - xPosition, 412, resource.resGameFont.mYanoneFont, "www.studio.example", vertexObjManager);
		textWebsiteAbout.setColor(0f, 0f, 0f);
		textWebsiteAbout.setScale(0.5f);
		textWebsiteAbout.setPosition(550 - (textWebsiteAbout.getWidth() / 2), 412);
		this.attachChild(textWebsiteAbout);

		// The credit lines start fully transparent and stay hidden until animateInControls runs
		// alphaMoveText on them.
		textTitleAbout.setAlpha(0);
		textSBMAbout.setAlpha(0);
		textWebsiteAbout.setAlpha(0);

		this.setOnSceneTouchListener(this);

		// Seeds pressedSprite, then ticks each box from the saved state. Music and sound read the
		// static flags in GameResources, while effects reads the setting stored in
		// GameData.userData.
		pressedSprite = spriteMusicButton;

		// load user check options
		if (GameResources.isMusicOn)
			spriteMusicButton.checkButton();

		if (GameResources.isSoundOn)
			spriteSoundsButton.checkButton();

		if (GameData.userData.getParticleEffectsSetting())
			spriteParticleEffectsButton.checkButton();
	}

	/**
	 * The scene is registered as its own listener. Any move that reaches it returns the last
	 * pressed button to normal size, so dragging away from a button undoes its enlarged look. An
	 * up that lands outside the button reaches no area handler of that button, so its action does
	 * not run.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent)
	{
		if (touchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			ZoomNormalButtonSprite(pressedSprite);
		}

		return true;
	}

	public void startScene()
	{
		// Guard so that calling this on a scene already shown does not recentre the camera or
		// replay the slide-in.
		if (mEngine.getScene() != this)
		{
			GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
			mEngine.setScene(this);

			animateInControls();
		}
	}

	/**
	 * Detaches the scene from its parent and releases its resources; the object must not be
	 * started again afterwards.
	 */
	public void closeScene()
	{
		this.detachSelf();
		this.dispose();
	}

	private void ZoomButtonSprite(Sprite sprite)
	{
		// Skips a sprite that is already enlarged, so repeated down touches do not restart the
		// grow animation. A pressed button grows from 1.0 to 1.1 in 0.05 seconds.
		if (sprite.getScaleX() > 1.0f)
			return;

		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.0f, 1.1f);
	}

	private void ZoomNormalButtonSprite(Sprite sprite)
	{
		// Only shrinks a sprite that is above normal scale, so moves and ups on an unpressed
		// button start no animation.
		if (sprite.getScaleX() <= 1.0f)
			return;

		CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.1f, 1.0f);
	}

	/**
	 * Slides each control from a start x further right to its constructor x on the same row. The
	 * last argument grows from 0.3 to 0.7 down the column, so the rows arrive one after another.
	 * The end positions duplicate the constructor layout and must change together with it.
	 * duration adds a common offset, currently zero.
	 */
	private void animateInControls()
	{
		float duration = 0f;

		CommonTools.alphaMoveSprite(titleSprite, 525 - xPosition, 46 - xPosition, 87f, 87f, 0.3f + duration);
		int buttonYPos = 200;
		// The arguments give a start and end x, then a start and end y, then the time; music moves
		// from 550 minus the offset to 70 minus the offset at y 200 over 0.4.
		CommonTools.alphaMoveSprite(spriteMusicButton, 550 - xPosition, 70 - xPosition, buttonYPos, buttonYPos, 0.4f + duration);
		buttonYPos += 67;
		CommonTools.alphaMoveSprite(spriteSoundsButton, 550 - xPosition, 70 - xPosition, buttonYPos, buttonYPos, 0.5f + duration);
		buttonYPos += 67;
		CommonTools.alphaMoveSprite(spriteParticleEffectsButton, 550 - xPosition, 70 - xPosition, buttonYPos, buttonYPos, 0.6f + duration);
		buttonYPos += 67;
		CommonTools.alphaMoveSprite(spriteRestorePurchases, 550 - xPosition, 70 - xPosition, buttonYPos, buttonYPos, 0.7f + duration);
		// The credit lines end at the same centred x computed in the constructor, 550 minus half
		// their width.
		CommonTools.alphaMoveText(textTitleAbout, 894 - xPosition, 550 - (textTitleAbout.getWidth() / 2), 352f, 352f, 0.6f + duration);
		CommonTools.alphaMoveText(textSBMAbout, 894 - xPosition, 550 - (textSBMAbout.getWidth() / 2), 382f, 382f, 0.6f + duration);
		CommonTools.alphaMoveText(textWebsiteAbout, 894 - xPosition, 550 - (textWebsiteAbout.getWidth() / 2), 412f, 412f, 0.6f + duration);
		CommonTools.alphaMoveSprite(backButton, 894 - xPosition, 723 - xPosition, 78, 78, 0.4f + duration);
		CommonTools.alphaMoveSprite(starSprite, 894 - xPosition, 447 - xPosition, 198, 198, 0.5f + duration);
		CommonTools.alphaMoveSprite(gmailSprite, 894 - xPosition, 447 - xPosition, 270, 270, 0.5f + duration);
	}

	/**
	 * The direction comes from the button's own check state, not the saved setting. Switching off
	 * saves, stops the menu music and clears the flag. Switching on saves and sets the flag before
	 * starting the music.
	 */
	private void toggleMusic()
	{
		if (spriteMusicButton.isChecked)
		{
			spriteMusicButton.uncheckButton();

			mUserData.setMusicSetting(false);
			mResource.resMusic.playMenuMusic(false);
			GameResources.isMusicOn = false;
		}
		else
		{
			spriteMusicButton.checkButton();

			mUserData.setMusicSetting(true);
			GameResources.isMusicOn = true;
			mResource.resMusic.playMenuMusic(true);
		}
	}

	/**
	 * Only flips the check mark, the saved setting and GameResources.isSoundOn; no sound is
	 * started or stopped here.
	 */
	private void toggleSound()
	{
		if (spriteSoundsButton.isChecked)
		{
			spriteSoundsButton.uncheckButton();

			mUserData.setSoundSetting(false);
			GameResources.isSoundOn = false;
		}
		else
		{
			spriteSoundsButton.checkButton();

			mUserData.setSoundSetting(true);
			GameResources.isSoundOn = true;
		}
	}

	/**
	 * Saves the choice through mUserData and mirrors it in GameData.particleEffects. The
	 * constructor reads its initial tick from GameData.userData instead.
	 */
	private void toggleEffects()
	{
		if (spriteParticleEffectsButton.isChecked)
		{
			spriteParticleEffectsButton.uncheckButton();

			mUserData.setParticleEffectsSetting(false);
			GameData.particleEffects = false;
		}
		else
		{
			spriteParticleEffectsButton.checkButton();

			mUserData.setParticleEffectsSetting(true);
			GameData.particleEffects = true;
		}
	}
}
