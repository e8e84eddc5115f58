// Stand-in for Google's ad SDK, which is not rebuilt here: no ad ever loads, so isLoaded() is false.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "loadAd");
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.i("InterstitialAd", "show");
	}
}
