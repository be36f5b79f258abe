package com.brinonia.photoplaylists;

import android.os.Handler;
import android.os.Message;

class PlayerPagerHandler extends Handler {
	final PlayerActivity.PlayerPager pager;

	PlayerPagerHandler(PlayerActivity.PlayerPager pagerIn) {
		super();
		pager = pagerIn;
	}

	/**
	 * Only message 0 is handled and nudges the pager. Other codes are ignored.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			pager.nudgeScroll();
			break;
		}
	}
}
