/*
 * Base executor holding a parser and a cache. Subclasses implement execute, and saveToCache stores
 * raw bytes with their metadata as a Cache.Entry.
 */
package com.dorrevik.android.base.data;

/**
 * Runs one request and parses its raw data with the parser; errors come back in the Response.
 */
public abstract class RequestExecutor<D, R> {

	private final RawParser<D, R> parser;
	private final Cache cache;

	public RequestExecutor(RawParser<D, R> parser, Cache cache) {
		this.parser = parser;
		this.cache = cache;
	}

	public abstract Response<D> execute(Request<D, R> request);

	protected final RawParser<D, R> getParser() {
		return parser;
	}

	/**
	 * Stores raw data under the key; it is used until ttl and needs no refresh before then.
	 */
	protected final void saveToCache(byte[] data, String key, String etag, long ttl,
			long serverDate, String charset) {
		Cache.Entry entry = new Cache.Entry();
		entry.data = data;
		entry.etag = etag;
		entry.ttl = ttl;
		// softTtl equals ttl, so an entry saved here never reaches the deliver-and-refresh state
		// in CacheDispatcher: it is either fresh or expired.
		entry.softTtl = ttl;
		entry.serverDate = serverDate;
		entry.charset = charset;
		cache.put(key, entry);
	}
}
