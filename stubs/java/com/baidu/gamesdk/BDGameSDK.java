/*
 * Stand-in for the Baidu game SDK (sign-in, billing, float view), which can't be had here. It logs
 * each call it gets under the tag BDGameSDK. Login answers 0 with a uid and a fresh token; pay
 * answers unpaid. Only a test's own call sets loginCode (-20: cancelled) or payCode.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	public static int loginCode = 0;
	public static int payCode = -31;
	private static IResponse<Void> changeAccountListener;
	private static String uid, token;

	public static void getAnnouncementInfo(Activity activity) { Log.i(TAG, "getAnnouncementInfo"); }
	public static void onResume(Activity activity) { Log.i(TAG, "onResume"); }
	public static void onPause(Activity activity) { Log.i(TAG, "onPause"); }
	public static String getLoginAccessToken() { return token; }
	public static String getLoginUid() { return uid; }

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void login(IResponse<Void> response) {
		Log.i(TAG, "login: " + loginCode);
		if (loginCode == 0) {
			uid = String.valueOf(100000 + (UUID.randomUUID().hashCode() & 0xfffff));
			token = UUID.randomUUID().toString();
		}
		response.onResponse(loginCode, loginCode == 0 ? "登录成功" : "取消登录", null);
	}

	/** A "切换账号" button over the game; a tap leaves the account. */
	public static void showFloatView(Activity activity) {
		Log.i(TAG, "showFloatView");
		Button button = new Button(activity);
		button.setText("切换账号");
		button.setOnClickListener(v -> {
			uid = null;
			token = null;
			changeAccountListener.onResponse(0, "切换账号", null);
		});
		activity.addContentView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		Log.i(TAG, "pay " + order + ": " + payCode);
		response.onResponse(payCode, payCode == 0 ? "支付成功" : "未支付", order);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		Log.i(TAG, "gameExit");
		listener.onGameExit();
	}
}
