/*
 * Loads one micro thumbnail off the UI thread for a gallery row. The background step finds a media
 * image whose stored path ends with the given key. The UI step then puts the bitmap into the view
 * and the activity's memory cache. The view is held weakly, and a result is applied only while the
 * view's placeholder still points to this task, so a recycled row does not get another row's
 * thumbnail.
 */
package com.brinonia.photoplaylists;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.lang.ref.WeakReference;

public class ThumbnailTask extends AsyncTask<String,Object,Object>{
	ContentResolver resolver;
	final GalleryAdapter adapter;
	private final WeakReference<RecyclingImageView> imageViewReference;
	/**
	 * Filled in by the background step and null until then; GalleryAdapter reads it to spot a
	 * duplicate load.
	 */
	String[] paths = new String[1];
	Bitmap thumbnail;
	
	public ThumbnailTask(GalleryAdapter adapter, Context context, RecyclingImageView imageView){
		this.adapter = adapter;
		this.imageViewReference = new WeakReference<RecyclingImageView>(imageView);
		this.resolver = context.getContentResolver();
	}
	
	protected Bitmap loadThumbnail(String... params){
		paths[0] = params[0];
		
		Cursor thumbCursor = resolver.query(Media.EXTERNAL_CONTENT_URI,
				new String[]{BaseColumns._ID},
				Media.DATA + " LIKE ? ",
				new String[]{"%" + paths[0]},
				null);
		
    	if (thumbCursor.moveToFirst()){
			int thumbId = thumbCursor.getInt(thumbCursor.getColumnIndex(BaseColumns._ID));
			thumbnail = Thumbnails.getThumbnail(adapter.activity.getContentResolver(), thumbId, Thumbnails.MICRO_KIND, null);
    	}
		thumbCursor.close();
		return thumbnail;
	}
	
	protected void setThumbnail(Bitmap thumbnail){
		if (isCancelled()) {
			thumbnail = null;
		}
		final RecyclingImageView imageView = imageViewReference.get();
		// Without a bitmap, a still-reachable view shows the error image instead.
		if (thumbnail != null && imageView != null) {
			final ThumbnailTask thumbnailTask = adapter.getTaskForView(imageView);
			if (this == thumbnailTask && imageView != null) {
				// Only an empty slot is filled, so a bitmap already cached under this key is not
				// replaced.
				if (adapter.activity.memoryCache.get(paths[0]) == null){
					adapter.activity.memoryCache.put(paths[0], thumbnail);
				}
				Animation fadeIn = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade_in);
				imageView.setAnimation(fadeIn);
				imageView.setImageBitmap(thumbnail);
				fadeIn.start();
			}
		} else if (imageView != null) {
			imageView.setImageResource(R.drawable.error);
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		return loadThumbnail(params);
	}
	
	@Override
	protected void onPostExecute(Object thumbnail){
		setThumbnail((Bitmap) thumbnail);
	}
}
