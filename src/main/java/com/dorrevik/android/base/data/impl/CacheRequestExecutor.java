/*
 * Serves a request from the cache entry it already carries. A subclass hook builds the parser
 * parameters, the shared parser decodes entry.data, and the result is wrapped in a Response.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutor;
import com.dorrevik.android.base.data.Response;

import java.util.Map;

public abstract class CacheRequestExecutor<D> extends RequestExecutor<D, byte[]> {

	public CacheRequestExecutor(RawParser<D, byte[]> parser, Cache cache) {
		super(parser, cache);
	}

	/**
	 * 从缓存条目解析数据
	 */
	@Override
	public final Response<D> execute(Request<D, byte[]> request) {
			// The request must already carry a cache entry, because entry.data is read without a
			// null check.
			Cache.Entry entry = request.getCacheEntry();
			Map<String, Object> params = buildParams(entry,request);
			Object data = getParser().parse(entry.data, params);
			// The Response is built with cached set to false, and the parser's result is cast
			// unchecked to D.
			return new Response<D>((D)data, false);
	}

	/**
	 * 封装解析参数
	 * @param entry 缓存条目
	 * @param request 请求
	 * @return 解析参数
	 */
	abstract Map<String, Object> buildParams(Cache.Entry entry,Request<D,byte[]> request);
}
