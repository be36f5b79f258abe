package com.brinonia.photoplaylists;

import android.support.v4.app.DialogFragment;

/**
 * Callbacks for DurationDialogFragment, confirming either with no value or with the picker's
 * number.
 */
public interface PickerDialogListener {
    public void onDialogConfirmed(DialogFragment dialog);
    public void onDialogConfirmedValue(DialogFragment dialog, int value);
}
