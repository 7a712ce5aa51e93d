/*
 * Decodes the bytes in the charset taken from params, or UTF-8 when params or the charset is
 * missing, parses a JSONObject and passes it to the parser registered under NO_CLASS. Any failure,
 * whether a bad charset, invalid JSON or an exception from that parser, is rethrown as an
 * IllegalStateException wrapping the cause.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.RawParser;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the bytes as a JSON object in the given charset (UTF-8 when none) and hands it to the
 * JsonParser registered under JsonParser.NO_CLASS.
 */
public final class JsonDispatchParser implements RawParser<Object, byte[]> {

	@Override
	public Object parse(byte[] rawData, Map<String, Object> params) {
		String charset = params == null ? null : (String) params.get("charset");
		try {
			JSONObject json = new JSONObject(new String(rawData, charset == null ? "UTF-8" : charset));
			// The lookup does not depend on the request, so every JSON reply goes through the same
			// registered parser.
			return ParserRegistry.get(JsonParser.NO_CLASS).parse(json);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
