/*
 * Dialog button handler that tells a DurationDialogFragment's listener the dialog was cancelled;
 * the clicked button index is never read.
 */
package com.brinonia.photoplaylists;

import android.content.DialogInterface;

/**
 * Forwards the cancel button to the PickerDialogListener without any value.
 */
class CancelDurationClickListener implements DialogInterface.OnClickListener{
    final DurationDialogFragment dialog;

    CancelDurationClickListener(DurationDialogFragment d) {
        dialog = d;
    }

    public void onClick(DialogInterface dia, int which) {
    	// listener is read at click time, so the fragment must already have it set before any
    	// button can be pressed.
    	dialog.listener.onDialogCancelled(dialog);
    }
}
