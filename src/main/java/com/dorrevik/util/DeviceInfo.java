/*
 * Picks one device identifier in three tiers: an IMEI from whichever dual-SIM reader
 * DeviceIdReader returns, then TelephonyManager's device id, then ANDROID_ID. Each tier runs only
 * while the id so far is null or empty, so a later source never overrides an earlier one.
 */
package com.dorrevik.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorrevik.util.device.DeviceIdReader;
import com.dorrevik.util.device.GeminiSimInfo;
import com.dorrevik.util.device.MSimInfo;

/**
 * The device id sent as "key": the IMEI of a dual-SIM phone's readers, else the standard
 * TelephonyManager.getDeviceId(), else (no permission, newer Android) ANDROID_ID.
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	public static String getDeviceId(Context context) {
		String id = null;
		// Any other result, null included, skips straight to the TelephonyManager tier.
		Object info = DeviceIdReader.getAvailableInfo(context);
		if (info instanceof MSimInfo) {
			MSimInfo msim = (MSimInfo) info;
			id = TextUtils.isEmpty(msim.getFirstImei()) ? msim.getSecondImei() : msim.getFirstImei();
		} else if (info instanceof GeminiSimInfo) {
			GeminiSimInfo gemini = (GeminiSimInfo) info;
			// An empty default IMEI is taken here but still counts as empty below, so the next
			// tier runs.
			id = gemini.getDefaultImei() != null ? gemini.getDefaultImei() : gemini.getFirstImei();
		}
		if (TextUtils.isEmpty(id)) {
			try {
				id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (RuntimeException e) {
				// SecurityException without READ_PHONE_STATE, and always from Android 10 on.
			}
		}
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}
}
