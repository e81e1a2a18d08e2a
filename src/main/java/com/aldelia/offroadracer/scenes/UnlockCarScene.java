/*
 * Shows a modal pop-up over the current scene that offers a way to unlock the car picked by
 * carIndex. The constructor builds everything up front: background, back and buy buttons, a title,
 * a wrapped message and one or four car pictures, all chosen from carIndex. startScene attaches
 * the pop-up as the child scene and zooms it in from a given point. endScene zooms it back out to
 * that point, then after 0.3 s refreshes the car selection's locks and leaves. Both buttons share
 * pressedSprite, so a release only acts on the button that got the press.
 */
package com.aldelia.offroadracer.scenes;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.MainActivity;
import com.aldelia.offroadracer.UserData;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;
import com.aldelia.offroadracer.sprites.StatsBarSprite;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Because the class implements IOnSceneTouchListener, onSceneTouchEvent is the handler that
 * shrinks a pressed button back when the finger drags.
 */
public class UnlockCarScene extends Scene implements IOnSceneTouchListener{

	 //Stats Bars
    private StatsBarSprite torqueStatSprite;
    private StatsBarSprite powerStatSprite;
    private StatsBarSprite weightStatSprite;
	
	private Engine mEngine;
	private UserData mUserData;
	private VertexBufferObjectManager vertexObjManager;
	
	private ButtonWithTitleSprite spriteBackButton;
	private ButtonWithTitleSprite spriteBuyButton;
	
	/**
	 * Last button that received ACTION_DOWN, shared by both buttons. A release acts only when it
	 * lands on this same button. It stays null until the first press.
	 */
	protected Sprite pressedSprite;
	
	/**
	 * GameData.SCREEN_ADJ, subtracted from the x of the background, both buttons and the title's
	 * first placement, which shifts them left by that amount.
	 */
	private float xPosition;
	/**
	 * Point the zoom-in started from, kept so endScene zooms out toward the same spot.
	 */
	float xPosZoom, yPosZoom;
	
	public UnlockCarScene(Engine engine, GameResources resource, UserData userData, final int carIndex)
	{
		mEngine = engine;
		mUserData = userData;
		vertexObjManager = mEngine.getVertexBufferObjectManager();
		xPosition = GameData.SCREEN_ADJ;
		// With the background disabled, the parent scene stays visible around this child scene.
		setBackgroundEnabled(false);
		
		// background image
        Sprite BgSprite = new Sprite(0.0f-xPosition, 0.0f, resource.resCarSelectScene.tRegionCarSetupBg, vertexObjManager);        
        attachChild(BgSprite);
        
        //back button
        spriteBackButton = new ButtonWithTitleSprite(128.0f-xPosition,380.0f, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, "BACK", vertexObjManager)
        {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// ACTION_DOWN records this button and enlarges it. ACTION_UP triggers the back
				// action only if the press began here, and always restores the size.
				switch (pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
		
					case TouchEvent.ACTION_UP:
						if (pressedSprite == this)
						{
							GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
							// Returns to the parent scene only after the 0.3 s zoom-out timer in
							// endScene has run.
							endScene();
						}
						ZoomNormalButtonSprite(this);
						break;
				}
				return true;
			}   
        	
        };       
        attachChild(spriteBackButton);
        registerTouchArea(spriteBackButton);
        
        //Buy Button
        
        String buttonTxt;
        String txt;        
        // Picks the button label and message by range. 1 gets the like-page text, 8..11 the
        // four-car offer, 12 and above the special-car text, and anything else, including 0,
        // negatives and 2..7, the buy-all text. For example, carIndex 10 gives "BUY 4".
        if(carIndex == 1){
        	buttonTxt = "LIKE PAGE";
        	txt = "Like \"Racer: Off Road\" Facebook page to unlock this car.";
        }else if (carIndex >= 8 && carIndex <=11){
        	buttonTxt = "BUY 4";
        	txt = "Hyper Cars, faster and stronger cars. BUY 4 HYPER CARS cars for $1(USD) only.";
        }else if (carIndex >= 12){ 
        	buttonTxt = "BUY ALL";
        	txt = "Special Fun Car, Keep playing to unlock or BUY ALL CARS for $2(USD)";
        }else{
        	buttonTxt = "BUY ALL";
        	txt = "Keep playing to unlock this car or BUY ALL CARS for $2(USD) to unlock now.";
        }
        
