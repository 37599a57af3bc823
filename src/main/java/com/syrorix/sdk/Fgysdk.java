/*
 * Bridges a game to BDGameSDK and the QySDK fusion server, turning each step's result into a
 * message on one handler. FgInit asks the server for session data, then checks for an app update,
 * and the init listener hears "success" or "update" only after that check. FgLogin signs in
 * through BDGameSDK, sends the access token and uid to the server to check, and passes the result
 * to QYTXApi.handler. FgPay registers the order with the server, then pays through BDGameSDK or
 * opens a web payment page with the returned URL. Context, listeners and results are kept in
 * static fields that the later steps read.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.syrorix.model.Fgpay;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPaymentInfo;
import com.syrorix.util.HashmapToJson;
import com.qytx.activity.QytxPaymentActivity;
import com.qytx.common.ApiListenerInfo;
import com.qytx.common.ExitListener;
import com.qytx.common.InitListener;
import com.qytx.common.QYTXApi;
import com.qytx.config.AppConfig;
import com.qytx.http.ApiAsyncTask;
import com.qytx.http.ApiRequestListener;
import com.qytx.model.InitMsg;
import com.qytx.model.LoginMessage;
import com.qytx.model.LoginMessageinfo;
import com.qytx.model.PaymentInfo;
import com.qytx.model.UpdateApp;
import com.qytx.sdk.QySDK;
import com.qytx.utils.Utils;
import com.qytx.view.UpdataDialog;

import java.util.HashMap;
import java.util.Map;

public class Fgysdk{
	private static final int FLAG_AUTO_LOGIN = 9;
	private static final int FLAG_AUTO_LOGIN_HTTP = 10;
	private static final int UPDATE = 32;
	private static final int UPDATE_SUCCESS = 33;

	public static Context mContext;
	public static Fgysdk mRhysdk;
	public ApiAsyncTask mInittask;
	public static ApiAsyncTask mLogintask;
	public ApiAsyncTask mPaytask;
	private ApiAsyncTask updateTask;
	public static ApiAsyncTask mBacktask;
	public static String ver_id = "";
	private static boolean up = false;
	private static boolean isone = false;
	public static InitListener mInitlistener;
	public static ApiListenerInfo mListener;
	public static ActivityAdPage mActivityAdPage; // 广告浮层对象
	public static ActivityAnalytics mActivityAnalytics; // 数据统计对象

	/**
	 * Returns the single shared instance; only the first call stores the context and reads ver_id,
	 * so contexts passed later are ignored. If getAgent throws, ver_id stays "" and updateVersion
	 * reads it again.
	 */
	public static Fgysdk getInstance(Context pContext) {
		if (mRhysdk == null) {
			mRhysdk = new Fgysdk();
			mContext = pContext;
			try {
				ver_id = Utils.getAgent(pContext);
			} catch (Exception e) {
			}
		}
		return mRhysdk;
	}

	public void onCreate(Activity context) {
		BDGameSDK.getAnnouncementInfo(context);
		// Result code 0 from the floating window's switch-account action is passed on as a logout;
		// any other code does nothing.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
								   Void extraData) {
				switch (resultCode) {
					case 0:
						//切换帐号登出成功
						QYTXApi.userlistenerinfo.onLogout("logout");
						break;
					default:
						break;
				}
			}
		});

		// Casts the context saved by getInstance rather than the Activity passed in, so the first
		// getInstance call must get an Activity or these casts throw.
		mActivityAdPage = new ActivityAdPage((Activity) mContext, new ActivityAdPage.Listener(){
			@Override
			public void onClose() {
			}});
		mActivityAnalytics = new ActivityAnalytics((Activity) mContext);
	}

	public void onstop(Activity context) {
		// The ad page exists only after onCreate, so each lifecycle call checks for null before
		// passing the event on.
		if (mActivityAdPage != null) {
			mActivityAdPage.onStop();
		}
	}

	public void onDestroy(Activity context) {
		if (mActivityAdPage != null) {
			mActivityAdPage.onDestroy();
		}
	}

	public void onResume(Activity context) {
		// BDGameSDK gets every resume, but the analytics and ad page objects only once onCreate
		// has built them.
		BDGameSDK.onResume(context);
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
		}
		if (mActivityAdPage != null) {
			mActivityAdPage.onResume();
		}

	}
	public void onPause(Activity context) {
		BDGameSDK.onPause(context);
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause();
		}
		if (mActivityAdPage != null) {
			mActivityAdPage.onPause();
		}
	}

	public void onRestart(Activity context){

	}
	public static void onNewIntent(Intent context){

	}
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * obtainMessage takes a message from the pool, and sendToTarget runs handleMessage on the
	 * handler's thread, so toasts and dialogs started from network callbacks run there.
	 */
	public void sendData(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void FgInit(final Context context, InitListener listener) {
		// On a non-null result the listener is stored, message 22 sends the InitMsg to
		// handleControl, and the update check begins. A null result or an error only shows a
		// toast, and the listener is never called.
		mInittask = QySDK.get().startFusionInit(context, AppConfig.appId,AppConfig.appKey, ver_id,
				new ApiRequestListener() {

			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					mInitlistener = listener;
					sendData(22, obj, handlerl);
					updateVersion();
				} else {
					sendData(7, "网络连接失败，请检查您的网络连接!", handlerl);

				}
			}

			@Override
			public void onError(int statusCode) {
				sendData(7, "网络连接失败，请检查您的网络连接!", handlerl);
			}
		});
	}

	/**
	 * The handler is created when the class is first loaded, so it runs on that thread's looper.
	 * Codes used: 5 checks login, 7 and 20 show toasts, 22 and 23 go to handleControl, and
	 * UPDATE_SUCCESS runs contrastUpdate. Any exception in a case is swallowed.
	 */
	private static Handler handlerl = new Handler() {

		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {

					case 5:
						SendYsdkMessage((Activity) mContext,(Fguser) msg.obj);
						break;

					case 7:
						String resultmsg = (String) msg.obj;
						Toast.makeText(mContext, resultmsg, Toast.LENGTH_LONG).show();
						break;
					case 20:
						String resultmsg1 = (String) msg.obj;
						Toast.makeText(mContext, resultmsg1, Toast.LENGTH_LONG).show();
						break;
					case 22:
						handleControl(msg.obj);
						break;
					case 23:
						handleControl(msg.obj);
						break;
					case UPDATE_SUCCESS:
						UpdateApp result = (UpdateApp) msg.obj;
						contrastUpdate(result.getNewversion(), result.getUpdatetype(), result.getVersionurl(), result.getUpdatecontent());
						break;
					default:
						break;
				}
			} catch (Exception e) {
			}
		}
	};

	public void FgLogin(final Activity context, ApiListenerInfo listenerinfo) {
		mListener = listenerinfo;
		// BDGameSDK.login is called on the UI thread.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.login(new IResponse<Void>() {
					@Override
					public void onResponse(
							int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) {
							// Code 0 copies BDGameSDK's token and uid into an Fguser, shows the
							// float view, and posts message 5 so the server can check the login.
							// Every other code reports "fail" with empty fields.
							case 0:
								String token = BDGameSDK.getLoginAccessToken();
								String uid = BDGameSDK.getLoginUid();
								Fguser fguser = new Fguser();
								fguser.setToken(token);
								fguser.setUid(uid);
								BDGameSDK.showFloatView(context);
								sendData(5, fguser, handlerl);
								break;
							case -20:
								wrapLoginInfo("fail", "", "", "", "", "");
								break;
							default:
								wrapLoginInfo("fail", "", "", "", "", "");
						}
					}
				});
			}
		});
	}

	/**
	 * Static so the BDGameSDK pay callback in handleControl can reach it; each FgPay call replaces
	 * it.
	 */
	static ApiListenerInfo paylistener;
	public void FgPay(Activity activity, PaymentInfo payInfo,ApiListenerInfo listenerinfo) {
		paylistener = listenerinfo;
		String returnJson = "";
		// returnJson is passed as an empty string here, unlike in login.
		mPaytask = QySDK.get().startFusionPay(activity, AppConfig.appId,AppConfig.appKey, ver_id, returnJson, payInfo.getBillno(),
				payInfo.getAmount(), payInfo.getExtrainfo(), payInfo.getServerid(),
				payInfo.getIstest(), payInfo.getRolename(), payInfo.getRolelevel(),
				payInfo.getRoleid(), new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							Fgpay fpay = (Fgpay) obj;
							// A successful result joins the server's payself, uid and purl with
							// the game's order fields and posts message 23. A failed result shows
							// the server's message, and a null result or error shows the network
							// toast. The pay listener is not called on any of these failure paths.
							if (fpay.isResult()) {
								RhPaymentInfo rhPaymentInfo = new RhPaymentInfo();
								rhPaymentInfo.setPayself(fpay.getPayself());
								rhPaymentInfo.setUid(fpay.getUid());
								rhPaymentInfo.setBillno(payInfo.getBillno());
								rhPaymentInfo.setAgent(payInfo.getAgent());
								rhPaymentInfo.setAmount(payInfo.getAmount());
								rhPaymentInfo.setExtrainfo(payInfo
										.getExtrainfo());
								rhPaymentInfo.setIstest(payInfo
										.getIstest());
								rhPaymentInfo.setRoleid(payInfo.getRoleid());
								rhPaymentInfo.setRolelevel(payInfo
										.getRolelevel());
								rhPaymentInfo.setRolename(payInfo
										.getRolename());
								rhPaymentInfo.setServerid(payInfo
										.getServerid());
								rhPaymentInfo.setSubject(payInfo.getSubject());
								rhPaymentInfo.setPurl(fpay.getPurl());
								sendData(23, rhPaymentInfo, handlerl);
							} else {
								sendData(7, fpay.getMsg(), handlerl);
							}
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!", handlerl);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!", handlerl);
					}
				});
	}

	private static void handleControl(Object object) {
		if (object != null) {
			try {
				// An InitMsg with a true result saves the session id, token, contact values and
				// key into AppConfig. The login step later reads AppConfig.Sessid from here.
				if (object instanceof InitMsg) {
					InitMsg initMsg = (InitMsg) object;
					if (initMsg.isResult()) {
						AppConfig.Sessid = initMsg.getSessid();
						AppConfig.Token = initMsg.getToken();
						AppConfig.initMap.put("qq", String.valueOf(initMsg.getQq()));
						AppConfig.initMap.put("phone", String.valueOf(initMsg.getPhone()));
						AppConfig.reyunkey = initMsg.getDscret();
						handlerl.sendEmptyMessage(UPDATE);
					}
				} else if (object instanceof RhPaymentInfo) {
					final RhPaymentInfo rhPaymentInfo = (RhPaymentInfo) object;
					// payself "0" pays through BDGameSDK, and any other value opens the payment
					// page with purl. A null payself throws, the outer catch swallows it, and
					// nothing is shown.
					if (rhPaymentInfo.getPayself().equals("0")) {
						PayOrderInfo payOrderInfo = new PayOrderInfo();
						payOrderInfo.setCooperatorOrderSerial(rhPaymentInfo.getBillno());
						payOrderInfo.setProductName(rhPaymentInfo.getSubject());
						// The amount must parse as a whole number, scaled to cents: "6" gives 600.
						// A value such as "6.5" throws and the order is dropped without notice.
						payOrderInfo.setTotalPriceCent(Integer.parseInt(rhPaymentInfo.getAmount())*100);
						payOrderInfo.setRatio(1);
						payOrderInfo.setExtInfo(rhPaymentInfo.getExtrainfo());
						payOrderInfo.setCpUid(BDGameSDK.getLoginUid());
						BDGameSDK.pay(payOrderInfo, null,new IResponse<PayOrderInfo>() {
							@Override
							public void onResponse(int resultCode, String resultDesc,
												   PayOrderInfo extraData) {
								// Codes 0 (paid), -31 (failed), -30 and -32 all report "close"
								// to paylistener. Any other code reports nothing.
								switch (resultCode) {
									case 0:
										paylistener.onSuccess("close");
										break;
									case -31:
										paylistener.onSuccess("close");
										break;
									case -30:
										paylistener.onSuccess("close");
										return;
									case -32:
										paylistener.onSuccess("close");
										return;
									default:
										return;
								}
							}						});



					} else {
						// Opens QytxPaymentActivity with the server-supplied page URL as the "url"
						// extra.
						String purl = rhPaymentInfo.getPurl();
						Intent intent = new Intent((Activity) mContext,
								QytxPaymentActivity.class);
						intent.putExtra("url", purl);
						((Activity) mContext).startActivity(intent);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// 将百度登录信息提交到服务器校验
	private static void SendYsdkMessage(final Context context, Fguser fguser) {
		// The token and uid go through String.valueOf, so null values are sent as the text "null",
		// not left out.
		Map<String, Object> params = new HashMap();
		params.put("accesstoken",String.valueOf(fguser.getToken()));
		params.put("uid",String.valueOf(fguser.getUid()));
		HashmapToJson hmj = new HashmapToJson();
		String returnJson = hmj.toJson(params);
		mLogintask = QySDK.get().startFusionLogin(mContext, AppConfig.appId,AppConfig.appKey, ver_id, returnJson,
				new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					LoginMessage result = (LoginMessage) obj;
					// On success the session data is stored in AppConfig before the listener is
					// told, so the game can read AppConfig once it hears "success". A false
					// result, null result or error all report "fail" with empty fields.
					if (result.getResult()) {
						AppConfig.gametoken = result.getGametoken();
						AppConfig.time = result.getTime();
						AppConfig.uid = result.getUid();
						AppConfig.USERURL = result.getUserurl();
						AppConfig.ORDERURL = result.getOrderurl();
						AppConfig.userName = result.getUname();
						wrapLoginInfo("success", result.getMsg(),
								result.getUid(), result.getTime(),
								result.getGametoken(), AppConfig.Sessid);

					} else {
						wrapLoginInfo("fail", "", "", "", "", "");
					}
				} else {
					wrapLoginInfo("fail", "", "", "", "", "");
				}
			}

			@Override
			public void onError(int statusCode) {
				wrapLoginInfo("fail", "", "", "", "", "");
			}
		});
	}

	private static void wrapLoginInfo(String result, String msg, String uid,
									   String time, String gametoken, String sessid) {
		// Packs the login result into a LoginMessageinfo and posts it as code 1 to
		// QYTXApi.handler, which passes it on to the game.
		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);
		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		QYTXApi.handler.sendMessage(mssg);
	}



	/**
	 * Posts the bill number to QYTXApi.handler as code 2, the same channel wrapLoginInfo uses with
	 * code 1.
	 */
	public static void callBack(String billno) {
		Message mssg = new Message();
		mssg.obj = billno;
		mssg.what = 2;
		QYTXApi.handler.sendMessage(mssg);

	}

	public static void Show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * An empty ver_id means getAgent failed or returned "" in getInstance, so it is read again
	 * here.
	 */
	public void updateVersion() {
		try {
			String data_version = Utils.getAgent(mContext);
			// If getAgent throws here, no update request is made, so contrastUpdate never runs and
			// the init listener is never called.
			if ("".equals(ver_id)) {
				updateHttp(data_version);
			} else {
				updateHttp(ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateHttp(final String updVersion_id) {
		// Only a true result reaches contrastUpdate through UPDATE_SUCCESS. A false result, null
		// result or error shows a code 20 toast, and init gets no callback.
		updateTask = QySDK.get().startUpdateApp(mContext,AppConfig.appId, AppConfig.appKey, updVersion_id,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							UpdateApp result = (UpdateApp) obj;
							if (result.getResult()) {
								sendData(UPDATE_SUCCESS, obj, handlerl);
							} else {
								sendData(20, result.getMsg(), handlerl);
							}
						} else {
							sendData(20, "请求错误!", handlerl);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(20, "网络连接失败，请检查您的网络连接!", handlerl);
					}
				});
	}

	public static UpdataDialog data;
	public static UpdataDialog coerce;

	/**
	 * When there is no new version, or updatetype is "2", the listener gets "success". Any other
	 * type shows the dialog built with true and reports "update". mInitlistener must already be
	 * set by FgInit's success path.
	 */
	public static void contrastUpdate(Boolean newversion, String updatetype, final String url, final String updatecontent) {
		if (newversion) {
			if (updatetype.equals("2")) {
				SelectUpdata(updatecontent, url);
				mInitlistener.Success("success");
			} else {
				CoerceUpdata(updatecontent, url);
				mInitlistener.Success("update");
			}
		} else {
			mInitlistener.Success("success");
		}
	}

	public static void Downloadwebview(String url) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		// Starts the view intent from the stored context.
		mContext.startActivity(viewIntent);
	}

	public static void SelectUpdata(String updata, final String app_url) {
		// Neither dialog can be cancelled, so it closes only through one of its two buttons.
		// Button ids are looked up by resource name at click time, and clicks on other views do
		// nothing.
		data = new UpdataDialog(mContext,
				AppConfig.resourceId(mContext, "qytx_MyDialog", "style"),
				updata, false, new UpdataDialog.UpdataListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(mContext,
						"button_updata", "id")) {
					Downloadwebview(app_url);
					data.dismiss();
				} else if (v.getId() == AppConfig.resourceId(mContext,
						"next_button_updata", "id")) {
					data.dismiss();
				}
			}
		});
		// The field is assigned before show, so the click listener's dismiss reaches this dialog.
		data.setCancelable(false);
		data.show();
	}

	public static void CoerceUpdata(String updata, final String app_url) {
		// Same as SelectUpdata except for the true flag passed to the dialog. It is kept in its
		// own field so both dialogs can exist at once.
		coerce = new UpdataDialog(mContext,
				AppConfig.resourceId(mContext, "qytx_MyDialog", "style"),
				updata, true, new UpdataDialog.UpdataListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(mContext,
						"button_updata", "id")) {
					Downloadwebview(app_url);
					coerce.dismiss();
				} else if (v.getId() == AppConfig.resourceId(mContext,
						"next_button_updata", "id")) {
					coerce.dismiss();
				}
			}
		});
		coerce.setCancelable(false);
		coerce.show();

	}

	public void setExtData(Context context, String scene_Id, String roleId,
						   String roleName, String roleLevel, String zoneId,
						   String zoneName, String balance, String Vip,
						   String partyName, String roleCTime, String roleLevelMTime) {
		if (scene_Id.equals("createRole")) {

		} else if (scene_Id.equals("enterServer")) {

		}

	}

	public void exit(Activity activity,final ExitListener exitlistener) {
		// The exit listener hears "exit" only when BDGameSDK's exit callback runs.
		BDGameSDK.gameExit(activity,new com.baidu.gamesdk.OnGameExitListener(){
			@Override
			public void onGameExit() {
				exitlistener.ExitSuccess("exit");
			}

		});
	}

}
