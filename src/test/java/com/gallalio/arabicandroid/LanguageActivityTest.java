/*
 * Robolectric tests that drive LanguageActivity through its list, search box, dialogs, menu and
 * root check. The activity manager is shadowed by a proxy that records the configuration passed to
 * it in applied. AsyncTask work is collected in background instead of running, so each test
 * decides when a root check finishes. idle advances main-looper time, so posted dialogs and the
 * timeout run when a test asks for them.
 */
package com.gallalio.arabicandroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManagerNative;
import android.app.AlertDialog;
import android.app.IActivityManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.push.ads.RootCheckTask;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LanguageActivityTest.ShadowManager.class)
public class LanguageActivityTest {
	/**
	 * Static because the shadow's static method sets it; it keeps its last value between tests.
	 */
	private static Configuration applied;
	/**
	 * Runnables given to the executor, in order; index 0 is the root check that the activity
	 * starts itself.
	 */
	private final List<Runnable> background = new ArrayList<Runnable>();
	private LanguageActivity activity;
	private ListView list;
	/**
	 * Set by the cancel listener that pick installs on each dialog.
	 */
	private boolean cancelled;

	@Implements(ActivityManagerNative.class)
	public static class ShadowManager {
		@Implementation
		protected static IActivityManager getDefault() {
			// Every call on the proxy takes its first argument as the configuration and returns
			// true; only updateConfiguration is expected to be called.
			return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
					new Class<?>[] { IActivityManager.class }, (proxy, method, args) -> {
						applied = (Configuration) args[0];
						return true;
					});
		}
	}

	@Before
	public void start() {
		// Must come before building the activity, so that the root check it starts is captured
		// instead of running su.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listLangs);
		idle(0);
	}

	/**
	 * Clicks the row-th child that the list has laid out and returns the dialog the click opened.
	 */
	private AlertDialog pick(int row) {
		list.getChildAt(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.setOnCancelListener(d -> cancelled = true);
		return dialog;
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void startListsAllArabicLocalesWhileCheckingRoot() {
		// 27 rows: every Arabic locale the activity lists before any filter is applied.
		assertEquals(27, list.getCount());
		assertTrue(LanguageActivity.progressDialog.isShowing());
		assertEquals(activity.getString(R.string.checking_root_access_),
				shadowOf(LanguageActivity.progressDialog).getMessage());
	}

	@Test
	public void searchFiltersByEnglishOrNativeNameInAnyCase() {
		EditText search = (EditText) activity.findViewById(R.id.txtSearch);
		search.setText("SAUDI");
		// Matching ignores case on the English name and also checks the native name, as the Arabic
		// query shows.
		assertEquals(1, list.getCount());
		assertEquals(new Locale("ar", "SA"), list.getItemAtPosition(0));
		search.setText("مصر");
		assertEquals(new Locale("ar", "EG"), list.getItemAtPosition(0));
		search.setText("zzz");
		assertEquals(0, list.getCount());
		search.setText("");
		assertEquals(27, list.getCount());
	}

	@Test
	public void pickOffersTheLocaleAndCancelCancels() {
		AlertDialog dialog = pick(3);
		// Row 3 is ar_BH; the message ends with its native name after a line break.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\nالعربية (البحرين)"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(cancelled);
	}

	@Test
	public void applyHandsThePickedLocaleToTheActivityManager() {
		pick(3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(new Locale("ar", "BH"), applied.locale);
		assertTrue(applied.userSetLocale);
	}

	@Test
	public void failedOrTimedOutRootCheckTellsThatRootIsNeeded() {
		// Runs the captured real su command, which fails here, so onPostExecute runs the timeout
		// runnable once the looper idles.
		background.remove(0).run();
		idle(0);
		assertNull(LanguageActivity.progressDialog);
		// A second setup whose root check is never run: after 10 seconds the posted timeout fires
		// instead and gives the second toast.
		start();
		idle(10);
		assertNull(LanguageActivity.progressDialog);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.root_needed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grantedRootCheckDismissesAndCancelsTheTimeout() {
		// Queued at index 1, after the activity's own check; the command "true" exits 0, so the
		// task reports success.
		new RootCheckTask(activity, "true").execute();
		background.get(1).run();
		// Idling past the timeout shows it was removed: no toast appears, and the dialog is
		// dismissed but not cleared.
		idle(10);
		assertFalse(LanguageActivity.progressDialog.isShowing());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void creditsShowVersionAndRateOpensTheMarket() {
		shadowOf(activity).clickMenuItem(R.id.action_credits);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title joins the app's name with its version.
		assertEquals("Arabic Locale Switcher 1.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=com.gallalio.arabicandroid",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
