/*
 * Request whose raw data is bytes and whose callback is typed; start only turns caching off.
 */
package com.dorrevik.android.base.data.impl;

import android.net.Uri;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.Request;

/**
 * Request for a JSON reply that the registered JsonParser turns into T.
 */
public class DataRequest<T> extends Request<T, byte[]> {

	/**
	 * DataCallback fixes the error type to Throwable, as Request's listener requires.
	 */
	public DataRequest(Uri uri, DataCallback<T> callback) {
		super(uri, callback);
	}

	/**
	 * Readies the request for the queue: replies are per user and URLs carry tokens, so nothing is
	 * cached.
	 */
	public final void start() {
		setShouldCache(false);
	}
}
