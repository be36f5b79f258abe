/*
 * Background task that saves the sorter's playlist. It clears the playlist's stored photos, writes
 * the transition and duration to its main-table row, sets the first path as the thumbnail and adds
 * each path in list order. The database opens in the constructor and closes in onSaved after a
 * "Saved" toast, and the progress bar toggles before and after the save, so each instance saves
 * once.
 */
package com.brinonia.photoplaylists;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

public class PlaylistWriter extends
AsyncTask
{
    final SorterActivity activity;
    Context context;
    SQLiteDatabase database;
    PlaylistDatabase dbHelper;
    int duration;
    int transition = 0;

    public PlaylistWriter(SorterActivity a, Context context, int t, int d)
    {
        super();
        activity = a;
        transition = t;
        this.context = context;
        duration = d;
        dbHelper = new PlaylistDatabase(activity.getApplicationContext());
        database = dbHelper.getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
	protected Integer savePlaylist(ArrayList... params)
    {
        ArrayList pathArr = params[0];

        int size = pathArr.size();

        // Clearing first makes the rows added below replace the old list rather than append to it.
        dbHelper.clearPlaylist(database, Integer.parseInt(activity.playlistId));
        
        ContentValues values = new ContentValues();
        values.put("transition", transition);
        values.put("duration", duration);

        database.update("main", values, "id = ?", new String[]
		{ activity.playlistId });

        // An empty list stores the path /-1 as the thumbnail and returns -1; otherwise the first
        // photo becomes the thumbnail and the result is 1.
        if (pathArr.size() > 0)
        {
            dbHelper.updateThumbnail(database,
					Integer.parseInt(activity.playlistId),
					(String) pathArr.get(0));

            // Paths are added in list order; both readers query the playlist table ordered by id.
            for (int x = 0; x < size; x++)
            {
                dbHelper.addPhoto(database,
						Integer.parseInt(activity.playlistId),
						(String) pathArr.get(x));
            }
            return 1;
        }
        else
        {
            dbHelper.updateThumbnail(database,
					Integer.parseInt(activity.playlistId), "/-1");

            return -1;
        }

    }

    protected void onSaved(Integer result)
    {
        // The toast and the close run for either result, including -1 for an empty list.
        activity.toggleProgressBar();

        CharSequence success = "Saved";

        Toast toast = Toast.makeText(context, success, Toast.LENGTH_SHORT);
        toast.show();
        
        database.close();
        dbHelper.close();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return savePlaylist((ArrayList[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onSaved((Integer) result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.toggleProgressBar();
    }

}
