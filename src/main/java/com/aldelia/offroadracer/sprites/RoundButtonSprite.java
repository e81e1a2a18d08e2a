/*
 * Draws a round button: the background region with a second image sprite attached as a child at
 * offset 7,7 inside it.
 */
package com.aldelia.offroadracer.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RoundButtonSprite extends Sprite {
	public RoundButtonSprite(final float pX, final float pY, ITextureRegion tRegionBg, ITextureRegion tRegionImage, VertexBufferObjectManager objManager) {
		super(pX, pY, tRegionBg, objManager);
		
		Sprite image = new Sprite(7, 7, tRegionImage, objManager);
		attachChild(image);
	}
}
