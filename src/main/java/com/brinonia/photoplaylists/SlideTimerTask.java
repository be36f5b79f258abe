/*
 * Timer task that on each tick posts a SlideTimerRunnable to the activity's UI thread, because the
 * pager can only be changed there.
 */
package com.brinonia.photoplaylists;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
	final PlayerActivity activity;
	WeakReference activityReference;

	SlideTimerTask(PlayerActivity context, PlayerActivity component) {
		activity = context;
		activityReference = new WeakReference(component);
	}

	@Override
	public void run() {
		activity.runOnUiThread(new SlideTimerRunnable(this));
	}
}
