/*
 * LRU cache of decoded player images keyed by path whose capacity is counted in bytes, because
 * sizeOf returns each bitmap's byte count. Whenever an entry leaves the cache, whether evicted,
 * removed or replaced, entryRemoved clears the old bitmap's cached flag.
 */
package com.brinonia.photoplaylists;

import android.support.v4.util.LruCache;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;

public class PlayerBitmapCache extends LruCache<String, CachedBitmap> {
	final PlayerActivity activity;

	public PlayerBitmapCache(PlayerActivity context, int maxSize) {
		super(maxSize);
		activity = context;
	}

	protected int bitmapSize(String key, CachedBitmap value) {
		return value.getBitmap().getByteCount();
	}

	protected void onBitmapEvicted(boolean evicted, String key,
			CachedBitmap oldValue, CachedBitmap newValue) {
		oldValue.setCached(false);
	}

	@Override
	protected int sizeOf(String key, CachedBitmap value) {
		return bitmapSize(key, value);
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			CachedBitmap oldValue, CachedBitmap newValue) {
		onBitmapEvicted(evicted, key, oldValue, newValue);
	}
}
