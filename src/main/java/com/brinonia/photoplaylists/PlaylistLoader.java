/*
 * Background task that reads one playlist for the player. It collects the photo paths in id order
 * from the playlist's own table, then appends the transition and the duration from the main table
 * to the same list. On the UI thread, the two trailing numbers are stripped into the player's
 * settings; a non-empty path list is then padded for wrap-around, handed to the pager, and
 * followed by a splash task. The database opens in the constructor and the helper closes at the
 * end of loadPlaylist, so each instance serves one execution.
 */
package com.brinonia.photoplaylists;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class PlaylistLoader extends
AsyncTask
{
	
    final PlayerActivity activity;
    Context context;
    int playlistId;
	private ContentResolver resolver;
	/**
	 * Shared between the background read and the UI-thread apply; it ends up holding the padded
	 * paths, or null after a cancel.
	 */
	ArrayList photos = null;
    SQLiteDatabase database;
    PlaylistDatabase dbHelper;

    public PlaylistLoader(PlayerActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        resolver = context.getContentResolver();
        photos = new ArrayList();
        dbHelper = new PlaylistDatabase(activity.getApplicationContext());
        database = dbHelper.getReadableDatabase();
    }

    protected ArrayList loadPlaylist(Integer... param)
    {
        playlistId = param[0];
        // Each playlist has its own table, named playlist_ followed by its id; ordering by id
        // keeps the saved order.
        Cursor c = database.query("playlist_" + playlistId, new String[]
        {
            "photo"
        }, null, null, null, null, "id");

        while (c.moveToNext())
        {
            int photoIndex = c.getColumnIndex("photo");
            String photoPath = c.getString(photoIndex);
            photos.add(photoPath);
        }

        c.close();

        Cursor transitionCursor = database.query("main", new String[]
        {
            "transition"
        }, "id = ?", new String[]
        {
            String.valueOf(playlistId)
        }, null, null, null);

        if (transitionCursor != null && transitionCursor.moveToFirst())
        {
            int transition = transitionCursor.getInt(transitionCursor.getColumnIndexOrThrow("transition"));
            // Appended after the paths, so the list ends with the transition and then the
            // duration.
            photos.add(String.valueOf(transition));
        }
        
        Cursor durationCursor = database.query("main", new String[]
        {
            "duration"
        }, "id = ?", new String[]
        {
            String.valueOf(playlistId)
        }, null, null, null);

        if (durationCursor != null && durationCursor.moveToFirst())
        {
            int duration = durationCursor.getInt(durationCursor.getColumnIndexOrThrow("duration"));
            photos.add(String.valueOf(duration));
        }

        transitionCursor.close();
        durationCursor.close();
        dbHelper.close();

        return photos;
    }

	@SuppressWarnings("unchecked")
	protected void applyPlaylist(ArrayList result)
	{
		// A cancelled load discards the list and only hides the progress indicator.
		if (isCancelled())
		{
			photos = null;
			activity.hideProgress();
		}
		else
		{
			// The last two entries hold the duration and the transition
			activity.slideDelay = Integer.parseInt((String) photos.get(photos.size()-1));
			// The duration was last, so after it is trimmed the transition becomes last and is
			// read into transitionType.
			photos.remove(photos.get(photos.size()-1));
			activity.transitionType = Integer.parseInt((String) photos.get(photos.size()-1));
			photos.remove(photos.get(photos.size()-1));
			activity.applyTransition();
			
			// Padding and display happen only if paths remain after the two numbers are removed;
			// otherwise a short toast reports the empty playlist.
			if (photos.size() > 0)
			{
				activity.pager.setVisibility(View.INVISIBLE);

				// Pad both ends with the opposite end's photo for wrap-around paging
				photos.add(photos.get(0));
				// For paths [A, B, C], adding the first at the end gives [A, B, C, A]; inserting
				// the element at size-2 (C) at the front then gives [C, A, B, C, A].
				photos.add(0, photos.get(photos.size() - 2));
				
				activity.photos = photos;
				activity.pagerAdapter.setPages(activity.photos);

				SplashTask st = new SplashTask(activity);
				st.execute();
				activity.applyTransition();

				activity.initialized = true;
			}
			else
			{
				Toast toast = Toast.makeText(activity.getApplicationContext(),
						R.string.empty, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

    @Override
    protected Object doInBackground(Object[] params)
    {
    	// Only the first execute parameter is used, as the playlist id.
    	return loadPlaylist((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object result)
    {
    	applyPlaylist((ArrayList) result);
    }

}
