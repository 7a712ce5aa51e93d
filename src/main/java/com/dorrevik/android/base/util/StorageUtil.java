/*
 * Single static helper returning the external storage root, which DatabaseUtil uses to locate the
 * SDK 3.0 account database.
 */
package com.dorrevik.android.base.util;

import android.os.Environment;

import java.io.File;

/**
 * Shared storage, where older SDK versions kept the saved accounts that every game shared (the
 * SDK 3.0 file is read from here once to copy its users); the current accounts are in each app's
 * private files.
 */
public final class StorageUtil {

	/**
	 * The root of the SD card (external storage).
	 */
	public static File getStorageDir() {
		return Environment.getExternalStorageDirectory();
	}
}
