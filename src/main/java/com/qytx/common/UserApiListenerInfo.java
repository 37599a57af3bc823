package com.qytx.common;

/** Told when the player leaves the account (switch account). */
public class UserApiListenerInfo {
	public void onLogout(Object obj) {
	}
}
