/*
 * Gives the player pager wrap-around paging: once a scroll settles on the first or the last page,
 * it jumps without animation to an inner page and records that page in the activity's pageNumber.
 */
package com.brinonia.photoplaylists;

import android.support.v4.view.ViewPager;

class PlayerPageListener implements ViewPager.OnPageChangeListener {
	final PlayerActivity activity;

	PlayerPageListener(PlayerActivity context) {
		activity = context;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// With 5 pages lastPage is 4: settling on page 4 jumps to page 1, and settling on page
			// 0 jumps to page 3.
			int lastPage = activity.pager.getAdapter().getCount() - 1;
			if (activity.pageNumber == lastPage) {
				activity.pager.setCurrentItem(1, false);
				activity.pageNumber = 1;
			} else if (activity.pageNumber == 0) {
				activity.pager.setCurrentItem(lastPage - 1, false);
				activity.pageNumber = lastPage - 1;
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
}
