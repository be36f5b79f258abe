/*
 * Dialog button handler that reports a TransitionDialogFragment as dismissed to that fragment's
 * listener, ignoring which button fired it.
 */
package com.brinonia.photoplaylists;

import android.content.DialogInterface;

/**
 * Any button reports the dialog as dismissed, and the button index is ignored.
 */
class CancelTransitionClickListener implements DialogInterface.OnClickListener{
	final TransitionDialogFragment owner;

	CancelTransitionClickListener(TransitionDialogFragment owner) {
	    this.owner = owner;
    }

	public void onClick(DialogInterface dia, int which) {

    	// TransitionDialogFragment assigns listener in onAttach, so this relies on the fragment
    	// being attached while its dialog is clickable.
    	owner.listener.onDialogDismissed(owner);
    }
}
