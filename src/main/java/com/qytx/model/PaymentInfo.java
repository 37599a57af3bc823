/*
 * Mutable order holder that the game fills through setters and passes to QYTXApi.payment. Each
 * field starts null, and appid starts 0, until its setter runs. RhPaymentInfo extends it with the
 * fusion server's pay details.
 */
package com.qytx.model;

/** An order as the game gives it. */
public class PaymentInfo {
	/**
	 * appid, appKey and uid have setters but no getters, so code outside this class cannot read
	 * them back.
	 */
	private int appid;
	/**
	 * amount is held as text, and no range or format is checked here: "6" stays the string "6".
	 */
	private String appKey, agent, amount, billno, extrainfo, subject, istest, roleid, rolename, rolelevel, serverid, uid;

	public void setAppid(int appid) { this.appid = appid; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public void setUid(String uid) { this.uid = uid; }
	public String getAgent() { return agent; }
	public void setAgent(String agent) { this.agent = agent; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getBillno() { return billno; }
	public void setBillno(String billno) { this.billno = billno; }
	public String getExtrainfo() { return extrainfo; }
	public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getIstest() { return istest; }
	public void setIstest(String istest) { this.istest = istest; }
	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getRolelevel() { return rolelevel; }
	public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }
}
