/*
 * Handles a row's rename button. It logs a rename event, then reuses the new-playlist popup
 * layout, relabelled for renaming, so the user can type a name. Cancel only dismisses the popup,
 * while done hands the text field, the playlist id and the popup to ConfirmRenameClickListener,
 * which checks the name and stores it.
 */
package com.brinonia.photoplaylists;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

class RenamePlaylistClickListener implements View.OnClickListener{
	
	final PlaylistAdapter adapter;
	private final String playlistId;
	
	RenamePlaylistClickListener(PlaylistAdapter adapter, String playlistId){
		this.adapter = adapter;
		this.playlistId = playlistId;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory(adapter.activity.getString(R.string.categoryAction))
			.setAction(adapter.activity.getString(R.string.actionRename))
			.build());
		
		LayoutInflater layoutInflater = adapter.inflater;  
		// This is the same layout used to create playlists, and only its label changes below, so
		// the field and button ids looked up here must exist in it.
		final View popupView = layoutInflater.inflate(R.layout.new_slide, null);  
		final PopupWindow popupWindow = new PopupWindow(popupView,  
		    LayoutParams.FILL_PARENT,  
		    LayoutParams.FILL_PARENT);  
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the clicked button's view rather than the list, centred with a 50-pixel
		// vertical offset.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 50);  
		
		Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelRenameClickListener(this, popupWindow));
		final EditText editText = (EditText) popupView.findViewById(R.id.textPlaylistName);
		TextView labelRename = (TextView) popupView.findViewById(R.id.labelSlideName);
		labelRename.setText(R.string.renamePlaylist);
		Button btnDone = (Button) popupView.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new ConfirmRenameClickListener(this, editText, playlistId, popupWindow));
	}
}
