/*
 * Static holder of four executors built together by init: a network and a cache executor for JSON
 * objects on the main cache, and the same pair for bitmaps on the image cache. The dispatchers
 * pick one by whether the request is an ImageRequest. init has to run before any dispatcher calls
 * forNetwork or forCache, which return null until then. The fields are volatile so the instances
 * set in init are visible to the dispatcher threads.
 */
package com.dorrevik.android.base.data;

import android.content.Context;

import com.dorrevik.android.base.data.impl.BitmapCacheExecutor;
import com.dorrevik.android.base.data.impl.BitmapNetworkExecutor;
import com.dorrevik.android.base.data.impl.BitmapParser;
import com.dorrevik.android.base.data.impl.ImageRequest;
import com.dorrevik.android.base.data.impl.JsonDispatchParser;
import com.dorrevik.android.base.data.impl.ObjectCacheExecutor;
import com.dorrevik.android.base.data.impl.ObjectNetworkExecutor;

/**
 * Makes the executors that the dispatchers use: bitmaps for image requests (image cache), JSON
 * objects for the others (main cache).
 */
public final class RequestExecutorFactory {

	private static volatile RequestExecutor objectNetwork;
	private static volatile RequestExecutor objectCache;
	private static volatile RequestExecutor bitmapNetwork;
	private static volatile RequestExecutor bitmapCache;

	private RequestExecutorFactory() {
	}

	@SuppressWarnings("unchecked")
	public static void init(Context context, Cache cache, Cache imageCache) {
		// One Network and one parser of each kind are shared by the network and cache executors of
		// that kind.
		Network network = new Network();
		JsonDispatchParser jsonParser = new JsonDispatchParser();
		BitmapParser bitmapParser = new BitmapParser();
		objectNetwork = new ObjectNetworkExecutor(network, jsonParser, cache);
		objectCache = new ObjectCacheExecutor(jsonParser, cache);
		bitmapNetwork = new BitmapNetworkExecutor(network, bitmapParser, imageCache);
		bitmapCache = new BitmapCacheExecutor(bitmapParser, imageCache);
	}

	static RequestExecutor forNetwork(Request request) {
		// Only the ImageRequest type matters; every other request, DataRequest included, goes to
		// the object executors.
		return request instanceof ImageRequest ? bitmapNetwork : objectNetwork;
	}

	static RequestExecutor forCache(Request request) {
		return request instanceof ImageRequest ? bitmapCache : objectCache;
	}
}
