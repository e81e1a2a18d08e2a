// Stand-in for AndEngine's FontFactory: the font file at base path + file must exist.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			pAssetManager.open(sAssetBasePath + pAssetPath).close();
		} catch (final IOException e) {
			throw new IllegalArgumentException("Missing font: " + sAssetBasePath + pAssetPath, e);
		}
		// The typeface is never read from the file here, and null is passed, whereas AndEngine's
		// FontFactory creates the typeface from this asset.
		return new Font(pFontManager, pTexture, null, pSize, pAntiAlias, pColor);
	}
}
