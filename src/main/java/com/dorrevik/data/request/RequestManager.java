/*
 * Lazily creates one Volley RequestQueue from the application context on the first addRequest,
 * then queues every later request on it; the class lock stops two threads from each creating a
 * queue.
 */
package com.dorrevik.data.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the pay screens.
 */
public final class RequestManager {

	private static RequestQueue requestQueue;

	private RequestManager() {
	}

	public static synchronized <T> void addRequest(Context context, Request<T> request) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		requestQueue.add(request);
	}
}
