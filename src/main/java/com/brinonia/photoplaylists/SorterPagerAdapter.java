/*
 * Pager adapter for the sorter strip that shows the path list as narrow thumbnail pages. Each page
 * is tagged with its position and wired for long-press dragging and drop handling. Drag listeners
 * change the list through removeItem and moveItem, which rebuild paths and refresh the pager.
 * pendingPaths is scratch storage both for moveItem and for commitChanges, which also merges the
 * pending selection into the committed one.
 */
package com.brinonia.photoplaylists;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinonia.photoplaylists.drawablecache.RecyclingImageView;

import java.util.ArrayList;

public class SorterPagerAdapter extends PagerAdapter
{
	final SorterActivity activity;
	Context context;
	ArrayList paths;
	/**
	 * Committed selection flags; commitChanges copies the entries from pending into this array.
	 */
	SparseBooleanArray selected;
	SparseBooleanArray pending;
	ArrayList pendingPaths;
	/**
	 * Set and cleared by LongClickListener within a single long-press.
	 */
	boolean dragging = false;
	boolean changed;

	public SorterPagerAdapter(SorterActivity a, Context context, ArrayList list)
	{
		super();
		activity = a;
		this.context = context;

		paths = list;

		// Initiate array for selected SparseBooleanArray;
		selected = new SparseBooleanArray();

		// Initiate array for pending SparseBooleanArray;
		pending = new SparseBooleanArray();

		pendingPaths = new ArrayList();
		
		changed = false;
	}

	public void clearSelection()
	{
		selected.clear();
	}

	// Remove one item
	public void removeItem(int position)
	{
		// Indices after position shift down by one; notifyDataSetChanged then rebuilds the pages
		// so their tags match again.
		paths.remove(position);
		notifyDataSetChanged();
	}

	public void moveItem(int fromPosition, int toPosition)
	{
		if (fromPosition != toPosition)
		{
			// The current order is snapshotted into pendingPaths and paths is rebuilt from it; the
			// snapshot is cleared again at the end.
			for (int i = 0; i < paths.size(); i++)
			{
				pendingPaths.add(paths.get(i));
			}

			paths.clear();

			// Moving forward: on [A,B,C,D,E], moveItem(1, 3) yields [A,C,B,D,E], so the item ends
			// just before the one that was at toPosition.
			if (fromPosition <= toPosition)
			{
				if (fromPosition > 0)
				{
					for (int i = 0; i < toPosition; i++)
					{
						if (i != fromPosition)
						{
							paths.add(pendingPaths.get(i));
						}
					}

					paths.add(pendingPaths.get(fromPosition));

					for (int i = toPosition; i < pendingPaths.size(); i++)
					{
						paths.add(pendingPaths.get(i));
					}

					pendingPaths.clear();
				}
				else
				{
					// fromPosition is 0 here, so this copies items 1 to toPosition-1, then the
					// moved item, then the rest; moveItem(0, 2) on [A,B,C,D] gives [B,A,C,D].
					for (int i = fromPosition; i < toPosition; i++)
					{
						if (i != fromPosition)
						{
							paths.add(pendingPaths.get(i));
						}
					}

					paths.add(pendingPaths.get(fromPosition));

					for (int i = toPosition; i < pendingPaths.size(); i++)
					{
						paths.add(pendingPaths.get(i));
					}
				}
			}
			else
			{
				// Moving back: on [A,B,C,D,E], moveItem(3, 1) yields [A,D,B,C,E], so the item
				// takes toPosition and the items between shift right.
				if (toPosition > 0)
				{
					int i = 0;

					for (i = 0; i < toPosition; i++)
					{
						paths.add(i, pendingPaths.get(i));
					}

					paths.add(pendingPaths.get(fromPosition));

					// Removing the moved item from the snapshot lets the loop resume at index i
					// without copying that item twice.
					pendingPaths.remove(fromPosition);

					for (; i < pendingPaths.size(); i++)
					{
						paths.add(pendingPaths.get(i));
					}

					pendingPaths.clear();
				}
				else
				{
					// With toPosition 0, the moved item goes first and the rest follow in order;
					// moveItem(2, 0) gives [C,A,B,D,E].
					paths.add(pendingPaths.get(fromPosition));

					pendingPaths.remove(fromPosition);

					for (int i = toPosition; i < pendingPaths.size(); i++)
					{
						paths.add(pendingPaths.get(i));
					}
				}
			}
			pendingPaths.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds paths from pendingPaths, so pendingPaths must hold the full new list before this
	 * call; pending selection entries overwrite matching keys in selected.
	 */
	public void commitChanges()
	{
		changed = false;

		paths.clear();

		for (int i = 0; i < pending.size(); i++)
		{
			// Add to commit array
			selected.put(pending.keyAt(i), pending.valueAt(i));
		}

		pending.clear();

		for (int i = 0; i < pendingPaths.size(); i++)
		{
			paths.add(pendingPaths.get(i));
		}

		pendingPaths.clear();

		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return paths.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		super.getItemPosition(object);
		// Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
		// all pages, which refreshes each page's position tag.
		return POSITION_NONE;
	}

	@Override
	public float getPageWidth(int position)
	{
		// Each page takes 0.21 of the pager width, so nearly five thumbnails fit across.
		return 0.21f;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.sorter_item,
				null);
		RecyclingImageView thumb = (RecyclingImageView) v
				.findViewById(R.id.fileThumb);
		// This position tag is how the drag listeners identify the item; they read it back as a
		// string and parse it.
		thumb.setTag(R.id.fileThumb, position);

		LongClickListener l = new LongClickListener(this);

		thumb.setOnLongClickListener(l);

		ViewGroup mContainer = (ViewGroup) v.findViewById(R.id.dragHolder);
		mContainer.setOnDragListener(new ItemDragListener(activity));

		String path = (String) paths.get(position);
		int charIndex = path.lastIndexOf("/");
		// Only the name after the last slash is passed on; a path with no slash passes whole,
		// because lastIndexOf returns -1.
		String fileName = path.substring(charIndex + 1);
		activity.loadThumbnail(fileName, thumb);
		
		container.addView(v);

		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
