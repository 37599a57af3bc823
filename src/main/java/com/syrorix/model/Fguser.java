package com.syrorix.model;

/** A Baidu login to verify at the fusion server. */
public class Fguser {
	private String token, uid;

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
}
