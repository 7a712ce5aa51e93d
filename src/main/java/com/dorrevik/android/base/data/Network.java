/*
 * Performs a request as a single HTTP GET over HttpURLConnection. Characters outside the allowed
 * set are percent-encoded, and If-None-Match is sent when the attached cache entry has an etag.
 * performRequest repeats fetch only on socket timeouts, up to the policy's retry count; other IO
 * errors and non-2xx statuses go straight to the caller. A 304 returns null data with its headers,
 * and a 2xx returns the whole body read into memory.
 */
package com.dorrevik.android.base.data;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fetches a request's URL with a GET. A reply outside 2xx (except 304) is an IOException; a
 * timed-out attempt is tried again as often as the retry policy allows.
 */
public class Network {

	public static final class Result {
		public final int status;
		public final byte[] data;
		/** Header names are matched ignoring case. */
		public final Map<String, String> headers;

		Result(int status, byte[] data, Map<String, String> headers) {
			this.status = status;
			this.data = data;
			this.headers = headers;
		}
	}

	public Result performRequest(Request<?, ?> request) throws IOException {
		DefaultRetryPolicy policy = request.getRetryPolicy();
		int retries = policy.getMaxRetries();
		// For example, with the default of 2500 ms and 1 retry, a first timeout moves retries from
		// 1 to 0 and tries again; a second timeout finds 0 and rethrows, so at most two attempts
		// are made.
		while (true) {
			try {
				return fetch(request, policy.getTimeoutMs());
			} catch (SocketTimeoutException e) {
				if (retries-- <= 0) {
					throw e;
				}
			}
		}
	}

	private static Result fetch(Request<?, ?> request, int timeoutMs) throws IOException {
		// As Android's HTTP stack does, characters that a URL can't carry as they are (a security
		// question in Chinese, a space) go percent-encoded in UTF-8.
		String url = Uri.encode(request.getUrl(), ":/?#[]@!$&'()*+,;=%");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		// Every attempt reaches the server, and revalidation happens only through the explicit
		// etag header below.
		connection.setUseCaches(false);
		Cache.Entry entry = request.getCacheEntry();
		if (entry != null && entry.etag != null) {
			connection.setRequestProperty("If-None-Match", entry.etag);
		}
		try {
			int status = connection.getResponseCode();
			// The case-insensitive map lets "ETag" and "etag" find the same value. Only the first
			// value of a repeated header is kept, and the null key of the status line is skipped.
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
				return new Result(status, null, headers);
			}
			// A 404, for example, becomes IOException "HTTP 404 <url>", which is not a
			// SocketTimeoutException and so is not retried.
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " " + request.getUrl());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new Result(status, out.toByteArray(), headers);
		} finally {
			// Runs on every path, including the 304 return and a thrown IOException.
			connection.disconnect();
		}
	}
}
