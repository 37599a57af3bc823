package com.lanbevex.jyjh.qiyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qytx.fusion.FusionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The start (README): the fusion stand-in on this machine, the app's launcher activity started as
 * Android starts it, then the calls Unity makes, -Dcalls="Login,Pay 6 a 1001,Exit", each passed to
 * the activity's public method of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		FusionServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				launch.getComponent().getClassName()), launch).setup().get();
		settle();
		for (String call : System.getProperty("calls", "").split(",")) {
			String[] c = call.trim().split(" ", 2);
			for (Method m : activity.getClass().getMethods()) {
				if (m.getName().equals(c[0])) {
					Class<?>[] p = m.getParameterTypes();
					System.out.println("Unity -> " + call.trim());
					m.invoke(activity, p.length == 0 ? new Object[0]
							: new Object[] {p[0] == int.class ? Integer.parseInt(c[1]) : c[1]});
					settle();
				}
			}
		}
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
