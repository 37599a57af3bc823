/*
 * Robolectric tests of the game activity against the FusionServer, which setUp starts and tearDown
 * stops. Each test launches MainActivity, waits until init has logged its success, then calls the
 * Unity-facing methods. It checks log lines, Unity messages, toasts, started intents and dialogs.
 * Server answers come in on worker threads and reach the UI through the main looper, so await both
 * sleeps and idles that looper.
 */
package com.lanbevex.jyjh.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.qytx.activity.QytxPaymentActivity;
import com.qytx.config.AppConfig;
import com.qytx.fusion.FusionServer;
import com.syrorix.sdk.Fgysdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The toast text the tests expect whenever the fusion server cannot be reached.
	 */
	private static final String NETWORK_FAIL = "网络连接失败，请检查您的网络连接!";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Same static state before every test: the Baidu login succeeds, payment answers unpaid
		// (-31), payself 0 keeps payment in the channel, update type 2 and latest version 1.0.
		Fgysdk.mRhysdk = null;
		FusionServer.appkey = "5f1c9a7e2b";
		FusionServer.latest = "1.0";
		FusionServer.updatetype = "2";
		FusionServer.payself = "0";
		BDGameSDK.loginCode = 0;
		BDGameSDK.payCode = -31;
		FusionServer.start();
	}

	@After
	public void tearDown() {
		FusionServer.stop();
	}

	/**
	 * setup drives the activity through create and resume; waiting for the init log ensures the
	 * fusion init answer is handled before a test calls in.
	 */
	private void launch() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		await(() -> logged("lylx", "初始化成功") != null);
	}

	/** Lets the background calls to the fusion server answer and their messages run. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 50 ms, about five seconds, before the final assert fails the test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Returns the first matching line or null, so old lines keep matching until ShadowLog.clear is
	 * called.
	 */
	private static String logged(String tag, String prefix) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				return item.msg;
			}
		}
		return null;
	}

	/**
	 * Unity messages are read from the UnitySendMessage log tag as "SDKManager.Method(args)"; this
	 * returns the first one sent to method.
	 */
	private static String unity(String method) {
		return logged("UnitySendMessage", "SDKManager." + method);
	}

	@Test
	public void startInitsWithTheFusionServer() throws Exception {
		launch();
		assertEquals("初始化成功success", logged("lylx", "初始化成功"));
		// Checks that init leaves the server's sessid and extra values such as qq in AppConfig.
		assertEquals(FusionServer.sessid, AppConfig.Sessid);
		assertEquals("800012345", AppConfig.initMap.get("qq"));
	}

	@Test
	public void initWithoutTheServerToastsNetworkFailure() throws Exception {
		// With no server at launch, init must end in the network toast.
		FusionServer.stop();
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> NETWORK_FAIL.equals(ShadowToast.getTextOfLatestToast()));
		FusionServer.start();
	}

	@Test
	public void loginReachesUnityAndTheFloatViewSwitchesAccount() throws Exception {
		launch();
		activity.Login();
		await(() -> unity("OnLogin") != null);
		// The login reaches Unity as a query-style string: gametoken and time come from the
		// verified reply stored in AppConfig, and uid is the Baidu login uid.
		assertEquals("SDKManager.OnLogin(r=baidu&result=success&msg=登录成功&gametoken=" + AppConfig.gametoken + "&time="
				+ AppConfig.time + "&uid=" + BDGameSDK.getLoginUid() + "&sessid=" + FusionServer.sessid + ")", unity("OnLogin"));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The float view's button is taken as the last child of the content view.
		Button floatView = (Button) content.getChildAt(content.getChildCount() - 1);
		assertEquals("切换账号", floatView.getText().toString());
		floatView.performClick();
		assertEquals("SDKManager.OnLogout(null)", unity("OnLogout"));
	}

	@Test
	public void loginFailsWhenCancelledOrUnverified() throws Exception {
		launch();
		// Each of the three failures sends this same message, with every value empty.
		String fail = "SDKManager.OnLogin(r=baidu&result=fail&msg=&gametoken=&time=&uid=&sessid=)";
		BDGameSDK.loginCode = -20;
		activity.Login();
		await(() -> unity("OnLogin") != null);
		assertEquals(fail, unity("OnLogin"));
		// Cleared because unity returns the first match, which would otherwise be the previous
		// failure.
		ShadowLog.clear();
		BDGameSDK.loginCode = 0;
		// An appkey the server refuses makes verification fail even though the Baidu login
		// succeeded.
		FusionServer.appkey = "refused";
		activity.Login();
		await(() -> unity("OnLogin") != null);
		assertEquals(fail, unity("OnLogin"));
		ShadowLog.clear();
		FusionServer.stop();
		activity.Login();
		await(() -> unity("OnLogin") != null);
		assertEquals(fail, unity("OnLogin"));
		FusionServer.start();
	}

	@Test
	public void payCarriesTheRoleReportsCloseAndTheBill() throws Exception {
		launch();
		// The order takes roleid, rolename, rolelevel and serverid from this line (1001, Alice,
		// 12, 3), and "6 a 1001" gives amount 6 and billno 1001.
		activity.UpdatePlayerInfo("1001 Alice 12 3 S3 100 2 Guild 1700000000");
		activity.Pay("6 a 1001");
		await(() -> logged("lylx", "充值界面关闭close") != null);
		Map<String, String> order = FusionServer.lastOrder;
		assertEquals(List.of("1001", "Alice", "12", "3", "6", "1001"), List.of(order.get("roleid"), order.get("rolename"),
				order.get("rolelevel"), order.get("serverid"), order.get("amount"), order.get("billno")));
		// The Baidu order shows amount 6 as 600 cents and gets the default payCode -31.
		assertTrue(logged("BDGameSDK", "pay order 1001 元宝 600 cents").endsWith(": -31"));
		ShadowLog.clear();
		activity.UpdateLevel(13);
		BDGameSDK.payCode = 0;
		activity.Pay("6 a 1002");
		await(() -> logged("lylx", "充值界面关闭close") != null);
		assertEquals("13", FusionServer.lastOrder.get("rolelevel"));
		// Fgysdk.callBack with the bill number makes the close log carry 1002 instead of close.
		Fgysdk.callBack("1002");
		await(() -> logged("lylx", "充值界面关闭1002") != null);
	}

	@Test
	public void payOpensThePayPageOrToastsTheRefusal() throws Exception {
		// With payself 1, Pay opens QytxPaymentActivity on the pay page url from the server's
		// reply.
		FusionServer.payself = "1";
		launch();
		activity.Pay("6 a 1001");
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		QytxPaymentActivity page = Robolectric.buildActivity(QytxPaymentActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost:18765/web?billno=1001&amount=6", shadowOf(web).getLastLoadedUrl());
		// A line starting with a space leaves the amount empty, which is refused with a toast.
		activity.Pay(" a 1002");
		await(() -> "金额或订单号为空".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@SuppressWarnings("removal")
	public void exitEndsTheProcessWithZero() throws Exception {
		launch();
		// Turns System.exit into an exception that carries the status, so exit(0) is checked
		// without ending the JVM; checkPermission allows everything else.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.Exit();
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void lifecycleReachesTheBaiduSdk() throws Exception {
		launch();
		ShadowLog.clear();
		// Expects onPause and onResume to reach all three Baidu classes, and stop and destroy to
		// reach only the ad page.
		controller.pause().resume().pause().stop().destroy();
		StringBuilder seen = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (List.of("BDGameSDK", "ActivityAnalytics", "ActivityAdPage").contains(item.tag)) {
				seen.append(item.tag).append(' ').append(item.msg).append(", ");
			}
		}
		String pause = "BDGameSDK onPause, ActivityAnalytics onPause, ActivityAdPage onPause, ";
		assertEquals(pause + pause.replace("Pause", "Resume") + pause + "ActivityAdPage onStop, ActivityAdPage onDestroy, ",
				seen.toString());
	}

	@Test
	public void updateCheckShowsTheOptionalOrTheForcedDialog() throws Exception {
		// A newer server version makes init show the update dialog; type 2 keeps the skip button
		// visible.
		FusionServer.latest = "2.0";
		launch();
		assertEquals("初始化成功success", logged("lylx", "初始化成功"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本：修复已知问题", ((TextView) dialog.findViewById(R.id.text_updata)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.next_button_updata).getVisibility());
		dialog.findViewById(R.id.next_button_updata).performClick();
		assertFalse(dialog.isShowing());
		FusionServer.updatetype = "1";
		// Type 1 gives the forced dialog with no skip button; its update button starts an
		// ACTION_VIEW intent for the version URL.
		Fgysdk.getInstance(activity).updateVersion();
		await(() -> logged("lylx", "初始化成功update") != null);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.next_button_updata).getVisibility());
		dialog.findViewById(R.id.button_updata).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://localhost:18765/app-2.0.apk", view.getAction() + " " + view.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateCheckToastsARefusalOrNoServer() throws Exception {
		launch();
		// An empty version is refused with a toast; with the server stopped, the check ends in the
		// network toast.
		Fgysdk.getInstance(activity).updateHttp("");
		await(() -> "版本号为空".equals(ShadowToast.getTextOfLatestToast()));
		FusionServer.stop();
		Fgysdk.getInstance(activity).updateHttp("1.0");
		await(() -> NETWORK_FAIL.equals(ShadowToast.getTextOfLatestToast()));
		FusionServer.start();
	}
}
