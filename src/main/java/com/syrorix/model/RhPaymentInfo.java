package com.syrorix.model;

import com.qytx.model.PaymentInfo;

/** An order the fusion server accepted: how to pay it (payself) and, for the web, where. */
public class RhPaymentInfo extends PaymentInfo {
	private String payself, purl;

	public String getPayself() { return payself; }
	public void setPayself(String payself) { this.payself = payself; }
	public String getPurl() { return purl; }
	public void setPurl(String purl) { this.purl = purl; }
}
