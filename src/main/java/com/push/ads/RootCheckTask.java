/*
 * Background task that runs one shell command as root through su and treats exit status 0 as
 * success. Back on the main thread, it removes the pending timeout runnable. On failure it runs
 * that runnable at once, which ends the check with the root-needed message; on success it only
 * dismisses the progress dialog.
 */
package com.push.ads;

import android.app.Activity;
import android.os.AsyncTask;

import com.gallalio.arabicandroid.LanguageActivity;

/** Runs a command through su, by default the grant of CHANGE_CONFIGURATION. */
public class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
	private final String command;

	public RootCheckTask(Activity activity, String command) {
		// A null command selects the permission grant for this app's package; the test passes
		// "true" to get a command that exits 0.
		this.command = command != null ? command : "pm grant "
				+ activity.getPackageName()
				+ " android.permission.CHANGE_CONFIGURATION";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			return Runtime.getRuntime()
					.exec(new String[] { "su", "-c", command }).waitFor() == 0;
		} catch (Throwable e) {
			// Any failure, such as su being absent, counts as not granted.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean granted) {
		Runnable timeout = LanguageActivity.getTimeoutRunnable();
		// Removing the callback first keeps the timeout from running again later from the handler
		// queue.
		SystemUtils.getHandler().removeCallbacks(timeout);

		if (!granted) {
			timeout.run();
		} else if (LanguageActivity.progressDialog != null) {
			LanguageActivity.progressDialog.dismiss();
		}
	}
}
