package com.syrorix.model;

/** The fusion server's answer to a pay order. */
public class Fgpay {
	private boolean result;
	private String msg, payself, uid, purl;

	public boolean isResult() { return result; }
	public String getMsg() { return msg; }
	public String getPayself() { return payself; }
	public String getUid() { return uid; }
	public String getPurl() { return purl; }
}
