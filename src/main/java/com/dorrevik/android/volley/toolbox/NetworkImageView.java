package com.dorrevik.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Volley's NetworkImageView under the name the pay-channel row (layout dcn_paytype_item) uses,
 * with the short member names its callers use.
 */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The image shown while loading. */
    public void a(int resId) {
        setDefaultImageResId(resId);
    }

    /** The image shown when loading fails. */
    public void b(int resId) {
        setErrorImageResId(resId);
    }

    /** Forgets the url of an earlier load (a reused row), cancelling it. */
    public void a() {
        setImageUrl(null, null);
    }

    public void a(String url, n imageLoader) {
        setImageUrl(url, imageLoader);
    }
}
