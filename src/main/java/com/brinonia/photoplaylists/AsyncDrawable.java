/*
 * A bitmap drawable that also carries the thumbnail task loading into its view, so the owning
 * image view can be traced back to the ThumbnailLoader currently filling it.
 */
package com.brinonia.photoplaylists;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable
{
    final SorterActivity activity;

    private final WeakReference taskReference;

    public AsyncDrawable(SorterActivity a, Resources res, Bitmap bitmap,
			ThumbnailLoader loadTask)
    {
        super(res, bitmap);
        activity = a;
        // Held weakly, so the drawable does not keep the task alive on its own.
        taskReference = new WeakReference(loadTask);
    }

    public ThumbnailLoader getTask()
    {
        return (ThumbnailLoader) taskReference.get();
    }
}
