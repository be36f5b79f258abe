/*
 * Background task that finds a photo in the media store by the end of its file path, fetches its
 * micro thumbnail and shows it in an image view. The view is held weakly. On completion, the
 * bitmap is shown only if the activity's findLoadTask still returns this task for that view, and
 * it is added to the activity's cache under the lookup key if absent. A missing match, or a
 * cancellation while the view is alive, shows an error image instead.
 */
package com.brinonia.photoplaylists;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinonia.photoplaylists.drawablecache.CachedBitmap;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.lang.ref.WeakReference;

public class ThumbnailLoader extends AsyncTask
{
    final SorterActivity activity;
    
    /**
     * Holds the lookup key, so the UI-thread step caches under the same string used in the query.
     */
    String[] paths = new String[1];
    
    private final WeakReference viewReference;
    
    Bitmap bitmap;

	private ContentResolver resolver;

    public ThumbnailLoader(SorterActivity a, Context context,
            RecyclingImageView recyclingImageView)
    {
        super();
        activity = a;
        viewReference = new WeakReference(recyclingImageView);
        resolver = context.getContentResolver();
    }

    protected Bitmap loadThumbnail(String... param)
    {
        paths[0] = param[0];

        // The LIKE pattern is "%" plus the key, so any image whose data path ends with the name
        // matches; if there are several matches, only the first row is used.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]
        { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA
				+ " LIKE ? ", new String[]
        { "%" + paths[0] }, null);

        // No match leaves bitmap null, which showThumbnail turns into the error image.
        if (cursor.moveToFirst())
        {
            int imageID = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.Media._ID));
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(
					activity.getContentResolver(), imageID,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        cursor.close();
        return bitmap;
    }

    protected void showThumbnail(Bitmap bitmap)
    {
        if (isCancelled())
        {
            bitmap = null;
        }

		RecyclingImageView imgView = (RecyclingImageView) viewReference.get();

        if (bitmap != null && imgView != null)
		{
			ThumbnailLoader bmTask = activity.findLoadTask(imgView);

			// The task found for this view is compared with this one, so only the matching task
			// sets the image.
			if (this == bmTask && imgView != null)
			{

				// Caches only if absent, keeping any existing entry for this key.
				if (activity.getCachedBitmap(paths[0]) == null)
				{
					activity.cacheBitmap(paths[0], new CachedBitmap(activity
							.getResources(), bitmap));
				}

				Animation anim = AnimationUtils.loadAnimation(activity,
						R.anim.fade_in);
				imgView.setAnimation(anim);
				imgView.setImageBitmap(bitmap);
				anim.start();
			}

		}
		else
		{
			if (imgView != null)
			{
				imgView.setImageResource(R.drawable.error);
			}
		}
    }

	@Override
	protected Object doInBackground(Object[] params)
	{
		return loadThumbnail((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showThumbnail((Bitmap) result);
	}

}