        spriteBuyButton = new ButtonWithTitleSprite(490.0f-xPosition,380.0f, resource.resTitleScene.tRegionTitleMainButton, resource.resGameFont.mBostonFont, buttonTxt, vertexObjManager)
        {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						pressedSprite = this;
						ZoomButtonSprite(this);
						break;
		
					case TouchEvent.ACTION_UP:
						if (pressedSprite == this)
						{
							GameData.mResource.resSoundEffects.playSound(GameResources.SOUND_BUTTON);
							//PURCHASE GAME
							if(carIndex == 1){
								MainActivity.facbookLogIn();
							}else if (carIndex >= 2 && carIndex <=7){
								MainActivity.unlockAllCars();
							}else if (carIndex >= 8 && carIndex <=11){
								MainActivity.unlockHyperCars();
							}else if (carIndex >= 12 && carIndex <=15){
								MainActivity.unlockAllCars();
							}																					
						}
						ZoomNormalButtonSprite(this);
						break;
				}
				return true;
			}      	
        };    
        
        attachChild(spriteBuyButton);
        registerTouchArea(spriteBuyButton);

        //UNlock Vehicle
        Text titleText = new Text(0.0f-xPosition, 40.0f, resource.resGameFont.mBostonFont, "UNLOCK", vertexObjManager);
    	attachChild(titleText);
    	titleText.setScale(0.6f);
        titleText.setColor(Color.BLACK);
        // The title is re-placed after measuring its width so that it is centred; scaling happens
        // around the entity's centre, so the unscaled width still centres it. For example, with
        // CAMERA_WIDTH 800 and width 200, x becomes 300.
        titleText.setPosition(GameData.CAMERA_WIDTH/2.0f-titleText.getWidth()/2.0f, 40.0f);
        
        //UNlock Vehicle
        Text keepPlayingText = new Text(0, 90.0f, resource.resGameFont.mYanoneFont,
						        			txt,
						        			200,
						        			new TextOptions(AutoWrap.WORDS, GameData.CAMERA_WIDTH, HorizontalAlign.CENTER),					                             					                             
						        			vertexObjManager);
    	attachChild(keepPlayingText);
    	keepPlayingText.setScale(.8f);
    	
    	// Single-car indices show tile carIndex+1, sized 180x140 and placed at CAMERA_WIDTH/2 -
    	// 91.8. Index 0, 8..11 and values above 15 take no branch here; 8..11 are handled below.
    	if(carIndex == 1){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile2, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite);   
    	}else if(carIndex == 2){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile3, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite);         	
    	}else if (carIndex == 3){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile4, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite);  
    	}else if (carIndex == 4){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile5, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex == 5){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile6, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex == 6){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile7, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex == 7){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile8, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex == 12){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile13, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite);  
    	}else if (carIndex == 13){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile14, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite);
    	}else if (carIndex == 14){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile15, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex == 15){
    		Sprite carSprite = new Sprite((GameData.CAMERA_WIDTH/2.0f - 91.8f), 200, resource.resCarSelectScene.tRegionCarTile16, vertexObjManager);
         	carSprite.setScaleCenter(0.0f, 0.0f);
         	carSprite.setSize(180, 140);
         	attachChild(carSprite); 
    	}else if (carIndex >= 8 && carIndex <=11){
    		int px = 40;    		
    		Sprite gtxSprite = new Sprite(px, 200 , resource.resCarSelectScene.tRegionCarTile9, vertexObjManager);
            gtxSprite.setSize(180, 140);
            attachChild(gtxSprite);
            px = px + 183;
            Sprite huayraSprite = new Sprite(px, 200, resource.resCarSelectScene.tRegionCarTile10, vertexObjManager);
            huayraSprite.setSize(180, 140);
            attachChild(huayraSprite);
            px = px + 183;
            Sprite ageraSprite = new Sprite(px, 200, resource.resCarSelectScene.tRegionCarTile11, vertexObjManager);
            ageraSprite.setSize(180, 140);
            attachChild(ageraSprite);
            px = px + 183;
            Sprite veyronSprite = new Sprite(px, 200, resource.resCarSelectScene.tRegionCarTile12, vertexObjManager);
            veyronSprite.setSize(180, 140);
            attachChild(veyronSprite);
    	} 
			
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A drag on the scene shrinks the pressed button back. The button's own ACTION_UP still
		// decides whether its action runs.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			ZoomNormalButtonSprite(pressedSprite);		
		}
		return true;
	}
	
	
	public void startScene(float xPos, float yPos)
	{
        // Skips everything if this scene is already the child, so a repeated call neither
        // re-attaches it nor restarts the zoom.
        if (mEngine.getScene().getChildScene() != this)
        {

            // The scale is set to 0 so the zoom-in grows from nothing. In setChildScene, false
            // leaves the parent still drawn, while updates and touches are kept modal to this
            // scene.
            setScale(0.0f);
            mEngine.getScene().setChildScene(this, false, true, true);
            CommonTools.sceneZoomInCarSelection(this, 0.5f, xPos, yPos);
           
            xPosZoom = xPos;
            yPosZoom = yPos;
            //Zoom Camera
            GameData.mZoomCamera.setCenter(GameData.getScreenCenterX(), GameData.getScreenCenterY());
        }
    }
	
	 public void endScene()
	 {
		 
		 // The zoom-out runs for 0.3 s, matching the timer below, so back() only runs once the
		 // animation has had its full duration.
		 CommonTools.sceneZoomOutCarSelection(this, 0.3f, xPosZoom, yPosZoom);
	     
		 registerUpdateHandler(new TimerHandler(0.3f, false, new ITimerCallback()
	        {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Locks are refreshed before leaving, because a purchase from this scene may
					// have changed which cars are unlocked.
					GameData.carSelectScene.setLockedCars();
					mEngine.getScene().back();
				}        	
	        }));
	 }
	
	   private void ZoomButtonSprite(Sprite sprite)
	   {
		   // Returns early if the button is already enlarged, so repeated presses don't restart
		   // the 1.0 to 1.1 zoom.
		   if( sprite.getScaleX() > 1.0f) return;
		   CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.0f, 1.1f);
	   }
	   
	   private void ZoomNormalButtonSprite(Sprite sprite)
	   {
		   // Only shrinks a button whose scale is above 1.0, so releasing an unpressed button
		   // leaves its size alone.
		   if( sprite.getScaleX() <= 1.0f) return;
		   CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.1f, 1.0f);
	   }   

}
