/*
 * TextWatcher for the search box that ignores the moments before and during an edit. After every
 * change, it passes the whole current text and the activity to LanguageActivity.filterLanguages.
 * Per the test, an empty string brings back all 27 locales.
 */
package com.push.ads;

import android.text.Editable;
import android.text.TextWatcher;

import com.gallalio.arabicandroid.LanguageActivity;

/** Refilters the locale list whenever the search text changes. */
public class SearchTextWatcher implements TextWatcher {
	private final LanguageActivity activity;

	public SearchTextWatcher(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LanguageActivity.filterLanguages(activity, s.toString());
	}
}
