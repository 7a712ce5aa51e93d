/*
 * Supplies the bitmap decoding parameters for network responses, copied from the ImageRequest
 * under the keys BitmapParser reads.
 */
package com.dorrevik.android.base.data.impl;

import android.graphics.Bitmap;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.Network;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;

import java.util.HashMap;
import java.util.Map;

public final class BitmapNetworkExecutor extends NetworkRequestExecutor<Bitmap> {

	public BitmapNetworkExecutor(Network network,
			RawParser<Bitmap, byte[]> parser, Cache cache) {
		super(network, parser, cache);
	}

	@Override
	final Map<String, Object> buildNetworkParams(Map<String, String> responseHeaders,
			Request<Bitmap, byte[]> request, Cache.Entry entry) {
		Map<String,Object> params = new HashMap<String,Object>();
		// The response headers and the cache entry are ignored; only the ImageRequest's sizing and
		// config matter, and any other request type fails the cast.
		ImageRequest req =(ImageRequest)request;
		params.put("mMaxHeight", req.getMaxHeight());
		params.put("mMaxWidth", req.getMaxWidth());
		params.put("mDecodeConfig", req.getDecodeConfig());
		return params;
	}
}
