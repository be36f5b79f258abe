package com.brinonia.photoplaylists;

import android.support.v4.app.DialogFragment;

/**
 * Callbacks for DurationDialogFragment, cancelling with no value or confirming with the picker's
 * number.
 */
public interface PickerDialogListener {
    public void onDialogCancelled(DialogFragment dialog);
    public void onDialogConfirmedValue(DialogFragment dialog, int value);
}
