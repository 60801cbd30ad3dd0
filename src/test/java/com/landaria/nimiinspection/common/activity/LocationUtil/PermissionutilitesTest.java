/*
 * Checks the location-permission helper both through a real screen and by direct calls. Opening
 * the area report requests fine location with code 11000, and a denial shows an explanation dialog
 * that leads to the app's settings. A result counts as a grant only for that code, and a check
 * from a fragment keeps requesting until the permission is held.
 */
package com.landaria.nimiinspection.common.activity.LocationUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.inpectors.activity.AreaReportHost;
import com.landaria.nimiinspection.inpectors.activity.InspectorLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The location permission as the program's screens ask for it, through BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionutilitesTest {
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * -1 and 0 are PackageManager's denied and granted codes, one entry per requested permission.
     */
    private static final int[] DENIED = {-1};
    private static final int[] GRANTED = {0};

    @Test
    public void screenAsksForLocationAndADenialOpensTheAppSettingsFromInfo() throws Exception {
        Activity report = AreaReportHost.open(AreaReportHost.sampleResponse(), "0").get();
        // This is the request recorded during creation, before any result has arrived.
        ShadowActivity.PermissionsRequest request = shadowOf(report).getLastRequestedPermission();
        assertEquals(11000, request.requestCode);
        assertArrayEquals(FINE, request.requestedPermissions);

        // Feeds a denial back as the system would; with no rationale flag set, the helper answers
        // with its "Info" dialog.
        report.onRequestPermissionsResult(11000, FINE, DENIED);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle().toString());
        assertEquals(report.getString(R.string.location_permission), shadowOf(info).getMessage().toString());
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted run before the next started activity is read.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(report).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + report.getPackageName(), settings.getDataString());
    }

    @Test
    public void resultIsTrueOnlyForAGrantOfItsOwnRequest() {
        // InspectorLogin has no behaviour of its own, so here it only serves as a host activity.
        Activity activity = Robolectric.buildActivity(InspectorLogin.class).setup().get();
        assertTrue(Permissionutilites.onRequestPermissionsResult(activity, 11000, FINE, GRANTED, "m", null));
        // A grant under a different request code is not treated as this helper's result.
        assertFalse(Permissionutilites.onRequestPermissionsResult(activity, 12, FINE, GRANTED, "m", null));
        // With the rationale flag on, a denial returns false and, as the null check below shows,
        // no dialog appears.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE[0], true);
        assertFalse(Permissionutilites.onRequestPermissionsResult(activity, 11000, FINE, DENIED, "m", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void checkRequestsFromActivityOrFragmentUntilGranted() {
        Activity activity = Robolectric.buildActivity(InspectorLogin.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "location").commitNow();
        // The fragment lacks the permission, so the check returns false and the request appears as
        // a started activity carrying the platform's request-permissions action.
        assertFalse(Permissionutilites.checkPermission(fragment, FINE[0]));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // An object that is neither an activity nor a fragment gives true.
        assertTrue(Permissionutilites.checkPermission("not a screen", FINE[0]));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // Once the permission is granted, both checks return true, and the null below shows the
        // activity never recorded a request of its own.
        assertTrue(Permissionutilites.checkPermission(activity, FINE[0]));
        assertTrue(Permissionutilites.checkPermission(fragment, FINE[0]));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
