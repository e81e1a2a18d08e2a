// Stand-in for AndEngine's TextureOptions: opaque constants.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Unlike AndEngine's, these carry no filter or wrap settings.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
