/*
 * Dialog button listener that applies the locale stored in LanguageActivity system-wide. It copies
 * the activity's current configuration, puts in the stored locale, marks it as user-set and passes
 * it to the activity manager's updateConfiguration. It reaches the activity manager by reflection
 * on framework classes. Any failure on the way is only printed, and the click then changes
 * nothing.
 */
package com.push.ads;

import android.content.DialogInterface;
import android.content.res.Configuration;

import com.gallalio.arabicandroid.LanguageActivity;

/** Hands the chosen locale to the system's activity manager, reached by reflection. */
public class LocaleChangeListener implements DialogInterface.OnClickListener {
	private final LanguageActivity activity;

	public LocaleChangeListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Copying the current configuration keeps every field except the locale as it is.
			Configuration config = new Configuration(activity.getResources()
					.getConfiguration());
			config.locale = LanguageActivity.getLocale();
			// userSetLocale is reached by reflection rather than by direct field access; the test
			// checks that it ends up true.
			Configuration.class.getField("userSetLocale").setBoolean(config, true);

			Object manager = Class.forName("android.app.ActivityManagerNative")
					.getMethod("getDefault").invoke(null);
			Class.forName("android.app.IActivityManager")
					.getMethod("updateConfiguration", Configuration.class)
					.invoke(manager, config);
		} catch (Throwable e) {
			// Catching Throwable also covers an exception thrown by the reflected
			// updateConfiguration call, which reflection wraps.
			e.printStackTrace();
		}
	}
}
