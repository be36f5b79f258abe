/*
 * Runs PlayerActivity on playlists seeded with duration 3 and a chosen transition. play starts the
 * activity by id; the tests then drive the executor and main looper, and sometimes real time, to
 * watch loading, timed slide advance, wrap-around at the ends, transitions, the empty case and
 * cleanup on back.
 */
package com.brinonia.photoplaylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class PlayerActivityTest extends AppTestCase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	PlayerActivity activity;

	/** Starts the player on a saved playlist of duration 3 and the given transition. */
	void play(int transition, String... photos) {
		// Duration 3 is the slide interval the timing test waits past.
		long id = seed("Show", 3, transition, photos);
		activity = Robolectric.buildActivity(PlayerActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("id", String.valueOf(id)))
				.setup().get();
	}

	@After
	public void stopTimer() {
		// The slide timer has its own thread, so cancelling after every test keeps it from firing
		// into the next one.
		activity.slideTimer.cancel();
	}

	/** Lets a page scroll run to its end: Robolectric draws no frames, so the test draws them. */
	void settle(int page) {
		// pageNumber is set by hand to match the requested page before the scroll is run out.
		activity.pager.setCurrentItem(page, true);
		activity.pageNumber = page;
		// Gives the smooth scroll's posted work time to run.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		activity.getWindow().getDecorView().draw(canvas);
		// Robolectric runs no frame callbacks, so two draws let the pager advance its scroller and
		// settle on the page.
		activity.getWindow().getDecorView().draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	Bitmap page(int position) {
		ImageView view = (ImageView) activity.pager.getChildAt(position);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void playsSlidesOnATimer() throws Exception {
		File photo = folder.newFile("big.png");
		// 2048x1536 source; the assertions below expect the shown bitmap at 1024x768, half on each
		// side.
		ImageIO.write(new BufferedImage(2048, 1536, BufferedImage.TYPE_INT_RGB), "png", photo);
		// /missing.jpg does not exist, so its page must show the error drawable.
		play(0, photo.getAbsolutePath(), "/missing.jpg");
		shadowOf(Looper.getMainLooper()).idle();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// After a single executor pass loading is still under way: progress shows and the pager
		// stays hidden.
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertEquals(View.INVISIBLE, activity.pager.getVisibility());
		long begun = System.nanoTime();
		drain();
		// The full load takes at least 2500 ms of wall time, as this assertion requires.
		assertTrue(System.nanoTime() - begun >= TimeUnit.MILLISECONDS.toNanos(2500));
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
		assertEquals(View.VISIBLE, activity.pager.getVisibility());
		// Two photos yield four pages with the real ones at 1 and 2; loading leaves the pager on
		// page 1.
		assertEquals(4, activity.pager.getAdapter().getCount());
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals(1024, page(1).getWidth());
		assertEquals(768, page(1).getHeight());
		assertEquals(R.drawable.error, shadowOf(page(2)).getCreatedFromResId());
		// Transition 0 installs no transformer, so a page off centre keeps full alpha.
		assertEquals(1f, activity.pager.getChildAt(2).getAlpha(), 0f);

		// Sleeps past the 3-second duration so the timer advances exactly one slide.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.pager.getCurrentItem());
		settle(3);
		// Settling on the extra last page jumps to page 1, and settling on page 0 jumps to page 2,
		// so the ends wrap around.
		assertEquals(1, activity.pager.getCurrentItem());
		settle(0);
		assertEquals(2, activity.pager.getCurrentItem());
	}

	@Test
	public void appliesTheTransition() {
		play(1, "/a.jpg", "/b.jpg");
		drain();
		assertEquals(1f, activity.pager.getChildAt(1).getAlpha(), 0f);
		// Fade: the centred page is opaque and its neighbour one width away is fully transparent.
		assertEquals(0f, activity.pager.getChildAt(2).getAlpha(), 0f);
	}

	@Test
	public void emptyPlaylistSaysSo() {
		play(0);
		drain();
		assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
		// With no photos the pager is never revealed.
		assertEquals(View.INVISIBLE, activity.pager.getVisibility());
	}

	@Test
	public void backEmptiesCacheAndStopsTimer() {
		play(0, "/a.jpg");
		drain();
		assertNotNull(activity.getCachedDrawable("/a.jpg"));
		activity.onBackPressed();
		// Back empties the photo cache before finishing.
		assertEquals(0, activity.photoCache.size());
		assertTrue(activity.isFinishing());
		try {
			// A cancelled java.util.Timer throws IllegalStateException on schedule, which proves
			// the timer was stopped.
			activity.slideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("timer still running");
		} catch (IllegalStateException cancelled) {
			// a cancelled timer takes no task
		}
	}
}
