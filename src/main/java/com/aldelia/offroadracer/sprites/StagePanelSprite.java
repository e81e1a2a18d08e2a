/*
 * Stage panel with the stage tile drawn over it, and a centred lock added when the stage is
 * locked. The lock state is decided once, in the constructor, from the player's finished levels
 * and is not updated afterwards.
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stage picture framed by the stage tile. Stage 1 is open; stage N is locked, and shows the lock,
 * until level 10 of stage N-1 is finished (the rule LevelButtonSprite uses).
 */
public class StagePanelSprite extends Sprite {
	public boolean isLocked;

	public StagePanelSprite(float pX, float pY, ITextureRegion panel, GameResources resource, VertexBufferObjectManager objManager, int stage) {
		super(pX, pY, panel, objManager);
		// The tile is a child at (0, 0), so it overlays the panel and moves with it.
		attachChild(new Sprite(0, 0, resource.resStageSelectScene.tRegionStageTile, objManager));

		// Worked example: stage 3 stays locked until userData reports level 10 of stage 2 as
		// finished. Stage 1 and any lower number are never locked.
		isLocked = stage > 1 && !GameData.userData.checkFinLevel(stage - 1, 10);
		if (isLocked) {
			ITextureRegion lock = resource.resStageSelectScene.tRegionLock;
			// Centered on the panel.
			attachChild(new Sprite(panel.getWidth()/2 - lock.getWidth()/2, panel.getHeight()/2 - lock.getHeight()/2, lock, objManager));
		}
	}
}
