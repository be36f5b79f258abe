package com.brinonia.photoplaylists;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * ViewPager whose swiping can be turned off and whose page scroller is replaced with SlowScroller.
 */
public class PlayerActivity$PlayerPager extends ViewPager {

	private boolean swipeable = true;
	private Handler handler = new PlayerPagerHandler(this);

	public PlayerActivity$PlayerPager(Context context) {
		super(context);
		installScroller();
	}

	public PlayerActivity$PlayerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		installScroller();
	}

	// replaces the pager's private scroller through reflection
	private void installScroller() {

		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new SlowScroller(getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A zero-pixel fake drag on a non-empty pager; if beginFakeDrag refuses, for example during a
	 * drag, nothing happens.
	 */
	final void nudgeScroll() {

		int pages = getAdapter() != null ? getAdapter().getCount() : 0;

		if (pages > 0) {

			if (beginFakeDrag()) {
				fakeDragBy(0f);
				endFakeDrag();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// When not swipeable, touches are neither intercepted nor consumed, so the pages and the
		// parent still receive them.
		if (swipeable) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (swipeable) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	public void setSwipeable(boolean swipeable) {
		this.swipeable = swipeable;
	}
}
