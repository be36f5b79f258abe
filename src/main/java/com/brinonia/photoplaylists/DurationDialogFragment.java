package com.brinonia.photoplaylists;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Dialog with a NumberPicker for the delay duration. The chosen value is passed on by the positive
 * button's listener.
 */
public class DurationDialogFragment extends DialogFragment implements
		NumberPicker.OnValueChangeListener {

	int duration;

	/**
	 * Used when the fragment is recreated, for example after rotation; the value comes back from
	 * the saved state.
	 */
	public DurationDialogFragment() {
	}

	/**
	 * Takes the starting value shown in the picker.
	 */
	DurationDialogFragment(int duration) {
		this.duration = duration;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("duration", duration);
	}

	@Override
	public void onValueChange(NumberPicker view, int oldVal, int newVal) {

	}

	PickerDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the PickerDialogListener so we can send events to the
			// host
			listener = (PickerDialogListener) activity;

		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement PickerDialogListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			duration = savedInstanceState.getInt("duration");
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		final NumberPicker np = new NumberPicker(getActivity());
		// The picker allows whole values from 3 to 60 inclusive, and the max is set before the
		// min.
		np.setMaxValue(60);
		np.setMinValue(3);
		np.setValue(duration);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		np.setLayoutParams(params);
		layout.addView(np);

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Cancel and done each have their own listener, and only done receives the picker.
		builder.setTitle(R.string.durationText)
				.setNegativeButton(R.string.cancel,
						new CancelDurationClickListener(this))
				.setView(layout)
				.setPositiveButton(R.string.done,
						new NumberPickerClickListener(this, np));

		// Create the AlertDialog object and return it
		return builder.create();
	}

}
