package com.landaria.nimiinspection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landaria.nimiinspection.inpectors.activity.AreaReportHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, as a device would do it: starts the launcher activity, lets the splash pass,
 * starts the portal stand-in, then opens the area report as its caller does (AreaReportHost: the
 * sample inspection response, an x86 device) and prints what it shows.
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

        // The portal stand-in answers the area report's network jobs through the JVM's proxy setting.
        Process portal = AreaReportHost.startPortal(new File("target/portal-uploads"));
        System.out.println("Portal stand-in on 127.0.0.1:" + System.getProperty("https.proxyPort"));
        Activity area = AreaReportHost.open(AreaReportHost.sampleResponse(), "0").get();
        System.out.println("Area report title: " + ((TextView) area.findViewById(R.id.head_title)).getText());
        System.out.println(((TextView) area.findViewById(R.id.remarks)).getText());
        ListView list = area.findViewById(R.id.listview);
        System.out.println("Listed photos and videos: " + list.getAdapter().getCount());
        int[] controls = {R.id.addphotos, R.id.addvideos, R.id.addarea, R.id.viewArea, R.id.submitButton, R.id.EditTextFeedbackBody};
        for (int id : controls)
            System.out.println("  " + area.getResources().getResourceEntryName(id) + ": "
                    + (area.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        portal.destroy();
    }
}
