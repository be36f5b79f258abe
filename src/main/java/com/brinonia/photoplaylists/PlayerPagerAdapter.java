/*
 * Pager adapter that builds one inflated player_item page per path in pages and asks the activity
 * to load that path's image into the page's RecyclingImageView. Each page view is its own key
 * object, added to and removed from the container directly.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.util.ArrayList;

public class PlayerPagerAdapter extends PagerAdapter {
	final PlayerActivity activity;
	Context context;
	ArrayList pages;

	public PlayerPagerAdapter(PlayerActivity context, Context applicationContext,
			ArrayList paths) {
		activity = context;
		this.context = applicationContext;
		pages = paths;
	}
	
	/**
	 * Swaps in the whole list and notifies the pager; because getItemPosition returns
	 * POSITION_NONE, every existing page is then destroyed and rebuilt from the new list.
	 */
	public void setPages(ArrayList list) {
		pages = list;
		notifyDataSetChanged();
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		super.getItemPosition(object);
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.player_item,
				null);
		RecyclingImageView iv = (RecyclingImageView) view.findViewById(R.id.image);
		String path = (String)pages.get(position);
		// The activity starts the image load here, so a page's image may still be loading when the
		// page is already in the container.
		activity.loadImage(path, iv);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
