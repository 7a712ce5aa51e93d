/*
 * Shows remote images in NetworkImageView widgets through one Volley ImageLoader that every call
 * shares. The loader, its started request queue and its bitmap memory cache are static state,
 * built on first use under a lock. The request queue keeps its disk cache in an ".image" folder
 * under the app's cache dir. displayImage resets the view, then either shows the fallback image or
 * passes the url to the loader. stopImageLoading builds that state if needed, then empties both
 * caches.
 */
package com.dorrevik.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;

/**
 * 封装对于{@linkplain NetworkImageView}的工具方法
 * 
 * @see NetworkImageView
 * 
 */
public final class ImageLoaderHelper {
    private static final Object lock = new Object();
    private static ImageLoader imageLoader;
    private static BitmapLruCache bitmapCache;

    private static ImageLoader getImageLoader(final Context context) {
        // This check skips the lock once the loader exists; the second null check inside the lock
        // keeps two threads from each building a queue.
        if (imageLoader != null) {
            return imageLoader;
        }
        synchronized (lock) {
            if (imageLoader == null) {
                requestQueue = new RequestQueue(new DiskBasedCache(new File(
                        context.getApplicationContext().getCacheDir(), ".image")), new BasicNetwork(new HurlStack()));
                requestQueue.start();
                // The memory class is in megabytes, so a class of 64 gives 1024*1024*64/8 =
                // 8388608.
                int memClass = ((ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE))
                        .getMemoryClass();

                // Use 1/8th of the available memory for this memory cache.
                int cacheSize = 1024 * 1024 * memClass / 8;
                bitmapCache = new BitmapLruCache(cacheSize);
                imageLoader = new ImageLoader(requestQueue, bitmapCache);
            }
        }
        return imageLoader;
    }

    private static RequestQueue requestQueue;

    public static void displayImage(final Context context,
            final NetworkImageView imageView, String url, int errorRes) {
        imageView.setDefaultImageResId(errorRes);
        imageView.setErrorImageResId(errorRes);


        // A null url drops the view's earlier url before the new one is set.
        imageView.setImageUrl(null, null);

        if (TextUtils.isEmpty(url)) {
            // url为空时直接显示默认图片
            imageView.setImageResource(errorRes);
        } else {
            imageView.setImageUrl(url, getImageLoader(context));
        }

    }

    private static void stopImageLoading(Context context) {
        // Called only so that bitmapCache and requestQueue exist before they are cleared.
        getImageLoader(context);
        bitmapCache.clear();
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }
}
