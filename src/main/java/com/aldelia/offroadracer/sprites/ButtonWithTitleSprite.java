/*
 * Builds a button sprite from a texture region with a black text title attached as a child and
 * centred on the region's width and height. The text is drawn at half scale and the whole button
 * at 0.99 scale.
 */
package com.aldelia.offroadracer.sprites;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonWithTitleSprite extends Sprite {
	public ButtonWithTitleSprite(final float pX, final float pY, ITextureRegion tRegion, Font mfont, String title, VertexBufferObjectManager objManager) {
		super(pX, pY, tRegion, objManager);
		Text textTitle = new Text(0, 0, mfont, title, objManager);
		textTitle.setScale(0.5f);
		textTitle.setCullingEnabled(true);
		textTitle.setPosition(tRegion.getWidth()/2-textTitle.getWidth()/2, tRegion.getHeight()/2-textTitle.getHeight()/2);
		textTitle.setColor(0f, 0f, 0f);
		
		attachChild(textTitle);
		setScale(0.99f);
	}
}
