// Stand-in for the AdMob SDK (an ad service is not rebuilt): an empty view where the ad would show.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad service is reachable, so nothing is loaded. */
	public void loadAd(AdRequest request) {
	}
}
