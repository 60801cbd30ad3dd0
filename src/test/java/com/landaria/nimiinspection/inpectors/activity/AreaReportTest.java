package com.landaria.nimiinspection.inpectors.activity;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.TITLE;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.open;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.sampleResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.database.DBHandler;
import com.landaria.nimiinspection.inpectors.activity.Module.ViewUploadedFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The area report's own jobs, with the device's camera, video app and location as the host gives them. */
@RunWith(RobolectricTestRunner.class)
public class AreaReportTest {
    private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DGT");
    private DBHandler dB;

    @Before
    public void setUp() {
        dB = new DBHandler(RuntimeEnvironment.getApplication());
        pictures.mkdirs();
    }

    private void setLocation(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(21.17);
        location.setLongitude(72.83);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private File stored(String batch, String name) throws Exception {
        File file = new File(pictures, name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        dB.inset_Stringimage(batch, "GU24000101", TITLE, "15", file.getPath(), name, "0", "0");
        return file;
    }

    private static ListView list(InspectionAreaReport report) {
        return report.findViewById(R.id.listview);
    }

    private static View row(InspectionAreaReport report, int position) {
        ListView list = list(report);
        return list.getAdapter().getView(position, null, list);
    }

    /** The device's camera or video app: writes a real file where EXTRA_OUTPUT points and answers. */
    private static Uri capture(InspectionAreaReport report, int view, int resultCode, boolean returnUri) throws Exception {
        report.findViewById(view).performClick();
        ShadowActivity.IntentForResult request = shadowOf(report).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(report).receiveResult(request.intent, resultCode, returnUri ? new Intent().setData(output) : null);
        return output;
    }

    @Test
    public void openShowsTheTabAndItsPendingItems() throws Exception {
        stored("2026-27", "DGT_1.jpg");
        stored("2026-26", "DGT_0.jpg");
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        assertEquals(TITLE, ((TextView) report.findViewById(R.id.head_title)).getText().toString());
        assertEquals("Remarks Entered:Workshop floor cracked near the lathe bay",
                ((TextView) report.findViewById(R.id.remarks)).getText().toString());
        assertEquals(1, list(report).getAdapter().getCount());
        assertEquals("DGT_1.jpg", ((TextView) row(report, 0).findViewById(R.id.textViewName)).getText().toString());
        for (int id : new int[]{R.id.addphotos, R.id.addvideos, R.id.addarea, R.id.submitButton, R.id.EditTextFeedbackBody, R.id.listview})
            assertEquals(View.VISIBLE, report.findViewById(id).getVisibility());

        InspectionAreaReport submitted = open(sampleResponse(), "1").get();
        for (int id : new int[]{R.id.addphotos, R.id.addvideos, R.id.addarea, R.id.submitButton, R.id.EditTextFeedbackBody, R.id.listview})
            assertEquals(View.GONE, submitted.findViewById(id).getVisibility());
    }

    @Test
    public void backByIconOrSystemReturnsSuccessZero() throws Exception {
        InspectionAreaReport byIcon = open(sampleResponse(), "0").get();
        byIcon.findViewById(R.id.back).performClick();
        InspectionAreaReport bySystem = open(sampleResponse(), "0").get();
        bySystem.onBackPressed();
        for (InspectionAreaReport report : new InspectionAreaReport[]{byIcon, bySystem}) {
            assertTrue(report.isFinishing());
            assertEquals(RESULT_OK, shadowOf(report).getResultCode());
            assertEquals("0", shadowOf(report).getResultIntent().getStringExtra("success"));
        }
    }

    @Test
    public void editPutsTheResponseRemarksInTheRemarkBox() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        report.findViewById(R.id.edittext).performClick();
        assertEquals("Workshop floor cracked near the lathe bay",
                ((TextView) report.findViewById(R.id.EditTextFeedbackBody)).getText().toString());
    }

    @Test
    public void photoIsStampedSavedStoredAndListed() throws Exception {
        setLocation(true);
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        capture(report, R.id.addphotos, RESULT_OK, false);
        assertEquals(21.17, InspectionAreaReport.latitude, 1e-9);
        assertEquals(72.83, InspectionAreaReport.longitude, 1e-9);
        assertEquals(1, list(report).getAdapter().getCount());
        String name = ((TextView) row(report, 0).findViewById(R.id.textViewName)).getText().toString();
        assertTrue(name, name.matches("DGT_\\d{8}_\\d{6}\\.jpg"));
        File photo = new File(pictures, name);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), size);
        assertEquals(1000, size.outWidth);
        assertEquals(photo.getPath(), dB.getColumnvalueByColumnValue("PHOTO_TABLE", "PHOTO_NAME", name, "PHOTO_PATH"));
    }

    @Test
    public void cancelledOrFailedCaptureIsToastedAndStoresNothing() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        capture(report, R.id.addphotos, RESULT_CANCELED, false);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        capture(report, R.id.addphotos, 5, false);
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dB.getcount("PHOTO_TABLE"));
    }

    @Test
    public void videoIsStoredAsTakenWhenCompressionFails() throws Exception {
        setLocation(true);
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        Uri video = capture(report, R.id.addvideos, RESULT_OK, true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AreaReportHost.idleUntil(() -> !progress.isShowing());
        assertEquals(1, list(report).getAdapter().getCount());
        assertEquals(video.getLastPathSegment(), ((TextView) row(report, 0).findViewById(R.id.textViewName)).getText().toString());
    }

    @Test
    public void tappedItemsOpenThePictureOrThePlayer() throws Exception {
        stored("2026-27", "DGT_1.jpg");
        stored("2026-27", "DGT_2.mp4");
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        list(report).performItemClick(row(report, 0), 0, 0);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) picture.findViewById(R.id.imageView)).getDrawable());
        picture.findViewById(R.id.close).performClick();
        assertFalse(picture.isShowing());

        list(report).performItemClick(row(report, 1), 1, 0);
        View spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spinnerVideoDetails);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, spinner.getVisibility());

        SimpleExoPlayer first = report.player;
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
    }

    @Test
    public void deleteAsksAndOkDropsTheItem() throws Exception {
        stored("2026-27", "DGT_1.jpg");
        stored("2026-27", "DGT_2.mp4");
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        row(report, 1).findViewById(R.id.close).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Video", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list(report).getAdapter().getCount());

        row(report, 0).findViewById(R.id.close).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Image", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(report).getAdapter().getCount());
        assertEquals("1", dB.getColumnvalueByColumnValue("PHOTO_TABLE", "PHOTO_NAME", "DGT_1.jpg", "DELETE_STATUS"));
    }

    @Test
    public void uploadedFilesListsTheNamesAndOpensOne() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        report.findViewById(R.id.uploaded).performClick();
        ViewUploadedFiles files = Robolectric.buildActivity(ViewUploadedFiles.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        ListView names = files.getListView();
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("workshop_walkthrough.mp4", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 1);
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.inspection-portal.example/iti/admin/uploads/GU24000101/15/workshop_walkthrough.mp4",
                view.getDataString());
    }

    @Test
    public void withLocationOffTheSettingsOpenAndTheirResultReadsTheLocation() throws Exception {
        setLocation(false);
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        InspectionAreaReport.latitude = 0;
        report.findViewById(R.id.addphotos).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(report).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.IntentForResult settings = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(2, settings.requestCode);

        setLocation(true);
        shadowOf(report).receiveResult(settings.intent, RESULT_OK, null);
        assertEquals(21.17, InspectionAreaReport.latitude, 1e-9);
    }

    @Test
    public void uploadedDialogOkReturnsSuccessOne() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        report.uploadedDialog();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uplaoded Success", shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(report.isFinishing());
        assertEquals("1", shadowOf(report).getResultIntent().getStringExtra("success"));
    }

    @Test
    public void inSampleSizeIsTheLargestPowerOfTwoKeepingTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(4, InspectionAreaReport.calculateInSampleSize(options, 800, 600));
        options.outWidth = 640;
        options.outHeight = 480;
        assertEquals(1, InspectionAreaReport.calculateInSampleSize(options, 800, 600));
    }
}
