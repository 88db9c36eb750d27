/*
 * Dialog button handler that opens this app's market listing through the stored activity, whatever
 * button index is passed in.
 */
package com.push.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallalio.arabicandroid.LanguageActivity;

/** Opens the app's page in the market. */
public class MarketClickListener implements DialogInterface.OnClickListener {
	private final LanguageActivity activity;

	public MarketClickListener(LanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The details URI takes the package name at click time, so it always points at the running
		// app's own listing.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + activity.getPackageName())));
	}
}
