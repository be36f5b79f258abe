/*
 * Popup button handler that finishes the sorter activity and then dismisses the popup window it
 * was given.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;

class CloseClickListener implements View.OnClickListener {
	final SorterActivity activity;
	private final PopupWindow window;
	
    CloseClickListener(SorterActivity a,PopupWindow win) {
        activity = a;
		window = win;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
		window.dismiss();
	}
}
