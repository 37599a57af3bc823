package com.qytx.http;

public interface ApiRequestListener {
	/** The parsed answer of the fusion server. */
	void onSuccess(Object obj);

	/** The HTTP status, or -1 where no answer came (no connection, an unreadable body). */
	void onError(int statusCode);
}
