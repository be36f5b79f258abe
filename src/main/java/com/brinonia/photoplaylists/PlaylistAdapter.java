/*
 * Binds the main screen's playlist rows, where each entry is a map with id, name and path keys
 * shown as a title and thumbnail. The edit, play, remove and rename buttons are wired to listeners
 * that carry the row's id or position. The adapter also owns the database helper and the readable
 * and writable handles that the delete and rename listeners use through it.
 */
package com.brinonia.photoplaylists;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlaylistAdapter extends BaseAdapter{
	
	final MainActivity activity;
	Context context;
	protected final String emptyText = null;
	LayoutInflater inflater = null;
	/**
	 * Shared with ConfirmDeleteClickListener, which removes entries by index, so its order must
	 * match the displayed rows.
	 */
	ArrayList playlists;
	SQLiteDatabase readableDb;
	SQLiteDatabase writableDb;
	private Activity hostActivity;
	PlaylistDatabase dbHelper;
	
	public PlaylistAdapter(MainActivity activity, Activity hostActivity, ArrayList playlists) {
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.inflater = (LayoutInflater) this.hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.playlists = playlists;
		this.context = this.hostActivity.getApplicationContext();
		this.dbHelper = new PlaylistDatabase(context);
		this.writableDb = dbHelper.getWritableDatabase();
		this.readableDb = dbHelper.getReadableDatabase();
	}
	
    @Override
    public int getCount() {
        return playlists.size();
    }
 
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the map; code that needs the playlist reads
        // playlists directly.
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
         
        // Inflated with no parent, so the row root's layout parameters from XML are not applied.
        if(convertView==null)
            v = inflater.inflate(R.layout.list_row, null);
        
        TextView title = (TextView) v.findViewById(R.id.labelPlaylistTitle);
		RecyclingImageView thumbnail = (RecyclingImageView) v.findViewById(R.id.list_image);
		LinkedHashMap<String, Object> playlist = (LinkedHashMap) playlists.get(position);
		
		String path = (String) playlist.get("path");
		// A playlist without a path uses the key "0". lastIndexOf then returns -1, so the
		// substring starts at 0 and stays "0".
		if (path == null) path = "0";
		activity.loadThumbnail(path.substring(path.lastIndexOf("/")+1), thumbnail);
		
		String idStr = (String) playlist.get("id");
		title.setText((CharSequence) playlist.get("name"));
		
		Button edit = (Button) v.findViewById(R.id.btnEditPlaylist);
		edit.setOnClickListener(new EditPlaylistClickListener(this, idStr));
		
		Button play = (Button) v.findViewById(R.id.btnPlayPlaylist);
		play.setOnClickListener(new PlayPlaylistClickListener(this, idStr));
		
		Button remove = (Button) v.findViewById(R.id.btnRemovePlaylist);
		// Remove captures the bind-time position, while the other buttons carry the playlist id.
		remove.setOnClickListener(new RemovePlaylistClickListener(this, parent,position));
		
		Button rename = (Button) v.findViewById(R.id.btnRenamePlaylist);
		rename.setOnClickListener(new RenamePlaylistClickListener(this, idStr));
        
        return v;
    }
}
