package com.qytx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
	/** The build the update check asks about: the app's versionName. */
	public static String getAgent(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
