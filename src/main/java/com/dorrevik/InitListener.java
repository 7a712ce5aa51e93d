/*
 * Single-method callback that reports through one flag whether the load succeeded.
 */
package com.dorrevik;

/**
 * Told when the cashier's native library has been fetched and loaded, or has failed to.
 */
public interface InitListener {

	void onInitFinish(boolean success);
}
