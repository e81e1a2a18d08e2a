// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions sized from the image at base path + path.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** Throws IllegalArgumentException if the image is missing, unreadable or overflows the atlas. */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// A missing asset throws here; AndEngine's asset source only logs the failure and
			// leaves the image size at 0.
			throw new IllegalArgumentException("Missing image: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Unreadable image: " + path);
		}
		if (pTextureX + options.outWidth > pAtlas.getWidth() || pTextureY + options.outHeight > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Image " + path + " (" + options.outWidth + "x" + options.outHeight + " at " + pTextureX + "," + pTextureY
					+ ") overflows its " + pAtlas.getWidth() + "x" + pAtlas.getHeight() + " atlas");
		}
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
