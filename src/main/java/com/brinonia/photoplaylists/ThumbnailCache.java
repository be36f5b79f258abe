/*
 * Least-recently-used cache of thumbnail bitmaps keyed by string. Each entry is sized by its
 * bitmap's byte count, so maxSize is a byte budget. When an entry leaves the cache, whether
 * evicted, replaced or removed, its bitmap is marked as no longer cached.
 */
package com.brinonia.photoplaylists;

import android.support.v4.util.LruCache;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;

public class ThumbnailCache extends LruCache<String, CachedBitmap>
{
	final SorterActivity activity;
	
    public ThumbnailCache(SorterActivity a, int maxSize)
    {
        super(maxSize);
        activity = a;
    }
    @Override
    protected int sizeOf(String key, CachedBitmap value) {
        return measureEntry(key, value);
    }
    
    protected int measureEntry(String key, CachedBitmap drawable) {
		return drawable.getBitmap().getByteCount();
    }  
    @Override
    protected void entryRemoved(boolean evicted, String key, CachedBitmap oldValue, CachedBitmap newValue) {
        onBitmapEvicted(evicted, key, oldValue, newValue);
    }
    protected void onBitmapEvicted(boolean evicted, String key, CachedBitmap oldValue, CachedBitmap newValue) {
		oldValue.setCached(false);
    }
}
