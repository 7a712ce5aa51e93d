/*
 * Builds the parser parameters for object cache hits from the cache entry's charset alone.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;

import java.util.HashMap;
import java.util.Map;

public final class ObjectCacheExecutor extends CacheRequestExecutor<Object> {

	public ObjectCacheExecutor(RawParser<Object, byte[]> parser, Cache cache) {
		super(parser, cache);
	}

	/**
	 * 构建解析参数(字符集)
	 */
	@Override
	final Map<String, Object> buildParams(Cache.Entry entry,
			Request<Object, byte[]> request) {
		Map<String,Object> params = new HashMap<String,Object>();
		// The charset comes straight from the stored entry, and the request is not consulted.
		params.put("charset", entry.charset);
		return params;
	}
}
