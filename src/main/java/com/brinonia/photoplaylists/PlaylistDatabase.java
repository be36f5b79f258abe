/*
 * SQLite helper for a "main" table with one row per playlist, plus one table per playlist named
 * playlist_ followed by that row's id, holding one row per photo path.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlaylistDatabase extends SQLiteOpenHelper {

	
	
	public PlaylistDatabase(Context context) {
		super(context, "main_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// When an insert leaves them out, duration defaults to 4 and transition to 0.
		db.execSQL("create table main (id integer primary key autoincrement, "
				+ "playlist_name text," + "thumb_path text,"
				+ "duration integer default 4," + "transition integer default 0)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createPlaylistTable(SQLiteDatabase db, long id) {
		// The id of the main row picks the name, so id 7 creates playlist_7; addPhoto and
		// clearPlaylist build the same name and need this table to exist.
		db.execSQL("create table if not exists playlist_" + id
				+ " (id integer primary key autoincrement, photo text)");
	}

	public void addPhoto(SQLiteDatabase db, int playlistId, String photoPath) {
			db.execSQL("insert into playlist_" + playlistId
					+ "(photo) values(?)", new Object[] { photoPath });
	}

	public void clearPlaylist(SQLiteDatabase db, int id) {
		// Removes every photo row but keeps the table, unlike dropPlaylist.
		db.execSQL("delete from playlist_" + id);
	}

	public void dropPlaylist(SQLiteDatabase db, int id) {
		db.execSQL("drop table if exists playlist_" + id);
	}

	public void updateThumbnail(SQLiteDatabase db, int id, String path) {
			db.execSQL("update main set thumb_path = ? where id = "
					+ id, new Object[] { path });
	}
}
