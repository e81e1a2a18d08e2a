/*
 * A transparent child scene that shows two buttons over the running scene: releasing QUIT finishes
 * the activity, and releasing KEEP PLAYING shrinks the dialog and then removes it. A button grows
 * when pressed and acts only when the finger is released over that same button. Sliding off the
 * button, or moving anywhere on the dialog's background, returns it to normal size and cancels the
 * action. The fields zoomInOnce, zoomOutOnce and isAreaButtonPressActive make sure each press
 * starts only one grow and one shrink animation. startDialogScene shows the dialog and
 * closeDialogScene hides it.
 */
package com.aldelia.offroadracer.scenes;

import android.app.Activity;
import android.os.Handler;

import com.aldelia.offroadracer.CommonTools;
import com.aldelia.offroadracer.GameData;
import com.aldelia.offroadracer.GameResources;
import com.aldelia.offroadracer.sprites.ButtonWithTitleSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class DialogQuitChildScene extends Scene implements IOnSceneTouchListener, IOnAreaTouchListener {

    private Sprite spriteQuitButton;
    private Sprite spriteKeepPlayButton;
    private Engine mEngine;
    private Activity mActivity;
    /**
     * The starting values mean no button is zoomed. ZoomButtonSprite sets isAreaButtonPressActive
     * and ZoomNormalButtonSprite clears it, so a second down event cannot stack another zoom.
     */
    private boolean zoomInOnce = false, zoomOutOnce = true, isAreaButtonPressActive = false;
    public boolean isDisplayed = false;
    private Handler animationHandler;
    protected Sprite pressedSprite;

    public DialogQuitChildScene(Activity currentActivity, Engine engine,
                                GameResources resource, String textFont) {
        // Force integer values
        int adjustValue = (int) GameData.SCREEN_ADJ;
        // The dialog draws no background of its own, so the parent scene stays visible behind the
        // buttons.
        setBackgroundEnabled(false);

        mEngine = engine;
        mActivity = currentActivity;
        spriteQuitButton = new ButtonWithTitleSprite(311 - adjustValue, 170, resource.resTitleScene.tRegionTitleMainButton,
                resource.resGameFont.mBostonFont, "QUIT", engine.getVertexBufferObjectManager());
        spriteKeepPlayButton = new ButtonWithTitleSprite(311 - adjustValue, 250, resource.resTitleScene.tRegionTitleMainButton,
                resource.resGameFont.mBostonFont, "KEEP PLAYING", engine.getVertexBufferObjectManager());
        attachChild(spriteQuitButton);
        attachChild(spriteKeepPlayButton);
        registerTouchArea(spriteQuitButton);
        registerTouchArea(spriteKeepPlayButton);
        setOnAreaTouchListener(this);
        setOnSceneTouchListener(this);
        // The dialog starts at scale 0 and stays invisible until startDialogScene zooms it in.
        setScale(0.0f);
        animationHandler = new Handler();
        // Setting a starting value means ZoomNormalButtonSprite never reads a null pressedSprite
        // before the first press.
        pressedSprite = spriteQuitButton;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY){
        boolean isTouched = false;
        Sprite sprite = (Sprite)pTouchArea;

        if (pSceneTouchEvent.isActionDown()) {
            if (sprite == spriteQuitButton || sprite == spriteKeepPlayButton) {
                // A down event that arrives while a button is still enlarged is ignored and not
                // consumed.
                if (isAreaButtonPressActive)
                    return isTouched;
                ZoomButtonSprite(sprite);
                pressedSprite = sprite;
                zoomInOnce = true;
                zoomOutOnce = false;
            }
            isTouched = true;
        }
        else if(pSceneTouchEvent.isActionUp()) {
            // An up event on a button at normal scale means a move already cancelled the press, so
            // nothing fires.
            if (sprite.getScaleX() == 1.0f)
                return isTouched;

            if (pressedSprite == sprite) {
                if (sprite == spriteQuitButton) {
                    mActivity.finish();
                }
                else if (sprite == spriteKeepPlayButton) {
                    ZoomNormalButtonSprite();
                    closeDialogScene();
                }
                isTouched = true;
            }
        }
        if (pSceneTouchEvent.isActionMove()) {
            // The touch slid onto a different button: shrink the pressed one once, and zoomOutOnce
            // blocks repeats.
            if (pressedSprite != sprite && !zoomOutOnce) {
                if (sprite.getScaleX() != 1.0f) {
                    ZoomNormalButtonSprite();
                    zoomOutOnce = true;
                    zoomInOnce = false;
                    isTouched = true;
                }
            }
            else {
                // The touch slid back onto the pressed button: enlarge it again once.
                if (pressedSprite == sprite && !zoomInOnce) {
                    if (isAreaButtonPressActive)
                        return isTouched;
                    pressedSprite = sprite;
                    ZoomButtonSprite(sprite);
                    zoomInOnce = true;
                    zoomOutOnce = false;
                }
                isTouched = true;
            }
        }
        return isTouched;
    }

    // Restore the pressed button if the touch moves
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent){
        boolean isTouched = false;
        if(pSceneTouchEvent.isActionMove()) {
            ZoomNormalButtonSprite();
            zoomOutOnce = true;
            zoomInOnce = false;
            isTouched = true;
        }
        return isTouched;
    }
    public void startDialogScene() {
        if (mEngine.getScene().getChildScene() != this) {
            setScale(0f);
            // The dialog is shown with modal update and modal touch but not modal draw, so the
            // parent keeps drawing while it stops updating and stops taking input.
            mEngine.getScene().setChildScene(this,false,true,true);
            CommonTools.sceneZoomIn(this);
            isDisplayed = true;
        }
    }
    public void closeDialogScene() {
        CommonTools.sceneZoomOut(this);
        // The child scene is cleared 170 ms later so the zoom-out can play first, but isDisplayed
        // turns false at once.
        animationHandler.postDelayed(new Runnable() {
            @Override
            public void run(){
                mEngine.getScene().clearChildScene();
            }
        }, 170);
        isDisplayed = false;
    }
    private void ZoomButtonSprite(Sprite sprite) {
        // The button grows from 1.0 to 1.08 over 0.05 s.
        CommonTools.zoomAnimateSprite(sprite, 0.05f, 1.0f, 1.08f);
        isAreaButtonPressActive = true;
    }
    private void ZoomNormalButtonSprite() {
        if (pressedSprite.getScaleX() != 1.0f) {
            CommonTools.zoomAnimateSprite(pressedSprite, 0.05f, 1.08f, 1.0f);
            isAreaButtonPressActive = false;
        }
    }
}
