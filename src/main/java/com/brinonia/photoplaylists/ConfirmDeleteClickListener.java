/*
 * Deletes a playlist once the user confirms it in the popup. It reaches the adapter's database
 * handles, playlist list and activity through the remove listener that opened the popup.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.LinkedHashMap;

class ConfirmDeleteClickListener implements View.OnClickListener{
	
	final RemovePlaylistClickListener listener;
	private final int position;
	private final PopupWindow popupWindow;
	
	ConfirmDeleteClickListener(RemovePlaylistClickListener listener, int position, PopupWindow popupWindow){
		this.listener = listener;
		this.position = position;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		LinkedHashMap<String, Object> playlist = (LinkedHashMap) listener.adapter.playlists.get(position);
		String id = (String) playlist.get("id");
		// The helper drops the playlist's own storage first, then its row is deleted from the main
		// table, both keyed by the same id string.
		listener.adapter.dbHelper.dropPlaylist(listener.adapter.writableDb, Integer.parseInt(id));
		String[] whereArgs = {id};
		listener.adapter.writableDb.delete("main", "id = ?", whereArgs);
		// Removing by index shifts later rows down, and the refresh rebinds them so their remove
		// buttons capture the new positions.
		listener.adapter.playlists.remove(position);
		listener.adapter.notifyDataSetChanged();
		Toast.makeText(listener.adapter.activity.getApplicationContext(), "Playlist "+ "\"" + playlist.get("name") + "\"" + " deleted", Toast.LENGTH_SHORT).show();
		popupWindow.dismiss();
	}

}
