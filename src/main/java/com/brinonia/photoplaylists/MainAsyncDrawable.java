/*
 * Placeholder bitmap drawable that weakly links an image view to the MainThumbnailTask loading its
 * real thumbnail, so the task can be found from the view's drawable without being kept alive.
 */
package com.brinonia.photoplaylists;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class MainAsyncDrawable extends BitmapDrawable {
	final MainActivity activity;
	private final WeakReference taskReference;

	public MainAsyncDrawable(MainActivity context,Resources res, Bitmap bitmap,
			MainThumbnailTask bitmapWorkerTask) {
		super(res, bitmap);
		activity = context;
		taskReference = new WeakReference(bitmapWorkerTask);
	}

	public MainThumbnailTask getTask() {
		return (MainThumbnailTask) taskReference.get();
	}
}
