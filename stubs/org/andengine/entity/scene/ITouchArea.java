// Stand-in for AndEngine's ITouchArea: something a scene hit-tests and offers touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	public boolean contains(final float pSceneX, final float pSceneY);

	public float[] sceneToLocal(final float pSceneX, final float pSceneY);

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
