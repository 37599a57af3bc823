/*
 * Receives the outcome of QYTXApi.exit: ExitSuccess or fail, each with a message.
 */
package com.qytx.common;

public interface ExitListener {
	void ExitSuccess(String msg);

	void fail(String msg);
}
