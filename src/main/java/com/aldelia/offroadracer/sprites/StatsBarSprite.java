/*
 * Bar meter with a green fill placed 4 px inside it. The fill height covers the meter's height
 * minus 8, and its width is a clamped share of the inner width set by setValue. Until setValue is
 * called, the fill keeps the width of its own texture region.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bar meter whose green fill is stretched over the 4 px inset of the meter in proportion to
 * value/maxValue.
 */
public class StatsBarSprite extends Sprite {
	private Sprite greenBar;
	private float maxValue;
	private float fullWidth;

	public StatsBarSprite(float pX, float pY, GameResources resource, float maxValue, VertexBufferObjectManager objManager) {
		super(pX, pY, resource.resCarSetupScene.tRegionBarMeter, objManager);
		this.maxValue = maxValue;
		// The inner width is the meter's width less 4 px on each side.
		fullWidth = resource.resCarSetupScene.tRegionBarMeter.getWidth() - 8;

		greenBar = new Sprite(4, 4, resource.resCarSetupScene.tRegionGreenBar, objManager);
		greenBar.setHeight(resource.resCarSetupScene.tRegionBarMeter.getHeight() - 8);
		attachChild(greenBar);
	}

	/** Values outside 0..maxValue show an empty or a full bar. */
	public void setValue(float value) {
		// Worked example: a meter 208 px wide gives an inner width of 200; with a maxValue of 100,
		// a value of 50 gives 100 px, and a value of 150 clamps to 200 px.
		greenBar.setWidth(fullWidth * Math.max(0f, Math.min(1f, value / maxValue)));
	}
}
