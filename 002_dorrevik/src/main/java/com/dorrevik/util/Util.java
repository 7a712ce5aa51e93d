package com.dorrevik.util;

/**
 * Each check compares SDK_INT with a fixed API level: 8 Froyo, 9 Gingerbread, 11 to 13 the
 * Honeycomb releases, 14 Ice Cream Sandwich.
 */
public class Util {
    // SDK版本判断
    public static boolean isFroyoOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 8;
    }

    private static boolean isGingerbreadOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 9;
    }

    private static boolean isHoneycombOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    private static boolean isHoneycombMr1OrLater() {
        return android.os.Build.VERSION.SDK_INT >= 12;
    }

    private static boolean isHoneycombMr2OrLater() {
        return android.os.Build.VERSION.SDK_INT >= 13;
    }

    private static boolean isIceCreamSandwichOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 14;
    }

}
