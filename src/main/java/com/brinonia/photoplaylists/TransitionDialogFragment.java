/*
 * Dialog fragment that lists the slide transitions and routes the user's choice through
 * SelectTransitionClickListener and a cancel through CancelTransitionClickListener. Both reach the
 * hosting activity, captured as listener in onAttach.
 */
package com.brinonia.photoplaylists;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.brinonia.photoplaylists.util.PagerHelper;

/**
 * Dialog listing the transitions. The picked index or the cancel goes to the SorterDialogListener.
 */
public class TransitionDialogFragment extends DialogFragment {

	/**
	 * Set in onAttach; null until the fragment is attached, and both click listeners dereference
	 * it.
	 */
	SorterDialogListener listener;

	/**
	 * Empty public constructor lets the framework re-create the fragment, for example after a
	 * configuration change.
	 */
	public TransitionDialogFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement SorterDialogListener.
		listener = (SorterDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Items come straight from PagerHelper.TRANSITIONS, so a row's position is also its
		// transition code.
		builder.setTitle(R.string.transitionText)
				.setItems(PagerHelper.TRANSITIONS, new SelectTransitionClickListener(this))
				.setNegativeButton(R.string.cancel, new CancelTransitionClickListener(this));
		return builder.create();
	}
}
