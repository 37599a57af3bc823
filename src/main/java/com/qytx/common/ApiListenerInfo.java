package com.qytx.common;

/** Receives a login result (LoginMessageinfo) or a pay answer. */
public class ApiListenerInfo {
	public void onSuccess(Object obj) {
	}
}
