/*
 * Opens the activity's create-playlist window for the clicked view, then sends an analytics event
 * built from the action category and create action strings.
 */
package com.brinonia.photoplaylists;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class CreatePlaylistClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	
	CreatePlaylistClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.createPlaylistWindow(v);
		activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory(activity.getString(R.string.categoryAction))
			.setAction(activity.getString(R.string.actionCreate))
			.build());
	}
}
