package com.lanbevex.jyjh;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Base activity of the game: the methods Unity calls and the role of the current player.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {
	protected String roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName, roleCTime;

	public static void Print(String msg) {
		Log.i("Unity", msg);
	}

	/** Application meta-data as text; a numeric value (AppKey) is given as its digits. */
	public static String getManifestMeta(Context context, String name) {
		try {
			return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void Login() {
		Print("Login");
	}

	public void Pay(String payInfo) {
		Print("Pay " + payInfo);
	}

	public void Exit() {
		Print("Exit");
	}

	/** msg: "roleId roleName roleLevel zoneId zoneName balance vip partyName roleCTime". */
	public void UpdatePlayerInfo(String msg) {
		setRole(msg);
	}

	public void CreateRole(String msg) {
		setRole(msg);
	}

	public void UpdateLevel(int level) {
		roleLevel = String.valueOf(level);
	}

	private void setRole(String msg) {
		String[] r = msg.split(" ");
		roleId = r[0];
		roleName = r[1];
		roleLevel = r[2];
		zoneId = r[3];
		zoneName = r[4];
		balance = r[5];
		vip = r[6];
		partyName = r[7];
		roleCTime = r[8];
	}
}
