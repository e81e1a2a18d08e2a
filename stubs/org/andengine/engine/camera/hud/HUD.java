// Stand-in for AndEngine's HUD: a scene in screen coordinates that the camera updates and offers touches to first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
