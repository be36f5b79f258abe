/*
 * Plays one playlist as a full-screen slideshow of downscaled photos. onCreate reads the playlist
 * id from the "id" extra, builds the cache, database and pager, and calls loadPhotos, which hands
 * the id to a PlaylistLoader task. Pages call loadImage, which serves cached bitmaps or starts a
 * PlayerImageTask behind a placeholder, and files are decoded through decodeSampledBitmap.
 * startSlideshow reveals the pager and drives page changes from slideTimer, which back presses and
 * onDestroy cancel. PlayerPager is a ViewPager whose touch handling can be switched off and whose
 * scroller is swapped by reflection.
 */
package com.brinonia.photoplaylists;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;
import com.brinonia.photoplaylists.drawablecache.CachedBitmap;
import com.brinonia.photoplaylists.util.PagerHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

public class PlayerActivity extends Activity {

	Context appContext; //getapplicationcontext
	PlaylistDatabase dbHelper;
	SQLiteDatabase readableDb;
	PlayerBitmapCache photoCache;
	/**
	 * playlistId comes from the "id" extra, parsed as an int; a non-numeric value makes parseInt
	 * throw in onCreate.
	 */
	int playlistId, pageNumber = 0;
	PlayerPager pager;
	PlayerPagerAdapter pagerAdapter;
	ArrayList photos = null;

	/**
	 * Created once in onCreate; a java.util.Timer cannot be rescheduled after cancel, which
	 * happens on back press and in onDestroy.
	 */
	Timer slideTimer;
	int transitionType, slideDelay;

	ProgressBar progressBar;
	boolean initialized;
	
	/**
	 * Set in onCreate to 512 by 256; decodeSampledBitmap uses them as the decode bounds.
	 */
	int maxHeight, maxWidth;
	private Tracker tracker;

	/**
	 * Doubles the factor while both halved dimensions, divided by it, stay above the request. For
	 * a 4000x3000 image and 512x256, 1500>256 and 2000>512 gives 2, and 750 and 1000 give 4. Then
	 * 500 is not above 512, so 4 is returned and the decode is 1000x750.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			//Calculate the ImageDrawable sample size, which is a power of 2 and does not make the bitmap any bigger
			// than needed for the width and height we need
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize = inSampleSize * 2;
			}
		}

		return  inSampleSize;
	}

	/**
	 * reqWidth and reqHeight only pick the orientation: the bounds actually used are maxWidth and
	 * maxHeight, swapped when reqWidth is not larger. A missing file yields the error drawable
	 * instead.
	 */
	public Bitmap decodeSampledBitmap(String path,
			int reqWidth, int reqHeight) {

		Bitmap returnBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; //only the metadata (height, width etc) gets decoded

		// Check if image exists
		File image = new File(path);
		boolean fileExists = image.exists();

		if (fileExists) {

			// With inJustDecodeBounds set, this only fills outWidth and outHeight for the
			// sample-size calculation.
			BitmapFactory.decodeFile(path,options);

			if (reqWidth > reqHeight) {
				options.inSampleSize = this.calculateInSampleSize(options, maxWidth, maxHeight);
			} else {
				options.inSampleSize = this.calculateInSampleSize(options, maxHeight, maxWidth);
			}

			options.inJustDecodeBounds = false; //now the image is decoded
			returnBitmap = BitmapFactory.decodeFile(path,options);

		} else {
			returnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.error);
		}

