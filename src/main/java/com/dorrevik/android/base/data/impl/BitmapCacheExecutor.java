/*
 * Supplies the bitmap decoding parameters for cache hits: the request's max height, max width and
 * decode config, stored under the keys BitmapParser reads.
 */
package com.dorrevik.android.base.data.impl;

import android.graphics.Bitmap;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 位图缓存类
 *
 */
public final class BitmapCacheExecutor extends CacheRequestExecutor<Bitmap>{

	public BitmapCacheExecutor(RawParser<Bitmap, byte[]> parser, Cache cache) {
		super(parser, cache);
	}

	/**
	 * 构建图片解码参数
	 */
	@Override
	final Map<String, Object> buildParams(Cache.Entry entry,
			Request<Bitmap, byte[]> request) {
		Map<String,Object> params = new HashMap<String,Object>();
		// The request must be an ImageRequest; any other type throws ClassCastException.
		ImageRequest req =(ImageRequest)request;
		params.put("mMaxHeight", req.getMaxHeight());
		params.put("mMaxWidth", req.getMaxWidth());
		params.put("mDecodeConfig", req.getDecodeConfig());
		return params;
	}
}
