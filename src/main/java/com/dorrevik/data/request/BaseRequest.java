/*
 * Base Volley request that stores the map passed at construction and returns it from getHeaders,
 * and gives subclasses a Gson that writes null fields instead of omitting them.
 */
package com.dorrevik.data.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

	protected Map<String, String> headers;

	public BaseRequest(int method, String url, Map<String, String> headers, Response.ErrorListener listener) {
		super(method, url, listener);
		this.headers = headers;
	}
	
	protected static Gson createGson(){
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		return builder.create();
	}

	@Override
	public final Map<String, String> getHeaders() {
		return headers;
	}

}
