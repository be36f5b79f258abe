/*
 * Background task that loads a playlist into the sorter screen. onPreExecute shows progress and
 * opens the database. The background step reads the photo paths in id order and appends the
 * transition and the duration. onPostExecute copies the paths into the activity's path list,
 * applies and labels the two settings, closes the database and refreshes the items. The playlist
 * id arrives twice, as an execute parameter for the photo table and as the constructor string for
 * the main-table lookups, so both must name the same playlist.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

public class PlaylistReader extends AsyncTask
{

    final SorterActivity activity;
    Context context;
    String playlistId;
    SQLiteDatabase database;
    PlaylistDatabase dbHelper;

    public PlaylistReader(SorterActivity a, Context context, String playlistId)
    {
        super();
        activity = a;
        this.context = context;
        this.playlistId = playlistId;
    }

    protected ArrayList readPlaylist(Integer... params)
    {
        ArrayList photos = new ArrayList();

        String[] projection =
        { "id", "photo" };
        // The table name comes from the execute parameter, for example playlist_7 for id 7.
        Cursor cursor = database.query("playlist_" + params[0], projection, null, null, null, null, "id asc");

        if (cursor != null)
        {
            // moveToFirst guards an empty table, which leaves the list holding only the two
            // settings.
            if (cursor.moveToFirst())
            {
                do
                {
                    photos.add(cursor.getString(cursor.getColumnIndexOrThrow("photo")));
                } while (cursor.moveToNext());
            }
        }

        Cursor transitionCursor = database.query("main", new String[]
        {
            "transition"
        }, "id = ?", new String[]
        {
            playlistId
        }, null, null, null);

        if (transitionCursor != null && transitionCursor.moveToFirst())
        {
            int transition = transitionCursor.getInt(transitionCursor.getColumnIndexOrThrow("transition"));
            photos.add(String.valueOf(transition));
        }
        
        Cursor durationCursor = database.query("main", new String[]
        {
            "duration"
        }, "id = ?", new String[]
        {
            playlistId
        }, null, null, null);

        if (durationCursor != null && durationCursor.moveToFirst())
        {
            int duration = durationCursor.getInt(durationCursor.getColumnIndexOrThrow("duration"));
            photos.add(String.valueOf(duration));
        }

        cursor.close();
        transitionCursor.close();
        durationCursor.close();

        return photos;
    }
    
    @SuppressWarnings("unchecked")
	protected void applyPlaylistItems(ArrayList result)
	{
		// Copies all but the last two entries, which are the transition and the duration; for [a,
		// b, 3, 5] only a and b are copied.
		for (int i = 0; i < result.size() - 2; i++)
		{
			activity.pathList.add(result.get(i));
		}
		
		// The last entry is the duration; once it is removed, the transition is last.
		activity.delayDuration = Integer.parseInt((String) result.get(result.size()-1));
		activity.updateDurationLabel(activity.delayDuration);
		result.remove(result.get(result.size()-1));
		activity.transitionType = Integer.parseInt((String) result.get(result.size()-1));
        activity.updateTransitionLabel(activity.transitionType);
		result.remove(result.get(result.size()-1));
		
		// The paths were already copied into pathList, so clearing the result does not empty the
		// activity's list.
		result.clear();
		database.close();
        dbHelper.close();
        
        activity.refreshItems();
        // This second toggle undoes the one in onPreExecute.
        activity.toggleProgressBar();
	}

    @Override
    protected Object doInBackground(Object[] params)
    {
        return readPlaylist((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
    	applyPlaylistItems((ArrayList) result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.toggleProgressBar();
        // Opened on the UI thread before the background read, and closed in applyPlaylistItems.
        dbHelper = new PlaylistDatabase(activity.getApplicationContext());
        database = dbHelper.getReadableDatabase();
    }
}
