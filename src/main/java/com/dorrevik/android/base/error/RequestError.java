/*
 * Checked exception holding, as its cause, the throwable that ended a request.
 */
package com.dorrevik.android.base.error;

/**
 * Wraps whatever stopped a request (I/O, HTTP status, parsing).
 */
public class RequestError extends Exception {

	public RequestError(Throwable cause) {
		super(cause);
	}
}
