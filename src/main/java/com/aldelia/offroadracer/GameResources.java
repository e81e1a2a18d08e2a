/*
 * Loads, holds and frees the game's fonts, sounds, music and textures through AndEngine, grouped
 * into one inner holder per screen plus shared font, sound and music holders. The constructor
 * takes the engine's texture, font, sound and music managers, sets the asset folders the AndEngine
 * factories read from, and creates every holder without loading anything. loadCommonResources then
 * loads the fonts, the one-shot sound effects and the intro and menu music. Each screen holder has
 * its own load and unload methods, and an atlas built in a set method reaches the GPU only when
 * load is called on it. Sound and music calls are gated by the static isSoundOn and isMusicOn
 * flags.
 */
package com.aldelia.offroadracer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Holds the engine, context and managers that every inner holder reaches through its outer
 * reference. The holders are inner rather than static classes, so none of them can exist without
 * an instance of this class.
 */
public class GameResources {
	/**
	 * Folder prefixes under the assets directory. The constructor passes them to the AndEngine
	 * factories, so asset names elsewhere in this class are written relative to gfx/, font/ and
	 * mfx/. Sounds and music share mfx/.
	 */
	private static final String BASE_PATH_IMAGE = "gfx/";
	private static final String BASE_PATH_MUSIC = "mfx/";
	private static final String BASE_PATH_FONT = "font/";
	
	private UserData mUserData;
	/**
	 * Static, so every GameResources instance shares both managers. Each constructor overwrites
	 * them with its own engine's managers, and the effect and music holders load into whichever
	 * managers were set last.
	 */
	private static MusicManager musicManager;
	private static SoundManager soundManager;
	/**
	 * Public so scenes can reach the engine. resumeAllMusic compares mEngine.getScene() with the
	 * game scene to decide which track to bring back.
	 */
	public Engine mEngine;
	public Context mContext;
	/**
	 * Read from the engine once in the constructor and passed to every BitmapTextureAtlas that the
	 * inner holders build.
	 */
	public TextureManager textureManager;
	public FontManager fontManager;
	/**
	 * Used by ResGameFont. FontFactory.createFromAsset reads through it, and so does Android's
	 * Typeface.createFromAsset for the stroke font.
	 */
	public AssetManager assetManager;

	//Resource mangers - Game start/play control
	public static boolean isMusicOn = true;
	/**
	 * Together with isMusicOn, a process-wide switch. Every public play, pause, resume and rate
	 * method in ResSoundEffects checks it, and so does loadCarEngineSound. When it is false those
	 * methods return without touching any sound, and no engine sound is loaded.
	 */
	public static boolean isSoundOn = true;
	/**
	 * Starts at 2.0. loadCarEngineSound lowers it to 1.5 on both its paths when sound is on. This
	 * class only writes the value and never reads it.
	 */
	public static float startGameDelay = 2.0f;
	
	//Resource mangers - Font mangers
	public static final int WHITE_TEXT_COLOR = 0xFFFFFFF1;
	/**
	 * Both text colours are packed ARGB ints in Android's colour format, with full alpha in the
	 * top byte.
	 */
	public static final int BLUE_TEXT_COLOR = 0xFF004B65;
	
	//Resource mangers - Sound resources /SOUND_TYPE
	public static final int SOUND_DUST=0, SOUND_WHEELDETACH=1, SOUND_BODYDAMAGE=2, SOUND_STARGET=3
			,SOUND_WHIP=4, SOUND_BUTTON=5, SOUND_ENGINE=6, SOUND_CARSETUP=7, SOUND_FIRE=8;
	
	//Game resource scene classes
	public ResTitleScene resTitleScene;
	/**
	 * Each holder is created once in the constructor and kept for the object's whole life. Loading
	 * and unloading reuse the same holder and replace only its atlas, region, sound or music
	 * fields.
	 */
	public ResGameFont resGameFont;
	public ResOptionsScene resOptionsScene;
	public ResStageSelectScene resStageSelectScene;
	public ResLevelSelectScene resLevelSelectScene;
	public ResCarSelectScene resCarSelectScene;
	public ResCarSetupScene resCarSetupScene;
	public ResMainCarSprite resMainCarSprite;
	public ResResultAndPauseScene resResultAndPauseScene;
	public ResGameScene resGameScene;
	public ResSoundEffects resSoundEffects;
	public ResMusic resMusic;
	
	
	/**
	 * Reads every manager from the engine once, so all the holders built below share them. The
	 * Context supplies the AssetManager, and every factory call below uses it to open asset files.
	 */
	public GameResources(Engine pEngine, Context pContext, UserData pUserData){
		mEngine = pEngine;
		mContext = pContext;
		mUserData = pUserData;
		textureManager = mEngine.getTextureManager();
		fontManager = mEngine.getFontManager();
		assetManager = mContext.getAssets();
		soundManager = mEngine.getSoundManager();
		musicManager = mEngine.getMusicManager();
		
		// The base paths are static settings of the AndEngine factories, so they must be in place
		// before any createFromAsset call. Setting them here means that every later call resolves
		// a name such as buttons/button.png to gfx/buttons/button.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(BASE_PATH_IMAGE);
		FontFactory.setAssetBasePath(BASE_PATH_FONT);
		// Sound effects and music both sit under mfx/. For example, SoundEffects/whip.ogg resolves
		// to mfx/SoundEffects/whip.ogg and Music/themeMusic1.ogg to mfx/Music/themeMusic1.ogg.
		SoundFactory.setAssetBasePath(BASE_PATH_MUSIC);
		MusicFactory.setAssetBasePath(BASE_PATH_MUSIC);
				
		// Only the holder objects are built here. No atlas, font, sound or music exists until one
		// of their load methods runs.
		resTitleScene = new ResTitleScene();
		resGameFont = new ResGameFont();
		resOptionsScene = new ResOptionsScene();
		resStageSelectScene = new ResStageSelectScene();
		resLevelSelectScene = new ResLevelSelectScene();
		resCarSelectScene = new ResCarSelectScene();
		resCarSetupScene = new ResCarSetupScene();
		resMainCarSprite = new ResMainCarSprite();
		resResultAndPauseScene = new ResResultAndPauseScene();
		resGameScene = new ResGameScene();
		resSoundEffects = new ResSoundEffects();
		resMusic = new ResMusic();
	}
	
	/**
	 * Loads the resources used across all screens, in order: fonts, then one-shot sound effects,
	 * then intro and menu music. Per-screen textures, car sprites, engine and dust loops, the fire
	 * loop and stage music are loaded later by their own holders.
	 */
	public void loadCommonResources() {
		resGameFont.loadResource();
		resSoundEffects.loadResource();
		resMusic.loadResource();
	}
	
	/**
	 * Five fonts, each drawing its glyphs into an atlas of its own. All atlases and fonts are
	 * created first, then uploaded and registered together at the end of loadResource.
	 */
	public class ResGameFont {
		private BitmapTextureAtlas mFontTexture,mBostonTexture,
		mDigitalTexture,mYanoneTexture, mStrokeScreenFontTexture;
		public Font mFont, mBostonFont, mDigitalFont, mYanoneFont;
		public StrokeFont mStrokeScreenFont;
		
