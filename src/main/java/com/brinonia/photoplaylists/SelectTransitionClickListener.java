/*
 * Dialog list handler that hands the tapped row's index to the owning TransitionDialogFragment's
 * listener as the new value.
 */
package com.brinonia.photoplaylists;

import android.content.DialogInterface;

/**
 * Passes the clicked item's index through onDialogValueChanged as the chosen value.
 */
class SelectTransitionClickListener implements DialogInterface.OnClickListener{
	final TransitionDialogFragment owner;

	SelectTransitionClickListener(TransitionDialogFragment owner) {
	    this.owner = owner;
    }

	public void onClick(DialogInterface dia, int which) {

    	// which is the row's position in PagerHelper.TRANSITIONS, e.g. 2 when "Zoom" is tapped.
    	owner.listener.onDialogValueChanged(owner, which);
    }
}
