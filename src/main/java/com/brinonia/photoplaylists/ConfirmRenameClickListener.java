/*
 * Applies the name typed into the rename popup. A non-empty name is written to the main table's
 * playlist_name column for the stored id, the activity reloads its playlists, and the popup
 * closes.
 */
package com.brinonia.photoplaylists;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

class ConfirmRenameClickListener implements View.OnClickListener{
	
	final RenamePlaylistClickListener listener;
	private final EditText nameField;
	private final String playlistId;
	private final PopupWindow popupWindow;
	
	ConfirmRenameClickListener(RenamePlaylistClickListener listener, EditText nameField, String playlistId, PopupWindow popupWindow){
		this.listener = listener;
		this.nameField = nameField;
		this.playlistId = playlistId;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		String newName = nameField.getText().toString();
		// An empty field leaves the popup open, writes nothing and only shows a prompt.
		if (newName.length() != 0){
			ContentValues values = new ContentValues();
			values.put("playlist_name", newName);
			String[] selectionArgs = {playlistId};
			listener.adapter.writableDb.update("main", values, "id = ?", selectionArgs);
			// The adapter's in-memory list is not edited here, so the row shows the new name only
			// through the activity's loadPlaylists.
			listener.adapter.activity.loadPlaylists();
			popupWindow.dismiss();
			Toast.makeText(listener.adapter.context, "Playlist renamed to " + "\"" + newName + "\"", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(listener.adapter.context, "Enter playlist name", Toast.LENGTH_SHORT).show();
		}
	}
}
