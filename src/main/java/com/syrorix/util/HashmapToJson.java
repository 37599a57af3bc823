/*
 * Serializes a map to a JSON object string with a new Gson on each call.
 */
package com.syrorix.util;

import com.google.gson.Gson;

import java.util.Map;

public class HashmapToJson {
	public String toJson(Map<String, Object> map) {
		return new Gson().toJson(map);
	}
}
