// Stand-in for AndEngine's TextureManager: opaque, nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
