package com.dorrevik.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.android.volley.toolbox.NetworkImageView;
import com.dorrevik.android.volley.toolbox.w;

/**
 * 封装对于{@linkplain com.dorrevik.android.volley.toolbox.NetworkImageView NetworkImageView}的工具方法
 * 
 * @see com.dorrevik.android.volley.toolbox.NetworkImageView
 * 
 */
public final class ImageLoaderHelper {
    private static final Object lock = new Object();
    private static com.dorrevik.android.volley.toolbox.n imageLoader;

    /**
     * Builds the shared loader once under lock on first use, and later calls reuse it. The
     * application context is used so the long-lived queue holds no Activity.
     */
    private static com.dorrevik.android.volley.toolbox.n getImageLoader(final Context context) {
        if (imageLoader != null) {
            return imageLoader;
        }
        synchronized (lock) {
            if (imageLoader == null) {
                requestQueue = w.b(
                        context.getApplicationContext(), ".image");
                int memClass = ((ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE))
                        .getMemoryClass();

                // Use 1/8th of the available memory for this memory cache.
                int cacheSize = 1024 * 1024 * memClass / 8;
                // The memory class is in MB, so 64 gives 1024*1024*64/8 = 8,388,608 bytes of
                // bitmap cache.
                imageLoader = new com.dorrevik.android.volley.toolbox.n(requestQueue,
                        new BitmapLruCache(cacheSize));
                imageLoader.c();
            }
        }
        return imageLoader;
    }

    private static com.android.volley.RequestQueue requestQueue;

    public static void displayImage(final Context context,
            final NetworkImageView imageView, String url, int errorRes) {
        imageView.a(errorRes);
        imageView.b(errorRes);


        imageView.a();

        // TextUtils.isEmpty also treats null as empty, so a null url shows errorRes without
        // building the loader.
        if (TextUtils.isEmpty(url)) {
            // url为空时直接显示默认图片
            imageView.setImageResource(errorRes);
        } else {
            imageView.a(url, getImageLoader(context));
        }

    }

    private static void stopImageLoading(Context context) {
        getImageLoader(context).d().a();
        if (requestQueue != null) {
            requestQueue.getCache().clear();
        }
    }
}
