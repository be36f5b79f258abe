package com.brinonia.photoplaylists;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder bitmap drawable that weakly links a player image view to the PlayerImageTask
 * decoding its full image, so the task can be found from the view's drawable without being kept
 * alive.
 */
class PlayerAsyncDrawable extends BitmapDrawable {
	final PlayerActivity activity;
	private final WeakReference taskReference;

	public PlayerAsyncDrawable(PlayerActivity context,Resources res, Bitmap bitmap,
			PlayerImageTask bitmapWorkerTask) {
		super(res, bitmap);
		activity = context;
		taskReference = new WeakReference(bitmapWorkerTask);
	}

	public PlayerImageTask getTask() {
		return (PlayerImageTask) taskReference.get();
	}
}
