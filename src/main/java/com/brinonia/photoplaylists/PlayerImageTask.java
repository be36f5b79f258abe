/*
 * Background task that decodes one full image scaled to the activity's maxWidth and maxHeight and
 * shows it in a player page's image view. The view is held weakly, the result is cached under its
 * path and shown only while this task is still the view's task, and a null or cancelled result
 * shows the error image.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.lang.ref.WeakReference;

public class PlayerImageTask extends AsyncTask {
	String[] paths = new String[1];
	final PlayerActivity activity;
	private final WeakReference viewReference;

	public PlayerImageTask(PlayerActivity context, Context applicationContext,
			RecyclingImageView view) {
		activity = context;
		viewReference = new WeakReference(view);
	}

	@Override
	protected void onPreExecute() {

	}

	protected Bitmap loadBitmap(String... params) {
		paths[0] = params[0];

		Bitmap bitmap = activity.decodeSampledBitmap(paths[0],
				activity.maxWidth, activity.maxHeight);

		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		if (isCancelled()) {
			result = null;
		}
		RecyclingImageView imageView = (RecyclingImageView) viewReference.get();
		if (result != null && imageView != null) {
			PlayerImageTask bitmapImageTask = activity.findBitmapTask(imageView);
			// Drops results of tasks whose view has since been given another load, so a reused
			// view never shows an earlier path's image.
			if (this == bitmapImageTask && imageView != null) {
				// The first bitmap cached for a path is kept; a second decode of the same path is
				// shown but not cached.
				if (activity.getCachedDrawable(paths[0]) == null) {
					activity.cacheDrawable(paths[0], new CachedBitmap(
							activity.getResources(), result));
				}

				imageView.setImageBitmap(result);
			}
		} else if (imageView != null) {
			imageView.setImageResource(R.drawable.error_h);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

}
