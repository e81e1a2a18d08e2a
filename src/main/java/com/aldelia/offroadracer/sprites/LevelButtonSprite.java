/*
 * Builds a level tile that shows its number, a lock when progress on the level before falls short,
 * a medal and star markers. All of these are read from GameData.userData for the level named after
 * GameData.selectedStage and the number. The constructor sets the lock and medal state once. lock,
 * unlock, setStars and setMedal change the children later, using the resources and buffer manager
 * the constructor stores. isLocked is public and is also returned by isLocked().
 */
package com.aldelia.offroadracer.sprites;

import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.game.GameScoreSystem;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelButtonSprite extends Sprite {
	
	private Sprite lockSprite;
	public boolean isLocked;
	
	private Sprite goldSprite;
	private Sprite silverSprite;
	private Sprite bronzeSprite;
	
	private GameResources mResource;
	private VertexBufferObjectManager mObjManager;
	
	public LevelButtonSprite(final float pX, final float pY, GameResources resource, VertexBufferObjectManager objManager, int num) {
		super(pX, pY, resource.resLevelSelectScene.tRegionLevelTile, objManager);
		
		mResource = resource;
		mObjManager = objManager;
		
		int textX = 10;
		// Level 10 starts its label at x 0 rather than 10.
		if(num==10) textX=0;
		
		String textNum = Integer.toString(num);
		Text textTitle = new Text(textX, -5, resource.resGameFont.mDigitalFont, textNum, objManager);
		textTitle.setScale(0.5f);
		attachChild(textTitle);
		
		// Level 1 is never locked here, and later levels look at the level before them.
		if(num>1) {
			// Names take the form stage-number, so stage 2, level 3 checks "2-2" here and "2-3"
			// below.
			String levelNamePrev = new StringBuilder(String.valueOf(GameData.selectedStage)).append("-").append(Integer.toString(num-1)).toString();
			int medalIndexPrev = GameData.userData.getMedal(levelNamePrev);
			int numStars = GameData.userData.getLevelStarNo(levelNamePrev);
			
			//Lock if the previous level earned less than 5 stars AND its medal index is 0
			if(numStars<5 && medalIndexPrev==GameScoreSystem.MEDALZERO) {
				lockSprite = new Sprite(41, 27, resource.resLevelSelectScene.tRegionLock, objManager);
				lockSprite.setAlpha(0.5f);
				attachChild(lockSprite);
				isLocked = true;
			}
		}

		String levelName = new StringBuilder(String.valueOf(GameData.selectedStage)).append("-").append(textNum).toString();
		
		int medalIndex = GameData.userData.getMedal(levelName);
		int numStars = GameData.userData.getLevelStarNo(levelName);
		
		if(medalIndex == GameScoreSystem.MEDALGOLD) {
			goldSprite = new Sprite(30, 30, resource.resLevelSelectScene.tRegionGold, objManager);
			goldSprite.setScaleCenter(0, 0);
			goldSprite.setScale(0.6f);
			attachChild(goldSprite);
		} else if(medalIndex == GameScoreSystem.MEDALSILVER){
			silverSprite = new Sprite(64, 64, resource.resLevelSelectScene.tRegionSilver, objManager);
			attachChild(silverSprite);
		} else if(medalIndex == GameScoreSystem.MEDALBRONZE){
			bronzeSprite = new Sprite(64, 64, resource.resLevelSelectScene.tRegionBronze, objManager);
			attachChild(bronzeSprite);
		}
		
		// A gold tile shows no stars, while any other medal state, including none, draws numStars
		// stars.
		if(medalIndex != GameScoreSystem.MEDALGOLD) {
			setStars(numStars);
		}
		
	}
	
	public void lock() {
		attachChild(lockSprite);
		isLocked = true;
	}
	
	public void unlock() {
		detachChild(lockSprite);
		isLocked = false;
	}
	
	public boolean isLocked() {
		return isLocked;
	}
	
	/**
	 * Adds the given number of stars on a rising diagonal, each 16 units right of and 15 units
	 * above the one before. For example, 3 stars sit at 3,63, at 19,48 and at 35,33. Stars are
	 * only ever added in this class, so calling this again stacks more stars.
	 */
	public void setStars(int number) {
		int pX = 3;
		int pY = 63;
		
		for(int i=0; i<number; i++) {
			Sprite starSprite = new Sprite(pX, pY, mResource.resLevelSelectScene.tRegionStar, mObjManager);
			starSprite.setScaleCenter(0, 0);
			starSprite.setScale(0.7f);
			attachChild(starSprite);
			pX+=16;
			pY-=15;
		}
	}
	
	/**
	 * 0, 1 and 2 map to gold, silver and bronze. A medal sprite the constructor did not make is
	 * made here, in the same place, and a medal already shown is not attached again.
	 */
	public void setMedal(int medal) {
		// Any other value adds nothing.
		if(medal == 0) {
			if(goldSprite == null) {
				goldSprite = new Sprite(30, 30, mResource.resLevelSelectScene.tRegionGold, mObjManager);
				goldSprite.setScaleCenter(0, 0);
				goldSprite.setScale(0.6f);
			}
			if(!goldSprite.hasParent()) attachChild(goldSprite);
		} else if(medal == 1) {
			if(silverSprite == null) silverSprite = new Sprite(64, 64, mResource.resLevelSelectScene.tRegionSilver, mObjManager);
			if(!silverSprite.hasParent()) attachChild(silverSprite);
		} else if(medal == 2) {
			if(bronzeSprite == null) bronzeSprite = new Sprite(64, 64, mResource.resLevelSelectScene.tRegionBronze, mObjManager);
			if(!bronzeSprite.hasParent()) attachChild(bronzeSprite);
		}
	}
	
}
