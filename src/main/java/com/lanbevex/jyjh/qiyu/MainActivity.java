/*
 * Connects a Unity game to a login and payment SDK inside an Android activity. onCreate reads a
 * key, secret and channel from manifest metadata, initialises the SDK and registers a logout
 * listener. Login, payment and exit requests from the game are posted to the UI thread and handed
 * to the SDK. Login and logout results go back to Unity as U3DInterface messages. Role events
 * report inherited role fields to the SDK. Most lifecycle callbacks are forwarded to the SDK after
 * the superclass runs.
 */
package com.lanbevex.jyjh.qiyu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qytx.common.ApiListenerInfo;
import com.qytx.common.ExitListener;
import com.qytx.common.InitListener;
import com.qytx.common.QYTXApi;
import com.qytx.common.UserApiListenerInfo;
import com.qytx.model.LoginMessageinfo;
import com.qytx.model.PaymentInfo;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.jyjh.CommonActivityWithJPush;
import com.lanbevex.jyjh.MessageType;
import com.lanbevex.jyjh.U3DInterface;

public class MainActivity extends CommonActivityWithJPush {
	/**
	 * Set in onCreate and reused by login and payment, so those calls depend on onCreate having
	 * run first.
	 */
	private int appkey;
	private String appsecret;
	protected String channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The AppKey metadata must parse as a decimal int, otherwise parseInt throws and creation
		// fails.
		appkey = Integer.parseInt(getManifestMeta(this, "AppKey"));
		appsecret = getManifestMeta(this, "AppSecret");
		channel = getManifestMeta(this, "channel");

		CommonActivityWithJPush.Print("SDK参数appId=" + appkey + "&channel=" + channel);

		// QYTXApi.onCreate is called before initInterface, and init results are only logged, so
		// later calls are not gated on success.
		QYTXApi.onCreate(this);

		QYTXApi.initInterface(this, appkey, appsecret, new InitListener() {
			@Override
			public void fail(String e) {
				// 初始化失败时回调
				Log.i("lylx", "初始化失败" + e);

			}

			@Override
			public void Success(String msg) {
				// 初始化成功时回调
				Log.i("lylx", "初始化成功" + msg);
			}
		});

		QYTXApi.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object obj) {
				super.onLogout(obj);
				Log.i("lylx", "切换账号");
				// A logout sends ON_LOGOUT to Unity with no payload, so the game can return to its
				// login flow.
				U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
			}
		});
	}

	@Override
	public void Login() {
		super.Login();
		// Posts to the UI thread of the current Unity activity so the SDK login is shown there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showlogin();
			}
		});
	}

	private void showlogin() {
		QYTXApi.login(this, appkey, appsecret, new ApiListenerInfo() {
			public void onSuccess(Object obj) {

				super.onSuccess(obj);
				// A null result sends nothing to Unity.
				if (obj != null) {
					LoginMessageinfo info = (LoginMessageinfo) obj;
					String result = info.getResult();
					String msg = info.getMsg();
					String gametoken = info.getGametoken();
					String time = info.getTime();
					String uid = info.getUid();
					String sessid = info.getSessid();

					Log.i("lylx", "登录结果:" + result + "|msg" + msg + "|time" + time + "|uid" + uid);

					// 参数拼串
					String params = "r=" + channel + "&result=" + result + "&msg=" + msg + "&gametoken=" + gametoken + "&time=" + time + "&uid=" + uid + "&sessid=" + sessid;
					Print("登录信息" + "r=" + channel + "&result=" + result + "&uid=" + uid);
					// For channel "c1", result "1" and uid "42", the string begins
					// "r=c1&result=1&msg=…" and continues with gametoken, time, uid and sessid in
					// that order.
					U3DInterface.SendMessage(MessageType.ON_LOGIN, params);
				}
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(String msg) {
		super.UpdatePlayerInfo(msg);
		// Role fields come from the base class and are read after the super call. The last
		// argument is the time in seconds, e.g. 1700000000123 ms becomes "1700000000".
		QYTXApi.setExtData(this, "enterServer", roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, roleCTime, (System.currentTimeMillis() / 1000) + "");
	}

	@Override
	public void CreateRole(String msg) {
		super.CreateRole(msg);
		QYTXApi.setExtData(this, "createRole", roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, roleCTime, (System.currentTimeMillis() / 1000) + "");
	}

	@Override
	public void UpdateLevel(int level) {
		super.UpdateLevel(level);
		QYTXApi.setExtData(this, "levelUp", roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, roleCTime, (System.currentTimeMillis() / 1000) + "");
	}

	@Override
	public void Pay(final String payInfo) {
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showpay(payInfo);
			}
		});
	}

	private void showpay(String payInfo) {
		// payInfo must hold at least three space-separated fields, else indexing throws. For "6 60
		// A1001", price is "6" and orderid is "A1001"; the second field is ignored.
		String[] fields = payInfo.split(" ");
		String price = fields[0];
		String orderid = fields[2];

		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setAppid(appkey);
		paymentInfo.setAppKey(appsecret);
		// 渠道ID
		paymentInfo.setAgent("");
		paymentInfo.setAmount(price);
		paymentInfo.setBillno(orderid);
		// The order id is sent both as bill number and extra info.
		paymentInfo.setExtrainfo(orderid);
		paymentInfo.setSubject("元宝");
		paymentInfo.setIstest("1");
		paymentInfo.setRoleid(roleId);
		paymentInfo.setRolename(roleName);
		paymentInfo.setRolelevel(roleLevel);
		paymentInfo.setServerid(zoneId);
		// 用户ID
		paymentInfo.setUid("");
		QYTXApi.payment(this, paymentInfo, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);

				if (obj != null) {
					Log.i("lylx", "充值界面关闭" + obj.toString());
				}
			}
		});
	}

	@Override
	public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showexit();
			}
		});
	}

	private void showexit() {
		QYTXApi.exit(this, new ExitListener() {
			@Override
			public void fail(String msg) {
			}

			@Override
			public void ExitSuccess(String msg) {
				// A successful exit ends the whole process; fail does nothing, so the game keeps
				// running.
				System.exit(0);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QYTXApi.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QYTXApi.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QYTXApi.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		QYTXApi.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		QYTXApi.onstop(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QYTXApi.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QYTXApi.onDestroy(this);
	}
}
