/*
 * Static entry point the game calls. Every method forwards to the Fgysdk instance for the given
 * activity or context, except onNewIntent, which uses a static Fgysdk call. initInterface first
 * stores the app id and key in AppConfig. login and payment each keep their listener in a static
 * field before forwarding, so the main-thread handler can later hand message 1 to the latest login
 * listener and message 2 to the latest payment listener.
 */
package com.qytx.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qytx.config.AppConfig;
import com.qytx.model.PaymentInfo;
import com.syrorix.sdk.Fgysdk;

/**
 * The game's entry to the SDK: each call goes to the channel implementation, Fgysdk. Its answers
 * come back on handler: message 1 is the login result, message 2 the bill number of a payment.
 */
public class QYTXApi {
	/**
	 * Set only by setUserListener; this class stores it but never invokes it.
	 */
	public static UserApiListenerInfo userlistenerinfo;
	private static ApiListenerInfo loginListener;
	private static ApiListenerInfo paymentListener;

	/**
	 * Bound to the main looper, so the listeners run on the UI thread whichever thread posts the
	 * message; any other what code is ignored.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loginListener.onSuccess(msg.obj);
			} else if (msg.what == 2) {
				paymentListener.onSuccess(msg.obj);
			}
		}
	};

	public static void onCreate(Activity activity) {
		Fgysdk.getInstance(activity).onCreate(activity);
	}

	public static void initInterface(Activity activity, int appId, String appKey, InitListener listener) {
		AppConfig.appId = appId;
		AppConfig.appKey = appKey;
		Fgysdk.getInstance(activity).FgInit(activity, listener);
	}

	public static void setUserListener(UserApiListenerInfo listener) {
		userlistenerinfo = listener;
	}

	public static void login(Activity activity, int appId, String appKey, ApiListenerInfo listener) {
		// Stored before the SDK call, so a message 1 posted by that call finds this listener; a
		// later login replaces it.
		loginListener = listener;
		Fgysdk.getInstance(activity).FgLogin(activity, listener);
	}

	public static void payment(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
		// As with login, the latest payment's listener is the one that receives message 2.
		paymentListener = listener;
		Fgysdk.getInstance(activity).FgPay(activity, payInfo, listener);
	}

	public static void setExtData(Context context, String scene_Id, String roleId, String roleName,
								  String roleLevel, String zoneId, String zoneName, String balance, String Vip,
								  String partyName, String roleCTime, String roleLevelMTime) {
		Fgysdk.getInstance(context).setExtData(context, scene_Id, roleId, roleName, roleLevel, zoneId,
				zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);
	}

	public static void exit(Activity activity, ExitListener listener) {
		Fgysdk.getInstance(activity).exit(activity, listener);
	}

	public static void onResume(Activity activity) {
		Fgysdk.getInstance(activity).onResume(activity);
	}

	public static void onPause(Activity activity) {
		Fgysdk.getInstance(activity).onPause(activity);
	}

	public static void onstop(Activity activity) {
		Fgysdk.getInstance(activity).onstop(activity);
	}

	public static void onDestroy(Activity activity) {
		Fgysdk.getInstance(activity).onDestroy(activity);
	}

	public static void onRestart(Activity activity) {
		Fgysdk.getInstance(activity).onRestart(activity);
	}

	public static void onNewIntent(Intent intent) {
		Fgysdk.onNewIntent(intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Fgysdk.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
	}
}
