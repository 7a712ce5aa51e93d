/*
 * Generic pair of callbacks: one takes the parsed data of type D, the other an error of type E.
 */
package com.dorrevik.android.base;

/**
 * Hears the result of one request: the parsed data, or the error that stopped it.
 */
public interface ResponseListener<D, E extends Throwable> {

	public void onSuccess(D data);

	public void onFailure(E error);
}
