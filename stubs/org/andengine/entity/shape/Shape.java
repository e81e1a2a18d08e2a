// Stand-in for AndEngine's Shape: a sized entity that can be a touch area and collide with other shapes.
package org.andengine.entity.shape;

import com.badlogic.gdx.math.Intersector;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements IShape, ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Overlap of the two transformed rectangles in scene coordinates. */
	public boolean collidesWith(final IShape pOtherShape) {
		return Intersector.overlapConvexPolygons(getSceneCorners(), ((Entity) pOtherShape).getSceneCorners(), null);
	}
}
