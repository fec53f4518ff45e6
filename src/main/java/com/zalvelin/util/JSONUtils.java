package com.zalvelin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 工具类 (Gson): field names are the JSON keys as they are, no naming policy.
 */
public class JSONUtils {

	private static final Gson gson = new Gson();
	private static final Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * For generic types, e.g. new TypeToken&lt;LinkedList&lt;Area&gt;&gt;(){}.
	 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		return gson.fromJson(json, token.getType());
	}

	/**
	 * @param prettyPrinting true: indented over several lines; false: one compact line
	 */
	public static String toJson(Object obj, boolean prettyPrinting) {
		return prettyPrinting ? prettyGson.toJson(obj) : gson.toJson(obj);
	}

}
