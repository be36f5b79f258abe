package com.brinonia.photoplaylists;

import android.content.DialogInterface;

/**
 * Forwards the confirm button to the PickerDialogListener without any value.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener{
    final DurationDialogFragment dialog;

    ConfirmClickListener(DurationDialogFragment d) {
        dialog = d;
    }

    public void onClick(DialogInterface dia, int which) {
    	dialog.listener.onDialogConfirmed(dialog);
    }
}
