package com.brinonia.photoplaylists;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Drag listener on each sorter thumbnail's holder that drives drag-to-reorder. When any drag
 * starts, it reveals the lower removal area and installs a DropTargetDragListener there. Hovering
 * over a holder highlights it. A drop on a different thumbnail swaps the views into this holder,
 * asks the pager adapter to move the item and flags the activity as changed.
 */
class ItemDragListener implements View.OnDragListener
{

	final SorterActivity activity;
    Drawable targetDrawable;
	Drawable normalDrawable;

    ItemDragListener(SorterActivity a)
    {
        activity = a;
        targetDrawable = activity.getResources()
				.getDrawable(R.drawable.shape_droptarget);
		normalDrawable = activity.getResources().getDrawable(R.drawable.shape);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        // The local state is the thumbnail view that LongClickListener passed to startDrag.
        View view = (View) event.getLocalState();
        LinearLayout mContainer = (LinearLayout) v;
        // The holder's first child is the thumbnail currently shown in this slot.
        View targetChild = mContainer.getChildAt(0);

        ViewGroup viewgroup = ((ViewGroup) view.getParent());

        switch (event.getAction())
        {
        case DragEvent.ACTION_DRAG_STARTED:
        	activity.lowerLayout.setAlpha(1f);
			activity.lowerLayout.setTag(R.id.lower, -1);
			activity.lowerLayout
					.setOnDragListener(new DropTargetDragListener(activity));
            break;

        case DragEvent.ACTION_DRAG_ENTERED:
            v.setBackgroundDrawable(targetDrawable);
            break;

        case DragEvent.ACTION_DRAG_EXITED:
            v.setBackgroundDrawable(normalDrawable);
            break;

        case DragEvent.ACTION_DROP:

            // Tags hold pager positions, so equal tags mean the item was dropped back on itself
            // and only needs to be made visible again.
            if (!view.getTag(R.id.fileThumb).toString().equals(targetChild
					.getTag(R.id.fileThumb).toString()))
            {

                // The dragged view must leave its old parent before it can be added here, since an
                // Android view can have only one parent.
                viewgroup.removeView(view);
                mContainer.removeView(targetChild);
                mContainer.addView(view);
                view.setVisibility(View.VISIBLE);

				String fromLabel = view.getTag(R.id.fileThumb).toString();

                if (targetChild.getTag(R.id.fileThumb) != null)
                {
					String toLabel = targetChild.getTag(R.id.fileThumb)
							.toString();

					int fromIndex = Integer.parseInt(fromLabel);
					int toIndex = Integer.parseInt(toLabel);

					// Positions come from the tags set in instantiateItem; for example, dragging
					// item 3 onto item 1 calls moveItem(3, 1).
					activity.pagerAdapter.moveItem(fromIndex, toIndex);
                }

                activity.lowerLayout.setAlpha(0f);

				activity.hasChanges = true;
            }
            else
            {
                view.setVisibility(View.VISIBLE);
            }
            break;

        // Every listener receives DRAG_ENDED, so each holder resets its background and the removal
        // area is hidden. A false result means no listener accepted the drop, so the hidden
        // dragged view is shown again.
        case DragEvent.ACTION_DRAG_ENDED:
            v.setBackgroundDrawable(normalDrawable);
			activity.lowerLayout.setAlpha(0f);
            boolean result = event.getResult();
            if (!result)
            {
                view.setVisibility(View.VISIBLE);
            }
            break;

        default:
            break;
        }
        return true;
    }
}
