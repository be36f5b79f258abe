/*
 * Copies each checkbox change into the gallery adapter's checked-items map, keyed by the row
 * position held in the checkbox tag.
 */
package com.brinonia.photoplaylists;

import android.widget.CompoundButton;

class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener{
	
	final GalleryAdapter adapter;
	
	SelectionChangeListener(GalleryAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkedItems.put((Integer) buttonView.getTag(), isChecked);
	}
	
}
