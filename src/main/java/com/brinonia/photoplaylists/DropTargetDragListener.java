/*
 * Drag listener for the lower removal area. While a dragged thumbnail hovers over the area, the
 * background shows a target shape; otherwise it shows a warning shape. A drop removes the dragged
 * item from the pager adapter and marks the activity as changed. ItemDragListener installs this
 * listener and reveals the area when a drag starts, and this listener hides the area again when
 * the drag ends.
 */
package com.brinonia.photoplaylists;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

class DropTargetDragListener implements View.OnDragListener
{
    final SorterActivity activity;
	Drawable targetDrawable;
	Drawable warningDrawable;
	ViewGroup lowerContainer;

    DropTargetDragListener(SorterActivity a) {
        activity = a;
        targetDrawable = activity.getResources().getDrawable(
				R.drawable.shape_warningtarget);
		warningDrawable = activity.getResources().getDrawable(
				R.drawable.shape_warning);
		lowerContainer = (ViewGroup) activity.findViewById(R.id.lower);
    }
    @Override
	@SuppressWarnings("deprecation")
    public boolean onDrag(View v, DragEvent event) {

		View view = (View) event.getLocalState();

		switch (event.getAction()) {

			case DragEvent.ACTION_DRAG_ENTERED:
				lowerContainer.setBackgroundDrawable(targetDrawable);
				break;
	
			case DragEvent.ACTION_DRAG_EXITED:
				lowerContainer.setBackgroundDrawable(warningDrawable);
				break;
	
			case DragEvent.ACTION_DROP:

				// The thumbnail's fileThumb tag holds its pager position, set in instantiateItem,
				// so the parsed tag indexes the adapter's path list directly.
				activity.pagerAdapter.removeItem(Integer
						.parseInt(view.getTag(R.id.fileThumb).toString()));

				activity.hasChanges = true;

				break;
	
			case DragEvent.ACTION_DRAG_ENDED:
				lowerContainer.setBackgroundDrawable(warningDrawable);
				// Hide alpha
				lowerContainer.setAlpha(0f);
				break;
	
			default:
				break;
		}

		// Returning true for every event, including DRAG_STARTED, keeps this view receiving the
		// rest of the drag's events.
		return true;
	}
}
