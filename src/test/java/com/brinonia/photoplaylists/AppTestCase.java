/*
 * Base class for the Robolectric activity tests. Before each test it queues AsyncTasks on a paused
 * executor, clears the list of known media paths and registers a MediaStore provider that answers
 * thumbnail lookups from that list. drain then alternates executor runs and main-looper idling
 * until no work remains. Tests build data with seed and query, which go through the app's own
 * PlaylistDatabase, and walk view trees with find and click.
 */
package com.brinonia.photoplaylists;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's AsyncTasks on a paused executor and stands in for the device's MediaStore, which
 * finds the paths listed in mediaPaths.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Static so the provider instance that Robolectric creates can read it; tests add paths before
	 * starting an activity.
	 */
	static final List<String> mediaPaths = new ArrayList<String>();
	/**
	 * Tests use assertSame against this exact bitmap to prove a thumbnail came from the MediaStore
	 * stub.
	 */
	static final Bitmap THUMBNAIL = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
	PausedExecutorService executor;

	@Before
	public void setUpHost() {
		executor = new PausedExecutorService();
		// From here on AsyncTasks only queue; they run when a test calls runAll, usually through
		// drain.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		mediaPaths.clear();
		// Registered under MediaStore.AUTHORITY, so the app's media queries during the test reach
		// MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		ShadowMediaStore.setStubBitmapForThumbnails(THUMBNAIL);
	}

	/** Runs the background work and the main looper until both are still. */
	void drain() {
		shadowOf(Looper.getMainLooper()).idle();
		// Task results post to the main looper and may start further tasks, so the loop ends only
		// after a pass in which the executor ran nothing.
		while (executor.runAll() > 0) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Saves a playlist, its first photo as its thumbnail, through the app's database helper. */
	static long seed(String name, int duration, int transition, String... photos) {
		PlaylistDatabase helper = new PlaylistDatabase(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("playlist_name", name);
		values.put("duration", duration);
		values.put("transition", transition);
		// A playlist with no photos gets a null thumb_path.
		values.put("thumb_path", photos.length > 0 ? photos[0] : null);
		long id = db.insert("main", null, values);
		// Each playlist gets its own table, named from the id that the main-table insert returned.
		helper.createPlaylistTable(db, id);
		for (String photo : photos) {
			// Photos are added in argument order, which the sorter and player tests depend on.
			helper.addPhoto(db, (int) id, photo);
		}
		return id;
	}

	static Cursor query(String sql) {
		return new PlaylistDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery(sql, null);
	}

	static PopupWindow popup() {
		// Returns whichever popup was shown last, so tests call it right after the click that
		// opens one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The button under root whose word is the given string, clicked as a user would. */
	static void click(View root, int word) {
		// Looks the word up through the view's context, so matching follows the app's string
		// resources, not a literal.
		find(root, Button.class, root.getContext().getString(word)).performClick();
	}

	/** The first view under root of the given type, with the given text unless that is null. */
	static <T extends View> T find(View view, Class<T> type, String text) {
		// Depth-first, pre-order search. A non-null text casts to TextView, so it only works for
		// TextView types such as Button.
		if (type.isInstance(view) && (text == null
				|| ((TextView) view).getText().toString().equals(text))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID });
			for (int i = 0; i < mediaPaths.size(); i++) {
				// Matches listed paths that end with the first selection argument minus its
				// leading character; a match at index 0 gets _ID 1.
				if (mediaPaths.get(i).endsWith(args[0].substring(1))) {
					cursor.addRow(new Object[] { i + 1 });
				}
			}
			// No match yields an empty cursor, not null.
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Type lookups and writes are never exercised here; they return null or 0 and change
			// nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
