/*
 * Gson fills these from JSON keys of the same names; a missing result reads false and missing
 * strings read null.
 */
package com.qytx.model;

/** The fusion server's answer to init. */
public class InitMsg {
	private boolean result;
	private String sessid, token, qq, phone, dscret;

	public boolean isResult() { return result; }
	public String getSessid() { return sessid; }
	public String getToken() { return token; }
	public String getQq() { return qq; }
	public String getPhone() { return phone; }
	public String getDscret() { return dscret; }
}
