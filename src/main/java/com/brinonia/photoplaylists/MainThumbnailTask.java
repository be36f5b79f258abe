/*
 * Loads a micro thumbnail for one image path off the UI thread and shows it in a recycled image
 * view. doInBackground turns the path into a media store id and fetches that thumbnail;
 * onPostExecute hands it to showBitmap, which caches it under the path and fades it in only if the
 * view still belongs to this task. The view is held weakly, so a result for a view that no longer
 * exists is dropped.
 */
package com.brinonia.photoplaylists;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.lang.ref.WeakReference;

public class MainThumbnailTask extends AsyncTask {
	String[] paths = new String[1];
	Bitmap bitmap;
	final MainActivity activity;
	private final WeakReference viewReference;
	private ContentResolver resolver;

	public MainThumbnailTask(MainActivity context, Context applicationContext,
			RecyclingImageView view) {
		activity = context;
		viewReference = new WeakReference(view);
		resolver = applicationContext.getContentResolver();
	}

	protected Bitmap loadThumbnail(String... params) {
		paths[0] = params[0];
		if (params[0] != "/-1") {
			Cursor cursor = resolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					MediaStore.Images.Media.DATA + " LIKE ? ", new String[] {"%" + paths[0]},
					null);

			// With no matching row the bitmap stays null, so showBitmap falls back to the
			// placeholder picture.
			if (cursor.moveToFirst()) {
				int id = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						activity.getContentResolver(), id,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
			}
			cursor.close();
		} else {
			bitmap = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.picture);
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap result) {
		if (isCancelled()) {
			result = null;
		}
		RecyclingImageView imageView = (RecyclingImageView) viewReference.get();
		if (result != null && imageView != null) {
			MainThumbnailTask bitmapThumbnailTask = activity
					.findBitmapTask(imageView);
			// The view may have been rebound to another path since this task started; only the
			// task the activity finds for the view may set the image, so late results of replaced
			// tasks never overwrite a newer one.
			if (this == bitmapThumbnailTask && imageView != null) {
				if (activity.getCachedDrawable(paths[0]) == null) {
					activity.cacheDrawable(paths[0], new CachedBitmap(
							activity.getResources(), result));
				}
				Animation fadeIn = AnimationUtils.loadAnimation(activity,
						R.anim.fade_in);

				imageView.setAnimation(fadeIn);
				imageView.setImageBitmap(result);
				fadeIn.start();
			}
		} else if (imageView != null) {
			imageView.setImageResource(R.drawable.picture);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadThumbnail((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
