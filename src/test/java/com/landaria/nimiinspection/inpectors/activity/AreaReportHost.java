package com.landaria.nimiinspection.inpectors.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the area report: the caller's Intent, an x86 device (FFmpegAndroid loads
 * no binary on the ARM ABI the host reports) and the portal stand-in as the server.
 */
public final class AreaReportHost {
    public static final String TITLE = "Building and Area";

    public static String sampleResponse() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/portal/sample-response.json")), StandardCharsets.UTF_8);
    }

    public static ActivityController<InspectionAreaReport> open(String response, String submitStatus) {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionAreaReport.class)
                .putExtra("catname", "Infrastructure")
                .putExtra("cattype", "area")
                .putExtra("response", response)
                .putExtra("title", TITLE)
                .putExtra("submitstatus", submitStatus)
                .putExtra("tab_value", "15");
        return Robolectric.buildActivity(InspectionAreaReport.class, intent).setup();
    }

    /** Starts the portal stand-in on a free loopback port, points the JVM's https proxy at it and trusts its certificate. */
    public static Process startPortal(File uploads) throws IOException {
        Process portal = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/portal/PortalServer.java", "0", uploads.getPath()).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(portal.getInputStream())).readLine();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", line.replaceAll(".*port (\\d+).*", "$1"));
        System.setProperty("javax.net.ssl.trustStore", line.replaceAll(".*certificate in ", ""));
        System.setProperty("javax.net.ssl.trustStorePassword", "portal");
        return portal;
    }

    /** Runs the main looper until the answer has come. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
