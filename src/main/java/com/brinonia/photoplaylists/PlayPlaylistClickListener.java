/*
 * Logs a play event to analytics, then starts PlayerActivity for the row's playlist with its id
 * string as the "id" extra. Unlike edit, no result is requested.
 */
package com.brinonia.photoplaylists;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class PlayPlaylistClickListener implements View.OnClickListener{
	final PlaylistAdapter adapter;
	private final String playlistId;
	
	PlayPlaylistClickListener(PlaylistAdapter adapter, String playlistId){
		this.adapter = adapter;
		this.playlistId = playlistId;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory(adapter.activity.getString(R.string.categoryAction))
			.setAction(adapter.activity.getString(R.string.actionPlay))
			.build());
		// Built from the adapter's application context but launched from the main activity.
		Intent i = new Intent(adapter.context, PlayerActivity.class);
		i.putExtra("id", playlistId);
		adapter.activity.startActivity(i);
	}

}
