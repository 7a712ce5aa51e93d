/*
 * Abstract key-to-Entry store. CacheDispatcher calls initialize on its own thread before any get.
 * An Entry's two time limits decide whether it is used as it is, used and fetched again, or
 * refetched.
 */
package com.dorrevik.android.base.data;

/**
 * Stores response data by cache key.
 */
public abstract class Cache {

	public abstract Entry get(String key);

	public abstract void put(String key, Entry entry);

	public abstract void remove(String key);

	/** Loads the index; called on the cache thread before the first get. */
	public abstract void initialize();

	public abstract void clear();

	public abstract void invalidate(String key, boolean clearTtl);

	public static class Entry {
		public byte[] data;
		public String etag;
		public long serverDate;
		/** Time after which the entry may not be used. */
		public long ttl;
		/** Time after which the entry is used but fetched again. */
		public long softTtl;
		public String charset;

		/**
		 * Both limits are absolute wall-clock times in milliseconds: an entry whose ttl equals now
		 * is still valid, and one millisecond later it is expired.
		 */
		public boolean isExpired() {
			return ttl < System.currentTimeMillis();
		}

		public boolean refreshNeeded() {
			return softTtl < System.currentTimeMillis();
		}
	}
}