		public void loadResource(){
			// Font mangers
	        mFontTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR);
	        // The only font not read from an asset file. It uses a bold monospace system typeface
	        // at size 20, antialiased and white.
	        mFont = new Font(fontManager, mFontTexture, Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), 20, true, Color.WHITE);
	        mBostonTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR);
	        // FontFactory adds the font/ prefix, so boston.ttf is read from
	        // assets/font/boston.ttf. The digital and yanone fonts below resolve the same way.
	        mBostonFont = FontFactory.createFromAsset(fontManager, mBostonTexture, assetManager,"boston.ttf",64, true, Color.WHITE);
	        mDigitalTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR);
	        mDigitalFont = FontFactory.createFromAsset(fontManager, mDigitalTexture, assetManager,"digital.ttf",60, true, Color.WHITE);
	        mYanoneTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR);
	        mYanoneFont = FontFactory.createFromAsset(fontManager, mYanoneTexture, assetManager,"yanone.ttf",50, true, Color.WHITE);
	        // The stroke font gets a 1024x512 atlas, eight times the area of the 256x256 atlases
	        // above, for glyphs at size 55 that have a 2-pixel black outline around a white fill.
	        mStrokeScreenFontTexture = new BitmapTextureAtlas(textureManager, 1024, 512, TextureOptions.BILINEAR);
	        // Android's Typeface.createFromAsset does not use FontFactory's base path, so this
	        // path names the font/ folder itself.
	        mStrokeScreenFont =         new StrokeFont(fontManager, mStrokeScreenFontTexture, Typeface.createFromAsset(assetManager,"font/amplitude.ttf"), 55, true, Color.WHITE, 2, Color.BLACK);
	        
			// The atlases are uploaded first, then loadFonts hands all five fonts to the engine's
			// font manager in one call.
			mFontTexture.load();
			mBostonTexture.load();
			mDigitalTexture.load();
			mYanoneTexture.load();
			mStrokeScreenFontTexture.load();
			mEngine.getFontManager().loadFonts(mFont, mBostonFont, mDigitalFont, mYanoneFont, mStrokeScreenFont);
		}
	}

	/**
	 * Holds the one-shot effect sounds and the looping engine, dust and fire sounds. It also
	 * tracks which car's engine sound is loaded and whether the in-game loops are paused, so
	 * repeated calls can skip work or resume instead of restarting.
	 */
	public class ResSoundEffects {
		private Sound dustSnd,wheelDetachSnd,bodyDamageSnd,whipSnd,buttonClickSnd,engineSnd,carSetupSnd,star3Snd, fireSnd;
		/**
		 * Index of the car whose engine sound is loaded. It starts at 999, which none of the car
		 * cases 0 to 15 match. loadResource resets it to GameData.CAR_NOCAR, and so does a failed
		 * engine load, so that the next loadCarEngineSound call loads again.
		 */
		private int loadedCarSound = 999;
		/**
		 * A separate manager that owns only the dust and engine loops. loadCarEngineSound replaces
		 * it on each car change.
		 */
		private SoundManager engineSoundMngr;
		/**
		 * isGameSoundPaused tells playGameSounds whether to resume the loops or start them.
		 * isFireSoundPlayed lets playFireSound do its play-then-pause step only once.
		 */
		private boolean isGameSoundPaused = false, isFireSoundPlayed = false;

		
		/**
		 * Loads six one-shot effects into the shared soundManager. Dust, engine and fire sounds
		 * are not loaded here. An IOException skips the rest of the loads in the try block and is
		 * only logged.
		 */
		private void loadResource(){
	        try {
	            wheelDetachSnd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/wheelDetachSound.ogg");
	            bodyDamageSnd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/bodyDamageSound.ogg");
	            star3Snd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/star3.ogg");
	            whipSnd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/whip.ogg");
	            buttonClickSnd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/buttonClick1.ogg");
	            carSetupSnd = SoundFactory.createSoundFromAsset(soundManager, mContext,"SoundEffects/carSetup.ogg");
            } catch (final IOException e) {
                Debug.e(e);
            }
	        // Runs whether or not the loads succeeded, so after this call no car's engine sound
	        // counts as loaded.
	        loadedCarSound = GameData.CAR_NOCAR;
		}
		
		/**
		 * Loads the fire loop only when none exists or the existing one reports that it is not
		 * loaded. Each load builds a new SoundManager that is used only for this call and is not
		 * kept in a field.
		 */
		public void loadFireSound() {
			if(fireSnd == null || !fireSnd.isLoaded()) {
				SoundManager fireSoundMgr = new SoundManager();
				try {
					fireSnd = SoundFactory.createSoundFromAsset(fireSoundMgr, mContext,"SoundEffects/fireburn2.ogg");
					// Looping keeps the fire sound running once resumed, until pauseSound or
					// pauseGameSounds stops it.
					fireSnd.setLooping(true);
					fireSnd.setVolume(5);
					GameData.log("Fire Sound Loaded");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Loads the dust loop and the engine loop for carIndex. It skips all loading when that
		 * car's engine sound is already in place. A change of car releases the old engine sound,
		 * the dust sound and their manager before building new ones, so this class holds only one
		 * car's engine sound at a time.
		 */
		public void loadCarEngineSound(int carIndex){
			if(isSoundOn) {
				// Same car as the last successful load: the existing loops are kept and only the
				// start delay changes. For example, choosing car 3 twice in a row reads its engine
				// file once.
				if(loadedCarSound == carIndex) {
					GameData.log("SAME ENGINE SOUND");
					startGameDelay = 1.5f;
				}else {
					// Old loops are released before their manager, which is then released and
					// replaced.
					if(engineSnd != null) engineSnd.release();
					if(dustSnd != null) dustSnd.release();
					
			        // Engine and dust sounds get their own SoundManager on every load, and the
			        // previous one is released. They are not registered with the shared
			        // soundManager used by the one-shot effects.
			        if(engineSoundMngr != null) engineSoundMngr.release();
			        engineSoundMngr = new SoundManager();
		    		// The new loops start unpaused, so the next playGameSounds plays them instead
		    		// of trying to resume streams that no longer exist.
		    		isGameSoundPaused = false; 
		    		startGameDelay = 1.5f; 
		        	try {
		        		// Dust is loaded before the engine. If the dust load throws, the engine
		        		// load is skipped and the catch blocks below take over.
		        		dustSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/dustSound.ogg");
		        		// Both loops repeat until paused. The rate setters below change the speed
		        		// of these running streams.
		        		dustSnd.setLooping(true);
		        		dustSnd.setVolume(4);
						// Car indexes 0 to 15 each pick one engine file from mfx/SoundEffects. Any
						// other index leaves the switch without loading an engine file.
						switch (carIndex) {
						case 0:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineMustang.ogg");
							break;
						case 1:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineUrus.ogg");
							break;
						case 2:							
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineEvoque.ogg");
							break;
						case 3:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineHummer.ogg");
							break;
						case 4:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineMercedesSLR.ogg");
							break;
						case 5:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineLambo.ogg");
							break;
						case 6:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineFerrari.ogg");
							break;
						case 7:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineMp4c.ogg");
							break;
						case 8:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineFordGT40.ogg");
							break;
						case 9:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineHuayra.ogg");
							break;
						case 10:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineAgera.ogg");
							break;
						case 11:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineVeyron.ogg");
							break;
						case 12:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/enginePasato.ogg");
							break;
						case 13:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineFuturo.ogg");
							break;
						case 14:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineScuro.ogg");
							break;
						case 15:
							engineSnd = SoundFactory.createSoundFromAsset(engineSoundMngr, mContext,"SoundEffects/engineConcepto.ogg");
							break;
						default:
							break;
						}
						// loadedCarSound is updated only after the engine sound is set up. If
						// anything above throws, this line is skipped and the catches set the
						// value instead.
						engineSnd.setLooping(true);
						loadedCarSound = carIndex;
			        } catch (final IOException e) {
			            Debug.e(e);
			            loadedCarSound = GameData.CAR_NOCAR;
			        } catch (Exception e) {
			        	Debug.e(e);	
			        	loadedCarSound = GameData.CAR_NOCAR;
			            GameData.log("ENGINE SOUND INSTANTIATE ERROR: " + e.toString());
			        }
				}
			}
		}
		
		/**
		 * Plays one sound chosen by a SOUND_ constant. Values outside 0 to 8 match no case and do
		 * nothing. The dust, engine and fire entries need loadCarEngineSound or loadFireSound to
		 * have run first.
		 */
		public void playSound(int sound){
			if(isSoundOn){
				switch(sound){
				case SOUND_DUST: dustSnd.play(); break;
				case SOUND_WHEELDETACH: wheelDetachSnd.play(); break;
				case SOUND_BODYDAMAGE: bodyDamageSnd.play(); break;
				case SOUND_STARGET: star3Snd.play(); break;
				case SOUND_WHIP: whipSnd.play(); break;
				case SOUND_BUTTON: buttonClickSnd.play(); break;
				case SOUND_ENGINE: engineSnd.play();break;
				case SOUND_CARSETUP: carSetupSnd.play(); break;
				case SOUND_FIRE: fireSnd.play(); break;
				}
			}
		}
		
		/**
		 * Pauses the chosen sound's current stream. It takes the same SOUND_ keys as playSound,
		 * and an unknown key does nothing.
		 */
		public void pauseSound(int sound){
			if(isSoundOn){
				switch(sound){
				case SOUND_DUST: dustSnd.pause(); break;
				case SOUND_WHEELDETACH: wheelDetachSnd.pause(); break;
				case SOUND_BODYDAMAGE: bodyDamageSnd.pause(); break;
				case SOUND_STARGET: star3Snd.pause(); break;
				case SOUND_WHIP: whipSnd.pause(); break;
				case SOUND_BUTTON: buttonClickSnd.pause(); break;
				case SOUND_ENGINE: engineSnd.pause();break;
				case SOUND_CARSETUP: carSetupSnd.pause(); break;
				case SOUND_FIRE: fireSnd.pause(); break;
				}
			}
		}
		
		/**
		 * Resumes the stream started by an earlier play of the chosen sound. For the fire sound,
		 * that stream is the one playFireSound starts and pauses.
		 */
		public void resumeSound(int sound){
			if(isSoundOn){
				switch(sound){
				case SOUND_DUST: dustSnd.resume(); break;
				case SOUND_WHEELDETACH: wheelDetachSnd.resume(); break;
				case SOUND_BODYDAMAGE: bodyDamageSnd.resume(); break;
				case SOUND_STARGET: star3Snd.resume(); break;
				case SOUND_WHIP: whipSnd.resume(); break;
				case SOUND_BUTTON: buttonClickSnd.resume(); break;
				case SOUND_ENGINE: engineSnd.resume();break;
				case SOUND_CARSETUP: carSetupSnd.resume(); break;
				case SOUND_FIRE: fireSnd.resume(); break;
				}
			}			
		}
		
		/**
		 * Passes rate to the engine loop's current stream. Android's SoundPool accepts playback
		 * rates from 0.5 to 2.0. The dust and fire setters below work the same way on their own
		 * loops.
		 */
		public void setEngineSoundRate(float rate) {
			if(isSoundOn)
				engineSnd.setRate(rate);
		}
		
		public void setDustSoundRate(float rate){
			if(isSoundOn)
				dustSnd.setRate(rate);
		}
		
		/**
		 * The fire sound exists only after loadFireSound has run.
		 */
		public void setFireSoundRate(float rate) {
			if(isSoundOn)
				fireSnd.setRate(rate);
		}
		
		/**
		 * Starts or continues the in-game loops. After pauseGameSounds it resumes engine and dust.
		 * Otherwise it plays the engine, and plays dust only when particle effects are on. Either
		 * way, playFireSound then sets up the fire stream, but only on its first effective call.
		 */
		public void playGameSounds() {
			if(isSoundOn) {
				// This branch is taken after pauseGameSounds, so it continues the paused streams
				// rather than starting new ones.
				if(isGameSoundPaused) {
					resumeGameSounds();
					playFireSound();
					GameData.log("playGameSounds : RESUME");
				}else {
					GameData.log("playGameSounds : PLAY");
					// Only sounds whose loading has finished are played. A loop still loading is
					// skipped, not queued for later.
					if(engineSnd.isLoaded())
						engineSnd.play();
					// With GameData.particleEffects off, the dust loop stays loaded but is not
					// started.
					if(dustSnd.isLoaded() && GameData.particleEffects)
						dustSnd.play();
					playFireSound();
					isGameSoundPaused = false;
				}
			}
		}
		
		/**
		 * Pauses engine and dust, and the fire loop if it exists, then sets the flag. A second
		 * call before a resume finds the flag set and does nothing. Engine and dust are used
		 * without null checks, so loadCarEngineSound must have loaded them first.
		 */
		public void pauseGameSounds(){
			if(isSoundOn && !isGameSoundPaused){
				engineSnd.pause();
				dustSnd.pause();
				if(fireSnd != null) fireSnd.pause();
				isGameSoundPaused = true;
			}
		}
		
		/**
		 * Resumes engine and dust only. The fire loop stays paused here and comes back only
		 * through a resumeSound(SOUND_FIRE) call.
		 */
		public void resumeGameSounds(){
			if(isSoundOn && isGameSoundPaused){
				if(isGameSoundPaused)
				{
					engineSnd.resume();
					dustSnd.resume();
					isGameSoundPaused = false;
				}
			}
		}
		
		/**
		 * Plays the fire loop and pauses it at once, so that a stream exists for resumeSound and
		 * pauseSound to act on later without a fresh play. After the first call that finds a fire
		 * sound, the flag makes every later call return at once.
		 */
		private void playFireSound(){
			if(!isFireSoundPlayed &&  fireSnd != null){
				fireSnd.play();
				fireSnd.pause();
				GameData.log("Fire Sound Play");
				isFireSoundPlayed = true;
			}
		}
	}

	
	/**
	 * Holds the non-looping intro, the looping menu track and the current stage's looping track.
	 * Paused flags let a pause followed by a play or resume pick resume over play, and tell
	 * resumeAllMusic which tracks it stopped.
	 */
	public class ResMusic {
		private Music gameMusicloop, menuMusicLoop, introMusic;
		private boolean isGameMusicPaused = false, isMenuMusicPaused = false;
		/**
		 * The stage whose track is in gameMusicloop. 99 matches none of the stages 1 to 10, so the
		 * first loadGameMusic call with music on loads a track.
		 */
		private int loadedGameMusic = 99;
		
		/**
		 * Loads the intro and menu tracks into the static musicManager. It is not gated by
		 * isMusicOn. An IOException on the intro also skips the menu track, since both loads share
		 * one try block.
		 */
		public void loadResource(){
	        try {
	            introMusic = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/themeMusic1.ogg");
	            introMusic.setLooping(false);
	            introMusic.setVolume(1);
	            menuMusicLoop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic1.ogg");
	            menuMusicLoop.setLooping(true);
	        } catch (final IOException e) {
	            Debug.e(e);
	        }
		}
		
		/**
		 * Loads the looping track for stageNum 1 to 10, where stage n reads
		 * Music/gameMusic(n+2).ogg. For example, stage 1 reads gameMusic3.ogg and stage 10 reads
		 * gameMusic12.ogg. Asking again for the stage already loaded does nothing.
		 */
		public void loadGameMusic(int stageNum){
			if(isMusicOn)
				if(loadedGameMusic != stageNum) {
					// Kept so that the old track is released only after its replacement has been
					// created.
					Music previousMusic = gameMusicloop;
					try {
						switch(stageNum){
						case 1: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic3.ogg"); break;
						case 2: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic4.ogg"); break;
						case 3: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic5.ogg"); break;
						case 4: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic6.ogg"); break;
						case 5: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic7.ogg"); break;
						case 6: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic8.ogg"); break;
						case 7: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic9.ogg"); break;
						case 8: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic10.ogg"); break;
						case 9: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic11.ogg"); break;
						case 10: gameMusicloop = MusicFactory.createMusicFromAsset(musicManager, mContext,"Music/gameMusic12.ogg"); break;
						}
			        	gameMusicloop.setLooping(true);
			        	// The previous stage's track is released once a new one replaces it.
			        	if(previousMusic != null && previousMusic != gameMusicloop) previousMusic.release();
			        } catch (final IOException e) {
			            Debug.e(e);
			        } 
					// Recorded even when the load throws, so a repeated request for that same
					// stage does not try again. Only a different stage number triggers a new load.
					loadedGameMusic = stageNum;
				}
		}
		
		/**
		 * Plays the intro once, since loadResource turned looping off. It does nothing while music
		 * is off or if the intro failed to load.
		 */
		public void playIntro(){
			if(isMusicOn && introMusic != null)
				introMusic.play();
		}
		
		/**
		 * With play true, the menu track is resumed when this holder marked it paused and played
		 * otherwise. With play false, it is paused and marked paused. The flag is shared with
		 * pauseAllMusic and resumeAllMusic.
		 */
		public void playMenuMusic(boolean play){
			if(isMusicOn && menuMusicLoop != null){
				if(play){
					// Picks resume or play from the flag that this method and pauseAllMusic set.
					if(isMenuMusicPaused)
						menuMusicLoop.resume();
					else
						menuMusicLoop.play();
					
					isMenuMusicPaused = false;
				}else{
					menuMusicLoop.pause();
					isMenuMusicPaused = true;
				}
			}
		}
		
		/**
		 * Same pattern as playMenuMusic, applied to the stage track. It does nothing until
		 * loadGameMusic has set a track.
		 */
		public void playGameMusic(boolean play){
			if(isMusicOn && gameMusicloop != null){
				if(play){
					if(isGameMusicPaused)
						gameMusicloop.resume();
					else
						gameMusicloop.play();
					
					isGameMusicPaused = false;
				}else{
					gameMusicloop.pause();
					isGameMusicPaused = true;
				}
			}
		}
		
		/**
		 * Pauses only tracks that are playing and marks them paused, so that resumeAllMusic brings
		 * back just those. The intro is left alone.
		 */
		public void pauseAllMusic(){
			if(isMusicOn){
				if(gameMusicloop != null){
					// Checking isPlaying stops a track that was never started from being marked
					// paused, which would make resumeAllMusic start it later.
					if(gameMusicloop.isPlaying()){
						gameMusicloop.pause();
						isGameMusicPaused = true;
					}
				}
				if(menuMusicLoop.isPlaying()){
					menuMusicLoop.pause();
					isMenuMusicPaused = true;
				}
			}
		}
		
		/**
		 * Brings music back after a pause, choosing by the engine's current scene. On the game
		 * scene, the stage track returns only while the race has not started or the result is
		 * showing. For example, a pause in mid-race with no result shown leaves the track paused.
		 * On any other scene, the menu track returns if it was paused.
		 */
		public void resumeAllMusic(){
			if(isMusicOn){
				// Stays false while GameData.resultGameScene does not exist.
				boolean resultDisplay = false;
				if(GameData.resultGameScene != null){
					resultDisplay = GameData.resultGameScene.isDisplayed;
				}
				
				// An identity comparison against the shared GameData.gameScene object.
				if(mEngine.getScene() == GameData.gameScene){
					if(isGameMusicPaused && (GameData.gameScene.isGameStarted == false || resultDisplay )){
						gameMusicloop.resume();
						isGameMusicPaused = false;
					}
				}else{
		    		// Covers every scene other than the game scene, menus included. Game music is
		    		// not touched on this branch.
		    		if(isMenuMusicPaused){
		    			menuMusicLoop.resume();
		    			isMenuMusicPaused = false;
		    		}
				}
			}
		}
	}
	
	/**
	 * Title screen art, one atlas per image except the check icons. Each loadResources call builds
	 * fresh atlases in setResource, so after a load every field refers to an atlas from that load.
	 */
	public class ResTitleScene {
		private BitmapTextureAtlas mTitleTexture, mButtonTexture, mCheckIconTexture,mButtonBackTexture,mBadgeTexture, mScoreloopTexture, mAndengineTexture,mFacebookTexture, mBGTexture;
		public ITextureRegion tRegionTitleMainButton,tRegionTitle,tRegionGreenCheck,tRegionRedCheck,tRegionBack,tRegionBadge,tRegionScoreloop,tRegionAndEngine,tRegionFacebook,tRegionBackground;
		
		/**
		 * Places each image at the top-left corner of its own atlas. The exception is the two
		 * check icons, which share a 40x80 atlas: green at y 0 and red at y 40.
		 */
		private void setResource(){
			// Goes through the outer resTitleScene field instead of this. For the holder the
			// constructor creates, that field is this same object.
			resTitleScene.mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
			resTitleScene.tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(resTitleScene.mBGTexture, mContext,"scene_bg/titlebg.png",0, 0);
			
	        mTitleTexture = new BitmapTextureAtlas(textureManager, 288, 168, TextureOptions.BILINEAR);
	        tRegionTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleTexture, mContext,"buttons/maintitle.png",0, 0);
	        
	        mButtonTexture = new BitmapTextureAtlas(textureManager, 232, 56, TextureOptions.BILINEAR);
	        tRegionTitleMainButton= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonTexture, mContext,"buttons/button.png",0, 0);
	        
	        mCheckIconTexture = new BitmapTextureAtlas(textureManager, 40, 80, TextureOptions.BILINEAR);
	        tRegionGreenCheck = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCheckIconTexture, mContext,"buttons/check_green.png",0, 0);
	        tRegionRedCheck = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCheckIconTexture, mContext,"buttons/check_red.png",0, 40);
	        
	        mButtonBackTexture = new BitmapTextureAtlas(textureManager, 94, 68, TextureOptions.BILINEAR);
	        tRegionBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonBackTexture, mContext,"buttons/left_arrow.png",0, 0);
	        
	        // The badge alone fills a 512x512 atlas.
	        mBadgeTexture = new BitmapTextureAtlas(textureManager, 512, 512, TextureOptions.BILINEAR);
	        tRegionBadge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBadgeTexture, mContext,"buttons/badge.png",0, 0);
	        
	        mScoreloopTexture = new BitmapTextureAtlas(textureManager, 160, 110, TextureOptions.BILINEAR);
			tRegionScoreloop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreloopTexture, mContext,"buttons/scoreloop.png",0, 0);

			mAndengineTexture = new BitmapTextureAtlas(textureManager, 163, 163, TextureOptions.BILINEAR);
			tRegionAndEngine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAndengineTexture, mContext,"buttons/andEngine.png",0, 0);
			
			mFacebookTexture = new BitmapTextureAtlas(textureManager, 82, 82, TextureOptions.BILINEAR);
			tRegionFacebook = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFacebookTexture, mContext,"buttons/facebookTitle.png",0, 0);
		}
		
		/**
		 * Clears only the five atlases that unloadResources frees. The background, button, check
		 * and back arrow atlases stay referenced, so that loadResources can find them and unload
		 * them before rebuilding.
		 */
		private void unsetResource(){
			mTitleTexture = null;
	        mBadgeTexture = null;
	        mScoreloopTexture = null;
	        mAndengineTexture = null;
	        mFacebookTexture = null;
		}
		
		/**
		 * Rebuilds every atlas through setResource and uploads all nine.
		 */
		public void loadResources(){
			// A reload first frees the shared atlases that unloadResources leaves to the other scenes.
			if(mBGTexture != null) {
				// Only mBGTexture is tested, because setResource always creates the four shared
				// atlases together.
				mBGTexture.unload(); mButtonTexture.unload(); mCheckIconTexture.unload(); mButtonBackTexture.unload();
			}
			setResource();
			// Upload order does not change the regions, whose positions were fixed when
			// setResource placed each bitmap.
			mBGTexture.load();
			mTitleTexture.load();
	        mBadgeTexture.load();
	        mScoreloopTexture.load();
	        mAndengineTexture.load();
	        mFacebookTexture.load();
	        mCheckIconTexture.load();
	        mButtonTexture.load();
	        mButtonBackTexture.load();
		}
		
		/**
		 * Only the five atlases listed here are unloaded and cleared. The background, button, back
		 * arrow and check atlases stay loaded for the other scenes until the next loadResources.
		 */
		public void unloadResources(){
			mTitleTexture.unload();
	        mBadgeTexture.unload();
	        mScoreloopTexture.unload();
	        mAndengineTexture.unload();
	        mFacebookTexture.unload();
	        unsetResource();
		}
	}
	
	/**
	 * Options screen art in two premultiplied-alpha atlases. They are built on each load and
	 * cleared on unload.
	 */
	public class ResOptionsScene {
		private BitmapTextureAtlas mTitleTexture, mOtherTexture;
		public ITextureRegion tRegionTitle, tRegionRateStar, tRegionEmail;
		
		private void setResource(){
			mTitleTexture = new BitmapTextureAtlas(textureManager, 256, 56, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleTexture, mContext,"buttons/titleoptions.png", 0, 0);
			
			// The two 60-pixel logos sit side by side in one 256x256 atlas, at x 0 and x 62.
			mOtherTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionRateStar= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOtherTexture, mContext,"buttons/rate_logo60.png", 0, 0);
			tRegionEmail = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOtherTexture, mContext,"buttons/gmail_logo60.png", 62, 0);
		}
		
		private void unsetResource(){
			mTitleTexture = null;
			mOtherTexture = null;
		}
		
		/**
		 * unloadResources expects a matching earlier call here, because it unloads the atlas
		 * fields without null checks before clearing them.
		 */
		public void loadResources(){
			setResource();
			mTitleTexture.load();
			mOtherTexture.load();
		}
		
		public void unloadResources(){
			mTitleTexture.unload();
			mOtherTexture.unload();
			unsetResource();
		}
	}
	
	/**
	 * Stage select art, each image in an atlas of its own: a title, a lock overlay, a blank tile
	 * and one 227x227 panel for each stage from 1 to 10.
	 */
	public class ResStageSelectScene {
		private BitmapTextureAtlas mTitleTexture,mStageTileTexture, mStage1Texture, mStage2Texture, mStage3Texture, mStage4Texture, mStage5Texture
			, mStage6Texture,mStage7Texture, mStage8Texture, mStage9Texture, mStage10Texture, mLockTexture;
		public ITextureRegion tRegionTitle,tRegionStageTile, tRegionStage1, tRegionStage2, tRegionStage3, tRegionStage4, tRegionStage5, tRegionStage6, tRegionStage7
			, tRegionStage8, tRegionStage9, tRegionStage10, tRegionLock;
		
		/**
		 * Every panel is placed at (0, 0) in its own 227x227 atlas, so stage n's panel is read
		 * from tRegionStage n.
		 */
		private void setResource(){
			mTitleTexture = new BitmapTextureAtlas(textureManager, 336, 64, TextureOptions.BILINEAR);
			tRegionTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleTexture, mContext,"buttons/select_stage.png",0, 0);
			
			// The stage lock has its own 115x158 atlas, apart from the smaller 36x50 lock that the
			// level select screen uses.
			mLockTexture = new BitmapTextureAtlas(textureManager, 115, 158, TextureOptions.BILINEAR);
			tRegionLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLockTexture, mContext,"buttons/stageLock.png",0, 0);
			
			mStageTileTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStageTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTileTexture, mContext,"buttons/stage_tile.png",0, 0);
			
			mStage1Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage1Texture, mContext,"buttons/panelStage1.png",0, 0);
			
			mStage2Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage2Texture, mContext,"buttons/panelStage2.png",0, 0);
			
			mStage3Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage3Texture, mContext,"buttons/panelStage3.png",0, 0);
			
			mStage4Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage4Texture, mContext,"buttons/panelStage4.png",0, 0);
			
			mStage5Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage5Texture, mContext,"buttons/panelStage5.png",0, 0);
			
			mStage6Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage6Texture, mContext,"buttons/panelStage6.png",0, 0);
			
			mStage7Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage7Texture, mContext,"buttons/panelStage7.png",0, 0);
			
			mStage8Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage8Texture, mContext,"buttons/panelStage8.png",0, 0);
			
			mStage9Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage9Texture, mContext,"buttons/panelStage9.png",0, 0);
			
			mStage10Texture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			tRegionStage10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStage10Texture, mContext,"buttons/panelStage10.png",0, 0);
		}
		
		/**
		 * Clears every atlas field except mLockTexture, and also clears the blank-tile region.
		 * loadResources recreates all of them through setResource.
		 */
		private void unsetResource(){
			mTitleTexture = null;
			mStageTileTexture = null;
			mStage1Texture = null;
			mStage2Texture = null;
			mStage3Texture = null;
			mStage4Texture = null;
			mStage5Texture = null;
			mStage6Texture = null;
			mStage7Texture = null;
			mStage8Texture = null;
			mStage9Texture = null;
			mStage10Texture = null;
			tRegionStageTile = null;
		}
		
		/**
		 * Uploads thirteen atlases, one for each atlas that setResource builds.
		 */
		public void loadResources(){
			setResource();
			mTitleTexture.load();
			mStageTileTexture.load();
			mStage1Texture.load();
			mStage2Texture.load();
			mStage3Texture.load();
			mStage4Texture.load();
			mStage5Texture.load();
			mStage6Texture.load();
			mStage7Texture.load();
			mStage8Texture.load();
			mStage9Texture.load();
			mStage10Texture.load();
			mLockTexture.load();
		}
		
		/**
		 * Needs a prior loadResources, because the fields are unloaded without null checks and
		 * then cleared.
		 */
		public void unloadResources(){
			mTitleTexture.unload();
			mStageTileTexture.unload();
			mStage1Texture.unload();
			mStage2Texture.unload();
			mStage3Texture.unload();
			mStage4Texture.unload();
			mStage5Texture.unload();
			mStage6Texture.unload();
			mStage7Texture.unload();
			mStage8Texture.unload();
			mStage9Texture.unload();
			mStage10Texture.unload();
			mLockTexture.unload();
			unsetResource();
		}
	}
	
	/**
	 * Level select art. The stage icon atlas is handled apart from loadResources and
	 * unloadResources, by setBackground.
	 */
	public class ResLevelSelectScene {
		private BitmapTextureAtlas mTitleTexture,mLevelTileTexture, mItemsTexture, mStageTexture, mGoldTexture, mLockTexture;
		public ITextureRegion tRegionTitle,tRegionLevelTile, tRegionStageIcon, tRegionStar, tRegionGold, tRegionSilver, tRegionBronze, tRegionLock;
		
		/**
		 * mItemsTexture is a 2x2 grid of 39-pixel cells: star at (0,0), silver at (0,39), bronze
		 * at (39,0) and a mini gold image at (39,39). tRegionGold comes from the separate 136x136
		 * atlas below.
		 */
		private void setResource(){
			mTitleTexture = new BitmapTextureAtlas(textureManager, 325, 51, TextureOptions.BILINEAR);
			tRegionTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleTexture, mContext,"buttons/select_level.png",0, 0);
			
			mLevelTileTexture = new BitmapTextureAtlas(textureManager, 104, 104, TextureOptions.BILINEAR);
			tRegionLevelTile = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelTileTexture, mContext,"buttons/levelBox.png",0, 0);
			
			mItemsTexture = new BitmapTextureAtlas(textureManager, 78, 78, TextureOptions.BILINEAR);
			tRegionStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mItemsTexture, mContext,"buttons/star.png",0, 0);
			tRegionSilver = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mItemsTexture, mContext,"buttons/miniSilver.png",0, 39);
			tRegionBronze = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mItemsTexture, mContext,"buttons/miniBronze.png",39, 0);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mItemsTexture, mContext,"buttons/miniGold.png",39, 39);
			
			// A 36x50 lock used for the level tiles.
			mLockTexture = new BitmapTextureAtlas(textureManager, 36, 50, TextureOptions.BILINEAR);
			tRegionLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLockTexture, mContext,"buttons/levelLock.png",0, 0);
			
			mGoldTexture = new BitmapTextureAtlas(textureManager, 136, 136, TextureOptions.BILINEAR);
			tRegionGold = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGoldTexture, mContext,"buttons/medalGold.png",0, 0);
			
		}
		
		/**
		 * Builds and loads a new atlas on every call, after unloading the previous one. stageNum 1
		 * to 10 sets tRegionStageIcon; any other value leaves the previous region.
		 */
		public void setBackground(int stageNum){
			if(mStageTexture != null) mStageTexture.unload();
			mStageTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
			switch(stageNum){
				case 1: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage1.png",0, 0); 
					break;
				case 2: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage2.png",0, 0); 
					break;
				case 3: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage3.png",0, 0); 
					break;
				case 4: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage4.png",0, 0); 
					break;
				case 5: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage5.png",0, 0); 
					break;
				case 6: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage6.png",0, 0); 
					break;
				case 7: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage7.png",0, 0); 
					break;
				case 8: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage8.png",0, 0); 
					break;
				case 9: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage9.png",0, 0); 
					break;
				case 10: 
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageTexture, mContext,"buttons/panelStage10.png",0, 0); 
					break;
			}
			mStageTexture.load();
			
		}
		
		/**
		 * Clears only the title atlas, to match unloadResources. The other atlases stay
		 * referenced, so loadResources can detect them and free them before rebuilding.
		 */
		private void unsetResource(){
			mTitleTexture = null;
		}
		
		/**
		 * Rebuilds and uploads five atlases. The stage icon atlas is left to setBackground.
		 */
		public void loadResources(){
			// A reload first frees the atlases that unloadResources leaves to the car select scene.
			if(mLevelTileTexture != null) {
				mLevelTileTexture.unload(); mItemsTexture.unload(); mLockTexture.unload(); mGoldTexture.unload();
			}
			setResource();
			mTitleTexture.load();
			mLevelTileTexture.load();
			mItemsTexture.load();
			mLockTexture.load();
			mGoldTexture.load();
		}
		
		/**
		 * Only the title atlas is unloaded and cleared. The other level-select atlases stay loaded
		 * for the car select scene until the next loadResources.
		 */
		public void unloadResources(){
			mTitleTexture.unload();
			unsetResource();
		}
	}

	/**
	 * Car select art. Sixteen car tiles, together with the selection, lock and unavailable
	 * overlays, are packed into two shared atlases.
	 */
	public class ResCarSelectScene {
		private BitmapTextureAtlas mBGTexture,mTitleTexture, mCarTileTexture,mSpecialCarTileTexture,mFacebookTexture,mTileFrameTexture;
		public ITextureRegion tRegionTitle,tRegionCarSetupBg, tRegionCarTile1, tRegionCarTile2, tRegionCarTile3, tRegionCarTile4, tRegionCarTile5, tRegionCarTile6
			, tRegionCarTile7, tRegionCarTile8, tRegionCarTile9, tRegionCarTile10, tRegionCarTile11, tRegionCarTile12, tRegionCarTile13, tRegionCarTile14,tRegionCarTile15,tRegionCarTile16, tRegionCarSelection, tRegionCarLock, tRegionCarNA, tRegionFacebook, tRegionTileFrame;
		
		private void setResource(){
			// The title, car tile, special tile and frame atlases use premultiplied alpha. The
			// background and the small logo use plain bilinear.
			mTitleTexture = new BitmapTextureAtlas(textureManager, 272, 56, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionTitle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTitleTexture, mContext,"buttons/select_car.png",0, 0);
			
			// Full-screen 854x480 background, the same size as the title screen and game sky
			// backgrounds.
			mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
			tRegionCarSetupBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"scene_bg/carSetupBg.png",0, 0);
			
			// Car tiles sit on a grid in this 1024x1024 atlas: columns at x 0, 256 and 512, rows
			// at y 0, 200, 400, 600 and 800. For example, tile 7 is column 2, row 2, at (256,
			// 200). Five rows take 5 x 200 = 1000 of the 1024 pixels.
			mCarTileTexture = new BitmapTextureAtlas(textureManager, 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			tRegionCarTile1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/1_Wrangler.png",0, 0);
			tRegionCarTile2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/2_Urus.png",0, 200);
			tRegionCarTile3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/3_Evoque.png",0, 400);
			tRegionCarTile4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/4_HX.png",0, 600);
			tRegionCarTile5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/11_AMG_SLS.png",0, 800);
			
			tRegionCarTile6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/5_Aventador.png",256, 0);
			tRegionCarTile7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/8_F458.png",256, 200);
			tRegionCarTile8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/12_MP4.png",256, 400);
			tRegionCarTile9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/10_GT40.png",256, 600);
			tRegionCarTile10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/9_Huayra.png",256, 800);
			
			// The third column holds only two tiles, leaving rows 3 to 5 for the overlays below.
			tRegionCarTile11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/7_Agera.png",512, 0);
			tRegionCarTile12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/6_Veyron.png",512, 200);
						
			// The selection, lock and unavailable overlays fill the third column at y 400, 600 and
			// 800.
			tRegionCarSelection = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/car_selection.png",512, 400);
			tRegionCarLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/car_lock.png",512, 600);
			tRegionCarNA = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTileTexture, mContext,"cars_tile/car_NA.png",512, 800);

			// Tiles 13 to 16 form one 1024x199 strip at x 0, 256, 512 and 768. That uses the full
			// width, since 4 x 256 = 1024.
			mSpecialCarTileTexture = new BitmapTextureAtlas(textureManager, 1024, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionCarTile13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpecialCarTileTexture, mContext,"cars_tile/13_ThePast.png",0, 0);
			tRegionCarTile14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpecialCarTileTexture, mContext,"cars_tile/14_TheFuture.png",256, 0);
			tRegionCarTile15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpecialCarTileTexture, mContext,"cars_tile/15_theBat.png",512, 0);
			tRegionCarTile16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpecialCarTileTexture, mContext,"cars_tile/16_theConcept.png",768, 0);
			
			mTileFrameTexture = new BitmapTextureAtlas(textureManager, 633, 223, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The 633x223 frame has an atlas of its own.
			tRegionTileFrame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTileFrameTexture, mContext,"cars_tile/carSelectFrame.png",0, 0);
			
			mFacebookTexture = new BitmapTextureAtlas(textureManager, 60, 60, TextureOptions.BILINEAR);
			tRegionFacebook = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFacebookTexture, mContext,"buttons/facebook_logo60.png",0, 0);

		}
		
		/**
		 * Clears five atlas fields. mTileFrameTexture keeps its reference until the next
		 * setResource replaces it.
		 */
		private void unsetResource(){
			mBGTexture = null;
			mTitleTexture = null;
			mCarTileTexture = null;
			mFacebookTexture = null;
			mSpecialCarTileTexture = null;
		}
		
		/**
		 * Uploads all six atlases built by setResource.
		 */
		public void loadResources(){
			setResource();
			mTitleTexture.load();
			mCarTileTexture.load();
			mTileFrameTexture.load();
			mBGTexture.load();
			mFacebookTexture.load();
			mSpecialCarTileTexture.load();
		}
		
		/**
		 * Must follow loadResources, because all six atlas fields are unloaded without null
		 * checks.
		 */
		public void unloadResources(){
			mTitleTexture.unload();
			mCarTileTexture.unload();
			mTileFrameTexture.unload();
			mBGTexture.unload();
			mFacebookTexture.unload();
			mSpecialCarTileTexture.unload();
			unsetResource();
		}
	}
	
	/**
	 * Car setup art: left and right toggles, a number pad, a power bar with its green fill, and a
	 * car shadow.
	 */
	public class ResCarSetupScene {
		private BitmapTextureAtlas mButtonsTexture,mBarMeterTexture,mCarShadowTexture,mGreenBarTexture;
		public ITextureRegion tRegionRightToggle, tRegionLeftToggle,tRegionNumPad, tRegionBarMeter,tRegionCarShadow,tRegionGreenBar;
		
		/**
		 * The toggles and the number pad share a 302x63 atlas at x 0, 98 and 196, one row high.
		 */
		private void setResource(){
			mButtonsTexture = new BitmapTextureAtlas(textureManager, 302, 63, TextureOptions.BILINEAR);
			tRegionRightToggle= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mContext,"buttons/rightToggle.png",0, 0);
			tRegionLeftToggle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mContext,"buttons/leftToggle.png",98, 0);
			tRegionNumPad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mContext,"buttons/setupNumpad.png",196, 0);
			
			mBarMeterTexture = new BitmapTextureAtlas(textureManager, 256, 32, TextureOptions.BILINEAR);
			tRegionBarMeter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarMeterTexture, mContext,"buttons/powerLevel.png",0, 0);
			
			// An 8x24 atlas holds the single green bar piece.
			mGreenBarTexture = new BitmapTextureAtlas(textureManager, 8, 24, TextureOptions.BILINEAR);
			tRegionGreenBar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGreenBarTexture, mContext,"buttons/greenBar.png",0, 0);
			
			mCarShadowTexture = new BitmapTextureAtlas(textureManager, 256, 32, TextureOptions.BILINEAR);
			tRegionCarShadow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarShadowTexture, mContext,"buttons/carShadow.png",0, 0);
		}
		
		private void unsetResource(){
			mButtonsTexture = null;
			mBarMeterTexture = null;
			mCarShadowTexture = null;
			mGreenBarTexture = null;
		}
		
		public void loadResources(){
			setResource();
			mButtonsTexture.load();
			mBarMeterTexture.load();
			mCarShadowTexture.load();
			mGreenBarTexture.load();
		}
		
		/**
		 * Testing mButtonsTexture is enough, because setResource creates all four atlases
		 * together. Before the first load, or after an earlier unload, it skips the unloads and
		 * only clears the fields.
		 */
		public void unloadResources(){
			if(mButtonsTexture != null){
				mButtonsTexture.unload();
				mBarMeterTexture.unload();
				mCarShadowTexture.unload();
				mGreenBarTexture.unload();
			}
			unsetResource();
		}
	}
	
	/**
	 * Sprites for the chosen car: wheel, body, damage overlay, optional burnt wheel and body, and
	 * a night light. loadResources picks setters by car index and uploads the result.
	 * unloadResources frees and clears them before the next car is loaded.
	 */
	public class ResMainCarSprite {
		private BitmapTextureAtlas mWheelsTexture, mCarTexture, mCarDamageTexture, mCarBurnTexture, mWheelsBurnTexture, mCarLightTexture;
		public ITextureRegion tRegionWheel, tRegionCarBody, tRegionCarDamage, tRegionWheelBurn, tRegionCarBurn, tRegionCarLight;
		/**
		 * Read by the wheel and body setters while loadResources runs. Set it with setBurnEnabled
		 * before loading, because atlases already built are not changed afterwards.
		 */
		private boolean isBurnEnabled = false;
		
		/**
		 * Builds a 1300x1300 light atlas and uploads it at once on each call. This is the largest
		 * atlas in the class. Neither unloadResources nor unsetResource refers to it.
		 */
		public void setCarLightResource(){
			mCarLightTexture = new BitmapTextureAtlas(textureManager, 1300, 1300, TextureOptions.BILINEAR);
			tRegionCarLight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarLightTexture, mContext,"cars_body/night_light.png",0, 0);
			mCarLightTexture.load();
		}
		
		/**
		 * Each wheel setter builds an 84x84 wheel atlas and, when burn is on, a burnt wheel atlas
		 * of the same size.
		 */
		private void setNormalWheelResource(){
			mWheelsTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
			tRegionWheel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsTexture, mContext,"cars_body/wheel_normal.png",0, 0);
			if(isBurnEnabled) {
				mWheelsBurnTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
				tRegionWheelBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsBurnTexture, mContext,"cars_body/wheel_normal_Burn.png",0, 0);
			}
		}
		
		private void setRaceWheelResource(){
			mWheelsTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
			tRegionWheel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsTexture, mContext,"cars_body/wheel_race.png",0, 0);
			if(isBurnEnabled) {
				mWheelsBurnTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
				tRegionWheelBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsBurnTexture, mContext,"cars_body/wheel_race_Burn.png",0, 0);
			}
		}
		
		/**
		 * This setter's burnt wheel reuses the race wheel's burnt image, as do the setters for
		 * cars 14 and 15 below.
		 */
		private void setPasatoWheelResource(){
			mWheelsTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
			tRegionWheel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsTexture, mContext,"cars_body/wheel_pasato.png",0, 0);
			if(isBurnEnabled) {
				mWheelsBurnTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
				tRegionWheelBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsBurnTexture, mContext,"cars_body/wheel_race_Burn.png",0, 0);
			}
		}
		
		private void setScuroWheelResource(){
			mWheelsTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
			tRegionWheel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsTexture, mContext,"cars_body/wheel_scuro.png",0, 0);
			if(isBurnEnabled) {
				mWheelsBurnTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
				tRegionWheelBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsBurnTexture, mContext,"cars_body/wheel_race_Burn.png",0, 0);
			}
		}
		
		private void setConceptoWheelResource(){
			mWheelsTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
			tRegionWheel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsTexture, mContext,"cars_body/wheel_concepto.png",0, 0);
			if(isBurnEnabled) {
				mWheelsBurnTexture = new BitmapTextureAtlas(textureManager, 84, 84, TextureOptions.BILINEAR);
				tRegionWheelBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWheelsBurnTexture, mContext,"cars_body/wheel_race_Burn.png",0, 0);
			}
		}
		
		/**
		 * Each body setter builds a 222x98 body atlas and, when burn is on, a burnt body atlas of
		 * the same size from that car's matching burnt file.
		 */
		private void setCarWranglerResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/1_Wrangler.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/1_Wrangler_Burn.png",0, 0);
			}
		}
		
		private void setCarUrusResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/2_Urus.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/2_Urus_Burn.png",0, 0);
			}
		}

		private void setCarEvoqueResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/3_Evoque.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/3_Evoque_Burn.png",0, 0);
			}
		}
		
		private void setCarHXResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/4_HX.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/4_HX_Burn.png",0, 0);
			}
		}
		
		private void setCarAMGSLSResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/11_AMG_SLS.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/11_AMG_SLS_Burn.png",0, 0);
			}
		}
		
		private void setCarAventadorResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/5_Aventador.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/5_Aventador_Burn.png",0, 0);
			}
		}
		
		private void setCarF458Resource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/8_F458.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/8_F458_Burn.png",0, 0);
			}
		}
		
		private void setCarMP4Resource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/12_MP4.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/12_MP4_Burn.png",0, 0);
			}
		}
		
		private void setCarGT40XResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/10_GT40.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/10_GT40_Burn.png",0, 0);
			}
		}
		
		private void setCarHuayraResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/9_Huayra.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/9_Huayra_Burn.png",0, 0);
			}
		}
		
		private void setCarAgeraResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/7_Agera.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/7_Agera_Burn.png",0, 0);
			}
		}
		
		private void setCarVeyronResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/6_Veyron.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/6_Veyron_Burn.png",0, 0);
			}
		}
		
		/**
		 * The damage overlays are the same 222x98 as the bodies. Overlay 1 goes with cars 0 to 3
		 * and overlay 2 with cars 4 to 15.
		 */
		private void setCarDamge1Resource(){
			mCarDamageTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarDamage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarDamageTexture, mContext,"cars_body/bodyDamage1.png",0, 0);
		}
		
		private void setCarDamge2Resource(){
			mCarDamageTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarDamage = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarDamageTexture, mContext,"cars_body/bodyDamage2.png",0, 0);
		}
		
		private void setCarPasatoResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/13_Pasato.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/13_Pasato_Burn.png",0, 0);
			}
		}
		
		private void setCarFuturoResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/14_Futuro.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/14_Futuro_Burn.png",0, 0);
			}
		}
		
		private void setCarScuroResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/15_Scuro.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/15_Scuro_Burn.png",0, 0);
			}
		}
		
		private void setCarConceptoResource(){
			mCarTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
			tRegionCarBody = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarTexture, mContext,"cars_body/16_Concepto.png",0, 0);
			if(isBurnEnabled) {
				mCarBurnTexture = new BitmapTextureAtlas(textureManager, 222, 98, TextureOptions.BILINEAR);
				tRegionCarBurn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarBurnTexture, mContext,"cars_body/16_Concepto_Burn.png",0, 0);
			}
		}
		
		/**
		 * Also clears the burn atlases. After an unload, a car loaded with burn off leaves them
		 * null, and the null checks in loadResources and unloadResources skip them.
		 */
		private void unsetResource(){
			mWheelsTexture = null;
			mCarTexture = null;
			mCarDamageTexture = null;
			mCarBurnTexture = null;
			mWheelsBurnTexture = null;
			
		}
		
		/**
		 * Takes effect only at the next loadResources call.
		 */
		public void setBurnEnabled(boolean set){
			isBurnEnabled = set;
		}
		
		/**
		 * Maps carType to setters. Cars 0 to 3 use the normal wheel and overlay 1, and 4 to 11 the
		 * race wheel and overlay 2. 12 and 13 share one wheel, while 14 and 15 each have their
		 * own, all with overlay 2. For example, carType 5 builds a race wheel, its body and
		 * overlay 2, then uploads three atlases, or five with burn on.
		 */
		public void loadResources(int carType){
			switch(carType){
			case 0: 
				setNormalWheelResource();
				setCarWranglerResource();
				setCarDamge1Resource();
				break;
			case 1: 
				setNormalWheelResource();
				setCarUrusResource();
				setCarDamge1Resource();
				break;
			case 2:
				setNormalWheelResource();
				setCarEvoqueResource();
				setCarDamge1Resource();
				break;
			case 3: 
				setNormalWheelResource();
				setCarHXResource();
				setCarDamge1Resource();
				break;
			case 4:
				setRaceWheelResource();
				setCarAMGSLSResource();
				setCarDamge2Resource();
				break;
			case 5: 
				setRaceWheelResource();
				setCarAventadorResource();
				setCarDamge2Resource();
				break;
			case 6:
				setRaceWheelResource();
				setCarF458Resource();
				setCarDamge2Resource();
				break;
			case 7: 
				setRaceWheelResource();
				setCarMP4Resource();
				setCarDamge2Resource();
				break;
			case 8:
				setRaceWheelResource();
				setCarGT40XResource();
				setCarDamge2Resource();
				break;
			case 9: 
				setRaceWheelResource();
				setCarHuayraResource();
				setCarDamge2Resource();
				break;
			case 10:
				setRaceWheelResource();
				setCarAgeraResource();
				setCarDamge2Resource();
				break;
			case 11: 
				setRaceWheelResource();
				setCarVeyronResource();
				setCarDamge2Resource();
				break;
			case 12: 
				setPasatoWheelResource();
				setCarPasatoResource();
				setCarDamge2Resource();
				break;
			case 13: 
				setPasatoWheelResource();
				setCarFuturoResource();
				setCarDamge2Resource();
				break;
			case 14: 
				setScuroWheelResource();
				setCarScuroResource();
				setCarDamge2Resource();
				break;
			case 15: 
				setConceptoWheelResource();
				setCarConceptoResource();
				setCarDamge2Resource();
				break;
			}
			// The wheel, body and damage atlases are uploaded without null checks, so carType must
			// be one of the cases 0 to 15.
			mWheelsTexture.load();
			mCarTexture.load();
			mCarDamageTexture.load();
			// The null checks cover loads made while burn was disabled.
			if(mCarBurnTexture != null) mCarBurnTexture.load();
			if(mWheelsBurnTexture != null) mWheelsBurnTexture.load();
		}
		
		/**
		 * Frees the current car's atlases with the same null checks as loadResources.
		 * unsetResource then clears the fields, so the next car starts from null.
		 */
		public void unloadResources(){
			mWheelsTexture.unload();
			mCarTexture.unload();
			mCarDamageTexture.unload();
			if(mCarBurnTexture != null) mCarBurnTexture.unload();
			if(mWheelsBurnTexture != null) mWheelsBurnTexture.unload();
			unsetResource();
		}
	}
	
	/**
	 * Result and pause overlay art: a round button, six button glyphs, a chequered flag, medals,
	 * result texts and a record badge. Stage and car icons are built per call by their getters.
	 */
	public class ResResultAndPauseScene {
		private BitmapTextureAtlas mButtonImageTexture,mRoundButtonTexture,mCheckFlagTextue,
			mMedalsTexture, mTextImagesTexture,mTextNewRecordTexture,mStageIconTexture,mCarIconTexture, mScoreloopTexture;
		public ITextureRegion tRegionRoundButton,tRegionPlay, tRegionPause, tRegionForward, tRegionRestart,tRegionMenu,tRegionSetup,    
			tRegionCheckFlag, tRegionGold,tRegionSilver, tRegionBronze, tRegionGoodDrive, tRegionFailed, tRegionNewRecord, tRegionStageIcon, tRegionCarIcon, tRegionScoreloop;
		
		private void setResource(){
			mRoundButtonTexture = new BitmapTextureAtlas(textureManager, 82, 82, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionRoundButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRoundButtonTexture, mContext,"buttons/roundButton.png",0, 0);
			
			// The six glyphs form a 3x2 grid of 64-pixel cells in a 192x128 atlas. Play, pause and
			// forward are on the top row; retry, menu and setup are on the row below.
			mButtonImageTexture = new BitmapTextureAtlas(textureManager, 192, 128, TextureOptions.BILINEAR);
			tRegionPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/playButtonImage.png",0, 0);
			tRegionPause = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/pauseButtonImage.png",64, 0);
			tRegionForward = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/forwardButtonImage.png",128, 0);
			tRegionRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/retryButtonImage.png",0, 64);
			tRegionMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/menuButtonImage.png",64, 64);
			tRegionSetup = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonImageTexture, mContext,"buttons/setupButtonImage.png",128, 64);
			
			// The chequered flag has a 640x200 premultiplied-alpha atlas of its own.
			mCheckFlagTextue = new BitmapTextureAtlas(textureManager, 640, 200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			tRegionCheckFlag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCheckFlagTextue, mContext,"buttons/chequeredFlag.png",0, 0);
			
			// Gold, silver and bronze are stacked at y 0, 136 and 272 in a 136x408 atlas, since 3
			// x 136 = 408.
			mMedalsTexture = new BitmapTextureAtlas(textureManager, 136, 408, TextureOptions.BILINEAR);
			tRegionGold = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMedalsTexture, mContext,"buttons/medalGold.png",0, 0);
			tRegionSilver = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMedalsTexture, mContext,"buttons/medalSilver.png",0, 136);
			tRegionBronze = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMedalsTexture, mContext,"buttons/medalBronze.png",0, 272);
			
			// The two text images sit at y 0 and y 89 in a 245x178 atlas, since 2 x 89 = 178.
			mTextImagesTexture = new BitmapTextureAtlas(textureManager, 245, 178, TextureOptions.BILINEAR);
			tRegionGoodDrive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextImagesTexture, mContext,"buttons/goodDriving.png",0, 0);
			tRegionFailed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextImagesTexture, mContext,"buttons/failedText.png",0, 89);
			
			mTextNewRecordTexture = new BitmapTextureAtlas(textureManager, 188, 82, TextureOptions.BILINEAR);
			tRegionNewRecord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextNewRecordTexture, mContext,"buttons/newRecord.png",0, 0);
			
			mScoreloopTexture = new BitmapTextureAtlas(textureManager, 160, 110, TextureOptions.BILINEAR);
			tRegionScoreloop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreloopTexture, mContext,"buttons/scoreloop.png",0, 0);
		}
		
		/**
		 * For stages 2 to 10, builds a new 227x227 atlas, uploads it and returns its region. The
		 * region is also left in tRegionStageIcon.
		 */
		public ITextureRegion getStageIcon(int stageNum){
			switch(stageNum){
				case 2: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage2.png",0, 0); 
					break;
				case 3: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage3.png",0, 0); 
					break;
				case 4: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage4.png",0, 0); 
					break;
				case 5: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage5.png",0, 0); 
					break;
				case 6: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage6.png",0, 0); 
					break;
				case 7: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage7.png",0, 0); 
					break;
				case 8: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage8.png",0, 0); 
					break;
				case 9: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage9.png",0, 0); 
					break;
				case 10: 
					mStageIconTexture = new BitmapTextureAtlas(textureManager, 227, 227, TextureOptions.BILINEAR);
					tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStageIconTexture, mContext,"buttons/panelStage10.png",0, 0); 
					break;
			}
			mStageIconTexture.load();
			return tRegionStageIcon;
			
		}
		
		/**
		 * Builds a 256x199 atlas, one car tile in size, for car numbers 3 to 8 and 13 to 16,
		 * uploads it and returns the region. Number n reads the same file as tRegionCarTile n in
		 * ResCarSelectScene. The region goes into tRegionStageIcon, which getStageIcon also
		 * writes, so that field holds whichever icon was fetched last.
		 */
		public ITextureRegion getCarIcon(int carNum){
			switch(carNum){
			case 3: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/3_Evoque.png",0, 0); 
				break;
			case 4: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/4_HX.png",0, 0); 
				break;
			case 5: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/11_AMG_SLS.png",0, 0); 
				break;
			case 6: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/5_Aventador.png",0, 0); 
				break;
			case 7: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/8_F458.png",0, 0); 
				break;
			case 8: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/12_MP4.png",0, 0); 
				break;
			case 13: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/13_ThePast.png",0, 0); 
				break;
			case 14: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/14_TheFuture.png",0, 0); 
				break;
			case 15: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/15_theBat.png",0, 0); 
				break;
			case 16: 
				mCarIconTexture = new BitmapTextureAtlas(textureManager, 256, 199, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				tRegionStageIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCarIconTexture, mContext,"cars_tile/16_theConcept.png",0, 0); 
				break;
			}
			mCarIconTexture.load();
			return tRegionStageIcon;
			
		}
		
		/**
		 * Clears every atlas field, including the two icon atlases that unloadResources checks for
		 * null.
		 */
		private void unsetResource(){
			mRoundButtonTexture = null;
			mButtonImageTexture = null;
			mCheckFlagTextue = null;
			mMedalsTexture = null;
			mTextImagesTexture = null;
			mTextNewRecordTexture = null;
			mStageIconTexture = null;
			mCarIconTexture = null;
			mScoreloopTexture = null;
		}
		
		/**
		 * Uploads the seven fixed atlases. The stage and car icon atlases are uploaded by their
		 * getters instead.
		 */
		public void loadResources(){
			setResource();
			mRoundButtonTexture.load();
			mButtonImageTexture.load();
			mCheckFlagTextue.load();
			mMedalsTexture.load();
			mTextImagesTexture.load();
			mTextNewRecordTexture.load();
			mScoreloopTexture.load();
		}
		
		public void unloadResources(){
			mRoundButtonTexture.unload();
			mButtonImageTexture.unload();
			mCheckFlagTextue.unload();
			mMedalsTexture.unload();
			mTextImagesTexture.unload();
			mTextNewRecordTexture.unload();
			mScoreloopTexture.unload();
			// The icon atlases are checked for null because they exist only if getStageIcon or
			// getCarIcon ran since the last unload.
			if(mStageIconTexture != null) mStageIconTexture.unload();
			if(mCarIconTexture != null) mCarIconTexture.unload();
			unsetResource();
		}
	}
	
	/**
	 * In-race art in three groups. loadResources builds the shared HUD and effect atlases,
	 * setBackGroundTextures builds the theme's backgrounds and particles, and the getters build
	 * terrain, tree, fog and building textures the first time each is asked for. unloadResources
	 * frees all three groups and clears the fields, so the next race rebuilds them.
	 */
	public class ResGameScene {
		private BitmapTextureAtlas mBGTexture,mMidBgTexture, mFrontBgTexture, mPedalsTexture,mParticlesTexture, mCqFlagTexture, mStartButtonTexture
			,mGuageBgTexture,mGuagePointerTexture,mTimerIconTexture,mMiniMedalsTexture, mStarBgTexture, mStarBlankTexture, mStarBurstTexture
			, mVignetteTexture, mCircleTexture, mCircleBoulderTexture;
		private BitmapTextureAtlas mWoodTexture1, mWoodTexture2, mStoneTexture1, mStoneTexture2, mGrassTexture1, mGrassTexture2, mSandTexture1, mSandTexture2;
		private BitmapTextureAtlas mSnowTexture1, mSnowTexture2, mIceTexture1, mIceTexture2, mLavaTexture1, mEarthTexture1, mEarthTexture2; 
		private BitmapTextureAtlas mTreeTexture1, mTreeTexture2, mTreeTexture3, mTreeTexture4, mFogTexture, mConcrete1Texture;
		private BitmapTextureAtlas mWindow1Texture, mWindow2Texture, mWindow3Texture, mRoof1Texture, mRoof2Texture, mRoof3Texture;
		public ITextureRegion tRegionBackground,tRegionMidBackground, tRegionFrontBackground, tRegionDirtClod, tRegionPebble,tRegionCqFlag, tRegionStartButton
			, tRegionGuageBg, tRegionGuagePointer,tRegionTimerIcon, tRegionBrakePedal,tRegionAccelPedal, tRegionGold,tRegionSilver,tRegionBronze,
			tRegionStarBlank, tRegionStarBg, tRegionStar, tRegionStarBurst, tRegionVignette, tRegionFireBall, tRegionCircle, tRegionCircleBoulder;
		/**
		 * These regions are private, so callers reach them only through getters that build and
		 * upload the atlas on first use.
		 */
		private ITextureRegion tRegionWood1, tRegionWood2, tRegionStone1, tRegionStone2, tRegionGrass1, tRegionGrass2, tRegionSand1, tRegionSand2;
		private ITextureRegion tRegionSnow1, tRegionSnow2, tRegionIce1, tRegionIce2, tRegionLava1, tRegionEarth1, tRegionEarth2; 
		private ITextureRegion tRegionTree1, tRegionTree2, tRegionTree3, tRegionTree4, tRegionFog, tRegionConcrete;
		private ITextureRegion tRegionWindow1, tRegionWindow2, tRegionWindow3,tRegionRoof1, tRegionRoof2, tRegionRoof3;
		
		/**
		 * Each getter below builds, uploads and caches its atlas the first time it is called.
		 * While the atlas field is non-null, later calls return the cached region. unsetResource
		 * sets the field back to null, so the first request after an unload builds a new atlas.
		 */
		public ITextureRegion getRoof3Texture(){
			if(mRoof3Texture == null){
				// 128x128 repeating textures. OpenGL ES 2.0 allows the repeat wrap mode only for
				// power-of-two sizes, and with it one tile can cover a surface larger than itself.
				mRoof3Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionRoof3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRoof3Texture, mContext,"textures/roof3.jpg",0,0); 
				mRoof3Texture.load();
			}
			return tRegionRoof3;
		}
		
		public ITextureRegion getRoof2Texture(){
			if(mRoof2Texture == null){
				mRoof2Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionRoof2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRoof2Texture, mContext,"textures/roof2.jpg",0,0); 
				mRoof2Texture.load();
			}
			return tRegionRoof2;
		}
		
		public ITextureRegion getRoof1Texture(){
			if(mRoof1Texture == null){
				mRoof1Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionRoof1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRoof1Texture, mContext,"textures/roof1.jpg",0,0); 
				mRoof1Texture.load();
			}
			return tRegionRoof1;
		}
		
		public ITextureRegion getWindow3Texture(){
			if(mWindow3Texture == null){
				mWindow3Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionWindow3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWindow3Texture, mContext,"textures/windows3.png",0,0); 
				mWindow3Texture.load();
			}
			return tRegionWindow3;
		}
		
		public ITextureRegion getWindow2Texture(){
			if(mWindow2Texture == null){
				mWindow2Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionWindow2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWindow2Texture, mContext,"textures/windows2.jpg",0,0); 
				mWindow2Texture.load();
			}
			return tRegionWindow2;
		}
		
		public ITextureRegion getWindow1Texture(){
			if(mWindow1Texture == null){
				mWindow1Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionWindow1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWindow1Texture, mContext,"textures/windows1.png",0,0); 
				mWindow1Texture.load();
			}
			return tRegionWindow1;
		}
		
		public ITextureRegion getConcrete1Texture(){
			if(mConcrete1Texture == null){
				mConcrete1Texture = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionConcrete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mConcrete1Texture, mContext,"textures/concrete1.jpg",0,0); 
				mConcrete1Texture.load();
			}
			return tRegionConcrete;
		}
		
		/**
		 * Fog and the four tree getters use 200x200 atlases without the repeating option.
		 */
		public ITextureRegion getFogTexture(){
			if(mFogTexture == null){
				mFogTexture = new BitmapTextureAtlas(textureManager, 200, 200, TextureOptions.BILINEAR);
				tRegionFog = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFogTexture, mContext,"textures/fogImage.png",0,0); 
				mFogTexture.load();
			}
			return tRegionFog;
		}
		
		public ITextureRegion getTree4Texture(){
			if(mTreeTexture4 == null){
				mTreeTexture4 = new BitmapTextureAtlas(textureManager, 200, 200, TextureOptions.BILINEAR);
				tRegionTree4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTreeTexture4, mContext,"textures/tree4.png",0,0); 
				mTreeTexture4.load();
			}
			return tRegionTree4;
		}
		
		public ITextureRegion getTree3Texture(){
			if(mTreeTexture3 == null){
				mTreeTexture3 = new BitmapTextureAtlas(textureManager, 200, 200, TextureOptions.BILINEAR);
				tRegionTree3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTreeTexture3, mContext,"textures/tree3.png",0,0); 
				mTreeTexture3.load();
			}
			return tRegionTree3;
		}
		
		public ITextureRegion getTree2Texture(){
			if(mTreeTexture2 == null){
				mTreeTexture2 = new BitmapTextureAtlas(textureManager, 200, 200, TextureOptions.BILINEAR);
				tRegionTree2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTreeTexture2, mContext,"textures/tree2.png",0,0); 
				mTreeTexture2.load();
			}
			return tRegionTree2;
		}
		
		public ITextureRegion getTree1Texture(){
			if(mTreeTexture1 == null){
				mTreeTexture1 = new BitmapTextureAtlas(textureManager, 200, 200, TextureOptions.BILINEAR);
				tRegionTree1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTreeTexture1, mContext,"textures/tree1.png",0,0); 
				mTreeTexture1.load();
			}
			return tRegionTree1;
		}
		
		public ITextureRegion getEarth2Texture(){
			if(mEarthTexture2 == null){
				mEarthTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionEarth2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEarthTexture2, mContext,"textures/earth2.jpg",0,0); 
				mEarthTexture2.load();
			}
			return tRegionEarth2;
		}
		
		public ITextureRegion getEarth1Texture(){
			if(mEarthTexture1 == null){
				mEarthTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionEarth1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEarthTexture1, mContext,"textures/earth1.jpg",0,0); 
				mEarthTexture1.load();
			}
			return tRegionEarth1;
		}
		
		public ITextureRegion getLava1Texture(){
			if(mLavaTexture1 == null){
				mLavaTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionLava1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLavaTexture1, mContext,"textures/lava1.jpg",0,0); 
				mLavaTexture1.load();
			}
			return tRegionLava1;
		}
		
		public ITextureRegion getIce2Texture(){
			if(mIceTexture2 == null){
				mIceTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionIce2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIceTexture2, mContext,"textures/ice2.jpg",0,0); 
				mIceTexture2.load();
			}
			return tRegionIce2;
		}
		
		public ITextureRegion getIce1Texture(){
			if(mIceTexture1 == null){
				mIceTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionIce1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mIceTexture1, mContext,"textures/ice1.jpg",0,0); 
				mIceTexture1.load();
			}
			return tRegionIce1;
		}
		
		public ITextureRegion getSnow2Texture(){
			if(mSnowTexture2 == null){
				mSnowTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionSnow2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSnowTexture2, mContext,"textures/snow2.jpg",0,0); 
				mSnowTexture2.load();
			}
			return tRegionSnow2;
		}
		
		public ITextureRegion getSnow1Texture(){
			if(mSnowTexture1 == null){
				mSnowTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionSnow1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSnowTexture1, mContext,"textures/snow1.jpg",0,0); 
				mSnowTexture1.load();
			}
			return tRegionSnow1;
		}
		
		public ITextureRegion getWood1Texture(){
			if(mWoodTexture1 == null){
				mWoodTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionWood1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWoodTexture1, mContext,"textures/wood1.jpg",0,0); 
				mWoodTexture1.load();
			}
			return tRegionWood1;
		}
		
		public ITextureRegion getWood2Texture(){
			if(mWoodTexture2 == null){
				mWoodTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionWood2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWoodTexture2, mContext,"textures/wood2.jpg",0,0); 
				mWoodTexture2.load();
			}
			return tRegionWood2;
		}
		
		public ITextureRegion getStone1Texture(){
			if(mStoneTexture1 == null){
				mStoneTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionStone1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStoneTexture1, mContext,"textures/stone1.jpg",0,0); 
				mStoneTexture1.load();
			}
			return tRegionStone1;
		}
		
		public ITextureRegion getStone2Texture(){
			if(mStoneTexture2 == null){
				mStoneTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionStone2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStoneTexture2, mContext,"textures/stone2.jpg",0,0); 
				mStoneTexture2.load();
			}
			return tRegionStone2;
		}
		
		public ITextureRegion getGrass1Texture(){
			if(mGrassTexture1 == null){
				mGrassTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionGrass1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGrassTexture1, mContext,"textures/grass1.jpg",0,0); 
				mGrassTexture1.load();
			}
			return tRegionGrass1;
		}
		
		public ITextureRegion getGrass2Texture(){
			if(mGrassTexture2 == null){
				mGrassTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionGrass2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGrassTexture2, mContext,"textures/grass2.jpg",0,0); 
				mGrassTexture2.load();
			}
			return tRegionGrass2;
		}

		public ITextureRegion getSand1Texture(){
			if(mSandTexture1 == null){
				mSandTexture1 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionSand1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSandTexture1, mContext,"textures/sand1.jpg",0,0); 
				mSandTexture1.load();
			}
			return tRegionSand1;
		}
		
		public ITextureRegion getSand2Texture(){
			if(mSandTexture2 == null){
				mSandTexture2 = new BitmapTextureAtlas(textureManager, 128, 128, TextureOptions.REPEATING_BILINEAR);
				tRegionSand2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSandTexture2, mContext,"textures/sand2.jpg",0,0); 
				mSandTexture2.load();
			}
			return tRegionSand2;
		}
		
		/**
		 * Builds and uploads the sky, middle layer and particle atlases for theme. The name is
		 * compared exactly, case included, against ten names, and each theme reads its own sky
		 * image. Desert and Arctic use a 32x64 particle atlas holding a clod and a pebble. The
		 * other eight use 32x96, which adds a third 32-pixel slot at y 64.
		 */
		public void setBackGroundTextures(String theme) {
			if(theme.contentEquals("Desert")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky1.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/desertMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 64, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/dirtclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
			}else if(theme.contentEquals("Arctic")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky2.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/antarcticMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 64, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
			}else if(theme.contentEquals("LavaLand")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky3.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/lavaLandMid1.png",0, 0);
				// LavaLand is the only theme that uses the lava pebble image. Every other theme
				// reads pebble.png.
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/lavaclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble_lava.png",0,32);
				// The third slot is filled for LavaLand, DarkForest and NewMoon with the fireball,
				// and for SnowStorm and TheNorth with the snow clod. The remaining themes leave
				// tRegionFireBall holding whatever it held before.
				tRegionFireBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/fireball.png",0, 64);
			}else if(theme.contentEquals("GrassLand")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky4.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/greenLandMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/grassclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
			}else if(theme.contentEquals("DarkForest")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky5.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/darkForestMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/blueclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
				tRegionFireBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/fireball.png",0, 64);
			}else if(theme.contentEquals("UrbanRoofs")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky6.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/urbanRoofMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
			}else if(theme.contentEquals("GrandCanyon")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky7.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/grandCanyonMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				// GrandCanyon reuses the lava clod image for its dirt particles.
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/lavaclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
			}else if(theme.contentEquals("SnowStorm")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky8.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/snowStormMid1x.png",0, 0);
				// Only the SnowStorm branch builds a front layer, and it uploads that layer inside
				// the branch, apart from the shared uploads below.
				mFrontBgTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionFrontBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFrontBgTexture, mContext,"game_bg/blizzardMotionz.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
				tRegionFireBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0, 64);
				mFrontBgTexture.load();
			}else if(theme.contentEquals("NewMoon")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky9.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/newMoonMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/blueclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
				tRegionFireBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/fireball.png",0, 64);
			}else if(theme.contentEquals("TheNorth")){
				mBGTexture = new BitmapTextureAtlas(textureManager, 854, 480, TextureOptions.BILINEAR);
				tRegionBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBGTexture, mContext,"game_bg/sky10.png",0, 0);
				mMidBgTexture = new BitmapTextureAtlas(textureManager, 1024, 580, TextureOptions.BILINEAR);
				tRegionMidBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMidBgTexture, mContext,"game_bg/theNorthMid1.png",0, 0);
				mParticlesTexture = new BitmapTextureAtlas(textureManager, 32, 96, TextureOptions.BILINEAR);
				tRegionDirtClod = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0,0); 
				tRegionPebble = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/pebble.png",0,32);
				tRegionFireBall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticlesTexture, mContext,"textures/snowclod.png",0, 64);
			}
			// The three atlases every theme builds are uploaded after the branch. unloadResources
			// later unloads them without null checks.
			mBGTexture.load();
			mMidBgTexture.load();
			mParticlesTexture.load();
		}
		
        /**
         * Builds the HUD and effect atlases that every theme uses. loadResources uploads them
         * right after this call.
         */
        private void setCommonResource(){
			mVignetteTexture = new BitmapTextureAtlas(textureManager, 320, 180, TextureOptions.BILINEAR);
			tRegionVignette = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mVignetteTexture, mContext,"game_bg/vinetteEffect320.png", 0, 0);
			
			mCqFlagTexture = new BitmapTextureAtlas(textureManager, 104, 256, TextureOptions.BILINEAR);
	        tRegionCqFlag = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCqFlagTexture, mContext,"buttons/cqFlag1.png",0, 0);
	        
	        mStartButtonTexture = new BitmapTextureAtlas(textureManager, 153, 153, TextureOptions.BILINEAR);
	        tRegionStartButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStartButtonTexture, mContext,"buttons/startButton2.png",0, 0);
	        
	        // The gauge background and pointer have separate atlases, 125x98 and 14x58.
	        mGuageBgTexture = new BitmapTextureAtlas(textureManager, 125, 98, TextureOptions.BILINEAR);
	        tRegionGuageBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGuageBgTexture, mContext,"buttons/guageBg.png",0, 0);
	        
	        mGuagePointerTexture = new BitmapTextureAtlas(textureManager, 14, 58, TextureOptions.BILINEAR);
	        tRegionGuagePointer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGuagePointerTexture, mContext,"buttons/guagePointer.png",0, 0);

	        mTimerIconTexture = new BitmapTextureAtlas(textureManager, 35, 42, TextureOptions.BILINEAR);
	        tRegionTimerIcon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTimerIconTexture, mContext,"buttons/timerIcon.png",0, 0);
	        
	        // The brake and accelerator pedals sit side by side at x 0 and x 128 in a 256x256
	        // atlas.
	        mPedalsTexture = new BitmapTextureAtlas(textureManager, 256, 256, TextureOptions.BILINEAR);
	        tRegionBrakePedal= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPedalsTexture, mContext,"buttons/breakPedal.png",0, 0);
	        tRegionAccelPedal = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPedalsTexture, mContext,"buttons/acceleratePedal.png",128, 0);
	        
	        // Three star atlases, each holding one image: blank at 39x39, background at 79x79 and
	        // burst at 64x64.
	        mStarBlankTexture = new BitmapTextureAtlas(textureManager, 39, 39, TextureOptions.BILINEAR);
	        tRegionStarBlank= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarBlankTexture, mContext,"buttons/starBlank.png",0, 0);
	        mStarBgTexture = new BitmapTextureAtlas(textureManager, 79, 79, TextureOptions.BILINEAR);
	        tRegionStarBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarBgTexture, mContext,"buttons/starBg.png",0, 0);
	        mStarBurstTexture = new BitmapTextureAtlas(textureManager, 64, 64, TextureOptions.BILINEAR);
	        tRegionStarBurst= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarBurstTexture, mContext,"buttons/starBurst.png",0, 0);
	        
	        // A 2x2 grid of 39-pixel cells: star at (0,0), gold at (0,39), silver at (39,0),
	        // bronze at (39,39). This is a different arrangement from the level select items
	        // atlas, so offsets cannot be copied between the two.
	        mMiniMedalsTexture = new BitmapTextureAtlas(textureManager, 78, 78, TextureOptions.BILINEAR);
	        tRegionStar= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMiniMedalsTexture, mContext,"buttons/star.png",0, 0);
	        tRegionGold= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMiniMedalsTexture, mContext,"buttons/miniGold.png",0, 39);
	        tRegionSilver= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMiniMedalsTexture, mContext,"buttons/miniSilver.png",39, 0);
	        tRegionBronze= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMiniMedalsTexture, mContext,"buttons/miniBronze.png",39, 39);
	        
	        // Two 32x32 circle images, each in an atlas of its own.
	        mCircleTexture = new BitmapTextureAtlas(textureManager, 32, 32, TextureOptions.BILINEAR);
	        tRegionCircle= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCircleTexture, mContext,"textures/circle_s.png",0, 0);
	        mCircleBoulderTexture = new BitmapTextureAtlas(textureManager, 32, 32, TextureOptions.BILINEAR);
	        tRegionCircleBoulder= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCircleBoulderTexture, mContext,"textures/circle_r.png",0, 0);
		}
		
		/**
		 * Clears every atlas field, including the ones the getters build on demand, so each getter
		 * rebuilds its atlas on the first request after an unload.
		 */
		private void unsetResource(){
			mBGTexture = null;
			mMidBgTexture = null;
			mVignetteTexture = null;
			mFrontBgTexture = null;
			mPedalsTexture = null;
			mParticlesTexture = null;
			mWoodTexture1 = null;
			mWoodTexture2 = null;
			mStoneTexture1 = null;
			mStoneTexture2 = null;
			mGrassTexture1 = null;
			mGrassTexture2 = null;
			mSandTexture1 = null;
			mSandTexture2 = null;
			mSnowTexture1 = null;
			mSnowTexture2 = null;
			mIceTexture1 = null;
			mIceTexture2 = null;
			mLavaTexture1 = null;
			mEarthTexture1 = null;
			mEarthTexture2 = null;
			mTreeTexture1 = null;
			mTreeTexture2 = null;
			mTreeTexture3 = null;
			mTreeTexture4 = null;
			mFogTexture = null;
			mConcrete1Texture = null;
			mWindow1Texture = null;
			mWindow2Texture = null;
			mWindow3Texture = null;
			mRoof1Texture = null;
			mRoof2Texture = null;
			mRoof3Texture = null;
			mCqFlagTexture = null;
			mStartButtonTexture = null;
			mGuageBgTexture = null;
			mGuagePointerTexture = null;
			mTimerIconTexture = null;
			mMiniMedalsTexture = null;
			mStarBgTexture = null;
			mStarBlankTexture = null;
			mStarBurstTexture = null;
			mCircleTexture = null;
			mCircleBoulderTexture = null;
		}
		
		/**
		 * Uploads the thirteen common atlases. setBackGroundTextures must also run for the race,
		 * because unloadResources expects the theme atlases to exist.
		 */
		public void loadResources(){
			setCommonResource();
			mVignetteTexture.load();
			mPedalsTexture.load();
			mCqFlagTexture.load();
			mStartButtonTexture.load();
			mGuageBgTexture.load();
			mGuagePointerTexture.load();
			mTimerIconTexture.load();
			mMiniMedalsTexture.load();
			mStarBgTexture.load();
			mStarBlankTexture.load();
	        mStarBurstTexture.load();
	        mCircleTexture.load();
	        mCircleBoulderTexture.load();
		}
		
		/**
		 * Unloads the common and theme atlases without null checks, so both loadResources and
		 * setBackGroundTextures must have run since the last unload. The front layer and the
		 * on-demand textures are checked for null, because they may never have been built.
		 */
		public void unloadResources(){
			mBGTexture.unload();
			mMidBgTexture.unload();
			mVignetteTexture.unload();
			// Non-null only after the SnowStorm branch ran. unsetResource resets it, so a later
			// race on another theme skips this unload.
			if(mFrontBgTexture != null) mFrontBgTexture.unload();
			mPedalsTexture.unload();
			mParticlesTexture.unload();
			mCqFlagTexture.unload();
			mStartButtonTexture.unload();
			mGuageBgTexture.unload();
			mGuagePointerTexture.unload();
			mTimerIconTexture.unload();
			mMiniMedalsTexture.unload();
			mStarBgTexture.unload();
			mStarBlankTexture.unload();
	        mStarBurstTexture.unload();
	        mCircleTexture.unload();
	        mCircleBoulderTexture.unload();
	        // Each on-demand atlas is unloaded only if its getter ran since the last unload.
	        if(mWoodTexture1 != null) mWoodTexture1.unload();
	        if(mWoodTexture2 != null) mWoodTexture2.unload();
	        if(mStoneTexture1 != null) mStoneTexture1.unload();
	        if(mStoneTexture2 != null) mStoneTexture2.unload();
	        if(mGrassTexture1 != null) mGrassTexture1.unload();
	        if(mGrassTexture2 != null) mGrassTexture2.unload();
	        if(mSandTexture1 != null) mSandTexture1.unload();
	        if(mSandTexture2 != null) mSandTexture2.unload();
	        if(mSnowTexture1 != null) mSnowTexture1.unload();
	        if(mSnowTexture2 != null) mSnowTexture2.unload();
	        if(mIceTexture1 != null) mIceTexture1.unload();
	        if(mIceTexture2 != null) mIceTexture2.unload();
	        if(mLavaTexture1 != null) mLavaTexture1.unload();
	        if(mEarthTexture1 != null) mEarthTexture1.unload();
	        if(mEarthTexture2 != null) mEarthTexture2.unload();
	        if(mTreeTexture1 != null) mTreeTexture1.unload();
	        if(mTreeTexture2 != null) mTreeTexture2.unload();
	        if(mTreeTexture3 != null) mTreeTexture3.unload();
	        if(mTreeTexture4 != null) mTreeTexture4.unload();
	        if(mFogTexture != null) mFogTexture.unload();
	        if(mConcrete1Texture != null) mConcrete1Texture.unload();
	        if(mWindow1Texture != null) mWindow1Texture.unload();
	        if(mWindow2Texture != null) mWindow2Texture.unload();
	        if(mWindow3Texture != null) mWindow3Texture.unload();
	        if(mRoof1Texture != null) mRoof1Texture.unload();
	        if(mRoof2Texture != null) mRoof2Texture.unload();
	        if(mRoof3Texture != null) mRoof3Texture.unload();
	        unsetResource();
		}
	}
}
