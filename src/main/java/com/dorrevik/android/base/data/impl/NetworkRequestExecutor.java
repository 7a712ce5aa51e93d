/*
 * Runs a request through Network and hands the body to the parser, along with extra parameters
 * from the subclass's buildNetworkParams. A 304 reply with a cached entry parses the cached bytes
 * and marks the response as coming from cache. Any other reply parses the fresh bytes. When the
 * request asks for caching, the fresh body is saved with its ETag, an expiry taken from the
 * Cache-Control max-age and the Content-Type charset. Any throwable along the way becomes a
 * Response carrying a RequestError instead of being thrown.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.Network;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutor;
import com.dorrevik.android.base.data.Response;
import com.dorrevik.android.base.error.RequestError;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the request over the network and parses the body; a 304 parses the cached entry
 * instead. Cached requests store the body until the reply's max-age runs out.
 */
public abstract class NetworkRequestExecutor<D> extends RequestExecutor<D, byte[]> {

	/**
	 * Captures the charset value, skipping an opening quote and stopping at a semicolon, quote or
	 * whitespace; for example text/html; charset="GBK" yields GBK.
	 */
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

	private final Network network;

	public NetworkRequestExecutor(Network network, RawParser<D, byte[]> parser, Cache cache) {
		super(parser, cache);
		this.network = network;
	}

	NetworkRequestExecutor(RawParser<D, byte[]> parser, Cache cache) {
		this(new Network(), parser, cache);
	}

	@Override
	public final Response<D> execute(Request<D, byte[]> request) {
		try {
			Network.Result result = network.performRequest(request);
			Cache.Entry entry = request.getCacheEntry();
			// The cached entry is what makes a 304 usable; without one, the 304 reply's own bytes
			// go through the normal parse below.
			if (result.status == 304 && entry != null) {
				D data = getParser().parse(entry.data, buildNetworkParams(result.headers, request, entry));
				return new Response<D>(data, true);
			}
			D data = getParser().parse(result.data, buildNetworkParams(result.headers, request, null));
			if (request.shouldCache()) {
				long now = System.currentTimeMillis();
				String cacheControl = result.headers.get("Cache-Control");
				Matcher maxAge = MAX_AGE.matcher(cacheControl == null ? "" : cacheControl);
				// Expiry in epoch milliseconds: with max-age=60 at now=1000000 the ttl is 1060000,
				// while a reply with no max-age gets ttl equal to now and so expires at once.
				long ttl = maxAge.find() ? now + Long.parseLong(maxAge.group(1)) * 1000L : now;
				saveToCache(result.data, request.getCacheKey(), result.headers.get("ETag"), ttl, now,
						parseCharset(result.headers));
			}
			return new Response<D>(data, false);
		} catch (Throwable e) {
			return new Response<D>(new RequestError(e));
		}
	}

	/**
	 * Parameters for the parser; entry is the cached entry on a 304, else null.
	 */
	abstract Map<String, Object> buildNetworkParams(Map<String, String> responseHeaders,
			Request<D, byte[]> request, Cache.Entry entry);

	/**
	 * The charset of the Content-Type header, UTF-8 when it names none.
	 */
	static String parseCharset(Map<String, String> headers) {
		String contentType = headers == null ? null : headers.get("Content-Type");
		if (contentType != null) {
			Matcher matcher = CHARSET.matcher(contentType);
			if (matcher.find()) {
				return matcher.group(1);
			}
		}
		return "UTF-8";
	}
}
