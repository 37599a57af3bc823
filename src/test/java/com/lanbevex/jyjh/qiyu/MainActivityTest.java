package com.lanbevex.jyjh.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String NETWORK_FAIL = "网络连接失败，请检查您的网络连接!";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Fgysdk.mRhysdk = null;
		FusionServer.latest = "1.0";
		FusionServer.updatetype = "2";
		FusionServer.payself = "0";
		BDGameSDK.loginCode = 0;
		FusionServer.start();
	}

	@After
	public void tearDown() {
		FusionServer.stop();
	}

	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the background calls to the fusion server answer and their messages run. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String logged(String tag, String prefix) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				return item.msg;
			}
		}
		return null;
	}

	@Test
	public void startInitsWithTheFusionServer() throws Exception {
		launch();
		await(() -> logged("lylx", "初始化成功success") != null);
		assertEquals(FusionServer.sessid, AppConfig.Sessid);
		assertEquals("800012345", AppConfig.initMap.get("qq"));
	}

	@Test
	public void initWithoutTheServerToastsNetworkFailure() throws Exception {
		FusionServer.stop();
		launch();
		await(() -> NETWORK_FAIL.equals(ShadowToast.getTextOfLatestToast()));
		FusionServer.start();
	}
}
