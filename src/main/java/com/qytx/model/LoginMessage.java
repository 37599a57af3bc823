/*
 * Gson reads the login reply into fields of the same names; absent keys leave result false and the
 * strings null, and nothing here checks them.
 */
package com.qytx.model;

/** The fusion server's answer to a login verification. */
public class LoginMessage {
	private boolean result;
	private String msg, gametoken, time, uid, userurl, orderurl, uname;

	public boolean getResult() { return result; }
	public String getMsg() { return msg; }
	public String getGametoken() { return gametoken; }
	public String getTime() { return time; }
	public String getUid() { return uid; }
	public String getUserurl() { return userurl; }
	public String getOrderurl() { return orderurl; }
	public String getUname() { return uname; }
}
