/*
 * Adapts ResponseListener callbacks for one image. ImageLoader.get sets the container before
 * queuing. On success the loaded bitmap is stored, on failure the container's default bitmap, and
 * then onResponse runs with isImmediate false.
 */
package com.dorrevik.android.base.image;

import android.graphics.Bitmap;

import com.dorrevik.android.base.ResponseListener;

/**
 * Hears when the image of an ImageLoader.get call has loaded (or failed, with the default bitmap),
 * on the main thread.
 */
public abstract class ImageListener implements ResponseListener<Bitmap, Throwable> {

	ImageContainer container;

	public ImageListener(ImageLoader loader, String url, String cacheKey, Object tag) {
	}

	public abstract void onResponse(ImageContainer response, boolean isImmediate);

	@Override
	public final void onSuccess(Bitmap bitmap) {
		container.bitmap = bitmap;
		onResponse(container, false);
	}

	@Override
	public final void onFailure(Throwable error) {
		container.bitmap = container.defaultBitmap;
		onResponse(container, false);
	}
}
