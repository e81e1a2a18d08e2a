/*
 * Draws a checkbox-style button: the main title texture with a black title and a 38x38 check mark
 * at 9,7. The red mark is shown while the button is unchecked and the green one while it is
 * checked. checkButton and uncheckButton swap the two marks, and isChecked guards each method, so
 * a repeated call does nothing.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class CheckButtonWithTitleSprite extends Sprite {
	public boolean isChecked = false;
	
	private Sprite spriteRedCheck;
	private Sprite spriteGreenCheck;
	
	public CheckButtonWithTitleSprite(float pX, float pY, GameResources resource, String title, VertexBufferObjectManager objManager) {
		super(pX, pY, resource.resTitleScene.tRegionTitleMainButton, objManager);
		
		ITextureRegion tRegion = resource.resTitleScene.tRegionTitleMainButton;
		
		spriteRedCheck = new Sprite(9, 7, resource.resTitleScene.tRegionRedCheck, objManager);
		spriteGreenCheck = new Sprite(9, 7, resource.resTitleScene.tRegionGreenCheck, objManager);
		spriteRedCheck.setSize(38, 38);
		spriteGreenCheck.setSize(38, 38);
		
		Text textTitle = new Text(0, 0, resource.resGameFont.mBostonFont, title, objManager);
		textTitle.setScale(0.5f);
		textTitle.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The title is centred and then shifted 10 units right, which leaves room for the check
		// mark at the left.
		textTitle.setPosition(tRegion.getWidth()/2-textTitle.getWidth()/2+10, tRegion.getHeight()/2-textTitle.getHeight()/2);
		textTitle.setColor(0f, 0f, 0f);
		
		attachChild(textTitle);
		// The button starts unchecked, so only the red mark is attached, and the green one waits
		// for checkButton.
		attachChild(spriteRedCheck);
		
		setScale(0.99f);
	}
	
	public void checkButton() {
		if(!isChecked) {
			detachChild(spriteRedCheck);
			attachChild(spriteGreenCheck);
			isChecked = true;
		}
	}
	
	public void uncheckButton() {
		if(isChecked) {
			detachChild(spriteGreenCheck);
			attachChild(spriteRedCheck);
			isChecked = false;
		}
	}
}
