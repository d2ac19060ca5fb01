/*
 * Gson helpers. parseList maps each element of a JSON array string to an object of the given
 * class, and getLocalizedValue looks up the string at i18n[key][locale].
 */
package com.ralrotro.beautify.center.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
	
	/**
	 * 获取对应的本地化语言
	 */
	public static String getLocalizedValue(String jsonData, String key, String locale) {
		// This parse is outside the try, so malformed jsonData throws to the caller instead of
		// falling back to the key.
		JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
		String value = null;
		try {
			// For {"home":{"en_US":"Home"}}, key home with locale en_US gives Home. A missing key
			// or locale throws here.
			value = json.get(key).getAsJsonObject().get(locale).getAsString();
		} catch (Exception e) {
			// 本地化语言不存在的话key返回
			value = key;
			e.printStackTrace();
		}
		// 值为空时返回key
		if (value.equals("")) {
			value = key;
		}
		return value;
	}
	
	public static <T> List<T> parseList(String arrayString,Class<T> cls) {
		List<T> list = new ArrayList<T>();
		JsonParser parser = new JsonParser();
		JsonArray array = parser.parse(arrayString).getAsJsonArray();
		for (JsonElement element : array) {
			list.add(new Gson().fromJson(element, cls));
		}
		return list;
	}

}
