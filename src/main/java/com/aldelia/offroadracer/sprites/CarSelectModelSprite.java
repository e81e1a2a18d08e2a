/*
 * Draws a car choice tile whose state is shown by overlay sprites attached to it or detached from
 * it: a selection frame, a lock and an N/A mark, plus an optional icon added by setFacebookIcon.
 * Each of the three state overlays is made once in the constructor and then reused. The public
 * boolean flags record which overlays are attached. The select, lock and unlock methods check
 * those flags before attaching or detaching, so a repeated call does nothing.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.opengl.GLES20;

public class CarSelectModelSprite extends Sprite {
	
	private Sprite spriteSelection;
	private Sprite spriteLock;
	private Sprite spriteNA;
	
	private Sprite spriteFacebook;
	
	public boolean isSelected = false;
	public boolean isLocked = false;
	public boolean isNA = false;
	
	private GameResources mResource;
	private VertexBufferObjectManager mObjManager;
	
	public CarSelectModelSprite(final float pX, final float pY, GameResources resource, ITextureRegion tRegion, String title, VertexBufferObjectManager objManager) {
		super(pX, pY, tRegion, objManager);
		
		mResource = resource;
		mObjManager = objManager;
		
		spriteSelection = new Sprite(0, 0, resource.resCarSelectScene.tRegionCarSelection, objManager);
		spriteLock = new Sprite(0, 0, resource.resCarSelectScene.tRegionCarLock, objManager);
		spriteNA = new Sprite(0, 0, resource.resCarSelectScene.tRegionCarNA, objManager);
		
		// The tile and the three overlays share one size, so each overlay placed at 0,0 covers the
		// whole tile.
		setSize(153.6f, 119.4f);
		spriteSelection.setSize(153.6f, 119.4f);
		spriteLock.setSize(153.6f, 119.4f);
		spriteNA.setSize(153.6f, 119.4f);
		
		Text textTitle = new Text(0, 0, resource.resGameFont.mYanoneFont, title, objManager);
		textTitle.setScale(0.5f);
		textTitle.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The title is centred horizontally and its top starts 10 units above the bottom edge of
		// the 119.4-high tile, at y 109.4.
		textTitle.setPosition(getWidth()/2-textTitle.getWidth()/2, getHeight()-10);
		textTitle.setColor(0f, 0f, 0f);
		
		attachChild(textTitle);
	}
	
	public void setFacebookIcon() {
		// The icon is kept in a field so that unlockButton can remove it later along with the
		// lock.
		spriteFacebook = new Sprite(90f, 60f, mResource.resCarSelectScene.tRegionFacebook, mObjManager);
		spriteFacebook.setScale(0.6f);
		attachChild(spriteFacebook);
	}
	
	public void selectButton() {
		if(!isSelected) {
			attachChild(spriteSelection);
			isSelected = true;
		}
	}
	
	public void unselectButton() {
		if(isSelected) {
			detachChild(spriteSelection);
			isSelected = false;
		}
	}
	
	public void lockButton() {
		if(!isLocked) {
			attachChild(spriteLock);
			isLocked = true;
		}
	}
	
	public void unlockButton() {
		if(isLocked) {
			detachChild(spriteLock);
			isLocked = false;
		}
		// Unlocking also detaches the icon from setFacebookIcon when one has been made.
		if(spriteFacebook != null) {
			detachChild(spriteFacebook);
		}
	}
	
	/**
	 * The N/A overlay replaces the lock overlay, but isLocked is left unchanged here.
	 */
	public void setNA() {
		if(isLocked) detachChild(spriteLock);
		if(!isNA) attachChild(spriteNA);
		isNA = true;
	}
	
}
