/*
 * Confirms the create-playlist popup. A non-empty name goes to the activity's createPlaylist and
 * the popup closes, while an empty field leaves it open with a prompt toast.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

class SavePlaylistClickListener implements View.OnClickListener{
	final MainActivity activity;
	private final EditText nameField;
	private final PopupWindow window;
	
	SavePlaylistClickListener(MainActivity activity, EditText nameField, PopupWindow window){
		this.activity = activity;
		this.nameField = nameField;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		String playlistName = nameField.getText().toString();
		// Only the length is tested, so a name made of spaces passes.
		if (playlistName.length() != 0){
			activity.createPlaylist(playlistName);
			window.dismiss();
		}else{
			Toast.makeText(activity.getApplicationContext(), "Enter playlist name", Toast.LENGTH_SHORT).show();
		}
	}
}
