/*
 * Builds and starts one ApiAsyncTask per fusion-server call through start. start posts appid,
 * appkey and ver first, then each call's extra fields in the order given, to the FusionUrl
 * meta-data followed by the call's path. The listener runs on the task's thread, not on the main
 * thread.
 */
package com.qytx.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qytx.http.ApiAsyncTask;
import com.qytx.http.ApiRequestListener;
import com.qytx.model.InitMsg;
import com.qytx.model.LoginMessage;
import com.qytx.model.UpdateApp;
import com.syrorix.model.Fgpay;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fusion server's calls. Its address is the application meta-data FusionUrl; each call runs
 * as an ApiAsyncTask that is already started when it is returned.
 */
public class QySDK {
	/**
	 * Created eagerly, so get never returns null and needs no locking.
	 */
	private static final QySDK sdk = new QySDK();

	public static QySDK get() {
		return sdk;
	}

	public ApiAsyncTask startFusionInit(Context context, int appId, String appKey, String ver, ApiRequestListener listener) {
		return start(context, "init", InitMsg.class, listener, appId, appKey, ver);
	}

	/** data: the JSON of the channel's login (accesstoken, uid). */
	public ApiAsyncTask startFusionLogin(Context context, int appId, String appKey, String ver, String data,
										 ApiRequestListener listener) {
		return start(context, "login", LoginMessage.class, listener, appId, appKey, ver, "data", data);
	}

	public ApiAsyncTask startFusionPay(Context context, int appId, String appKey, String ver, String data,
									   String billno, String amount, String extrainfo, String serverid, String istest,
									   String rolename, String rolelevel, String roleid, ApiRequestListener listener) {
		return start(context, "pay", Fgpay.class, listener, appId, appKey, ver, "data", data, "billno", billno,
				"amount", amount, "extrainfo", extrainfo, "serverid", serverid, "istest", istest,
				"rolename", rolename, "rolelevel", rolelevel, "roleid", roleid);
	}

	public ApiAsyncTask startUpdateApp(Context context, int appId, String appKey, String ver, ApiRequestListener listener) {
		return start(context, "update", UpdateApp.class, listener, appId, appKey, ver);
	}

	private ApiAsyncTask start(Context context, String path, Class<?> type, ApiRequestListener listener, int appId,
							   String appKey, String ver, String... fields) {
		// LinkedHashMap keeps insertion order, so the form body lists appid, appkey and ver before
		// the extra pairs.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appid", String.valueOf(appId));
		params.put("appkey", appKey);
		params.put("ver", ver);
		// fields must hold name, value pairs. For startFusionLogin it is {"data", data}, which
		// adds one pair; an odd count throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			params.put(fields[i], fields[i + 1]);
		}
		String url;
		try {
			// The path is appended as is, so FusionUrl must end in a separator: a base ending in
			// "/api/" with path "init" gives ".../api/init".
			url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("FusionUrl") + path;
		} catch (PackageManager.NameNotFoundException e) {
			// Rethrown unchecked on the caller's thread, so the listener never hears of this
			// failure.
			throw new IllegalStateException(e);
		}
		ApiAsyncTask task = new ApiAsyncTask(url, params, type, listener);
		task.start();
		return task;
	}
}
