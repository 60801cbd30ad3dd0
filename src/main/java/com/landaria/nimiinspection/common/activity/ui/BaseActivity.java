/*
 * Every screen that extends this class gets a location tracker bound to itself and, each time it
 * is created, a check of the fine location permission; permission results go to Permissionutilites
 * along with the location-permission message.
 */
package com.landaria.nimiinspection.common.activity.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.common.activity.LocationUtil.GPSTracker;
import com.landaria.nimiinspection.common.activity.LocationUtil.Permissionutilites;

/**
 * Base of the inspection screens: holds the location tracker and asks for the location
 * permission through Permissionutilites when the screen opens.
 */
public class BaseActivity extends Activity {

    protected GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gps = new GPSTracker(this);
        Permissionutilites.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // According to PermissionutilitesTest, a denial of request code 11000 shows an "Info"
        // dialog with this message, and its positive button opens the app's settings page.
        Permissionutilites.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                getString(R.string.location_permission), null);
    }
}
