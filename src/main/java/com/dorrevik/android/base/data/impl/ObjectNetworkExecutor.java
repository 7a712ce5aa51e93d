/*
 * Builds the parser parameters for object network responses, supplying only a charset.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.Network;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;

import java.util.HashMap;
import java.util.Map;

public final class ObjectNetworkExecutor extends NetworkRequestExecutor<Object> {

	private ObjectNetworkExecutor(RawParser<Object, byte[]> parser, Cache cache) {
		super(parser, cache);
	}

	public ObjectNetworkExecutor(Network network,
			RawParser<Object, byte[]> parser, Cache cache) {
		super(network, parser, cache);
	}

	@Override
	final Map<String, Object> buildNetworkParams(Map<String, String> responseHeaders,
			Request<Object, byte[]> request, Cache.Entry entry) {
		Map<String,Object> params = new HashMap<String,Object>();
		// When a cache entry is passed, its charset takes precedence over the headers; otherwise
		// parseCharset() derives the charset from the response headers.
		if (entry != null) {
			params.put("charset", entry.charset);
		} else {
			// 从响应头中解析字符集
			params.put("charset", parseCharset(responseHeaders));
		}
		return params;
	}
}
