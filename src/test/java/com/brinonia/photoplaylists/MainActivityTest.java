/*
 * Exercises MainActivity's playlist list against a database filled through seed. Each test starts
 * the activity, drains its loading work and acts through row buttons, popups and result intents,
 * then checks both the views and the tables. Covered are creating, renaming and deleting
 * playlists, launching the sorter and player, and the start counter kept in shared preferences.
 */
package com.brinonia.photoplaylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {
	MainActivity activity;
	ListView list;

	void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		list = (ListView) activity.findViewById(R.id.list);
		// The list loads through queued tasks, so rows exist only after drain.
		drain();
	}

	View row(int position) {
		return list.getChildAt(position);
	}

	String title(int position) {
		return ((TextView) row(position).findViewById(R.id.labelPlaylistTitle)).getText().toString();
	}

	@Test
	public void startsWithListAndCreateButton() {
		Context app = RuntimeEnvironment.getApplication();
		// Confirms the manifest's launcher entry points at MainActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		start();
		assertTrue(activity.getApplication() instanceof AnalyticsApp);
		assertNotNull(activity.findViewById(R.id.list));
		assertNotNull(activity.findViewById(R.id.btnCreatePlaylist));
	}

	@Test
	public void listsPlaylistsInIdOrderWithTheirThumbnails() {
		// Beach's thumb_path is its photo; Empty's is null.
		seed("Beach", 4, 0, "/sdcard/DCIM/beach.jpg");
		seed("Empty", 4, 0);
		// Only beach.jpg can be found in the media store.
		mediaPaths.add("/sdcard/DCIM/beach.jpg");
		start();

		assertEquals(2, list.getCount());
		assertEquals("Beach", title(0));
		assertEquals("Empty", title(1));
		ImageView found = (ImageView) row(0).findViewById(R.id.list_image);
		assertSame(THUMBNAIL, ((BitmapDrawable) found.getDrawable()).getBitmap());
		ImageView missing = (ImageView) row(1).findViewById(R.id.list_image);
		assertEquals(R.drawable.picture, shadowOf(missing.getDrawable()).getCreatedFromResId());
		// Non-zero title width and a delete button ending inside the list's width show that the
		// row layout keeps all controls on screen.
		assertTrue(row(0).findViewById(R.id.labelPlaylistTitle).getWidth() > 0);
		View delete = row(0).findViewById(R.id.btnRemovePlaylist);
		int[] at = new int[2];
		delete.getLocationInWindow(at);
		assertTrue(at[0] + delete.getWidth() <= list.getWidth());
	}

	@Test
	public void createsPlaylistFromTheNewPlaylistWindow() {
		start();
		activity.findViewById(R.id.btnCreatePlaylist).performClick();
		PopupWindow window = popup();
		window.getContentView().findViewById(R.id.btnDone).performClick();
		// Done with an empty name only shows a toast and leaves the window open.
		assertEquals("Enter playlist name", ShadowToast.getTextOfLatestToast());
		assertTrue(window.isShowing());

		((TextView) window.getContentView().findViewById(R.id.textPlaylistName)).setText("Trip");
		window.getContentView().findViewById(R.id.btnDone).performClick();
		drain();
		assertFalse(window.isShowing());
		assertEquals("Playlist \"Trip\" created", ShadowToast.getTextOfLatestToast());
		assertEquals("Trip", title(0));
		Cursor c = query("select id, transition, duration from main where playlist_name = 'Trip'");
		assertTrue(c.moveToFirst());
		// A new playlist is stored with transition 0 and duration 4.
		assertEquals(0, c.getInt(1));
		assertEquals(4, c.getInt(2));
		// The playlist's own table exists and starts empty.
		assertEquals(0, query("select * from playlist_" + c.getInt(0)).getCount());

		activity.findViewById(R.id.btnCreatePlaylist).performClick();
		popup().getContentView().findViewById(R.id.btnCancel).performClick();
		assertFalse(popup().isShowing());
	}

	@Test
	public void renamesPlaylist() {
		long id = seed("Old", 4, 0);
		start();
		row(0).findViewById(R.id.btnRenamePlaylist).performClick();
		View window = popup().getContentView();
		// The create window is reused for renaming, with its label changed.
		assertEquals(activity.getString(R.string.renamePlaylist),
				((TextView) window.findViewById(R.id.labelSlideName)).getText().toString());
		window.findViewById(R.id.btnDone).performClick();
		// An empty name keeps the rename window open, as it does for create.
		assertTrue(popup().isShowing());

		((TextView) window.findViewById(R.id.textPlaylistName)).setText("New");
		window.findViewById(R.id.btnDone).performClick();
		drain();
		assertFalse(popup().isShowing());
		assertEquals("New", title(0));
		Cursor c = query("select playlist_name from main where id = " + id);
		assertTrue(c.moveToFirst());
		assertEquals("New", c.getString(0));
	}

	@Test
	public void deletesPlaylistAndItsTable() {
		long id = seed("Gone", 4, 0);
		seed("Kept", 4, 0);
		start();
		row(0).findViewById(R.id.btnRemovePlaylist).performClick();
		// No closes the confirmation without deleting.
		popup().getContentView().findViewById(R.id.btnNo).performClick();
		assertFalse(popup().isShowing());
		assertEquals(2, list.getCount());

		row(0).findViewById(R.id.btnRemovePlaylist).performClick();
		popup().getContentView().findViewById(R.id.btnYes).performClick();
		drain();
		assertEquals(1, list.getCount());
		assertEquals("Kept", title(0));
		assertEquals(0, query("select * from main where id = " + id).getCount());
		// Deleting also drops the playlist's own table, checked through sqlite_master.
		assertEquals(0, query("select name from sqlite_master where name = 'playlist_" + id + "'")
				.getCount());
	}

	@Test
	public void editStartsSorterAndReloadsOnUpdate() {
		long id = seed("Before", 4, 0);
		start();
		row(0).findViewById(R.id.btnEditPlaylist).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SorterActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(String.valueOf(id), started.intent.getStringExtra("id"));
		// The sorter is started for a result with request code 2 and the id as a string extra.
		assertEquals(2, started.requestCode);

		// Changes the row behind the activity's back, so the new title can only appear if the
		// update result makes it reload.
		new PlaylistDatabase(activity).getWritableDatabase().execSQL("update main set playlist_name = 'After'");
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("update", "update"));
		drain();
		assertEquals("After", title(0));
	}

	@Test
	public void playStartsPlayerWithId() {
		long id = seed("Show", 4, 0);
		start();
		row(0).findViewById(R.id.btnPlayPlaylist).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(String.valueOf(id), started.getStringExtra("id"));
	}

	@Test
	public void aboutButtonOpensAbout() {
		start();
		click(activity.getWindow().getDecorView(), R.string.about);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void interstitialShowsOnEveryFifthStart() {
		// Seeding the counter puts the next interstitial two starts away.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.brinonia.photoplaylists",
				Context.MODE_PRIVATE).edit().putInt("counter", 3).commit();
		start();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		start();
		// The ad is detected only through one log line under the InterstitialAd tag.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		RuntimeEnvironment.getApplication().getSharedPreferences("com.brinonia.photoplaylists",
				Context.MODE_PRIVATE).edit().putInt("counter", Integer.MAX_VALUE - 1).commit();
		start();
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.brinonia.photoplaylists", Context.MODE_PRIVATE).getInt("counter", 0));
	}
}
