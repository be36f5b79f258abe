/*
 * UI-thread step of each slideshow tick: it moves the pager one page forward with animation, or
 * cancels the timer once the weak activity reference is cleared.
 */
package com.brinonia.photoplaylists;

class SlideTimerRunnable implements Runnable {
	final SlideTimerTask task;

	SlideTimerRunnable(SlideTimerTask taskIn) {
		task = taskIn;
	}

	@Override
	public void run() {
		if (task.activityReference.get() != null) {
			task.activity.pager.setCurrentItem(task.activity.pageNumber + 1,
					true);
			task.activity.pageNumber++;
		} else {
			task.activity.slideTimer.cancel();
		}
	}
}
