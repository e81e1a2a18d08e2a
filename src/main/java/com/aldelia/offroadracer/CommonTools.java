package com.aldelia.offroadracer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Date;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;

public class CommonTools {
	public static LoopEntityModifier fixedAlienModifier = null;
	
	/**
	 * Convert String to Integer
	 * @param str
	 * @return Integer value
	 */
	public static int stringToInt(String str) {
		return Integer.parseInt(str);
	}
		
	/**
	 * Get Stage Number
	 * @param levelString
	 * @return Integer of the Level of stage
	 */
	public static int getStageNum(String levelString) {
		// Expects "stage-level", e.g. "2-5" gives 2. Text that is not a number throws
		// NumberFormatException.
		String str[] = levelString.split("-");
		return Integer.parseInt(str[0]);	
	}

	/**
	 * Get Level Number
	 * @param levelString
	 * @return Integer of Level Number
	 */
	public static int getLevelNum(String levelString) {
		// Throws ArrayIndexOutOfBoundsException if the string has no '-'.
		String str[] = levelString.split("-");
		return Integer.parseInt(str[1]);
	}	

	/**
	 * Generate Random Integer
	 * @param maxNum
	 * @return Random Integer
	 */
	public static int getRandomNum(int maxNum) {
		int randomNo;
		// nextInt(maxNum) gives 0..maxNum-1, and 0 is drawn again, so the result is 1..maxNum-1.
		// maxNum 1 never leaves the loop, and maxNum 0 or less throws IllegalArgumentException.
		do {
			Random generator = new Random();
			randomNo = generator.nextInt( maxNum );
		} while(randomNo <= 0);
		return randomNo;
	}	
	
