/*
 * Reports whether a package name resolves through the package manager, treating a not-found lookup
 * as not installed.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static boolean isPackageInstalled(Context context,String packageName){
        // An empty name is rejected before the lookup.
        if("".equals(packageName)){
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
