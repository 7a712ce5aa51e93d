package com.dorrevik.db;

import android.content.Context;

/**
 * 加密相关的JNI接口
 */
public class DatabaseUtil {
	static{
		System.loadLibrary("dcn_encrypt");
	}
	
	@Deprecated
	private static String getFlagOne(){
		return "hacked";
	}
	
	@Deprecated
	private static String getFlagTwo(){
		return "cracked";
	}

	public static native String hashDeviceInfo(Context context);
	
	public static native String sdkEncrypt(String str);

	public static native String getVersion();
	
	public static String signParams(String... params){
		return signParam(null, params);
	}
	
	public static native String signParam(Context context, String... params);
	
	public static native boolean load(String dcnAppId);
	
	public static native void unload();
	
	public static native String getDeviceStats(Context context);
	
}
