// Stand-in for the ad service's AdRequest: no ad network is reached; it only carries a request.
package com.google.android.gms.ads;

public class AdRequest {

	/**
	 * This builder has no setters, unlike the real one.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
