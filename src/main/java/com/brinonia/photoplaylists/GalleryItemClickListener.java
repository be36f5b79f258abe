package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity a) {
        activity = a;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		File file = (File) parent.getItemAtPosition(position);

		// Tapping a file does nothing. Tapping a directory makes it current, repopulates the list
		// and clears the selection, so each tap descends one level.
		if (file.isFile()) {
			// Don't do anything
		} else {
            activity.currentDir = file;
            activity.populateList();
            ((GalleryAdapter) parent.getAdapter()).clearSelection();
		}
	}
}
