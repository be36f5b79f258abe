/*
 * BitmapDrawable that records whether a cache currently holds it, through a flag the caches set
 * and clear.
 */
package com.brinonia.photoplaylists.drawablecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that the caches mark while they hold it.
 */
public class CachedBitmap extends BitmapDrawable {
	/**
	 * Starts false; MainThumbnailCache resets it to false whenever an entry is removed or
	 * replaced.
	 */
	private boolean cached = false;

	public CachedBitmap(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}
}
