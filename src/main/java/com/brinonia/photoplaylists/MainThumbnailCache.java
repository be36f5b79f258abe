/*
 * LRU cache from string keys to CachedBitmap wrappers, bounded by total bitmap bytes. LruCache
 * calls sizeOf to weigh each entry and entryRemoved when an entry leaves or is replaced; both
 * overrides delegate to named helpers. On removal the old wrapper's cached flag is cleared, so
 * only entries still held stay marked.
 */
package com.brinonia.photoplaylists;

import android.support.v4.util.LruCache;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;

/**
 * Size-bounded cache of CachedBitmap wrappers. maxSize is in bytes because sizeOf returns the
 * bitmap's byte count.
 */
public class MainThumbnailCache extends LruCache<String, CachedBitmap> {
	final MainActivity activity;

	public MainThumbnailCache(MainActivity activity, int maxSize) {
		super(maxSize);
		this.activity = activity;
	}
	
	/**
    * Measure item size in bytes rather than units which is more practical
    * for a bitmap cache
    */
	protected int thumbnailSize(String key, CachedBitmap value){
		// Example: an 8x8 ARGB_8888 bitmap has 8*8*4 = 256 bytes, and that is what it counts
		// toward maxSize.
		return value.getBitmap().getByteCount();
	}

	/** Marks a drawable as no longer cached once it has been removed from the cache. **/
	protected void onBitmapEvicted(boolean evicted, String key, CachedBitmap oldBitmap, CachedBitmap newBitmap){
		// Clears the cached flag; the bitmap is not recycled. It runs on eviction and on replacement
		// alike.
		oldBitmap.setCached(false);
	}

	
	@Override
	protected void entryRemoved(boolean evicted, String key, CachedBitmap oldBitmap, CachedBitmap newBitmap){ 
		// LruCache calls this for evictions, explicit removals and replaced values alike; all of
		// them go to onBitmapEvicted.
		onBitmapEvicted(evicted, key, oldBitmap, newBitmap);
	}
	
	@Override
	protected int sizeOf(String key, CachedBitmap bitmap) {
		// Must stay in the same unit as the maxSize passed to the constructor, or the bound
		// becomes meaningless.
		return thumbnailSize(key, bitmap);
	}
}
