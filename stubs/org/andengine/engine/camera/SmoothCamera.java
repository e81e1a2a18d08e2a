// Stand-in for AndEngine's SmoothCamera: centre and zoom are applied at once (no smoothing).
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private float mZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public float getZoomFactor() { return mZoomFactor; }
	/**
	 * Takes effect at once, the same as setZoomFactorDirect; AndEngine's SmoothCamera instead
	 * eases toward this zoom at a limited rate.
	 */
	public void setZoomFactor(final float pZoomFactor) { mZoomFactor = pZoomFactor; }
	public void setZoomFactorDirect(final float pZoomFactor) { mZoomFactor = pZoomFactor; }
}
