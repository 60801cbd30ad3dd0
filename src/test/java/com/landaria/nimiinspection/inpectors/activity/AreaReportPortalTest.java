/*
 * Runs the area report against a separate local portal server process, started for each test, that
 * stores uploads in a temporary folder. It covers the institute info lookup, building area entry
 * and listing, remark submission, single and batch uploads, and how each loader closes when the
 * portal refuses a request or cannot be reached. Answers arrive asynchronously, so each step waits
 * through idleUntil. idleUntil idles the main looper until its condition holds, or fails after
 * about ten seconds.
 */
package com.landaria.nimiinspection.inpectors.activity;

import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.TITLE;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.idleUntil;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.open;
import static com.landaria.nimiinspection.inpectors.activity.AreaReportHost.sampleResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.database.DBHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The area report's jobs that post to the inspection portal, with the portal stand-in as the server. */
@RunWith(RobolectricTestRunner.class)
public class AreaReportPortalTest {
    /**
     * Its root is handed to the server as the upload directory, so the stored files can be checked
     * by path.
     */
    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();
    private Process portal;

    @Before
    public void startPortal() throws Exception {
        portal = AreaReportHost.startPortal(uploads.getRoot());
    }

    @After
    public void stopPortal() {
        portal.destroy();
    }

    /**
     * True once a dialog has been shown and then dismissed; false while none has been shown yet,
     * so a wait cannot pass before the loader appears.
     */
    private static boolean loaderGone() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && !latest.isShowing();
    }

    @Test
    public void itiInfoShowsTheInstituteOrAsksToTryAgain() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        report.findViewById(R.id.info).performClick();
        // Waits until the latest dialog is the one holding the institute code view.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("GU24000101", ((TextView) info.findViewById(R.id.code)).getText().toString());
        assertEquals("Government ITI Riverside", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("Infrastructure", ((TextView) info.findViewById(R.id.category)).getText().toString());
        info.findViewById(R.id.submit).performClick();
        assertFalse(info.isShowing());

        // Replacing the sample's institute code with one the portal does not know makes the portal
        // refuse, and the screen shows "Please Try again".
        InspectionAreaReport unknown = open(sampleResponse().replace("GU24000101", "ZZ99999999"), "0").get();
        unknown.findViewById(R.id.info).performClick();
        idleUntil(() -> "Please Try again".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /**
     * Opens the add-area dialog, fills in name, length, width and remarks, and submits.
     */
    private void addArea(InspectionAreaReport report, String name, String length, String width) {
        report.findViewById(R.id.addarea).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        ((EditText) area.findViewById(R.id.buildname)).setText(name);
        ((EditText) area.findViewById(R.id.buildlength)).setText(length);
        ((EditText) area.findViewById(R.id.buildwidth)).setText(width);
        ((EditText) area.findViewById(R.id.buildreamrks)).setText("new block");
        area.findViewById(R.id.submit).performClick();
    }

    @Test
    public void addedBuildingsAreListedWithTheirArea() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        // An empty width is rejected with a toast and the dialog stays open, which is why it is
        // dismissed next.
        addArea(report, "Store", "4", "");
        assertEquals("Please enter values", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        // Area is length times width: 2.5 times 4 shows as "10.0", while 10 times 8 shows as "80".
        addArea(report, "Lab", "2.5", "4");
        idleUntil(AreaReportPortalTest::loaderGone);
        addArea(report, "Library", "10", "8");
        idleUntil(AreaReportPortalTest::loaderGone);

        report.findViewById(R.id.viewArea).performClick();
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // Four rows, with Lab at index 2 and Library at 3, so two rows come before the ones added
        // here.
        assertEquals(4, areas.getAdapter().getCount());
        View lab = areas.getAdapter().getView(2, null, areas);
        assertEquals("Lab", ((TextView) lab.findViewById(R.id.sNo)).getText().toString());
        assertEquals("10.0", ((TextView) lab.findViewById(R.id.price)).getText().toString());
        View library = areas.getAdapter().getView(3, null, areas);
        assertEquals("80", ((TextView) library.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void submitSendsTheRemarksAndCloses() throws Exception {
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        // Submitting without remarks only shows a toast; the screen stays open.
        report.findViewById(R.id.submitButton).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.EditTextFeedbackBody)).setText("Fire exits clear");
        report.findViewById(R.id.submitButton).performClick();
        // An accepted submission finishes the screen.
        idleUntil(report::isFinishing);

        InspectionAreaReport refused = open(sampleResponse().replace("GU24000101", "ZZ99999999"), "0").get();
        ((EditText) refused.findViewById(R.id.EditTextFeedbackBody)).setText("Fire exits clear");
        refused.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please Try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused submission keeps the screen open behind its alert.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void loadersCloseWhenThePortalCannotBeReached() throws Exception {
        // waitFor makes sure the server has exited before the screen sends anything.
        portal.destroy();
        portal.waitFor();
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        report.findViewById(R.id.info).performClick();
        // Both the lookup and the area save close their loaders when the connection fails.
        idleUntil(AreaReportPortalTest::loaderGone);
        addArea(report, "Lab", "2.5", "4");
        idleUntil(AreaReportPortalTest::loaderGone);
    }

    @Test
    public void uploadMarksTheItemAndDropsItFromPending() throws Exception {
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DGT");
        pictures.mkdirs();
        DBHandler dB = new DBHandler(org.robolectric.RuntimeEnvironment.getApplication());
        // Two files, each with a pending record whose name "Building and Area" and id "15" match
        // the title and tab_value the screen is opened with.
        for (String name : new String[]{"DGT_1.jpg", "DGT_2.mp4"}) {
            File file = new File(pictures, name);
            Files.write(file.toPath(), ("data of " + name).getBytes());
            dB.inset_Stringimage("2026-27", "GU24000101", TITLE, "15", file.getPath(), name, "0", "0");
        }
        InspectionAreaReport report = open(sampleResponse(), "0").get();
        ListView list = report.findViewById(R.id.listview);
        // Both pending records are listed.
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.close1).performClick();
        // The toast reports the size the server received: "data of DGT_1.jpg" is 8 + 9 = 17 bytes.
        idleUntil(() -> "DGT_1.jpg uploaded (17 bytes)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, report.photo_video_list.getAdapter().getCount());
        // A successful upload sets UPLOAD_STATUS to "1", and the file lands under the institute
        // code and tab id.
        assertEquals("1", dB.getColumnvalueByColumnValue("PHOTO_TABLE", "PHOTO_NAME", "DGT_1.jpg", "UPLOAD_STATUS"));
        assertTrue(new File(uploads.getRoot(), "GU24000101/15/DGT_1.jpg").isFile());

        // Called directly, uploadFile sends DGT_2.mp4, which is also 17 bytes.
        report.uploadFile();
        idleUntil(() -> "DGT_2.mp4 uploaded (17 bytes)".equals(ShadowToast.getTextOfLatestToast()));

        portal.destroy();
        portal.waitFor();
        // The field is read again instead of reusing the earlier reference.
        list = report.photo_video_list;
        list.getAdapter().getView(0, null, list).findViewById(R.id.close1).performClick();
        // With the server gone, the upload reports a slow network and the list still holds one
        // item.
        idleUntil(() -> "Network is slow.Plese Upload file again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, report.photo_video_list.getAdapter().getCount());
        report.uploadFile();
        // A failing batch upload still closes its loader.
        idleUntil(AreaReportPortalTest::loaderGone);
    }
}
