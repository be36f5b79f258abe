/*
 * Click handler for a popup's cancel button that simply closes the window it was built with, so
 * whatever was typed there is dropped.
 */
package com.brinonia.photoplaylists;

import android.view.View;
import android.widget.PopupWindow;

class CancelCreateClickListener implements View.OnClickListener{
	
	final MainActivity activity;
	private final PopupWindow window;
	
	CancelCreateClickListener(MainActivity activity, PopupWindow window){
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		// Only closes the given popup; nothing is saved on this tap.
		window.dismiss();
	}

}
