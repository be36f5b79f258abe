/*
 * Drives GalleryActivity over a temporary folder of images, hidden entries, a non-image file and a
 * subfolder. open starts at the filesystem root and taps down one level at a time to that folder,
 * then drains the thumbnail work. The tests check listing order, back navigation, selection across
 * folders, the returned paths and thumbnail sources.
 */
package com.brinonia.photoplaylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryActivityTest extends AppTestCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	GalleryActivity activity;
	GridView grid;

	@Before
	public void makeFolder() throws IOException {
		// .hidden.jpg and notes.txt are there to be left out of the listing.
		for (String name : new String[] { "b.PNG", "A.jpg", "c.jpeg", ".hidden.jpg", "notes.txt" }) {
			folder.newFile(name);
		}
		folder.newFolder("Zed");
		folder.newFile("Zed/d.jpg");
		folder.newFile("Zed/e.jpg");
		// A hidden folder, which must not appear either.
		folder.newFolder(".cache");
	}

	/** Opens the browser and taps down from the root to a folder of images, hidden ones and text. */
	File open() {
		activity = Robolectric.setupActivity(GalleryActivity.class);
		grid = (GridView) activity.findViewById(R.id.gridview);
		ArrayList<File> path = new ArrayList<File>();
		// Collects the directories from just below the filesystem root down to the temp folder,
		// outermost first, since the activity starts at "/" and only opens one level per tap.
		for (File f = folder.getRoot(); f.getParentFile() != null; f = f.getParentFile()) {
			path.add(0, f);
		}
		for (File dir : path) {
			// Looks each directory up in the list currently shown, so every tap depends on the
			// previous one having opened its parent.
			tap(activity.fileList.indexOf(dir));
		}
		// Thumbnail tasks for the final folder complete here.
		drain();
		return folder.getRoot();
	}

	void tap(int position) {
		// The position doubles as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<String>();
		for (Object f : activity.fileList) {
			names.add(((File) f).getName());
		}
		return names;
	}

	CheckBox check(int position) {
		return (CheckBox) grid.getChildAt(position).findViewById(R.id.checkBox1);
	}

	@Test
	public void browsesFoldersThenImagesByName() {
		File dir = open();
		// Folders come before files and names sort ignoring case, so A.jpg precedes b.PNG; hidden
		// and non-image entries are absent.
		assertEquals(Arrays.asList("Zed", "A.jpg", "b.PNG", "c.jpeg"), names());
		assertEquals(dir.getAbsolutePath(), ((TextView) activity.findViewById(R.id.labelPath)).getText().toString());
		tap(0);
		assertEquals(new File(dir, "Zed").getAbsolutePath(), activity.pathLabel.getText().toString());
		// Back goes up one level instead of finishing while below the starting folder.
		activity.onBackPressed();
		assertEquals(dir.getAbsolutePath(), activity.pathLabel.getText().toString());
		assertFalse(activity.isFinishing());

		activity = Robolectric.setupActivity(GalleryActivity.class);
		// A fresh activity starts at "/", where back has nowhere to go and finishes.
		assertEquals("/", activity.pathLabel.getText().toString());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void selectsFilesOnly() {
		open();
		click(activity.getWindow().getDecorView(), R.string.selectAll);
		drain();
		// Position 0 is the Zed folder, which select-all leaves unchecked.
		assertFalse(check(0).isChecked());
		assertTrue(check(1).isChecked() && check(2).isChecked() && check(3).isChecked());
		click(activity.getWindow().getDecorView(), R.string.clear);
		drain();
		assertFalse(check(1).isChecked());

		check(1).performClick();
		// Inside Zed, position 1 is e.jpg and starts unchecked.
		tap(0);
		drain();
		assertFalse(check(1).isChecked());
		check(1).performClick();
		activity.onBackPressed();
		drain();
		// Back in the first folder A.jpg is unchecked again, so checks do not survive moving
		// between folders.
		assertFalse(check(1).isChecked());
	}

	@Test
	public void choosingReturnsAbsolutePaths() {
		File dir = open();
		check(1).performClick();
		check(3).performClick();
		click(activity.getWindow().getDecorView(), R.string.choose);
		assertEquals("Total photos selected: 2", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Results are absolute paths: A.jpg then c.jpeg, skipping the unchecked b.PNG.
		assertEquals(Arrays.asList(new File(dir, "A.jpg").getAbsolutePath(), new File(dir, "c.jpeg").getAbsolutePath()),
				shadowOf(activity).getResultIntent().getStringArrayListExtra("data"));
		assertTrue(activity.isFinishing());

		open();
		click(activity.getWindow().getDecorView(), R.string.choose);
		// Choosing with nothing checked still returns the extra, as an empty list.
		assertTrue(shadowOf(activity).getResultIntent().getStringArrayListExtra("data").isEmpty());
	}

	@Test
	public void showsThumbnailsFromMediaStore() {
		// Only A.jpg is known to the media store; b.PNG at position 2 is not.
		mediaPaths.add("/sdcard/DCIM/A.jpg");
		open();
		ImageView found = (ImageView) grid.getChildAt(1).findViewById(R.id.fileThumb);
		assertSame(THUMBNAIL, ((BitmapDrawable) found.getDrawable()).getBitmap());
		ImageView missing = (ImageView) grid.getChildAt(2).findViewById(R.id.fileThumb);
		assertEquals(R.drawable.error, shadowOf(missing.getDrawable()).getCreatedFromResId());
		ImageView dir = (ImageView) grid.getChildAt(0).findViewById(R.id.fileThumb);
		// Folders show the collection icon, never a media lookup.
		assertEquals(R.drawable.collection, shadowOf(dir.getDrawable()).getCreatedFromResId());
	}
}
