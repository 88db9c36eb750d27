/*
 * ArrayAdapter for the locale list that shows each row as two lines, the locale's name in its own
 * language and then in English. A tap on a row stores that locale in LanguageActivity and opens
 * the apply dialog, whose apply button later hands the stored locale to LocaleChangeListener.
 */
package com.push.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gallalio.arabicandroid.LanguageActivity;

import java.util.List;
import java.util.Locale;

/** Shows each locale by its own and its English name; a tap offers to apply it. */
public class LocaleListAdapter extends ArrayAdapter<Locale> {
	private final LanguageActivity activity;

	public LocaleListAdapter(Context context, LanguageActivity activity,
			int resource, List<Locale> locales) {
		super(context, resource, locales);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only if the resource given to the constructor is a layout whose root is a
		// TextView. Because convertView may be reused, the text and click listener are set again
		// on every call.
		TextView view = (TextView) super.getView(position, convertView, parent);
		final Locale locale = getItem(position);
		// For ar_BH this gives the Arabic name first, for example العربية (البحرين), then Arabic
		// (Bahrain).
		view.setText(locale.getDisplayName(locale) + "\n"
				+ locale.getDisplayName(Locale.ENGLISH));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The locale is stored before the dialog is shown, so the dialog's apply button
				// acts on this row.
				LanguageActivity.setLocale(locale);
				activity.showApplyDialog();
			}
		});
		return view;
	}
}
