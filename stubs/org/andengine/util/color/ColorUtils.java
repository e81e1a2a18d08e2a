// Stand-in for AndEngine's ColorUtils.
package org.andengine.util.color;

public class ColorUtils {
	/** Reads the int as alpha, red, green, blue bytes from high to low, as Android's Color packs it. */
	public static Color convertARGBPackedIntToColor(final int pARGB) {
		return new Color(((pARGB >> 16) & 0xFF) / 255f, ((pARGB >> 8) & 0xFF) / 255f, (pARGB & 0xFF) / 255f, ((pARGB >>> 24) & 0xFF) / 255f);
	}
}
