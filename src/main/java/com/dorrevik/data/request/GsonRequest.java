/*
 * Volley request that decodes the response body into responseClass with Gson and passes the result
 * to the listener. The headers map is sent as headers. For GET it is also appended to the URL as
 * query parameters, and for POST it only widens the cache key.
 */
package com.dorrevik.data.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 基于Gson解析响应的请求
 */
public final class GsonRequest<T> extends BaseRequest<T>{

	private Class<T> responseClass;
	private Response.Listener<T> listener;
	
	private GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers, Class<T> responseClass) {
		super(method, url, headers, errorListener);
		this.responseClass = responseClass;
		this.listener = listener;
	}

	@Override
	protected final Response<T> parseNetworkResponse(NetworkResponse response) {
		String json = "";
		try{
			// Uses the charset named in the response headers and falls back to the platform
			// default if that name is unsupported.
			json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		}catch (UnsupportedEncodingException e) {
			json = new String(response.data);
		}
		Gson gson = createGson();
		try{
			// Only JsonSyntaxException becomes a ParseError; an empty body parses to null and is
			// delivered as a success.
			return Response.success(gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
		}catch(JsonSyntaxException e){
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected final void deliverResponse(T response) {
		// With a null listener the result is dropped.
		if(listener !=  null) listener.onResponse(response);
	}

	/**
	 * GET请求获取带参数的URL
	 */
	@Override
	public final String getUrl() {
		//非GET(0)请求，返回原URL
		if(getMethod() != Method.GET){
			return super.getUrl();
		}
		//没有参数的话，返回原URL
		if(headers == null || headers.isEmpty()){
			return super.getUrl();
		}
		Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
		for(String key : headers.keySet()){
			builder.appendQueryParameter(key, headers.get(key));
		}
		return builder.toString();
	}

	/**
	 * POST请求获取带参数的URL
	 */
	@Override
	public final String getCacheKey() {
		//非POST(1)请求，返回getUrl()的结果
		if(getMethod() != Method.POST){
			return getUrl();
		}
		//没有参数的话，返回getUrl()的结果
		if(headers == null || headers.isEmpty()){
			return getUrl();
		}
		// Builds on the bare URL, so POSTs to one URL with different maps get separate cache
		// entries, e.g. {a=1} on /p gets the key /p?a=1.
		Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
		for(String key : headers.keySet()){
			builder.appendQueryParameter(key, headers.get(key));
		}
		return builder.toString();
	}

}
