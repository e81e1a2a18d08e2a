// Stand-in for AndEngine's StrokeFont.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class StrokeFont extends Font {
	public StrokeFont(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		// The stroke width and stroke colour are ignored here, while AndEngine's StrokeFont draws
		// an outline with them.
		super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
