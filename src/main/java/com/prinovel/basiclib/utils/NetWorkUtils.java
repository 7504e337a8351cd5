/*
 * Answers whether the device has a network link, using NetworkCapabilities from Android M on and
 * the older NetworkInfo below it. It sends no traffic, so it does not show that the backend can be
 * reached.
 */
package com.prinovel.basiclib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkUtils {

    /**
     * 判断是否有网络连接: true when the active network goes over Wi-Fi, cellular, ethernet,
     * Bluetooth or a VPN.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, or a missing ConnectivityManager, reads as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Example: an active network that carries only a transport outside this list, such as
            // LoWPAN, reports false.
            return capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
        }
        // Below M: getActiveNetworkInfo is null when there is no default network, and that reads
        // as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
