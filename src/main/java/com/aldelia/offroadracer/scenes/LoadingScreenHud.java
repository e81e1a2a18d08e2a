/*
 * Full-screen black HUD with a centred "LOADING..." text, put on the shared zoom camera while
 * scenes are swapped. An isShown flag makes unsetHud remove it only when this overlay is the one
 * it set. The constructor reads GameData.mResource fonts, so resources must be loaded before it is
 * built.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.GameData;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Black overlay saying "LOADING..." that covers the screen while scenes are swapped. setHud puts it
 * on the camera; unsetHud takes it off and does nothing when it is not shown.
 */
public class LoadingScreenHud extends HUD {
	/**
	 * Set by setHud and cleared by unsetHud. CarTest reads it to check that the overlay is still
	 * up when a race begins.
	 */
	private boolean isShown = false;

	public LoadingScreenHud(Engine engine) {
		VertexBufferObjectManager vertexObjManager = engine.getVertexBufferObjectManager();

		Rectangle rectBg = new Rectangle(0, 0, GameData.CAMERA_WIDTH, GameData.CAMERA_HEIGHT, vertexObjManager);
		rectBg.setColor(Color.BLACK);
		attachChild(rectBg);

		Text loadingText = new Text(0, 0, GameData.mResource.resGameFont.mStrokeScreenFont, "LOADING...", vertexObjManager);
		// Centred using the text's measured width and height over the camera size.
		loadingText.setPosition(GameData.CAMERA_WIDTH/2 - loadingText.getWidth()/2, GameData.CAMERA_HEIGHT/2 - loadingText.getHeight()/2);
		attachChild(loadingText);
	}

	public void setHud() {
		// Replaces whatever HUD the camera had before.
		GameData.mZoomCamera.setHUD(this);
		isShown = true;
	}

	public void unsetHud() {
		if (isShown) {
			GameData.mZoomCamera.setHUD(null);
			isShown = false;
		}
	}
}
