package com.brinonia.photoplaylists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup button handler that marks the action as an update and returns it as an OK result extra. It
 * then saves the playlist, dismisses the popup and finishes the activity.
 */
class UpdateClickListener implements View.OnClickListener {
	final SorterActivity activity;
	private final PopupWindow window;

    UpdateClickListener(SorterActivity a,PopupWindow win) {
        activity = a;
		window = win;
    }

	@Override
	public void onClick(View v) {

        activity.action = "update";
		
        Intent i = new Intent();
        i.putExtra("update", activity.action);

        // The result is set before finish, so the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, i);

        activity.savePlaylist();
		
		window.dismiss();
		activity.finish();
	}
}
