/*
 * Builds an ImageContainer per url, links it to the caller's listener and queues an ImageRequest
 * on the shared queue; release cancels through that same queue.
 */
package com.dorrevik.android.base.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.impl.ImageRequest;

/**
 * Loads images through an image RequestQueue (disk cache, then network) at full size.
 */
public class ImageLoader {

	private final RequestQueue queue;

	public ImageLoader(RequestQueue queue) {
		this.queue = queue;
	}

	/**
	 * Queues the image; the container holds no bitmap until the listener hears back. If loading
	 * fails, the listener gets the default bitmap.
	 */
	public ImageContainer get(String url, Bitmap defaultBitmap, ImageListener listener) {
		ImageContainer container = new ImageContainer(url, defaultBitmap);
		listener.container = container;
		// The listener must hold its container before the request is queued, because the callbacks
		// write into it; the zero width and height go with the full-size loading this class
		// describes.
		container.request = new ImageRequest(Uri.parse(url), listener, 0, 0, null);
		queue.add(container.request);
		return container;
	}

	/**
	 * Cancels every image request queued so far.
	 */
	public void release() {
		queue.cancelAll(Integer.MAX_VALUE);
	}
}
