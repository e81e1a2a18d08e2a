/*
 * Wraps an AdView found in the activity's layout and shows or hides it. The public show and hide
 * methods never touch the view directly; they post a runnable to a Handler, and the view is
 * changed on that Handler's thread. When shown, the ad is loaded again if the view is still under
 * 20 pixels tall.
 */
package com.aldelia.offroadracer;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdMob {

	private AdView adViewLayout;
	final Activity activity;
	final int advertisementId;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * constructor must run on a thread that has one, such as the UI thread.
	 */
	final Handler adsHandler = new Handler();

	final Runnable unshowAdsRunnable = new Runnable() {
		@Override
		public void run() {
			hideAds();
		}
	};

	final Runnable showAdsRunnable = new Runnable() {
		@Override
		public void run() {
			showAds();
		}
	};
	
    /**
     * The id must name an AdView in the activity's current layout, or the cast fails. With
     * initializeAdd false, no ad is requested until showAds finds the view under 20 pixels tall.
     */
    public AdMob(final Activity activity, final int advertisementId, boolean initializeAdd) {
        // save the reference to the activity and the advertisement id
        this.activity = activity;
        this.advertisementId = advertisementId;

        // resolve the AdView view reference
        this.adViewLayout = (AdView) this.activity.findViewById(advertisementId);
        if(initializeAdd)
        	initializeAds();
    }
    
    /**
     * Makes the view visible and enabled before requesting an ad, with the emulator and two
     * devices registered as test devices.
     */
    private void initializeAds()
    {
    	this.adViewLayout.setVisibility(View.VISIBLE);
    	this.adViewLayout.setEnabled(true);

    	AdRequest ar = new AdRequest();
    	ar.addTestDevice(AdRequest.TEST_EMULATOR);
    	ar.addTestDevice("2E95CB29D362DAD48A2F589A7BB1699D");
    	ar.addTestDevice("1B59D7EF14E724BA26177FDD0FA9B941");
    	
		this.adViewLayout.loadAd(ar);
    }
    
	private void showAds() {
		this.adViewLayout.setVisibility(View.VISIBLE);
		this.adViewLayout.setEnabled(true);
		// reload the ad if the view has not been laid out with content yet
		if (this.adViewLayout.getHeight() < 20) {
			this.initializeAds();
			this.adViewLayout.setVisibility(View.VISIBLE); 
			this.adViewLayout.setEnabled(true);
		}
	}
    
    private void hideAds() {
    	this.adViewLayout.setVisibility(View.INVISIBLE); 
    	this.adViewLayout.setEnabled(false);
    }	
	
	/**
	 * Safe to call from any thread; the change happens later, in post order with hideAdvertisement
	 * calls.
	 */
	public void showAdvertisement() {
		this.adsHandler.post(showAdsRunnable);
	}
	
	public void hideAdvertisement() {
		this.adsHandler.post(unshowAdsRunnable);
	}	
}
