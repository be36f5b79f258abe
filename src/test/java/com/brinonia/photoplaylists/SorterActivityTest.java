/*
 * Exercises SorterActivity on a playlist seeded with duration 5 and transition 1. open builds the
 * activity through a controller so tests can recreate it; slots are found through position tags on
 * their thumbnails and drag events are dispatched by hand. The tests cover loading, inserting from
 * the gallery, dragging to move or remove, the duration and transition dialogs, saving, the
 * unsaved-changes prompt on back, state kept across recreation, and the empty-move toast.
 */
package com.brinonia.photoplaylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class SorterActivityTest extends AppTestCase {
	ActivityController<SorterActivity> controller;
	SorterActivity activity;
	long id;

	/** Opens the sorter on a saved playlist of duration 5 and transition 1. */
	void open(String... photos) {
		// Transition 1 is "Fade" in PagerHelper.TRANSITIONS, so the transition label must read so.
		id = seed("Sorted", 5, 1, photos);
		controller = Robolectric.buildActivity(SorterActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), SorterActivity.class).putExtra("id", String.valueOf(id)));
		activity = controller.setup().get();
	}

	String label(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	View root() {
		return activity.getWindow().getDecorView();
	}

	/** The slot that shows the photo at position. */
	View slot(int position) {
		for (int i = 0; i < activity.pager.getChildCount(); i++) {
			View holder = activity.pager.getChildAt(i);
			// Matches on the position tag rather than child index, because a ViewPager's child
			// order need not follow item positions.
			if (Integer.valueOf(position).equals(holder.findViewById(R.id.fileThumb).getTag(R.id.fileThumb))) {
				return holder;
			}
		}
		return null;
	}

	static void drag(View target, int action, View dragged) {
		// The dragged view goes in as local state, which is how the drop handlers learn what is
		// being moved.
		target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).build());
	}

	@Test
	public void opensPlaylistWithItsSettings() {
		open("/p/a.jpg", "/p/b.jpg");
		// Loading is still queued here, so the progress bar shows.
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		drain();
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
		assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"), activity.pathList);
		assertEquals(2, activity.pager.getAdapter().getCount());
		assertEquals("Duration: 5", label(R.id.durationLabel));
		assertEquals("Transition: Fade", label(R.id.transitionLabel));
		View clear = find(root(), Button.class, activity.getString(R.string.clear));
		int[] at = new int[2];
		clear.getLocationInWindow(at);
		// The clear button has width and ends inside the window, so the layout keeps it reachable.
		assertTrue(clear.getWidth() > 0 && at[0] + clear.getWidth() <= root().getWidth());
	}

	@Test
	public void insertAppendsPhotosFromGallery() {
		open("/p/a.jpg");
		drain();
		activity.findViewById(R.id.btnInsert).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
		// Hands back what the gallery would return: a list of absolute paths under "data".
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList("/p/b.jpg"))));
		assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"), activity.pathList);
		assertTrue(activity.hasChanges);
	}

	@Test
	public void draggingOntoAnotherSlotMovesThePhoto() {
		open("/p/a.jpg", "/p/b.jpg", "/p/c.jpg");
		drain();
		View thumb = slot(0).findViewById(R.id.fileThumb);
		thumb.performLongClick();
		// A long click starts the drag and hides the original thumbnail.
		assertEquals(View.INVISIBLE, thumb.getVisibility());
		View target = slot(2);
		drag(target, DragEvent.ACTION_DRAG_STARTED, thumb);
		// Starting a drag raises the lower area to full alpha; a drop returns it to 0.
		assertEquals(1f, activity.lowerLayout.getAlpha(), 0f);
		drag(target, DragEvent.ACTION_DROP, thumb);
		// Dropping a from position 0 onto slot 2 gives b, a, c: going forward the photo lands just
		// before the target.
		assertEquals(Arrays.asList("/p/b.jpg", "/p/a.jpg", "/p/c.jpg"), activity.pathList);
		assertEquals(0f, activity.lowerLayout.getAlpha(), 0f);
		assertTrue(activity.hasChanges);
	}

	@Test
	public void movePlacesPhotoBeforeTheTargetGoingForwardAndAtItGoingBack() {
		open("/p/a.jpg", "/p/b.jpg", "/p/c.jpg", "/p/d.jpg");
		drain();
		// Forward: b leaves index 1, the rest shift left, and b goes in at 3 - 1 = 2, just before
		// d, giving a, c, b, d.
		activity.pagerAdapter.moveItem(1, 3);
		assertEquals(Arrays.asList("/p/a.jpg", "/p/c.jpg", "/p/b.jpg", "/p/d.jpg"), activity.pathList);
		// Backward: d goes in at index 1 itself, pushing c and b right, giving a, d, c, b.
		activity.pagerAdapter.moveItem(3, 1);
		assertEquals(Arrays.asList("/p/a.jpg", "/p/d.jpg", "/p/c.jpg", "/p/b.jpg"), activity.pathList);
		// c moves from index 2 to the front, giving c, a, d, b.
		activity.pagerAdapter.moveItem(2, 0);
		assertEquals(Arrays.asList("/p/c.jpg", "/p/a.jpg", "/p/d.jpg", "/p/b.jpg"), activity.pathList);
	}

	@Test
	public void droppingOnTheLowerAreaRemovesThePhoto() {
		open("/p/a.jpg", "/p/b.jpg");
		drain();
		View thumb = slot(1).findViewById(R.id.fileThumb);
		drag(activity.lowerLayout, DragEvent.ACTION_DRAG_STARTED, thumb);
		// A drop on the lower area removes the dragged photo instead of moving it.
		drag(activity.lowerLayout, DragEvent.ACTION_DROP, thumb);
		assertEquals(Arrays.asList("/p/a.jpg"), activity.pathList);
		assertTrue(activity.hasChanges);
	}

	/** Opens the dialog behind the button with this word and cancels it. */
	void assertCancelCloses(int word) {
		click(root(), word);
		drain();
		// Each button opens an AlertDialog, and the newest one is the dialog just opened.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		drain();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void durationDialogSetsDuration() {
		open();
		drain();
		click(root(), R.string.duration);
		drain();
		// Recreating while the dialog is up shows that the restored fragment still reports to the
		// new activity.
		activity = controller.recreate().get();
		drain();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class, null);
		// The picker opens at the playlist's current duration, 5.
		assertEquals(5, picker.getValue());
		picker.setValue(12);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		drain();
		assertEquals(12, activity.delayDuration);
		assertEquals("Duration: 12", label(R.id.durationLabel));
		assertTrue(activity.hasChanges);
		assertCancelCloses(R.string.duration);
	}

	@Test
	public void transitionDialogSetsTransition() {
		open();
		drain();
		click(root(), R.string.transition);
		drain();
		// Row 2 is "Zoom", so transitionType becomes 2.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		drain();
		assertEquals(2, activity.transitionType);
		assertEquals("Transition: Zoom", label(R.id.transitionLabel));
		assertTrue(activity.hasChanges);
		assertCancelCloses(R.string.transition);
	}

	@Test
	public void saveRewritesPlaylistInListOrder() {
		open("/p/a.jpg", "/p/b.jpg");
		drain();
		// pathList and delayDuration are changed directly, without hasChanges; save still writes
		// the current values.
		activity.pathList.add(0, "/p/c.jpg");
		activity.delayDuration = 9;
		click(root(), R.string.save);
		drain();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("update", shadowOf(activity).getResultIntent().getStringExtra("update"));
		Cursor c = query("select photo from playlist_" + id + " order by id");
		ArrayList<String> saved = new ArrayList<String>();
		while (c.moveToNext()) {
			saved.add(c.getString(0));
		}
		// Photo rows are rewritten in list order, so the prepended c.jpg comes first.
		assertEquals(Arrays.asList("/p/c.jpg", "/p/a.jpg", "/p/b.jpg"), saved);
		c = query("select transition, duration, thumb_path from main where id = " + id);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		assertEquals(9, c.getInt(1));
		// thumb_path becomes the first photo in the new order.
		assertEquals("/p/c.jpg", c.getString(2));

		activity.pathList.clear();
		click(root(), R.string.save);
		drain();
		c = query("select thumb_path from main where id = " + id);
		assertTrue(c.moveToFirst());
		// With no photos, thumb_path is saved as "/-1".
		assertEquals("/-1", c.getString(0));
	}

	@Test
	public void backAsksToSaveUnsavedChanges() {
		open("/p/a.jpg");
		drain();
		// With no changes back finishes at once, with no prompt.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		open("/p/a.jpg");
		drain();
		activity.hasChanges = true;
		activity.onBackPressed();
		popup().getContentView().findViewById(R.id.btnCancel).performClick();
		assertFalse(popup().isShowing());
		// Cancel closes the prompt and keeps the sorter open.
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		popup().getContentView().findViewById(R.id.btnNo).performClick();
		assertTrue(activity.isFinishing());
		// No finishes without saving and sets no result.
		assertEquals(null, shadowOf(activity).getResultIntent());

		open("/p/a.jpg");
		drain();
		activity.pathList.clear();
		activity.hasChanges = true;
		activity.onBackPressed();
		popup().getContentView().findViewById(R.id.btnYes).performClick();
		drain();
		assertTrue(activity.isFinishing());
		assertEquals("update", shadowOf(activity).getResultIntent().getStringExtra("update"));
		// Yes saves the cleared list, leaving the playlist table empty, and returns the update
		// result.
		assertEquals(0, query("select * from playlist_" + id).getCount());
	}

	@Test
	public void recreateKeepsPathsAndSettings() {
		open("/p/a.jpg");
		drain();
		activity.pathList.add("/p/b.jpg");
		activity.delayDuration = 7;
		// The added path and the changed duration must survive recreation without having been
		// saved.
		activity = controller.recreate().get();
		drain();
		assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"), activity.pathList);
		assertEquals(String.valueOf(id), activity.playlistId);
		assertEquals(7, activity.delayDuration);
		assertEquals(1, activity.transitionType);
		assertEquals("Duration: 7", label(R.id.durationLabel));
		assertEquals("Transition: Fade", label(R.id.transitionLabel));
	}

	@Test
	public void moveWithNothingSelectedSaysSo() {
		open("/p/a.jpg");
		drain();
		click(root(), R.string.move);
		// With no images selected, move only shows this toast.
		assertEquals("No images selected", ShadowToast.getTextOfLatestToast());
	}
}