	/**
	 * Take a screenshot and save it on the sd card.
	 * @param pScene - that is used for taking a screenshot.
	 * @param context - the activity that is used to display a status message after capturing.
	 */
	public static void sceneCaptureImage(Scene pScene, final Activity context) {
		ScreenCapture screenCapture = new ScreenCapture();
		pScene.attachChild(screenCapture);
		 
		final int cameraWidth = (int)GameData.SCREEN_WIDTH;
		final int cameraHeight = (int)GameData.SCREEN_HEIGHT;
		 
		//Check the picture folder on the SD card
		String pictureFilePath = Environment.getExternalStorageDirectory() + "/RacerOffRoad/";  
		if(!CheckPictureDir(pictureFilePath)) {
			//if the folder could not be created
			return;
		}
		
		pictureFilePath += GetFilename(); //create filename from current date
		
		//Take a screenshot from the current scene and save it on the sdcard.
		screenCapture.capture(cameraWidth, cameraHeight, pictureFilePath, new ScreenCapture.IScreenCaptureCallback() {
			 
			@Override
			public void onScreenCaptured(final String pFilePath) {
				//notify the user that the screen has been captured
				context.runOnUiThread(new Runnable() {					 
					@Override
					public void run() {
						Toast.makeText(context, "Screenshot: " + pFilePath + " saved.", Toast.LENGTH_SHORT).show();
					}
				});
			}			 
			@Override
			public void onScreenCaptureFailed(final String pFilePath, final Exception pException) {
				//notify the user that the screen has not been captured
				context.runOnUiThread(new Runnable() {					 
					@Override
					public void run() {
						Toast.makeText(context, "FAILED capturing Screenshot: " + pFilePath + " !", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	/**
	 * Check if picture folder exists, and create it if it doesn't.
	 * @param path - the path that need to check.
	 */
	public static boolean CheckPictureDir(String path) {
		File returnedPath = new File(path);
		// An existing path counts as success without checking that it is a directory.
		if (!returnedPath.exists()) {
			if (!returnedPath.mkdirs()) {
				Log.e("OFFROAD", "Error creating:" + path);
				return false;
			} else {
				Log.i("OFFROAD", "Dir created: " + path); 
			}
		}		
		return true;
	}
	
	/**
	 * Get the filename by using the current date.
	 * @return the picture name that the current date and ".png" 
	 */
	public static String GetFilename() {
		// kk is the 1-24 hour field. Names have one-second resolution, so two captures in the same
		// second get the same file name.
		CharSequence cs = DateFormat.format("yyyyMMdd_kkmmss", new Date().getTime());
		String s = cs.toString();
		s += ".png";
		return s;
	}
	
	/**
	 * Zoom In/Out a Sprite.
	 * @param parentSprite - the sprite
	 * @param duration - time for scaling
	 * @param scalefrom - initial scale rate
	 * @param scaleTo - final scale rate
	 */
	public static void zoomAnimateSprite(Sprite parentSprite, final float duration, final float scalefrom, final float scaleTo) {
		// A null sprite is ignored; the other helpers here do no null check.
		if(parentSprite != null) {
			parentSprite.registerEntityModifier(new ScaleModifier(duration, scalefrom, scaleTo));
		}
	}	
	
	/**
	 * Zoom In/Out a Sprite.
	 * @param pSprite - the sprite
	 * @param duration - time for scaling
	 * @param scalefrom - initial scale rate
	 * @param scaleTo - final scale rate
	 */
	public static void zoomSprite(Sprite pSprite, final float duration, final float scalefrom, final float scaleTo) {
		if(pSprite != null) {
			pSprite.registerEntityModifier(new ScaleModifier(duration, scalefrom, scaleTo));
		}
	}	
	
	/**
	 * Get the version name of the app
	 */
	public static String getAppVersion(Context mContext) {
		// Returns "" when the package lookup fails.
		PackageInfo pinfo = null;
		String version = ""; 
		try {
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}	
	
	
	/**
	 * Zoom in a scene.
	 * @param pScene - the scene that want to zoom in
	 */
	public static void sceneZoomIn(Scene pScene) {
		// Scales from 0 up to 1.05 in 0.1s, then settles to 1.0 in 0.07s, which gives a small
		// overshoot.
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 0, null, 
				new SequenceEntityModifier(new ScaleModifier(0.1f, 0, 1.05f), new ScaleModifier(0.07f, 1.05f,  1.0f)));
		pScene.registerEntityModifier(EntityModifier);
	}
	
	/**
	 * Scales from 0.05 to 1.0 around (startX, startY), so the scene appears to grow out of that
	 * point.
	 */
	public static void sceneZoomInCarSelection(Scene pScene, final float duration, final float startX, final float startY) {
		pScene.registerEntityModifier(new ScaleAtModifier(duration, 0.05f, 1.0f, 0.05f, 1.0f, startX, startY));
	}	
	
	/**
	 * Reverse of sceneZoomInCarSelection: shrinks toward (startX, startY) and ends at scale 0.05.
	 */
	public static void sceneZoomOutCarSelection(Scene pScene, final float duration, final float startX, final float startY) {
		pScene.registerEntityModifier(new ScaleAtModifier(duration, 1.0f, 0.05f, 1.0f, 0.05f, startX, startY));
	}		
	
	/**
	 * Overshoots to 1.05 first, then shrinks to 0, so the scene ends invisible.
	 */
	public static void sceneZoomOut(Scene pScene) {
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 0, null, 
				new SequenceEntityModifier(new ScaleModifier(0.07f, 1.0f, 1.05f), new ScaleModifier(0.1f, 1.05f, 0)));
		pScene.registerEntityModifier(EntityModifier);
	}
	
	/**
	 * Slide a scene.
	 * @param pScene - the scene that want to slide
	 */
	public static void sceneSlide(Scene pScene, final float fromX, final float toX, final float fromY, final float toY) {
		pScene.registerEntityModifier(new MoveModifier(0.1f, fromX, toX, fromY, toY));
	}
	
	/**
	 * Fades in from alpha 0 while moving, in one pass of dur seconds.
	 */
	public static void alphaMoveSprite(final Sprite pSprite, final float fromX, final float toX, final float fromY, final float toY, final float dur){
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 1, null, 
				new ParallelEntityModifier(new AlphaModifier(dur, 0, 1), new MoveModifier(dur, fromX, toX, fromY, toY)));
		pSprite.registerEntityModifier(EntityModifier);
	}
	
	/**
	 * Same as alphaMoveSprite, but fades out from alpha 1 to 0.
	 */
	public static void alphaMinusMoveSprite(final Sprite pSprite, final float fromX, final float toX, final float fromY, final float toY, final float dur){
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 1, null, 
				new ParallelEntityModifier(new AlphaModifier(dur, 1, 0), new MoveModifier(dur, fromX, toX, fromY, toY)));
		pSprite.registerEntityModifier(EntityModifier);
	}
	
	public static void alphaMoveText(final Text pText, final float fromX, final float toX, final float fromY, final float toY, final float dur){
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 1, null, 
				new ParallelEntityModifier(new AlphaModifier(dur, 0, 1), new MoveModifier(dur, fromX, toX, fromY, toY)));
		pText.registerEntityModifier(EntityModifier);
	}	
	
	public static void alphaText(final Text pText, final float dur, final float fromAlpha, final float toAlpha){
		pText.registerEntityModifier(new AlphaModifier(dur, fromAlpha, toAlpha));
	}
	
	public static void rotate(final Sprite pSprite, final float duration, final float rotationFrom,  final float rotationTo) {
		// Repeats the rotation 1000 times, each pass lasting duration seconds.
		LoopEntityModifier rotationModifier = new LoopEntityModifier(null, 1000, null, 
				new RotationModifier(duration, rotationFrom, rotationTo));
		pSprite.registerEntityModifier(rotationModifier);
	}
		
	public static void zoomSlapEffect(Sprite pSprite, final float dur, final float fromScale, final float toScale){
		ParallelEntityModifier EntityModifier = new ParallelEntityModifier(
				new AlphaModifier(dur, 0,1), 
				new ScaleModifier(dur, fromScale, toScale));
		pSprite.registerEntityModifier(EntityModifier);
	}

	public static void zoomSlapEffect(Text pText, final float dur, final float fromScale, final float toScale){
		ParallelEntityModifier EntityModifier = new ParallelEntityModifier(
				new AlphaModifier(dur, 0,1), 
				new ScaleModifier(dur, fromScale, toScale));
		pText.registerEntityModifier(EntityModifier);
	}
	
	/**
	 * Sets the scale centre to the camera centre offset by the HUD position, so the HUD scales
	 * about the middle of the screen.
	 */
	public static void zoomFadeOutEffect(HUD pHud, final float dur, final float fromScale, final float toScale){
		pHud.setScaleCenter(
				pHud.getX() + GameData.CAMERA_WIDTH/2,
				pHud.getY() + GameData.CAMERA_HEIGHT/2);
		ParallelEntityModifier EntityModifier = new ParallelEntityModifier(
				new AlphaModifier(dur, 1,0), 
				new ScaleModifier(dur, fromScale, toScale));
		pHud.registerEntityModifier(EntityModifier);
	}
	
	public static void moveSprite(Sprite pSprite, final float dur, final float fromX, final float toX, final float fromY, final float toY){
		// Each pass goes out and back, taking 2*dur seconds, and runs 1000 times.
		LoopEntityModifier EntityModifier = new LoopEntityModifier(null, 1000, null, 
				new SequenceEntityModifier(
						new MoveModifier(dur, fromX, toX, fromY, toY), 
						new MoveModifier(dur, toX, fromX, toY, fromY)));
		pSprite.registerEntityModifier(EntityModifier);
	}
	
	public static int getAndroidVersion() {
		int mainAndroidVersion = android.os.Build.VERSION.SDK_INT;
		GameData.log("Android ver: " + mainAndroidVersion);
		return  mainAndroidVersion;
	} 
	
}
