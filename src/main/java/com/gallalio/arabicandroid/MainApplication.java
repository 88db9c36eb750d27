/*
 * Stores the application context in a static field when the process starts, so code without an
 * activity can reach it through getAppContext.
 */
package com.gallalio.arabicandroid;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {
	private static MainApplication instance;
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		instance = this;
	}
}
