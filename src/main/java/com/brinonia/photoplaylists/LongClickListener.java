package com.brinonia.photoplaylists;

import android.content.ClipData;
import android.view.View;

/**
 * Long-press handler on sorter thumbnails that starts a drag carrying the thumbnail itself as
 * local state. It then hides the original so only the drag shadow shows; ItemDragListener makes it
 * visible again on a drop or when the drag ends.
 */
class LongClickListener implements View.OnLongClickListener
{
    final SorterPagerAdapter adapter;

    LongClickListener(SorterPagerAdapter ad)
    {
        adapter = ad;
    }

    public boolean onLongClick(View v)
    {
        boolean consumed = true;
        adapter.dragging = true;

        if (adapter.dragging)
        {
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v), v, 0);
            v.setVisibility(View.INVISIBLE);
            adapter.dragging = false;
        }
        else
        {
            consumed = false;
        }

        return consumed;
    }
}
