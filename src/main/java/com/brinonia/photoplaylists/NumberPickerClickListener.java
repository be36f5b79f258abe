package com.brinonia.photoplaylists;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Dialog button handler that passes the number picker's current value to the duration dialog's
 * listener as the confirmed value.
 */
class NumberPickerClickListener implements DialogInterface.OnClickListener{
	final DurationDialogFragment dialog;
	private final NumberPicker numberPicker;

	NumberPickerClickListener(DurationDialogFragment d, NumberPicker np) {
	    dialog = d;
	    numberPicker = np;
    }

	public void onClick(DialogInterface dia, int which) {
		
    	dialog.listener.onDialogConfirmedValue(dialog, numberPicker.getValue());
    }
}
