/*
 * Ends a pending root check: if the progress dialog still exists, it is dismissed and cleared, and
 * a long root-needed toast is shown. Clearing the field makes any later run do nothing, so a
 * failure followed by a timeout gives only one toast.
 */
package com.push.ads;

import android.widget.Toast;

import com.gallalio.arabicandroid.LanguageActivity;
import com.gallalio.arabicandroid.MainApplication;
import com.gallalio.arabicandroid.R;

/** Ends a root check that failed or timed out and tells the user that root is needed. */
public class RootInfoRunnable implements Runnable {
	@Override
	public void run() {
		if (LanguageActivity.progressDialog != null) {
			LanguageActivity.progressDialog.dismiss();
			LanguageActivity.progressDialog = null;
			Toast.makeText(MainApplication.getAppContext(), R.string.root_needed,
					Toast.LENGTH_LONG).show();
		}
	}
}
