/*
 * Mutable holder for a login outcome. Unlike LoginMessage, result is a string here. Every field is
 * filled through its setter and read back through its getter, and any field that is never set
 * stays null.
 */
package com.qytx.model;

/** The login result handed to the game. */
public class LoginMessageinfo {
	private String result, msg, gametoken, time, uid, sessid;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getGametoken() { return gametoken; }
	public void setGametoken(String gametoken) { this.gametoken = gametoken; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getSessid() { return sessid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
}
