/*
 * Closes the delete-confirmation popup when its no button is pressed, leaving the playlist list
 * and the database as they were.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;

class CancelDeleteClickListener implements View.OnClickListener{
	
	final RemovePlaylistClickListener listener;
	private final PopupWindow popupWindow;
	
	CancelDeleteClickListener(RemovePlaylistClickListener listener, PopupWindow popupWindow){
		this.listener = listener;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
