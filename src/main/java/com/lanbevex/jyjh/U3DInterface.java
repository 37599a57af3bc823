package com.lanbevex.jyjh;

import com.unity3d.player.UnityPlayer;

/** Sends an answer to the game object that listens for the SDK. */
public class U3DInterface {
	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(String type, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type, msg);
	}
}
