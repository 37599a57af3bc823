/* Stand-in for the Baidu game SDK's analytics: it sends nothing and logs each call it gets. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() { Log.i("ActivityAnalytics", "onResume"); }
	public void onPause() { Log.i("ActivityAnalytics", "onPause"); }
}
