/*
 * Lets the user pick one of the Arabic locales from a searchable list and confirm it in a dialog.
 * onCreate stores the activity and its resources in static fields and fills the list through
 * filterLanguages(null). On newer API levels it also shows a blocking progress dialog while a root
 * check runs, with a 10 second timeout. Typed search text goes through SearchTextWatcher, and the
 * chosen locale is held statically through setLocale for showApplyDialog to read.
 */
package com.gallalio.arabicandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.push.ads.CancelDialogListener;
import com.push.ads.CancelOptionListener;
import com.push.ads.InterstitialAdManager;
import com.push.ads.LocaleChangeListener;
import com.push.ads.LocaleListAdapter;
import com.push.ads.MarketClickListener;
import com.push.ads.RootCheckTask;
import com.push.ads.RootInfoRunnable;
import com.push.ads.SearchTextWatcher;
import com.push.ads.SystemUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends Activity {
	/**
	 * Set in onCreate and read by static callers and by both dialogs, so those only work once an
	 * instance has been created.
	 */
	private static Context context = null;
	/**
	 * Public and static so code outside the activity can dismiss it; onDestroy dismisses and
	 * clears it if it is still set.
	 */
	public static ProgressDialog progressDialog;
	private static Locale locale = Locale.ENGLISH;

	private static Resources resources;
	private EditText searchField;

	private AlertDialog dialog;
	private PackageInfo packageInfo;
	/**
	 * Posted in onCreate to run 10 seconds after the root check starts.
	 */
	private static Runnable timeoutRunnable = new RootInfoRunnable();

	private LocaleListAdapter adapter = null;

	public static Context getLanguageContext() {
		return context;
	}

	public static Runnable getTimeoutRunnable() {
		return timeoutRunnable;
	}

	public static Locale getLocale() {
		return locale;
	}

	/**
	 * Static entry point to the private filter for callers that hold an instance.
	 */
	public static void filterLanguages(LanguageActivity instance, String search) {
		instance.filterLanguages(search);
	}

	private void filterLanguages(String search) {
		List<Locale> locales = new ArrayList<Locale>();

		// Resource-style qualifiers: a language code, optionally followed by "-r" and a region.
		String arabic_languages[] = { "ar", "ar-r001", "ar-rAE", "ar-rBH",
				"ar-rDJ", "ar-rDZ", "ar-rEG", "ar-rER", "ar-rIL", "ar-rIQ",
				"ar-rJO", "ar-rKM", "ar-rKW", "ar-rLB", "ar-rLY", "ar-rMA",
				"ar-rMR", "ar-rOM", "ar-rPS", "ar-rQA", "ar-rSA", "ar-rSD",
				"ar-rSO", "ar-rSY", "ar-rTD", "ar-rTN", "ar-rYE" };

		for (String language : arabic_languages) {
			try {
				Locale locale;
				// Splitting on "-r" turns "ar-rEG" into ["ar", "EG"] and then Locale("ar", "EG"),
				// while plain "ar" yields one element and a language-only locale.
				String[] lang = language.split("-r");
				if (lang.length > 2) {
					locale = new Locale(lang[0], lang[1], lang[2]);
				} else {
					if (lang.length > 1) {
						locale = new Locale(lang[0], lang[1]);
					} else {
						locale = new Locale(language);
					}
				}
				// Match the search text against the English or the native display name
				if (search == null
						|| locale.getDisplayName(Locale.ENGLISH)
								.toLowerCase(Locale.ENGLISH)
								.contains(search.toLowerCase(Locale.ENGLISH))
						|| locale.getDisplayName(locale).toLowerCase(locale)
								.contains(search.toLowerCase(locale))) {
					locales.add(locale);
				}
			} catch (Throwable e) {
				// A failure for one entry is logged and skipped, so the rest of the list is still
				// built.
				e.printStackTrace();
			}
		}

		// A new adapter is built on every call, so each search replaces the list contents rather
		// than filtering them in place.
		adapter = new LocaleListAdapter(this, this,
				R.layout.language_details, locales);

		((ListView) findViewById(R.id.listLangs)).setAdapter(adapter);
	}

	public static void setLocale(Locale locale) {
		LanguageActivity.locale = locale;
	}

	/**
	 * Forces the private sHasPermanentMenuKey flag to false through reflection, so the options
	 * menu shows as an overflow in the action bar even on devices with a hardware menu key. Any
	 * failure, such as the field being absent, is ignored.
	 */
	private void disablePermanentMenuKey() {
		try {
			ViewConfiguration configuration = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");

			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(configuration, false);
			}
		} catch (Throwable e) {
		}
	}

	public void showApplyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.apply_language);

		// Uses the static resources and context set in onCreate, and shows the selected locale's
		// name in that locale's own language.
		String message = resources
				.getString(R.string.apply_this_language_you_may_need_to_reboot_to_complete_the_locale_changes_)
				+ "\n" + locale.getDisplayName(locale);

		builder.setMessage(message)
				.setPositiveButton(R.string.apply,
						new LocaleChangeListener(this))
				.setNegativeButton(R.string.cancel,
						new CancelDialogListener(this)).setCancelable(true);

		dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Reapplied before the superclass handles the new configuration, so the overflow menu
		// setting holds after rotation or other changes.
		disablePermanentMenuKey();

		super.onConfigurationChanged(config);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		disablePermanentMenuKey();
		setContentView(R.layout.activity_language);

		searchField = (EditText) findViewById(R.id.txtSearch);
		searchField.addTextChangedListener(new SearchTextWatcher(this));

		resources = getResources();

		try {
			packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A null search adds every locale to the list.
		filterLanguages(null);

		InterstitialAdManager.loadAd(this);

		// Start root check
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			// Only reached on API levels above JELLY_BEAN (16). The dialog is not cancelable, so
			// the user waits for the check or the timeout.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.checking_root_access_));
			progressDialog.setCancelable(false);
			progressDialog.show();

			new RootCheckTask(this, null).execute();

			// 10000 ms gives a 10 second fallback in case the root check does not finish.
			SystemUtils.getHandler().postDelayed(timeoutRunnable, 10000L);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_language, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		try {
			if (progressDialog != null) {
				// Dismissing here keeps the dialog from outliving its window; clearing the static
				// reference releases the finished activity.
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_credits:
			final TextView message = new TextView(context);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The title is the app name followed by the installed version name.
			builder.setTitle(getResources().getString(R.string.app_name)
					+ " " + packageInfo.versionName);
			final SpannableString s = new SpannableString(
					context.getText(R.string.about_info));
			// Turns web addresses in the text into link spans, and LinkMovementMethod below makes
			// them clickable.
			Linkify.addLinks(s, Linkify.WEB_URLS);
			message.setText(s);
			message.setTextSize(16.0F);
			message.setMovementMethod(LinkMovementMethod.getInstance());
			message.setGravity(Gravity.CENTER);
			builder.setView(message)
					.setCancelable(true)
					.setPositiveButton(R.string.rate_app,
							new MarketClickListener(this))
					.setNegativeButton(R.string.no_thanks,
							new CancelOptionListener(this));
			dialog = builder.create();
			dialog.show();

			return true;

		default:
			return super.onContextItemSelected(item);
		}
	}
}
