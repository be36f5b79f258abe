/*
 * Scroller that makes every scroll last 2000 ms, ignoring any requested duration, so page changes
 * driven through it animate slowly.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.widget.Scroller;

public class SlowScroller extends Scroller {

	public SlowScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, 2000);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, 2000);
	}
}
