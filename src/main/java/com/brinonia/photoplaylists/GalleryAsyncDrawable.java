/*
 * BitmapDrawable that carries a placeholder bitmap plus a weak link to the ThumbnailTask loading
 * the real image, so a view showing it can later find, and compare against, its pending task.
 */
package com.brinonia.photoplaylists;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder shown while a thumbnail loads. The weak task link lets the view find its task
 * without keeping the task alive.
 */
class GalleryAsyncDrawable extends BitmapDrawable {
    final GalleryAdapter adapter;
	/**
	 * Raw WeakReference, so getTask must cast the referent back to ThumbnailTask.
	 */
	private final WeakReference taskReference;

    public GalleryAsyncDrawable(GalleryAdapter adapter,
				 Resources res, 
				 Bitmap bitmap,
				 ThumbnailTask task) {
        super(res, bitmap);
        this.adapter = adapter;
        taskReference =
                new WeakReference<ThumbnailTask>(task);
    }

    /**
     * Returns null once the task has been garbage-collected; callers must check before using the
     * result.
     */
    public ThumbnailTask getTask() {
        return (ThumbnailTask) taskReference.get();
    }
}
