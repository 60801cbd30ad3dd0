/*
 * Reports whether the device's active network is connected, either through an instance that holds
 * a Context or through the static form that takes one per call.
 */
package com.landaria.nimiinspection.common.activity.LocationUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class InspectionUtils {

    private final Context context;

    public InspectionUtils(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return isInternetAvailable(context);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of any active network both give false
        // instead of a NullPointerException.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
