/*
 * Gson target for the fusion server's update reply.
 */
package com.qytx.model;

/** The fusion server's answer to the update check. */
public class UpdateApp {
	private boolean result;
	/**
	 * Boxed, so an absent key reads as null rather than false, unlike result.
	 */
	private Boolean newversion;
	private String msg, updatetype, versionurl, updatecontent;

	public boolean getResult() { return result; }
	public String getMsg() { return msg; }
	public Boolean getNewversion() { return newversion; }
	public String getUpdatetype() { return updatetype; }
	public String getVersionurl() { return versionurl; }
	public String getUpdatecontent() { return updatecontent; }
}
