/*
 * Answers connectivity questions from the system connectivity service: whether any network is
 * connected, and whether the Wi-Fi network is connected.
 */
package com.dorrevik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * 网络是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // A null service, or a null array of networks, falls through to false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns true at the first network of any type whose state is CONNECTED, so one
                // connected network is enough.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * WIFI是否连接
     * @param context
     * @return
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks only about the Wi-Fi network type; other types are not consulted.
        NetworkInfo mWifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifiNetworkInfo.isConnected();
    }
}
