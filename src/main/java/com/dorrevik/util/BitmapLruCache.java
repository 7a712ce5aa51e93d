/*
 * Keeps decoded bitmaps in memory for an image loader, keyed by URL, with eviction bounded by the
 * total byte size of the stored bitmaps rather than by their count; each put charges the bitmap's
 * byte size against that budget, and the least recently used entries are dropped once it is
 * exceeded.
 */
package com.dorrevik.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;

/**
 * A simple cache for bitmaps, backed by a {@link LruCache}.
 */
public final class BitmapLruCache implements
        ImageLoader.ImageCache {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, which the default constructor uses as the byte budget.
     */
    private static final int DEFAULT_CACHE_SIZE = 5 * 1024 * 1024;

    private LruCache<String, Bitmap> cache;

    public BitmapLruCache() {
        this(DEFAULT_CACHE_SIZE);
    }

    public BitmapLruCache(int sizeInBytes) {
        // Because sizeOf returns bytes, the LruCache maximum is a byte total, not an entry count.
        cache = new LruCache<String, Bitmap>(sizeInBytes) {
            
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeInBytes(value);
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        // A URL not in the cache, or one already evicted, gives null here.
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // Null or empty URLs and null bitmaps are dropped silently.
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        cache.put(url, bitmap);
    }

    private static boolean supportsByteCount() {
        return Build.VERSION.SDK_INT >= 12;
    }

    @TargetApi(12)
    private static int sizeInBytes(Bitmap bitmap) {
        // Before API 12 the size is derived from the row stride, e.g. a 100 x 100 ARGB_8888 bitmap
        // has 400 row bytes, giving 400 * 100 = 40,000 bytes.
        return supportsByteCount() ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Clears the cache.
     */
    public void clear() {
        cache.evictAll();
    }
    
    /**
     * 清除指定url的缓存（如果有）
     * @param url
     */
    public void remove(String url) {
        cache.remove(url);
    }

}
