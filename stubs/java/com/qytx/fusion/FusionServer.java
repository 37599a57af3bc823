/*
 * Stand-in for the fusion server, on this machine (the app's meta-data FusionUrl points at it).
 * POST /init, /login, /pay and /update with form fields; it answers JSON computed from the request
 * and its settings below, which a test may change.
 */
package com.qytx.fusion;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class FusionServer {
	public static final int PORT = 18765;
	public static String appid = "10086", appkey = "5f1c9a7e2b";
	public static String latest = "1.0", updatetype = "2", updatecontent = "新版本：修复已知问题";
	/** "0": the order is paid through the channel; else on the pay page. */
	public static String payself = "0";
	/** The sessid of the last init and the fields of the last order accepted. */
	public static volatile String sessid;
	public static volatile Map<String, String> lastOrder;
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", FusionServer::handle);
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = field.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String path = exchange.getRequestURI().getPath();
		String site = "http://" + exchange.getRequestHeaders().getFirst("Host");
		System.out.println("fusion server <- " + path + " " + q);
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("result", true);
		if (!appid.equals(q.get("appid")) || !appkey.equals(q.get("appkey"))) {
			refuse(a, "appid或appkey错误");
		} else if (path.equals("/init")) {
			sessid = UUID.randomUUID().toString();
			a.put("sessid", sessid);
			a.put("token", UUID.randomUUID().toString());
			a.put("qq", "800012345");
			a.put("phone", "400-000-0000");
			a.put("dscret", UUID.randomUUID().toString().replace("-", ""));
		} else if (path.equals("/login")) {
			Map<?, ?> data = new Gson().fromJson(q.get("data"), Map.class);
			if (data == null || "".equals(data.get("accesstoken")) || "".equals(data.get("uid"))) {
				refuse(a, "token或uid为空");
			} else {
				a.put("msg", "登录成功");
				a.put("gametoken", UUID.randomUUID().toString());
				a.put("time", String.valueOf(System.currentTimeMillis() / 1000));
				a.put("uid", data.get("uid"));
			}
		} else if (path.equals("/pay")) {
			if (q.get("amount").isEmpty() || q.get("billno").isEmpty()) {
				refuse(a, "金额或订单号为空");
			} else {
				lastOrder = q;
				a.put("payself", payself);
				a.put("purl", site + "/web?billno=" + q.get("billno") + "&amount=" + q.get("amount"));
			}
		} else if (path.equals("/update")) {
			if (q.get("ver").isEmpty()) {
				refuse(a, "版本号为空");
			} else {
				a.put("newversion", !latest.equals(q.get("ver")));
				a.put("updatetype", updatetype);
				a.put("versionurl", site + "/app-" + latest + ".apk");
				a.put("updatecontent", updatecontent);
			}
		}
		System.out.println("fusion server -> " + a);
		byte[] body = new Gson().toJson(a).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(a.size() > 1 ? 200 : 404, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static void refuse(Map<String, Object> answer, String msg) {
		answer.put("result", false);
		answer.put("msg", msg);
	}
}
