/* Stand-in for the Baidu platform SDK's order. */
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String cooperatorOrderSerial, productName, extInfo, cpUid;
	private long totalPriceCent;
	private int ratio;

	public void setCooperatorOrderSerial(String serial) { cooperatorOrderSerial = serial; }
	public void setProductName(String name) { productName = name; }
	public void setTotalPriceCent(long cents) { totalPriceCent = cents; }
	public void setRatio(int ratio) { this.ratio = ratio; }
	public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
	public void setCpUid(String cpUid) { this.cpUid = cpUid; }

	@Override
	public String toString() {
		return "order " + cooperatorOrderSerial + " " + productName + " " + totalPriceCent + " cents, ratio " + ratio
				+ ", ext " + extInfo + ", uid " + cpUid;
	}
}
