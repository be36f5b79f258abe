/*
 * Closes the rename popup when cancel is pressed; the typed name is never read and the playlist's
 * stored name is left unchanged.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;

class CancelRenameClickListener implements View.OnClickListener{
	
	final RenamePlaylistClickListener listener;
	private final PopupWindow popupWindow;
	
	CancelRenameClickListener(RenamePlaylistClickListener listener, PopupWindow popupWindow){
		this.listener = listener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
