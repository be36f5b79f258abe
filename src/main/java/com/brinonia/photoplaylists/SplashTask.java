/*
 * Shows the activity's progress indicator, sleeps 2.5 seconds on a background thread, then on the
 * UI thread hides the indicator and starts the slideshow. Cancelling hides the indicator without
 * starting the slideshow; doInBackground always returns 1, so the result value itself plays no
 * part.
 */
package com.brinonia.photoplaylists;

import android.os.AsyncTask;

public class SplashTask extends
		AsyncTask<Void, Void, Integer> {
	final PlayerActivity activity;

	public SplashTask(PlayerActivity context) {
		activity = context;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	protected Integer runSplashDelay(Void... voids) {
		try {
			// Pauses the background worker thread. An interrupted wait still returns 1 and starts
			// the slideshow.
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return 1;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return runSplashDelay(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onSplashFinished(result);
	}

	protected void onSplashFinished(Integer result) {
		activity.hideProgress();
		activity.startSlideshow();
	}

	@Override
	protected void onCancelled() {
		activity.hideProgress();
		super.onCancelled();
	}

}
