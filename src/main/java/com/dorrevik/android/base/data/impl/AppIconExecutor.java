/*
 * Loads the icon of an installed application, taking the package name from the request URI's host.
 * The parser turns the Drawable into a Bitmap, and for cacheable requests the bitmap is also saved
 * to the cache as PNG bytes. Every outcome, including failures, is returned as a Response rather
 * than thrown.
 */
package com.dorrevik.android.base.data.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorrevik.android.base.error.RequestError;
import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.RawParser;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutor;
import com.dorrevik.android.base.data.Response;

import java.io.ByteArrayOutputStream;

/**
 * 应用图标请求类
 *
 */
public final class AppIconExecutor extends RequestExecutor<Bitmap, Drawable> {

	private Context context;

	private AppIconExecutor(RawParser<Bitmap, Drawable> parser, Cache cache) {
		super(parser, cache);
	}
	
	public AppIconExecutor(Context context, RawParser<Bitmap, Drawable> parser, Cache cache) {
		this(parser, cache);
		this.context = context;
	}

	@Override
	public final Response<Bitmap> execute(Request<Bitmap, Drawable> request) {
		// A URI with no host gives null here and takes the error branch below.
		String pkgName = request.getUri().getHost(); 
		if (pkgName != null) {
	        try {
	        	// A package that is not installed makes this throw, and the catch below turns that
	        	// into an error Response.
	        	Drawable rawData = context.getPackageManager().getApplicationIcon(pkgName);
				Object data = getParser().parse(rawData, null);
				if (request.shouldCache()) {
					Bitmap data_ = ((Bitmap)data);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The cache stores PNG bytes, not the Bitmap itself.
					data_.compress(Bitmap.CompressFormat.PNG, 100, bos);
					byte[] rawData_ = bos.toByteArray();
					
					// Passes now plus 604800000 ms (seven days) and now itself to saveToCache.
					long now = System.currentTimeMillis();
	    			// 放入缓存
					saveToCache(rawData_, request.getCacheKey(), null, now + 604800000L, now, null);
				}
	        	return new Response<Bitmap>((Bitmap)data, false);
	        } catch (Throwable e) {
				return new Response<Bitmap>(new RequestError(e));
			}	
		} else {
			Throwable error = new RuntimeException("request:" + request.toString() + " getUri(), pkgName is null");
			return new Response<Bitmap>(new RequestError(error));
		}
	}
}
