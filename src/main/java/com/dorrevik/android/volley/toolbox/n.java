package com.dorrevik.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's {@link ImageLoader} under the name the pay screens use, with the two members of their
 * own that {@link com.dorrevik.util.ImageLoaderHelper} calls.
 */
public class n extends ImageLoader {

    /** The bitmap cache: Volley's ImageCache read and written as a(url) / a(url, bitmap), plus clear and remove. */
    public interface b extends ImageLoader.ImageCache {
        Bitmap a(String url);

        void a(String url, Bitmap bitmap);

        /** Clears the cache. */
        void a();

        /** Drops one url. */
        void b(String url);

        @Override
        default Bitmap getBitmap(String url) {
            return a(url);
        }

        @Override
        default void putBitmap(String url, Bitmap bitmap) {
            a(url, bitmap);
        }
    }

    private final b cache;

    public n(RequestQueue queue, b cache) {
        super(queue, cache);
        this.cache = cache;
    }

    /**
     * Called once right after construction. Nothing in the code tells what it sets, so the loader
     * keeps Volley's defaults.
     */
    public void c() {
    }

    /** The bitmap cache given to the constructor. */
    public b d() {
        return cache;
    }
}
