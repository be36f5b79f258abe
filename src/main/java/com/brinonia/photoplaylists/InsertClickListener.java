package com.brinonia.photoplaylists;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Insert button handler that logs an analytics event for the insert action and then opens the
 * gallery intent for a result.
 */
class InsertClickListener implements View.OnClickListener {
    final SorterActivity activity;

    InsertClickListener(SorterActivity a) {
        activity = a;
    }

	@Override
	public void onClick(View v) {

		activity.tracker.send(new HitBuilders.EventBuilder()
				.setCategory(activity.getString(R.string.categoryAction))
				.setAction(activity.getString(R.string.actionInsert))
				.build());
		
        // Request code 1 identifies this result when it returns to the sorter activity.
        activity.startActivityForResult(activity.galleryIntent, 1);
	}
}
