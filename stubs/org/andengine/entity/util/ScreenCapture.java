// Stand-in for AndEngine's ScreenCapture: nothing is rendered, so every capture fails.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	/**
	 * Calls the failure callback at once, inside capture; AndEngine's ScreenCapture reports the
	 * result only after the next frame is drawn.
	 */
	public void capture(final int pWidth, final int pHeight, final String pFilePath, final IScreenCaptureCallback pCallback) {
		pCallback.onScreenCaptureFailed(pFilePath, new UnsupportedOperationException("nothing is rendered"));
	}

	public interface IScreenCaptureCallback {
		public void onScreenCaptured(final String pFilePath);

		public void onScreenCaptureFailed(final String pFilePath, final Exception pException);
	}
}
