/*
 * Page-change callback for the sorter's ViewPager that copies each newly selected page index into
 * the activity's position field.
 */
package com.brinonia.photoplaylists;

import android.support.v4.view.ViewPager;

/**
 * Keeps the sorter's selected page in its position field.
 */
class SorterPageListener implements ViewPager.OnPageChangeListener {
	final SorterActivity activity;

	SorterPageListener(SorterActivity a) {
		activity = a;
	}

	/**
	 * Scroll state and in-flight offsets are ignored; only the final selected page is recorded.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Writes straight into the activity's field, so position always mirrors the last page the
		// pager reported as selected.
		activity.position = position;
	}
}
