/*
 * Lazily creates one shared Handler on the main looper. The method is synchronized so that threads
 * racing on first use still get the same instance, which removeCallbacks needs in order to find
 * posted runnables.
 */
package com.push.ads;

import android.os.Handler;
import android.os.Looper;

/** Holds the one Handler on the main looper that the app posts to. */
public class SystemUtils {
	private static Handler handler;

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
