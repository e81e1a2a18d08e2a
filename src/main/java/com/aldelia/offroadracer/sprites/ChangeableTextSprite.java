/*
 * Shows a changeable black digital-font label over the number pad texture. setTextLabel swaps the
 * string of the one Text object made in the constructor.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ChangeableTextSprite extends Sprite {
	private Text textTitle;
	
	public ChangeableTextSprite(float pX, float pY, GameResources resource, String title, VertexBufferObjectManager objManager) {
		super(pX, pY, resource.resCarSetupScene.tRegionNumPad, objManager);
		
		ITextureRegion tRegion = resource.resCarSetupScene.tRegionNumPad;
		
		// A capacity of 200 lets later setText calls take up to 200 characters, not only as many
		// as the first title has.
		textTitle = new Text(0, 0, resource.resGameFont.mDigitalFont, title, 200, objManager);
		textTitle.setScale(0.8f);
		textTitle.setPosition(tRegion.getWidth()/2-textTitle.getWidth()/2-3, tRegion.getHeight()/2-textTitle.getHeight()/2-2);
		textTitle.setColor(0f, 0f, 0f);
		attachChild(textTitle);
	}
	
	public void setTextLabel(String _text) {
		// The position is not recomputed here, so new text keeps the offset worked out for the
		// first title.
		textTitle.setText(_text);
	}
	
}
