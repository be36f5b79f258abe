/*
 * Shows the activity's interstitial as soon as an ad finishes loading.
 */
package com.brinonia.photoplaylists;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener{
	final MainActivity activity;
	MainAdListener(MainActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onAdLoaded() {
		activity.showInterstitial();
	}
}
