// Stand-in for AndEngine's Scene: touch areas and listeners, and one child scene that can freeze this scene's updates and touches.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private Scene mChildScene;
	private boolean mChildModalUpdate, mChildModalTouch;

	/**
	 * Backgrounds are dropped here, while AndEngine's Scene keeps its background and draws it.
	 */
	public void setBackground(final IBackground pBackground) { }
	public void setBackgroundEnabled(final boolean pEnabled) { }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { mOnAreaTouchListener = pListener; }
	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { mTouchAreas.clear(); }

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildModalUpdate = pModalUpdate;
		mChildModalTouch = pModalTouch;
	}

	public Scene getChildScene() { return mChildScene; }
	public void clearChildScene() { mChildScene = null; }
	/**
	 * Only this scene's child is cleared, while AndEngine's back() also detaches this scene from
	 * the scene it is a child of.
	 */
	public void back() { clearChildScene(); }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Scene child = mChildScene;
		if (child == null || !mChildModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Dispatches a touch in this scene's coordinates: child scene, then touch areas (own handler, then area listener), then the scene listener. */
	public boolean dispatchTouchEvent(final TouchEvent pEvent) {
		final Scene child = mChildScene;
		if (child != null) {
			final boolean handled = child.dispatchTouchEvent(pEvent);
			if (handled || mChildModalTouch) {
				return handled;
			}
		}
		final float x = pEvent.getX(), y = pEvent.getY();
		for (final ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
			if (!mTouchAreas.contains(area) || !area.contains(x, y)) {
				continue;
			}
			final float[] local = area.sceneToLocal(x, y);
			if (area.onAreaTouched(pEvent, local[0], local[1])) {
				return true;
			}
			final IOnAreaTouchListener listener = mOnAreaTouchListener;
			if (listener != null && listener.onAreaTouched(pEvent, area, local[0], local[1])) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}
}
