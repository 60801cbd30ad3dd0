package com.landaria.nimiinspection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landaria.nimiinspection.inpectors.activity.InspectionAreaReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, as a device would do it: starts the launcher activity, lets the splash pass,
 * then opens the area report with the sample inspection response and prints what it shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        System.out.println("After the splash: " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName()
                + " (splash finishing: " + splash.isFinishing() + ")");

        // FFmpegAndroid loads no binary on the ARM ABI that the host reports; run as an x86 device.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        Intent report = new Intent(app, InspectionAreaReport.class)
                .putExtra("catname", "Infrastructure")
                .putExtra("cattype", "area")
                .putExtra("response", new String(Files.readAllBytes(Paths.get("stubs/portal/sample-response.json")), "UTF-8"))
                .putExtra("title", "Building and Area")
                .putExtra("submitstatus", "0")
                .putExtra("tab_value", "15");
        Activity area = Robolectric.buildActivity(InspectionAreaReport.class, report).setup().get();
        System.out.println("Area report title: " + ((TextView) area.findViewById(R.id.head_title)).getText());
        System.out.println(((TextView) area.findViewById(R.id.remarks)).getText());
        ListView list = area.findViewById(R.id.listview);
        System.out.println("Listed photos and videos: " + list.getAdapter().getCount());
        int[] controls = {R.id.addphotos, R.id.addvideos, R.id.addarea, R.id.viewArea, R.id.submitButton, R.id.EditTextFeedbackBody};
        for (int id : controls)
            System.out.println("  " + area.getResources().getResourceEntryName(id) + ": "
                    + (area.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
    }
}
