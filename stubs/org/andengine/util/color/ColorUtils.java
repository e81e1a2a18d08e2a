// Stand-in for AndEngine's ColorUtils.
package org.andengine.util.color;

public class ColorUtils {
	/** Reads the int as alpha, blue, green, red bytes from high to low. */
	public static Color convertABGRPackedIntToColor(final int pABGR) {
		return new Color((pABGR & 0xFF) / 255f, ((pABGR >> 8) & 0xFF) / 255f, ((pABGR >> 16) & 0xFF) / 255f, ((pABGR >>> 24) & 0xFF) / 255f);
	}
}
