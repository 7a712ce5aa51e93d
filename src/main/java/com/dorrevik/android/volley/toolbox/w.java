package com.dorrevik.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Volley.newRequestQueue with the disk cache in a named folder of the cache dir.
 */
public final class w {

    private w() {
    }

    public static RequestQueue b(Context context, String cacheDirName) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), cacheDirName)),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
