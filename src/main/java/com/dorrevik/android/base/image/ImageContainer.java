/*
 * Holds the url, the default bitmap and the queued ImageRequest of one ImageLoader.get call.
 * ImageListener writes the loaded or default bitmap into it, and cancelRequest cancels that queued
 * request.
 */
package com.dorrevik.android.base.image;

import android.graphics.Bitmap;

import com.dorrevik.android.base.data.impl.ImageRequest;

/**
 * One image load of ImageLoader.get.
 */
public class ImageContainer {

	private final String requestUrl;
	final Bitmap defaultBitmap;
	Bitmap bitmap;
	ImageRequest request;

	ImageContainer(String requestUrl, Bitmap defaultBitmap) {
		this.requestUrl = requestUrl;
		this.defaultBitmap = defaultBitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void cancelRequest() {
		request.cancel();
	}
}
