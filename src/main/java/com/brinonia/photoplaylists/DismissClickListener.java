/*
 * Popup button handler that only dismisses its popup window and leaves the sorter activity open.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	final SorterActivity activity;
	private final PopupWindow window;
	
    DismissClickListener(SorterActivity a,PopupWindow win) {
        activity = a;
		window = win;
    }

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
