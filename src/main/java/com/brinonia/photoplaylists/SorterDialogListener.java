package com.brinonia.photoplaylists;

import android.support.v4.app.DialogFragment;

/**
 * Callbacks from TransitionDialogFragment's buttons, reporting either a chosen list index or a
 * dismissal.
 */
public interface SorterDialogListener {
    public void onDialogValueChanged(DialogFragment dialog, int transition);
    public void onDialogDismissed(DialogFragment dialog);
}
