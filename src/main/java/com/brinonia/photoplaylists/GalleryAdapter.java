/*
 * Backs the gallery's file list, where directories show a folder icon and their name and regular
 * files show a checkable thumbnail. Check states live in a position-keyed SparseBooleanArray that
 * SelectionChangeListener writes and getSelectedFiles reads back. A thumbnail comes from the
 * activity's memory cache when present. Otherwise a ThumbnailTask starts, and a
 * GalleryAsyncDrawable placeholder in the image view links to that task so a recycled view can
 * find and cancel a stale load.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter{
	
	final GalleryActivity activity;
	Context context;
	/**
	 * Keys are indexes into files, so the checks only line up with rows while files keeps its
	 * order and contents.
	 */
	SparseBooleanArray checkedItems;
	ArrayList files;
	
	public GalleryAdapter(GalleryActivity activity,Context context, ArrayList files) {
		this.activity = activity;
		this.context = context;
		this.checkedItems = new SparseBooleanArray();
		this.files = files;
	}
	
	/**
	 * Gives the task whose placeholder the view currently shows, or null for a null view or any
	 * other drawable, such as a finished bitmap.
	 */
	final ThumbnailTask getTaskForView(RecyclingImageView imageView) {
	     final Drawable drawable = imageView != null ? imageView.getDrawable() : null;
	     if (drawable instanceof GalleryAsyncDrawable) {
	         final GalleryAsyncDrawable asyncDrawable = (GalleryAsyncDrawable) drawable;
	         return asyncDrawable.getTask();
	     }
	     return null;
	}
	
	public ArrayList getSelectedFiles(){
		ArrayList selections = new ArrayList();
		File file;
		for (int i=0; i<files.size(); ++i ){
			if (checkedItems.get(i)){
				file = (File) files.get(i);
				selections.add(file);
			}
		}return selections;
	}

	/**
	 * The path argument is the cache key; getView passes the bare file name, which the task also
	 * matches against the end of stored media paths.
	 */
	public void showThumbnail(String path, RecyclingImageView imageView){
		if (activity.memoryCache.get(path) == null){
			// Returns false, so no new task starts, when the same key is already loading into this
			// view.
			if (cancelPotentialLoad(path, imageView)){
				final ThumbnailTask task = new ThumbnailTask(this, activity.getBaseContext(), imageView);
				final GalleryAsyncDrawable holder = new GalleryAsyncDrawable(this,
						activity.getResources(),
						BitmapFactory.decodeResource(activity.getResources(), R.drawable.time), task);
				// The placeholder is set before execute so later calls to getTaskForView, both
				// here and in the task's result step, find this task.
				imageView.setImageDrawable(holder);
				task.execute(path);
			}
		}else{
			imageView.setImageBitmap(activity.memoryCache.get(path));
		}
	}
	
	public void clearSelection(){
		checkedItems.clear();
	}

	public boolean cancelPotentialLoad(String path, RecyclingImageView imageView) {
	     final ThumbnailTask thumbnailTask = getTaskForView(imageView);

	     if (thumbnailTask != null) {
	         // paths[0] is set only once the task's background step starts, so a queued task reads
	         // null here and gets cancelled and replaced even for the same key.
	         final String bitmapData = thumbnailTask.paths[0];
	         if (!"".equals(bitmapData) && path.equals(bitmapData)) {
	             // The same work is already in progress
	             return false;
	         }
	         // Cancel previous task
	         thumbnailTask.cancel(true);
	     }
	     // No task associated with the ImageView, or an existing task was
	     // cancelled
	     return true;
	}

	/**
	 * Checks every regular file and skips directories; rows that are already checked stay checked.
	 */
	public void selectFiles(){
		File file;
		for (int i=0; i<files.size(); ++i ){
			file = (File) files.get(i);
			if (file.isFile()) checkedItems.put(i, true);
		}
	}

    @Override
    public int getCount() {
        return files.size();
    }
 
    @Override
    public Object getItem(int position) {
        return files.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    /**
     * Row views are reused, so each branch resets the text, checkbox and image, and no previous
     * row's state shows through.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_gallery_row_item, parent, false);
        }
        
        File file = (File) files.get(position);
		String path;
		
		RecyclingImageView imageView = (RecyclingImageView) convertView.findViewById(R.id.fileThumb);
		
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.checkBox1);
		final TextView text = (TextView) convertView.findViewById(R.id.fileText);
		text.setText("");
		
		// The tag is set before setChecked because a reused checkbox may still carry its old
		// listener; with the new tag, that listener just writes back this position's own state.
		check.setTag(position);
		check.setChecked(checkedItems.get(position));
		check.setOnCheckedChangeListener(new SelectionChangeListener(this));
		
		if (file.isFile()){
			check.setEnabled(true);
			check.setVisibility(CheckBox.VISIBLE);
			
			path = file.getAbsolutePath();
			// Example: /sdcard/DCIM/a.jpg yields the key a.jpg.
			String fileName = path.substring(path.lastIndexOf("/")+1);
			showThumbnail(fileName, imageView);
			
		}else{
			check.setEnabled(false);
			check.setVisibility(CheckBox.INVISIBLE);
			
			imageView.setImageResource(R.drawable.collection);
			text.setText(file.getName());
		}
		
        return convertView;
    }
}
