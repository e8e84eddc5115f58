// Stand-in for the SmartWall ad SDK, which is not rebuilt here: it shows no ad and only logs the call.
package com.lhsolyhz.indvzroi123770;

import android.app.Activity;
import android.util.Log;

public class MA {

	public MA(Activity activity, Object listener, boolean caching) {
	}

	public void callSmartWallAd() {
		Log.i("MA", "callSmartWallAd");
	}
}
