/*
 * Receives the outcome of QYTXApi.initInterface: Success or fail, each with a message.
 */
package com.qytx.common;

public interface InitListener {
	void Success(String msg);

	void fail(String e);
}
