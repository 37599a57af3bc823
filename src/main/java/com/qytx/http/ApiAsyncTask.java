/*
 * Runs one form POST on its own thread. run URL-encodes params into key=value pairs joined by &,
 * writes them as the request body, then parses the UTF-8 JSON reply into type with Gson. The
 * listener is called on this worker thread, so UI work needs a hop to the main thread.
 */
package com.qytx.http;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form fields to the fusion server on its own thread and hands the JSON answer, parsed into
 * the given model, to the listener on that thread.
 */
public class ApiAsyncTask extends Thread {
	private final String url;
	private final Map<String, String> params;
	private final Class<?> type;
	private final ApiRequestListener listener;

	public ApiAsyncTask(String url, Map<String, String> params, Class<?> type, ApiRequestListener listener) {
		this.url = url;
		this.params = params;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Stays -1 when the failure comes before any response code, such as a refused connection.
		int status = -1;
		Object result;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// A null value is sent as an empty string: {appid=7, ver=null} gives the body
				// appid=7&ver=.
				form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			// For a 4xx or 5xx reply getInputStream throws, so onError receives that status rather
			// than -1.
			status = conn.getResponseCode();
			try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
				result = new Gson().fromJson(in, type);
			}
		} catch (Exception e) {
			listener.onError(status);
			return;
		}
		listener.onSuccess(result);
	}
}
