/*
 * Logs an edit event to analytics, then opens SorterActivity for the row's playlist with its id
 * string as the "id" extra.
 */
package com.brinonia.photoplaylists;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class EditPlaylistClickListener implements View.OnClickListener{
	final PlaylistAdapter adapter;
	private final String playlistId;
	
	EditPlaylistClickListener(PlaylistAdapter adapter, String playlistId){
		this.adapter = adapter;
		this.playlistId = playlistId;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory(adapter.activity.getString(R.string.categoryAction))
			.setAction(adapter.activity.getString(R.string.actionEdit))
			.build());
		Intent i = new Intent(adapter.context, SorterActivity.class);
		i.putExtra("id", playlistId);
		// The result returns to the main activity under request code 2.
		adapter.activity.startActivityForResult(i, 2);
	}
}
