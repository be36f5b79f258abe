package com.brinonia.photoplaylists;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap memory cache keyed by the string the adapter passes. maxSize is in bytes because sizeOf
 * returns byte counts.
 */
public class BitmapCache extends LruCache<String, Bitmap> {
	final GalleryActivity activity;

	public BitmapCache(GalleryActivity activity, int maxSize) {
		super(maxSize);
		this.activity = activity;
	}
	
	/**
    * Measure item size in bytes rather than units which is more practical
    * for a bitmap cache
    */
	protected int bitmapSize(String key, Bitmap value){
		return value.getByteCount();
	}

	/** Recycles a bitmap once it has been removed from the cache. **/
	protected void recycleBitmap(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap){
		// Runs on eviction, removal and replacement alike, so a bitmap must not be drawn after it
		// leaves the cache.
		oldBitmap.recycle();
	}

	
	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap){ 
		recycleBitmap(evicted, key, oldBitmap, newBitmap);
	}
	
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSize(key, bitmap);
	}
}
