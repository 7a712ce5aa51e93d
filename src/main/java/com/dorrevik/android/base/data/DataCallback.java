package com.dorrevik.android.base.data;

import com.dorrevik.android.base.ResponseListener;

/**
 * Callback of a data request; results arrive on the main thread.
 */
public interface DataCallback<T> extends ResponseListener<T, Throwable> {
}
