// Stand-in for the ad service's AdListener: the callbacks the app overrides do nothing by default.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, unlike the real class.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
