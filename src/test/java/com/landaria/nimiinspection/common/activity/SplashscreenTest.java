/*
 * Drives the launcher splash with the main looper's clock. The logo starts invisible with an
 * animation attached, and exactly three seconds after setup the login screen opens and the splash
 * finishes. A back press during that wait stops the login screen from opening.
 */
package com.landaria.nimiinspection.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.inpectors.activity.InspectorLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void launcherShowsLogoThenOpensLoginAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splashscreen.class.getName(), launch.getComponent().getClassName());

        // Read before setup, so the wait below is measured from no later than the moment the
        // splash posted its delay.
        long started = SystemClock.uptimeMillis();
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class, launch).setup();
        Splashscreen splash = controller.get();
        ImageView logo = splash.findViewById(R.id.imgLogo);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        assertNotNull(logo.getAnimation());

        // Runs to one millisecond short of 3000 ms after the start: nothing has started yet and
        // the splash is still open.
        ShadowLooper.idleMainLooper(started + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The final millisecond reaches the delay, which starts InspectorLogin and finishes the
        // splash.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InspectorLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheDelayOpensNoLogin() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Because back was pressed inside the delay, the full three seconds pass with no activity
        // started.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
