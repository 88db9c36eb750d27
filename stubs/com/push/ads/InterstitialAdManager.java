// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
package com.push.ads;

import android.app.Activity;

public class InterstitialAdManager {
	public static void loadAd(Activity activity) {
	}
}
