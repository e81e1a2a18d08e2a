// Stand-in for AndEngine's ParallaxBackground: nothing is drawn, so layers are not kept.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class ParallaxBackground implements IBackground {
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) { }
	public void setColorEnabled(final boolean pEnabled) { }

	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
		}
	}
}
