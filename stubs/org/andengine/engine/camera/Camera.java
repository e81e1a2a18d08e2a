// Stand-in for AndEngine's Camera: a centre that can chase an entity, and the HUD it updates and offers touches to.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class Camera {
	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public void setCenter(final float pCenterX, final float pCenterY) { mCenterX = pCenterX; mCenterY = pCenterY; }
	public float getZoomFactor() { return 1; }
	public void setChaseEntity(final IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(final HUD pHUD) { mHUD = pHUD; }

	/** Scene coordinates of a point given in camera-screen coordinates (0..width, 0..height). */
	public float[] screenToScene(final float pX, final float pY) {
		return new float[] { mCenterX + (pX - mWidth / 2) / getZoomFactor(), mCenterY + (pY - mHeight / 2) / getZoomFactor() };
	}

	/** Follows the chased entity's scene centre, then updates the HUD. */
	public void onUpdate(final float pSecondsElapsed) {
		if (mChaseEntity != null) {
			final float[] center = ((Entity) mChaseEntity).getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
		final HUD hud = mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}
}
