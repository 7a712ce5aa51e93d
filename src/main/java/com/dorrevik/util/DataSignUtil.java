/*
 * Java bindings to the native library dcn_encrypt, which is loaded when the class is initialised.
 * signParamsWithoutContext delegates to signParam with a null Context.
 */
package com.dorrevik.util;

import android.content.Context;

/**
 * 数据签名工具
 */
public class DataSignUtil {

    public static native String sdkEncrypt(String content);

    public static native String getVersion();

    private static String signParamsWithoutContext(String... values) {
        return signParam(null, values);
    }

    public static native String signParam(Context context, String... values);

    public static native boolean load(String dxProDir);

    public static native void unload();

    public static native String getDeviceStats(Context context);

    public static native String hashDeviceInfo(Context context);

    /*
     * 加载本地库
     */
    static {
        // Runs on the first use of the class. If the library is missing, the class cannot
        // initialise and no native method is reachable.
        System.loadLibrary("dcn_encrypt");
    }
}
