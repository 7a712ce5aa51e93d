package com.dorrevik.android.base.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps the files that every game on the device shares (the saved accounts).
 */
public final class StorageUtil {

	/**
	 * The root of the SD card (external storage).
	 */
	public static File getStorageDir() {
		return Environment.getExternalStorageDirectory();
	}
}
