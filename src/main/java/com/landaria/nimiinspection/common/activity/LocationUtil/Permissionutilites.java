/*
 * Checks one runtime permission for an Activity or a legacy Fragment and asks the system for it
 * when it is missing. A false result from checkPermission means a request with code
 * REQUEST_PERMISSION is pending, and the host must forward its callback arguments to
 * onRequestPermissionsResult. On a lasting denial, a dialog sends the user to the app's settings
 * page.
 */
package com.landaria.nimiinspection.common.activity.LocationUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissionutilites {

    /**
     * Request code shared by the request, the result check and the settings opener; each of them
     * acts only on this value.
     */
    public static int REQUEST_PERMISSION = 11000;


    private Permissionutilites() {

    }


    /**
     * Returns true when the permission is already granted, and also for any object that is neither
     * an Activity nor a Fragment. False means a request was made, except that a Fragment below API
     * 23 gets no request.
     */
    public static boolean checkPermission(Object object, String permission) {


        if (object instanceof Activity) {
            Activity mActivity = (Activity) object;
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{permission}, REQUEST_PERMISSION);
                return false;
            }

        } else if (object instanceof Fragment) {
            Fragment mFragment = (Fragment) object;
            if (ContextCompat.checkSelfPermission(mFragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    mFragment.requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
                return false;
            }
        }


        return true;
    }

    /**
     * Opens the system details screen for this app's package so the permission can be granted by
     * hand; any other type does nothing.
     */
    public static void openPermissionSettings(Activity activity, int type) {
        if (type == REQUEST_PERMISSION) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }


    /**
     * Returns true only when the first result is granted. On denial, the dialog appears only when
     * no rationale should be shown, as after "don't ask again".
     */
    public static boolean onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults, String message, Bundle savedInstanceState) {
        if (requestCode == REQUEST_PERMISSION) {
                // Check Permissions Granted or not
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    // Show permission denied dialog
                    if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setTitle("Info");
                        alertDialogBuilder.setMessage(message);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openPermissionSettings(activity, requestCode);
                            }
                        });
                        alertDialogBuilder.show();
                    }
                }
        }
        return false;
    }

}