		return returnBitmap;
	}

	public void cacheDrawable(String key, CachedBitmap cb) {
	

		if (this.getCachedDrawable(key) == null) { // this is to check if the image is already in the cache
			cb.setCached(true);
			photoCache.put(key, cb); 
		}
	}

	public CachedBitmap getCachedDrawable(String key) {

		return photoCache.get(key);
	}

	/**
	 * Finds the task still loading into the view through its PlayerAsyncDrawable placeholder;
	 * returns null when the view shows anything else.
	 */
	PlayerImageTask findBitmapTask(ImageView imageView) {

		if (imageView != null) {

			Drawable drawable = imageView.getDrawable();

			if (drawable instanceof PlayerAsyncDrawable) {

				PlayerAsyncDrawable asyncDrawable = (PlayerAsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}

		return null;

	}

	public void loadPhotos() {

		PlaylistLoader pl = new PlaylistLoader(this,appContext);
		pl.execute(playlistId);
	}

	public void loadImage(String path, RecyclingImageView imageView) {

		if (this.getCachedDrawable(path) == null) { // this is to check if the image is already in the cache

			if (shouldLoadImage(path,imageView)) {
				PlayerImageTask task = new PlayerImageTask(this, getApplicationContext(), imageView);
				PlayerAsyncDrawable asyncDrawable = new PlayerAsyncDrawable(this, getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.time_h), task);
				imageView.setImageDrawable(asyncDrawable);
				task.execute(path);
			}

		} else {
			imageView.setImageDrawable(this.getCachedDrawable(path));
		}
	}

	public boolean shouldLoadImage(String path, ImageView imageView) {

		PlayerImageTask task = findBitmapTask(imageView);

		if (task != null) {
			final String path_name = task.paths[0];
			// A request for the same path returns false so the running task continues.
			if ((path_name == "") || !path.equals(path_name)) { 
				task.cancel(true); //cancel the task still loading another path into this view

				return true;  
			} else { 
				return false;
			}    
		}

		return true;
	}

	public void startSlideshow() {

		hideProgress();
		pager.setVisibility(View.VISIBLE);
		// Jumps to index 1 without animation before the timer starts.
		pager.setCurrentItem(1, false);
		// The first run comes after slideDelay milliseconds, then one runs every slideDelay*1000
		// ms: a delay of 4 gives 4 ms, then 4000 ms.
		slideTimer.scheduleAtFixedRate(new SlideTimerTask(this, this), slideDelay, slideDelay*1000);
	}
	
	void applyTransition() {
		PagerHelper.applyTransition(pager, transitionType);
	}
	
	void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed() {

		// Clears cached bitmaps and stops the timer before the activity finishes.
		photoCache.evictAll();
		slideTimer.cancel();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initialized = false;

		setContentView(R.layout.activity_player);
		tracker = ((AnalyticsApp) getApplication()).getTracker();
		Bundle extras = getIntent().getExtras();
		playlistId = Integer.parseInt(extras.getString("id"));
		appContext = this.getApplicationContext();

		ActivityManager am = (ActivityManager) this.getSystemService(
				ACTIVITY_SERVICE);

		int mem = am.getMemoryClass();
		slideTimer = new Timer();

		// The player cache gets a quarter of the memory class in bytes: 64 MB gives 16,777,216.
		photoCache = new PlayerBitmapCache(this, mem*1024*1024/4);
		dbHelper = new PlaylistDatabase(appContext);
		readableDb = dbHelper.getReadableDatabase();

		pager = (PlayerPager) findViewById(R.id.pager);
		progressBar = (ProgressBar) findViewById(R.id.progressPlayer);

		photos = new ArrayList();
		pagerAdapter = new PlayerPagerAdapter(this,appContext,photos);
		// With swiping off, pages change only through code.
		pager.setSwipeable(false);
		// Keeps three pages on each side of the current one attached.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PlayerPageListener(this));

		//Max width/height of images

		maxWidth = 512;
		maxHeight = 256;
		// Called last, after the adapter and listener are in place.
		loadPhotos();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		slideTimer.cancel();
		readableDb.close();
		dbHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName(this.getString(R.string.playerActivity));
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

	public static class PlayerPager extends ViewPager {

		private boolean swipeable = true;
		private Handler handler = new PlayerPagerHandler(this);

		public PlayerPager(Context context) {
			super(context);
			installScroller();
		}

		public PlayerPager(Context context, AttributeSet attrs) {
			super(context, attrs);
			installScroller();
		}

		// replaces the pager's private scroller through reflection
		private void installScroller() {

			try {
				// Replaces ViewPager's private mScroller with a SlowScroller; if the field is
				// missing or inaccessible, the exception is printed and the default scroller
				// remains.
				Field scroller = ViewPager.class.getDeclaredField("mScroller");
				scroller.setAccessible(true);
				scroller.set(this, new SlowScroller(getContext()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Does nothing without an adapter or pages. Otherwise it performs a zero-distance fake
		 * drag, skipped when beginFakeDrag returns false.
		 */
		final void nudgeScroll() {

			int pages = getAdapter() != null ? getAdapter().getCount() : 0;

			if (pages > 0) {

				if (beginFakeDrag()) {
					fakeDragBy(0f);
					endFakeDrag();
				}
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {

			// When not swipeable, both touch methods return false, so the pager neither intercepts
			// nor consumes gestures.
			if (swipeable) {
				return super.onInterceptTouchEvent(event);
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			if (swipeable) {
				return super.onTouchEvent(event);
			}
			return false;
		}

		public void setSwipeable(boolean swipeable) {
			this.swipeable = swipeable;
		}
	}
}
