/*
 * Screen for editing one playlist: it shows the playlist's image paths as thumbnails in a pager,
 * adds images picked in the gallery activity, supports selecting, clearing and moving items, and
 * sets the slide duration and transition through dialogs. Thumbnails load off the UI thread and
 * are kept in a byte-limited ThumbnailCache, with a placeholder AsyncDrawable on each view linking
 * it to its pending task. Edits set hasChanges, which makes the back key ask for confirmation;
 * savePlaylist clears it and hands the paths, duration and transition to a PlaylistWriter task.
 */
package com.brinonia.photoplaylists;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brinonia.photoplaylists.drawablecache.CachedBitmap;
import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;
import com.brinonia.photoplaylists.util.PagerHelper;

import java.util.ArrayList;

public class SorterActivity extends FragmentActivity implements SorterDialogListener, PickerDialogListener {
	public void onItemsChanged() {
		
	}
	
    /**
     * Returns the cached thumbnail for a path, or null when it was never cached or has been
     * evicted.
     */
    public CachedBitmap getCachedBitmap(String key) {
		return bitmapCache.get(key);
	}

    /**
     * A load in flight is found through the placeholder AsyncDrawable the view shows while
     * loading; a null view or any other drawable, such as a cached thumbnail, means no pending
     * task.
     */
    ThumbnailLoader findLoadTask(RecyclingImageView view) {
		if (view != null) {
			Drawable drawable = view.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}

	/**
	 * Returns false when the view's pending task already loads this same path, so the work is not
	 * repeated; otherwise a pending task for another path is cancelled first. For example, a view
	 * still loading a.jpg that is rebound to b.jpg has its a.jpg task cancelled.
	 */
	public boolean shouldStartLoad(String path, RecyclingImageView view) {
		ThumbnailLoader task = findLoadTask(view);
		if (task != null) {
			String bitmapPath = task.paths[0];
			if ((bitmapPath != "") && path.equals(bitmapPath)) {
				return false;
			} else {
				task.cancel(true);
			}
		}
		return true;
	}

	/**
	 * Cache hits are shown at once. On a miss, the placeholder goes in before the task starts, so
	 * from then on findLoadTask links the view to this task and a later rebind can cancel it.
	 */
	public void loadThumbnail(String path, RecyclingImageView view) {
		if (getCachedBitmap(path) == null) {
			if (shouldStartLoad(path, view)) {
				ThumbnailLoader task = new ThumbnailLoader(this,
						getApplicationContext(), view);
				AsyncDrawable ad = new AsyncDrawable(this, getResources(),
						BitmapFactory.decodeResource(this.getResources(),
								R.drawable.time), task);
				view.setImageDrawable(ad);

				task.execute(new String[] { path });
			}
		} else {
			view.setImageDrawable(getCachedBitmap(path));

		}
	}

	/**
	 * The first bitmap stored for a key wins, and it is flagged as cached before it goes into the
	 * cache.
	 */
	public void cacheBitmap(String key, CachedBitmap value) {
		if (this.getCachedBitmap(key) == null) {
			value.setCached(true);
			bitmapCache.put(key, value);
		}
	}

	public void btnSavePlaylist(View view) {
		savePlaylist();
	}

	void toggleProgressBar() {
		switch (progressBar.getVisibility()) {
		case View.VISIBLE:
			progressBar.setVisibility(View.INVISIBLE);
			break;
		case View.INVISIBLE:
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

	public void clearItems(View view) {
		pagerAdapter.clearSelection();
		refreshItems();
	}

	/**
	 * Clears hasChanges first, so a back press after saving leaves without the prompt. The result
	 * intent carries an "update" extra for the caller and is set before the background
	 * PlaylistWriter has written the paths, transition and duration.
	 */
	public void savePlaylist() {
		hasChanges = false;
		action = "update";
		Intent i = new Intent();
		i.putExtra(action, action);
		setResult(RESULT_OK, i);
		new PlaylistWriter(this, context, transitionType, delayDuration)
				.execute(new ArrayList[] { pathList });
	}

	/**
	 * playlistId holds the intent's id as text; a non-numeric value makes parseInt throw.
	 */
	public void loadPlaylist() {
		new PlaylistReader(this, context, playlistId).execute(new Integer[] { Integer
				.parseInt(playlistId) });
	}

	/**
	 * Enters move mode only if at least one selected entry is true: the upper bar and the normal
	 * lower bar are hidden and the cancel bar is shown.
	 */
	public void moveItems(View view) {
		boolean canMove = false;
		for (int i = 0; i < pagerAdapter.selected.size(); i++) {
			if (pagerAdapter.selected.valueAt(i)) {
				canMove = true;
				break;
			}
		}
		if (canMove) {
			LinearLayout lowerCancel = (LinearLayout) findViewById(R.id.lowerCancel);
			LinearLayout lower = (LinearLayout) findViewById(R.id.lower);
			LinearLayout upper = (LinearLayout) findViewById(R.id.upper);
			lower.setVisibility(View.INVISIBLE);
			lowerCancel.setVisibility(View.VISIBLE);
			upper.setVisibility(View.INVISIBLE);
			refreshItems();
		} else {
			Toast.makeText(getApplicationContext(), "No images selected",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void moveItemsCancel(View view) {
		LinearLayout lowerCancel = (LinearLayout) findViewById(R.id.lowerCancel);
		LinearLayout lower = (LinearLayout) findViewById(R.id.lower);
		LinearLayout upper = (LinearLayout) findViewById(R.id.upper);
		lower.setVisibility(View.VISIBLE);
		lowerCancel.setVisibility(View.INVISIBLE);
		upper.setVisibility(View.VISIBLE);
		pagerAdapter.commitChanges();
		refreshItems();
	}

	public void moveItemsOk(View view) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Appends each image returned by the gallery to the end of pathList, which the adapter
		// shares, and marks unsaved changes; a result without "data" changes nothing but still
		// redraws.
		if (resultCode == RESULT_OK && data.hasExtra("data")) {
			hasChanges = true;
			ArrayList<String> selectedImages = data.getStringArrayListExtra("data");
			for (int i = 0; i < selectedImages.size(); i++) {
				pathList.add(selectedImages.get(i));
			}
		}
		// redraw the images on screen
		refreshItems();
	}

	void refreshItems() {
		pagerAdapter.notifyDataSetChanged();
		onItemsChanged();
	}

	public void showDurationDialog(View view) {
		DialogFragment df = new DurationDialogFragment(delayDuration);
		df.show(getSupportFragmentManager(), "DurationDialogFragment");
	}

	@Override
	public void onDialogValueChanged(DialogFragment dialog, int value) {
		transitionType = value;
		updateTransitionLabel(transitionType);
		hasChanges = true;
		dialog.dismiss();

	}

	@Override
	public void onDialogConfirmedValue(DialogFragment dialog, int value) {
		delayDuration = value;
		updateDurationLabel(delayDuration);
		hasChanges = true;
		dialog.dismiss();
	}

	@Override
	public void onDialogDismissed(DialogFragment dialog) {
		dialog.dismiss();
	}

	void updateDurationLabel(int duration) {
		TextView durationLabel = (TextView) findViewById(R.id.durationLabel);
		// For example, a duration of 5 shows the durationText string, a space and 5.
		durationLabel.setText(getString(R.string.durationText) + " "
				+ duration);
	}

	public void showTransitionDialog(View view) {
		DialogFragment df = new TransitionDialogFragment();
		df.show(getSupportFragmentManager(), "TransitionDialogFragment");
	}

	void updateTransitionLabel(int value) {
		TextView transitionLabel = (TextView) findViewById(R.id.transitionLabel);
		transitionLabel.setText(getString(R.string.transitionText) + " "
				+ PagerHelper.getTransitionName(value));
	}

	@Override
	public void onDialogCancelled(DialogFragment dialog) {
		dialog.dismiss();
	}

	int position = 0;
	/**
	 * The same list object is handed to the adapter, so edits to it appear after refreshItems.
	 */
	ArrayList pathList;
	/**
	 * Sized in bytes by onCreate as one eighth of the app's memory class.
	 */
	ThumbnailCache bitmapCache = null;
	ViewPager pager;
	SorterPagerAdapter pagerAdapter;
	Intent galleryIntent;
	ViewGroup lowerLayout;
	String playlistId;
	ProgressBar progressBar;
	Context context;
	String action = "";
	int delayDuration;
	int transitionType;
	boolean hasChanges = false;
	LayoutInflater layoutInflater = null;
	private AdView adView;
	Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sorter);
		// Obtain the shared Tracker instance.
		AnalyticsApp application = (AnalyticsApp) getApplication();
		tracker = application.getTracker();
		pathList = new ArrayList();
		if (savedInstanceState != null) {
			// Restored before the adapter is built below, so the adapter receives the saved list
			// rather than the empty one.
			pathList = savedInstanceState.getStringArrayList("pathList");
			// The restored id is replaced further down by the intent's id extra.
			playlistId = savedInstanceState.getString("playlistId", playlistId);
			delayDuration = savedInstanceState.getInt("delayDuration",
					delayDuration);
			transitionType = savedInstanceState.getInt("transitionType",
					transitionType);
			updateTransitionLabel(transitionType);
			updateDurationLabel(delayDuration);
		}
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		final ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		// memoryClass is in megabytes; for 64 the cache limit is 64 * 1024 * 1024 / 8 = 8,388,608
		// bytes.
		int bitmapLimit = 1024 * 1024 * memoryClass / 8;
		bitmapCache = new ThumbnailCache(this, bitmapLimit);

		galleryIntent = new Intent(this, GalleryActivity.class);
		pagerAdapter = new SorterPagerAdapter(this, this.getApplicationContext(), pathList);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		onItemsChanged();
		lowerLayout = (ViewGroup) findViewById(R.id.lower);
		lowerLayout.setOnDragListener(new DropTargetDragListener(this));
		// Must run before loadPlaylist, which reads playlistId; an intent without extras makes
		// getExtras return null and this line throw.
		playlistId = getIntent().getExtras().get("id").toString();
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.INVISIBLE);
		context = getApplicationContext();

		layoutInflater = (LayoutInflater) getBaseContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// A fresh start reads the playlist from the database; a recreated activity redraws the
		// saved pathList instead, so unsaved edits survive recreation.
		if (savedInstanceState == null) {
			loadPlaylist();
		}
		if (savedInstanceState != null) {
			refreshItems();
		}
		pager.setOnPageChangeListener(new SorterPageListener(this));
		
		Button btnInsert = (Button) findViewById(R.id.btnInsert);
		btnInsert.setOnClickListener(new InsertClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// With unsaved changes, a focusable full-screen confirmation popup opens instead of
		// leaving, and each of its three buttons gets a listener holding this activity and the
		// popup.
		if (hasChanges) {
			PopupWindow changesPopUp;
			View infoView = layoutInflater.inflate(R.layout.exit_confirm, null);

			changesPopUp = new PopupWindow(infoView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			changesPopUp.setFocusable(true);
			changesPopUp.setTouchable(true);
			changesPopUp.setOutsideTouchable(false);

			changesPopUp.setBackgroundDrawable(new BitmapDrawable());

			changesPopUp.showAtLocation((View) findViewById(R.id.mainB),
					Gravity.CENTER, 0, 50);

			((Button) infoView.findViewById(R.id.btnYes))
					.setOnClickListener(new UpdateClickListener(this, changesPopUp));
			((Button) infoView.findViewById(R.id.btnNo))
					.setOnClickListener(new CloseClickListener(this, changesPopUp));
			((Button) infoView.findViewById(R.id.btnCancel))
					.setOnClickListener(new DismissClickListener(this, changesPopUp));
		} else {
			super.onBackPressed();
		}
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
	
	@Override
	public void onDestroy()	{
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		adView.resume();
		super.onResume();
		tracker.setScreenName(getString(R.string.sorterActivity));
		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves exactly what onCreate restores: paths, playlist id, delay and transition type.
		outState.putStringArrayList("pathList", pathList);
		outState.putString("playlistId", playlistId);
		outState.putInt("delayDuration", delayDuration);
		outState.putInt("transitionType", transitionType);
		super.onSaveInstanceState(outState);
	}
}
