/*
 * Dialog button listener that cancels the dialog it was clicked in, whichever button was pressed,
 * so that the dialog's cancel listener fires.
 */
package com.push.ads;

import android.content.DialogInterface;

import com.gallalio.arabicandroid.LanguageActivity;

/** Cancels the dialog whose button was clicked. */
public class CancelDialogListener implements DialogInterface.OnClickListener {
	public CancelDialogListener(LanguageActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
