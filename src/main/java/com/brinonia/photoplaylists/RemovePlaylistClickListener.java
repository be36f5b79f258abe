/*
 * Handles a row's remove button. It logs a delete event, then shows a full-screen confirmation
 * popup. The yes button deletes the playlist at the stored position, and the no button only
 * dismisses the popup.
 */
package com.brinonia.photoplaylists;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.android.gms.analytics.HitBuilders;

class RemovePlaylistClickListener implements View.OnClickListener{
	
	final PlaylistAdapter adapter;
	private final ViewGroup parent;
	private final int position;
	
	RemovePlaylistClickListener(PlaylistAdapter adapter, ViewGroup parent, int position){
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory(adapter.activity.getString(R.string.categoryAction))
			.setAction(adapter.activity.getString(R.string.actionDelete))
			.build());
		
		LayoutInflater layoutInflater = adapter.inflater;  
		final View popupView = layoutInflater.inflate(R.layout.delete_slide, null);  
		final PopupWindow popupWindow = new PopupWindow(popupView,  
		    LayoutParams.FILL_PARENT,  
		    LayoutParams.FILL_PARENT);  
		// The popup is focusable and ignores outside touches, so it stays open until one of its
		// buttons is pressed; the empty BitmapDrawable gives the window a background.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Shown centred over the list's parent view with a 50-pixel vertical offset.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 50);
		
		Button btnYes = (Button) popupView.findViewById(R.id.btnYes);
		// Both buttons receive this listener to reach the adapter, plus the popup so they can
		// close it.
		btnYes.setOnClickListener(new ConfirmDeleteClickListener(this, position, popupWindow));
		
		Button btnNo = (Button) popupView.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new CancelDeleteClickListener(this, popupWindow));
	}
}
