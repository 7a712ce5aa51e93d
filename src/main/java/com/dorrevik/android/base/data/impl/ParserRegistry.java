/*
 * Process-wide map from type string to JsonParser. register and get share the class lock, and a
 * later parser with the same type replaces the earlier one.
 */
package com.dorrevik.android.base.data.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JsonParsers by type.
 */
public final class ParserRegistry {

	static Map<String, JsonParser> parsers = new HashMap<String, JsonParser>();

	private ParserRegistry() {
	}

	public static synchronized void register(List<JsonParser> list) {
		for (JsonParser parser : list) {
			parsers.put(parser.getType(), parser);
		}
	}

	public static synchronized JsonParser get(String type) {
		return parsers.get(type);
	}
}
