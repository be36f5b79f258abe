/*
 * Lets the user browse the device file system from the root, shows the entries ImageFileFilter
 * accepts as a grid, and returns the chosen files to the caller. populateList rebuilds the shared
 * fileList for currentDir and notifies GalleryAdapter. Both onResume and back presses that climb
 * to the parent directory call it. Item clicks go to GalleryItemClickListener, while the
 * select-all and clear buttons act on the adapter's selection. The choose button sends an
 * analytics event, then finishes with RESULT_OK and an intent whose "data" extra lists the
 * selected absolute paths.
 */
package com.brinonia.photoplaylists;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity extends Activity {

    protected File currentDir;
    /**
     * Raw list owned here and shared by reference with the adapter; populateList clears and
     * refills it in place rather than replacing it.
     */
    protected ArrayList fileList;
    Context appContext;
    TextView pathLabel;
    private GalleryAdapter adapter;
    BitmapCache memoryCache = null;
    String[] imageExtensions = {".jpg" , ".jpeg" , ".png"};
    protected boolean showHidden = false;
    
    private Tracker tracker;
    
    @Override
    public void onBackPressed() {

        // At the root getParentFile returns null, so back falls through to the default behaviour
        // instead of going further up.
        if(currentDir.getParentFile() != null) {
            currentDir = currentDir.getParentFile();
            populateList();
            adapter.clearSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        
        tracker = ((AnalyticsApp) getApplication()).getTracker();
        
        ActivityManager am = (ActivityManager) this.getSystemService( ACTIVITY_SERVICE);
        int mem = am.getMemoryClass();
        // getMemoryClass is in megabytes, so this passes an eighth of it expressed in bytes: a 64
        // MB class gives 8,388,608.
        memoryCache = new BitmapCache(this, mem*1024*1024/8);
        appContext = this.getApplicationContext();
        // Starts at the root; the grid is first filled by populateList in onResume, not here.
        currentDir = new File("/");
        fileList = new ArrayList();
        adapter = new GalleryAdapter(this, this, fileList);
        pathLabel = (TextView) findViewById(R.id.labelPath);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    public void btnSelectAll(View v) {

        adapter.selectFiles();
        adapter.notifyDataSetChanged();
    }

    public void btnClearSelected(View v) {
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    public void btnChoosePhotosClick(View v) {

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(this.getString(R.string.categoryAction))
                    .setAction(this.getString(R.string.actionAdd))
                    .build());
        ArrayList files = adapter.getSelectedFiles();
        ArrayList<String> photos = new ArrayList<String>();
        for ( File f : (ArrayList<File>) files) {
            photos.add(f.getAbsolutePath());
        }
        Toast.makeText(this, "Total photos selected: "+files.size(), Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putStringArrayListExtra("data",photos);
        setResult(RESULT_OK,intent);
        finish();
    }

    protected void populateList() {

        fileList.clear();
        ImageFileFilter fileFilter = new ImageFileFilter(this, imageExtensions);

        // listFiles returns null when currentDir cannot be listed, and the check below turns that
        // into an empty grid.
        File[] files = currentDir.listFiles(fileFilter);

        pathLabel.setText(currentDir.getAbsolutePath());

        if(files != null && files.length > 0) {

            for(File f: files ) {
                if( f.isHidden() && !showHidden ) {
                    continue;
                }
                fileList.add(f);
            }

            Collections.sort(fileList, new FileSortComparator(this));

        }

        // Notified even when nothing was added, so the grid empties after the clear above.
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        populateList();
        super.onResume();
        tracker.setScreenName(this.getString(R.string.galleryActivity));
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
