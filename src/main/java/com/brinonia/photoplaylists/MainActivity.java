/*
 * Shows the saved playlists from the "main" table of a SQLite database, lets the user create new
 * ones in a popup, and loads each playlist thumbnail in the background. loadPlaylists rebuilds the
 * shared playlists list of LinkedHashMap rows from the database. createPlaylist inserts a row and
 * appends to the same list, and both notify PlaylistAdapter. Thumbnails go through loadThumbnail,
 * which consults thumbnailCache, attaches a MainAsyncDrawable carrying the load task to the view,
 * and relies on shouldLoadThumbnail to cancel stale tasks. onCreate also counts launches in shared
 * preferences and attaches the interstitial's listener only on every fifth launch.
 */
package com.brinonia.photoplaylists;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;
import com.brinonia.photoplaylists.drawablecache.CachedBitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	Context appContext;
	ListView playlistView;
	MainThumbnailCache thumbnailCache = null;

	boolean loaded = false;
	PlaylistAdapter playlistAdapter;
	/**
	 * Rows are LinkedHashMaps with string values under keys such as "name", "id" and "path"; the
	 * adapter reads this same list.
	 */
	ArrayList playlists;
	PlaylistDatabase dbHelper;
	/**
	 * Both are opened once in onCreate and closed in onDestroy.
	 */
	SQLiteDatabase writableDb, readableDb;

	private InterstitialAd interstitialAd;
	/**
	 * Launch count, persisted under "counter" in shared preferences.
	 */
	private int counter; 
	
	Tracker tracker;
	
	@Override
	public void onClick(View v) {

	}
	
	void showInterstitial() {

		interstitialAd.show();
	}

	/**
	 * Inserts the row with transition 0 and duration 4, passes the new row id to
	 * createPlaylistTable, then appends a matching map so the list updates without a reload.
	 */
	public void createPlaylist(String name) {

		ContentValues data = new ContentValues();
		data.put("playlist_name", name);
		data.put("transition",0);
		data.put("duration",4);

		long id = writableDb.insert("main", null, data);

		dbHelper.createPlaylistTable(writableDb, id);

		LinkedHashMap map = new LinkedHashMap();
		map.put("name", name);
		map.put("id", String.valueOf(id));
		map.put("path", "path");

		playlists.add(map);
		playlistAdapter.notifyDataSetChanged();

		Toast.makeText(getApplicationContext(), "Playlist \""+name+"\" created", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A cache hit is shown at once; otherwise a task runs only when shouldLoadThumbnail reports
	 * that no task for this path is already attached to the view.
	 */
	public void loadThumbnail(String path, RecyclingImageView imageView) {

		if (this.getCachedDrawable(path) == null) { // this is to check if the image is already in the cache

			if (shouldLoadThumbnail(path,imageView)) {
				MainThumbnailTask task = new MainThumbnailTask(this, getApplicationContext(), imageView);
				MainAsyncDrawable asyncDrawable = new MainAsyncDrawable(this, getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.time), task);
				// The placeholder carries the task, so it must be on the view before execute; that
				// is how findBitmapTask later locates and cancels it.
				imageView.setImageDrawable(asyncDrawable);
				task.execute(path);
			}
		} else {
			imageView.setImageDrawable(this.getCachedDrawable(path));
		}
	}

	public void cacheDrawable(String key, CachedBitmap drawable) {

		// The first drawable stored under a key wins; later ones for the same key are dropped
		// without being flagged as cached.
		if (this.getCachedDrawable(key) == null) { 
			drawable.setCached(true);
			thumbnailCache.put(key, drawable); 
		}
	}

	public CachedBitmap getCachedDrawable(String key) {

		return thumbnailCache.get(key);
	}
	
	public void loadPlaylists() {
		playlists.clear();
		String[] projection = {"id", "playlist_name", "thumb_path"};
		String sortOrder = "id asc";
		Cursor c = readableDb.query("main", projection, null, null, null, null, sortOrder);

		// An empty table makes moveToFirst false, leaving the list empty while the adapter is
		// still notified below.
		if (c != null && c.moveToFirst()) {

			do {

				LinkedHashMap map = new LinkedHashMap();
				String name = c.getString(c.getColumnIndexOrThrow("playlist_name"));
				int id = c.getInt(c.getColumnIndexOrThrow("id"));
				String path = c.getString(c.getColumnIndexOrThrow("thumb_path"));
				map.put("name",name);
				map.put("text", "text");
				map.put("id", Integer.toString(id));
				map.put("path",path);
				playlists.add(map);
			} while (c.moveToNext());

		}

		c.close();
		playlistAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns a task only while the view still shows a MainAsyncDrawable, that is, while a load is
	 * pending on it; otherwise null.
	 */
	MainThumbnailTask findBitmapTask(RecyclingImageView imageView) {

		if (imageView != null) {

			Drawable drawable = imageView.getDrawable();

			if (drawable instanceof MainAsyncDrawable) {

				MainAsyncDrawable asyncDrawable = (MainAsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}

	public boolean shouldLoadThumbnail(String path, RecyclingImageView imageView) {

		MainThumbnailTask task = findBitmapTask(imageView);

		if (task != null) {
			final String path_name = task.paths[0];
			// path_name is compared by object identity here. An identity mismatch, or identity
			// with the empty literal, cancels the pending task and asks for a new load; otherwise
			// the task keeps running.
			if ((path_name == "") || (path_name != path)) { 
				task.cancel(true); 
				return true;  
			} else { 
				return false;
			}    
		}
		return true;
	}
	
	public void createPlaylistWindow(View parent) {
		LayoutInflater inflater = (LayoutInflater)
				getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.new_slide, null);

	
		final PopupWindow popupWindow =
				new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 50);

		Button cancelButton = (Button)
				popupView.findViewById(R.id.btnCancel);


		cancelButton.setOnClickListener(new CancelCreateClickListener(this,
				popupWindow));

		
		EditText name = (EditText) popupView.findViewById(R.id.textPlaylistName);
		Button btnDone =(Button) popupView.findViewById(R.id.btnDone);
		
		
		btnDone.setOnClickListener(new SavePlaylistClickListener(this, name, popupWindow));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result whose "update" extra equals "update" triggers a reload from the
		// database.
		if (resultCode == RESULT_OK) {

			if (data.hasExtra("update") && 
					data.getStringExtra("update").equals("update")) {
				loadPlaylists();
			} 
		} 
	}
	
	public void showAbout(View v)
	{
		tracker.send(new HitBuilders.EventBuilder()
			.setCategory(this.getString(R.string.categoryAction))
			.setAction(this.getString(R.string.actionAbout))
			.build());
		startActivity(new Intent(appContext, AboutActivity.class));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		tracker = ((AnalyticsApp) getApplication()).getTracker();
		appContext = this.getApplicationContext();
		SharedPreferences mSharedPref = appContext.getSharedPreferences("com.brinonia.photoplaylists", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPref.edit();
		counter = mSharedPref.getInt("counter", 0);
		
		// Counts this launch, wrapping to 1 at Integer.MAX_VALUE; a stored 4 becomes 5, and 5 % 5
		// == 0 attaches the ad listener below.
		counter = counter + 1;
		
		if(counter == Integer.MAX_VALUE) {
			counter = 1;
		}

		editor.putInt("counter", counter);
		// commit writes synchronously, so the new count is stored before the activity continues.
		editor.commit();
		
		interstitialAd = new InterstitialAd(appContext);
		interstitialAd.setAdUnitId(this.getString(R.string.i));
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad is requested on every launch, but MainAdListener is attached only when the count
		// is a multiple of five.
		interstitialAd.loadAd(adRequest);

		if(counter % 5 == 0) {
			interstitialAd.setAdListener(new MainAdListener(this));	
		}
		
		playlistView = (ListView) findViewById(R.id.list);
		ActivityManager am = (ActivityManager) getSystemService( ACTIVITY_SERVICE);
		int mem = am.getMemoryClass();
		// The thumbnail cache gets a twenty-fourth of the memory class in bytes: 48 MB gives
		// 2,097,152.
		thumbnailCache = new MainThumbnailCache(this, mem*1024*1024/24);
		dbHelper = new PlaylistDatabase(this.getBaseContext());
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
		playlists = new ArrayList();

		playlistAdapter = new PlaylistAdapter(this, this, playlists);
		playlistView.setAdapter(playlistAdapter);

		Button btnCreatePlaylist = (Button) findViewById(R.id.btnCreatePlaylist);
		btnCreatePlaylist.setOnClickListener(new CreatePlaylistClickListener(this));

		// Must follow the adapter setup because it calls notifyDataSetChanged on playlistAdapter.
		loadPlaylists();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		writableDb.close();
		readableDb.close();
		dbHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName(this.getString(R.string.mainActivity));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
