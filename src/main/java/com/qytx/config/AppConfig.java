package com.qytx.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What init and login with the fusion server leave for the rest of the SDK. */
public class AppConfig {
	public static int appId;
	public static String appKey, Sessid, Token, reyunkey, gametoken, time, uid, USERURL, ORDERURL, userName;
	public static Map<String, String> initMap = new HashMap<String, String>();

	/** The id of the host app's resource of this name and type ("style", "id", "layout"). */
	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
