/* Stand-in for the Unity engine's UnityPlayer: it logs what the game would receive. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String msg) {
		Log.i("UnitySendMessage", gameObject + "." + method + "(" + msg + ")");
	}
}
