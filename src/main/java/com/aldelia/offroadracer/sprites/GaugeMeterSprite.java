/*
 * Draws a gauge dial with a title and a pointer child that rotates about its pivot at 7,51.
 * setPointerAngle maps a reading onto that rotation.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GaugeMeterSprite extends Sprite {
	private Sprite pointerSprite;
	public static float maxAngle = 256;
	public float offset = 0;
	
	public GaugeMeterSprite(final float pX, final float pY, GameResources resource, VertexBufferObjectManager objManager, String title) {
		super(pX, pY, resource.resGameScene.tRegionGuageBg, objManager);
		
		pointerSprite = new Sprite(56, 9, resource.resGameScene.tRegionGuagePointer, objManager);
		
		Text textTitle = new Text(0, 0, resource.resGameFont.mYanoneFont, title, objManager);
		textTitle.setScale(0.4f);
		textTitle.setPosition(getWidth()/2-textTitle.getWidth()/2, getHeight()/2-textTitle.getHeight()/2+32);
		textTitle.setColor(0.8f, 0.8f, 0.8f);
		
		attachChild(textTitle);
		attachChild(pointerSprite);
		
		pointerSprite.setRotationCenter(7, 51);
		pointerSprite.setRotation(-127);
		
	}
	
	public void setPointerAngle(float angle) {
		// A reading above maxAngle-offset becomes 256-offset, and a negative reading becomes 0.
		// The result is then shifted by -127+offset, so a reading of 0 gives -127, the rotation
		// set in the constructor. For example, with offset 0 a reading of 300 gives rotation 129,
		// and with offset 10 a reading of 50 gives -67.
		if(angle > maxAngle-offset) {
			angle = 256-offset;
		}
		if(angle<0) angle = 0;
		
		float realAngle = angle - 127 + offset;
		
		pointerSprite.setRotation(realAngle);
	}
}
