// Stand-in for AndEngine's Entity: transform, colour, children, update handlers and entity modifiers; nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private float mX, mY, mWidth, mHeight, mRotation;
	private float mScaleX = 1, mScaleY = 1;
	// NaN centres follow the size: (width/2, height/2).
	private float mScaleCenterX = Float.NaN, mScaleCenterY = Float.NaN, mRotationCenterX = Float.NaN, mRotationCenterY = Float.NaN;
	private Color mColor = new Color(1, 1, 1, 1);
	private Entity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public void setHeight(final float pHeight) { mHeight = pHeight; }
	public void setSize(final float pWidth, final float pHeight) { mWidth = pWidth; mHeight = pHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }
	public float getScaleX() { return mScaleX; }
	public void setScale(final float pScale) { mScaleX = mScaleY = pScale; }
	@Override
	public void setScale(final float pScaleX, final float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	public void setScaleCenter(final float pX, final float pY) { mScaleCenterX = pX; mScaleCenterY = pY; }
	public float getRotation() { return mRotation; }
	public void setRotation(final float pDegrees) { mRotation = pDegrees; }
	public void setRotationCenter(final float pX, final float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
	/**
	 * Ignored, so getColor keeps its alpha, unlike AndEngine, where setAlpha changes the colour's
	 * alpha.
	 */
	public void setAlpha(final float pAlpha) { }
	public void setVisible(final boolean pVisible) { }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mColor = new Color(pRed, pGreen, pBlue, 1); }
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { mColor = new Color(pRed, pGreen, pBlue, pAlpha); }
	public void setColor(final Color pColor) { mColor = pColor; }
	public Color getColor() { return mColor; }
	public void setCullingEnabled(final boolean pEnabled) { }
	public void setBlendFunction(final int pSource, final int pDestination) { }
	public void dispose() { }

	public boolean hasParent() { return mParent != null; }
	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("Entity already has a parent");
		}
		child.mParent = this;
		mChildren.add(child);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		((Entity) pEntity).mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerUpdateHandler(final IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pHandler) { return mUpdateHandlers.remove(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(final IEntityModifier pModifier) { mEntityModifiers.add(pModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }

	/** One frame: update handlers, then modifiers in registration order, then children. Lists may change meanwhile. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier) && modifier.onUpdate(pSecondsElapsed, this) >= 0) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			if (mChildren.contains(child)) {
				((Entity) child).onUpdate(pSecondsElapsed);
			}
		}
	}

	private float scaleCenterX() { return Float.isNaN(mScaleCenterX) ? mWidth / 2 : mScaleCenterX; }
	private float scaleCenterY() { return Float.isNaN(mScaleCenterY) ? mHeight / 2 : mScaleCenterY; }
	private float rotationCenterX() { return Float.isNaN(mRotationCenterX) ? mWidth / 2 : mRotationCenterX; }
	private float rotationCenterY() { return Float.isNaN(mRotationCenterY) ? mHeight / 2 : mRotationCenterY; }

	// Local to parent: scale about the scale centre, rotate (degrees, clockwise with y down) about the rotation centre, then move by (x, y).
	private void toParent(final float[] pPoint) {
		final float sx = (pPoint[0] - scaleCenterX()) * mScaleX + scaleCenterX();
		final float sy = (pPoint[1] - scaleCenterY()) * mScaleY + scaleCenterY();
		final double rad = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = sx - rotationCenterX(), dy = sy - rotationCenterY();
		pPoint[0] = rotationCenterX() + dx * cos - dy * sin + mX;
		pPoint[1] = rotationCenterY() + dx * sin + dy * cos + mY;
	}

	private void toLocal(final float[] pPoint) {
		final double rad = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		final float dx = pPoint[0] - mX - rotationCenterX(), dy = pPoint[1] - mY - rotationCenterY();
		final float rx = rotationCenterX() + dx * cos + dy * sin;
		final float ry = rotationCenterY() - dx * sin + dy * cos;
		pPoint[0] = (rx - scaleCenterX()) / mScaleX + scaleCenterX();
		pPoint[1] = (ry - scaleCenterY()) / mScaleY + scaleCenterY();
	}

	/** Scene coordinates (through every parent) of a point given in this entity's local coordinates. */
	public float[] localToScene(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for (Entity e = this; e != null; e = e.mParent) {
			e.toParent(point);
		}
		return point;
	}

	public float[] sceneToLocal(final float pX, final float pY) {
		final float[] point = mParent == null ? new float[] { pX, pY } : mParent.sceneToLocal(pX, pY);
		toLocal(point);
		return point;
	}

	public float[] getSceneCenterCoordinates() {
		return localToScene(mWidth / 2, mHeight / 2);
	}

	/** Whether the scene point lies on this entity's transformed rectangle. */
	public boolean contains(final float pX, final float pY) {
		final float[] local = sceneToLocal(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	/** The four transformed corners in scene coordinates, as x,y pairs. */
	public float[] getSceneCorners() {
		final float[] corners = new float[8];
		final float[] local = { 0, 0, mWidth, 0, mWidth, mHeight, 0, mHeight };
		for (int i = 0; i < 8; i += 2) {
			final float[] p = localToScene(local[i], local[i + 1]);
			corners[i] = p[0];
			corners[i + 1] = p[1];
		}
		return corners;
	}
}
