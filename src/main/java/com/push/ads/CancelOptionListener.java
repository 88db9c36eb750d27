/*
 * Cancels its dialog exactly as CancelDialogListener does, adding no state or logic of its own.
 */
package com.push.ads;

import com.gallalio.arabicandroid.LanguageActivity;

/** Cancels the credits dialog. */
public class CancelOptionListener extends CancelDialogListener {
	public CancelOptionListener(LanguageActivity activity) {
		super(activity);
	}
}
