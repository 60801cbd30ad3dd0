/*
 * Exercises the SQLite helper against the app's own database. It covers the area report's photo
 * records and their pending filter, the generic insert, read, update and delete helpers on
 * PHOTO_TABLE, the field-record updates, stored server answers and images kept as blobs. Each test
 * uses a new helper over a database that starts empty. Argument order differs between helpers, so
 * check which argument is the filter and which is the new value.
 */
package com.landaria.nimiinspection.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {
    /**
     * These are the columns photoRow fills, in the order of its value array; in that array
     * ITI_CODE is always "ITI1" and DELETE_STATUS is always "0".
     */
    private static final String[] PHOTO_COLUMNS = {"BATCH_ID", "ITI_CODE", "PHOTO_NAME", "DELETE_STATUS", "FIELD_NAME", "JOB_ID", "DELETE_ID"};
    private Context context;
    private DBHandler db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DBHandler(context);
    }

    private void photoRow(String batch, String name, String field, String job, String deleteId) {
        // InsertTableValues returns 1 for a stored row, not the row id, so every photoRow call
        // expects 1.
        assertEquals(1, db.InsertTableValues("PHOTO_TABLE", PHOTO_COLUMNS,
                new String[]{batch, "ITI1", name, "0", field, job, deleteId}));
    }

    private ArrayList<String> pendingNames() {
        // Filters on six column pairs and returns the PHOTO_NAME of each match in table order;
        // rows inserted by inset_Stringimage with the two trailing "0" arguments pass the
        // UPLOAD_STATUS and DELETE_STATUS filters.
        return db.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "ITI_CODE", "ITI1",
                "CH_NAME", "Area", "CH_ID", "15", "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
    }

    @Test
    public void photoRecordsOfTheAreaReport() {
        // inset_Stringimage returns the new row id, so consecutive inserts give 1 and then 2.
        assertEquals(1, db.inset_Stringimage("B1", "ITI1", "Area", "15", "/p/a.jpg", "a.jpg", "0", "0"));
        assertEquals(2, db.inset_Stringimage("B1", "ITI1", "Area", "15", "/p/b.mp4", "b.mp4", "0", "0"));
        db.inset_Stringimage("B2", "ITI1", "Area", "15", "/p/c.jpg", "c.jpg", "0", "0");
        assertEquals(asList("a.jpg", "b.mp4"), pendingNames());

        // Matches on six columns, path and name among them, and sets UPLOAD_STATUS to "1", which
        // drops a.jpg from the pending list.
        db.UpdateSixColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "ITI_CODE", "ITI1", "CH_NAME", "Area", "CH_ID", "15",
                "PHOTO_PATH", "/p/a.jpg", "PHOTO_NAME", "a.jpg", "UPLOAD_STATUS", "1");
        assertEquals(asList("b.mp4"), pendingNames());
    }

    @Test
    public void insertAndReadAnyTable() {
        photoRow("B1", "a.jpg", "roof", "J1", "1");
        photoRow("B1", "b.jpg", "wall", "J1", "0");
        photoRow("B2", "c.jpg", "wall", "J2", null);
        // Two column names with only one value give -1 and store no row, as the total count of 3
        // further down confirms.
        assertEquals(-1, db.InsertTableValues("PHOTO_TABLE", new String[]{"BATCH_ID", "ITI_CODE"}, new String[]{"B9"}));

        String names = "SELECT PHOTO_NAME FROM PHOTO_TABLE ORDER BY ID";
        // getstatus returns the last row of the result, c.jpg, while the next four readers return
        // the first.
        assertEquals("c.jpg", db.getstatus(names));
        assertEquals("a.jpg", db.get_Job_Status(names));
        assertEquals("a.jpg", db.getSignPath(names));
        assertEquals("a.jpg", db.getFieldName(names));
        assertEquals("a.jpg", db.getPhotoPath(names));
        assertEquals("a.jpg", db.getColumnValue("PHOTO_TABLE", "PHOTO_NAME"));
        assertEquals("b.jpg", db.getColumnValueByColumnValue("PHOTO_TABLE", "ID", 2, "PHOTO_NAME"));
        assertEquals("c.jpg", db.getColumnvalueByColumnValue("PHOTO_TABLE", "BATCH_ID", "B2", "PHOTO_NAME"));
        assertEquals("b.jpg", db.getColumnvalueBytwoColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "FIELD_NAME", "wall", "PHOTO_NAME"));

        assertEquals(asList("a.jpg", "b.jpg", "c.jpg"), db.get_all_Stringimage(names));
        assertEquals(asList("roof", "wall", "wall"), db.get_all_Field("SELECT FIELD_NAME FROM PHOTO_TABLE ORDER BY ID"));
        assertEquals(asList("B1", "B1", "B2"), db.getFullColumnValues("PHOTO_TABLE", "BATCH_ID"));
        assertEquals(asList("b.jpg", "c.jpg"), db.getFullColumnValuesByColumnvalue("PHOTO_TABLE", "FIELD_NAME", "wall", "PHOTO_NAME"));
        assertEquals(asList("a.jpg", "b.jpg"), db.getColumnValueByTwoColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "JOB_ID", "J1", "PHOTO_NAME"));

        // getcredential returns the number of rows the query yields: two for batch B1.
        assertEquals(2, db.getcredential("SELECT * FROM PHOTO_TABLE WHERE BATCH_ID = 'B1'"));
        // True when the query yields at least one row.
        assertTrue(db.isThisAnUseFulImage("SELECT * FROM PHOTO_TABLE WHERE PHOTO_NAME = 'c.jpg'"));
        assertFalse(db.isThisAnUseFulImage("SELECT * FROM PHOTO_TABLE WHERE PHOTO_NAME = 'z.jpg'"));

        assertEquals(3, db.getcount("PHOTO_TABLE"));
        // DELETE_ID '1', '0' and NULL: only '1' counts with the filter, NULL never counts.
        assertEquals(1, db.getcountWithCondition("PHOTO_TABLE", "ITI_CODE", "ITI1"));
        // The lower-case variant gives 2 from the same three rows, so here the '0' row counts
        // while the NULL row still does not.
        assertEquals(2, db.getcountWithcondition("PHOTO_TABLE", "ITI_CODE", "ITI1"));
    }

    @Test
    public void readersOnNoRowsGiveEmptyOrNull() {
        String none = "SELECT PHOTO_NAME FROM PHOTO_TABLE";
        // With no rows, the string readers give "", counts give 0, the single-value column readers
        // give null and the list readers give an empty list.
        assertEquals("", db.getstatus(none));
        assertEquals("", db.get_Job_Status(none));
        assertEquals("", db.getPhotoPath(none));
        assertEquals(0, db.getcredential(none));
        assertNull(db.getColumnValue("PHOTO_TABLE", "PHOTO_NAME"));
        assertNull(db.getColumnvalueByColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "PHOTO_NAME"));
        assertEquals(new ArrayList<String>(), db.getFullColumnValues("PHOTO_TABLE", "PHOTO_NAME"));
        assertEquals(0, db.getcount("PHOTO_TABLE"));
    }

    @Test
    public void quotesInValuesAreEscaped() {
        // Apostrophes survive a round trip, both in a filter value and in a stored value.
        photoRow("it's", "o'clock.jpg", "roof", "J1", "1");
        assertEquals("o'clock.jpg", db.getColumnvalueByColumnValue("PHOTO_TABLE", "BATCH_ID", "it's", "PHOTO_NAME"));
        // The filter comes first and the new value second: this sets FIELD_NAME to "don't" on the
        // row named o'clock.jpg.
        db.UpdateOneColumnValue("PHOTO_TABLE", "PHOTO_NAME", "o'clock.jpg", "FIELD_NAME", "don't");
        assertEquals(1, db.getcountWithcondition("PHOTO_TABLE", "FIELD_NAME", "don't"));
    }

    @Test
    public void changeAnyTable() {
        photoRow("B1", "a.jpg", "roof", "J1", "0");
        photoRow("B1", "b.jpg", "wall", "J1", "0");
        photoRow("B2", "c.jpg", "wall", "J2", "0");

        // Unlike UpdateOneColumnValue, the new value comes before the filter: DELETE_STATUS
        // becomes "1" on both B1 rows, so the column reads "1", "1", "0".
        db.Update_Status("PHOTO_TABLE", "DELETE_STATUS", "1", "BATCH_ID", "B1");
        db.Update_Saveremarks("PHOTO_TABLE", "DESCRIPTION", "cracked", "PHOTO_NAME", "c.jpg");
        // Filter first, with an int value that reads back as the text "5".
        db.UpdateOneColumnValue1("PHOTO_TABLE", "PHOTO_NAME", "c.jpg", "UPLOAD_STATUS", 5);
        // Two filter pairs, then the new value: only b.jpg is both B1 and wall, so JOB_ID reads
        // J1, J9, J2.
        db.UpdatetwoColumnValue("PHOTO_TABLE", "BATCH_ID", "B1", "FIELD_NAME", "wall", "JOB_ID", "J9");
        assertEquals(asList("1", "1", "0"), db.getFullColumnValues("PHOTO_TABLE", "DELETE_STATUS"));
        assertEquals("cracked", db.getColumnvalueByColumnValue("PHOTO_TABLE", "PHOTO_NAME", "c.jpg", "DESCRIPTION"));
        assertEquals("5", db.getColumnvalueByColumnValue("PHOTO_TABLE", "PHOTO_NAME", "c.jpg", "UPLOAD_STATUS"));
        assertEquals(asList("J1", "J9", "J2"), db.getFullColumnValues("PHOTO_TABLE", "JOB_ID"));

        db.UpdateColumnValue("PHOTO_TABLE", "CH_NAME", "Area");
        db.UpdateColumnValue1("PHOTO_TABLE", "CH_ID", 15);
        assertEquals(asList("Area", "Area", "Area"), db.getFullColumnValues("PHOTO_TABLE", "CH_NAME"));
        assertEquals(asList("15", "15", "15"), db.getFullColumnValues("PHOTO_TABLE", "CH_ID"));

        // delete_fieldname and its twins remove rows matching both columns and count them.
        assertEquals(0, db.delete_fieldname("PHOTO_TABLE", "FIELD_NAME", "JOB_ID", "roof", "J2"));
        assertEquals(1, db.delete_fieldname("PHOTO_TABLE", "FIELD_NAME", "JOB_ID", "roof", "J1"));
        // b.jpg carries J9 from the update above, so this removes it; c.jpg goes next, which
        // leaves the table empty.
        assertEquals(1, db.delete_signature("PHOTO_TABLE", "FIELD_NAME", "JOB_ID", "wall", "J9"));
        assertEquals(1, db.delete_path("PHOTO_TABLE", "FIELD_NAME", "JOB_ID", "wall", "J2"));
        assertEquals(0, db.getcount("PHOTO_TABLE"));

        photoRow("B1", "d.jpg", "roof", "J1", "0");
        photoRow("B1", "e.jpg", "roof", "J2", "0");
        photoRow("B3", "f.jpg", "door", "J3", "0");
        // These three deletes return nothing; the final count of zero shows that d.jpg (by name),
        // e.jpg (by batch and job) and f.jpg (by field) are all gone.
        db.delete_image("PHOTO_TABLE", "PHOTO_NAME", "d.jpg");
        db.DeleteSingleRow1("PHOTO_TABLE", "BATCH_ID", "B1", "JOB_ID", "J2");
        db.DeleteSingleRow("PHOTO_TABLE", "FIELD_NAME", "door");
        assertEquals(0, db.getcount("PHOTO_TABLE"));
    }

    @Test
    public void updateSettingEmptiesTheTableAndRestartsIds() {
        db.inset_Stringimage("B1", "ITI1", "Area", "15", "/p/a.jpg", "a.jpg", "0", "0");
        db.inset_Stringimage("B1", "ITI1", "Area", "15", "/p/b.jpg", "b.jpg", "0", "0");
        // Empties the table and resets its id sequence, so the next insert gets id 1 again.
        db.UpdateSetting("PHOTO_TABLE");
        assertEquals(0, db.getcount("PHOTO_TABLE"));
        assertEquals(1, db.inset_Stringimage("B1", "ITI1", "Area", "15", "/p/c.jpg", "c.jpg", "0", "0"));
    }

    @Test
    public void fieldRecordsInPhotoTable() {
        photoRow("B1", "a.jpg", "roof", "J1", "1");
        photoRow("B1", "b.jpg", "roof", "J2", "1");
        photoRow("B1", "c.jpg", "wall", "J1", "1");
        // SQLite's || makes the whole value NULL if any part is NULL, so each expected string
        // shows that all four columns are set.
        String roof = "SELECT PHOTO || '|' || FORM_DETAILS || '|' || DESCRIPTION || '|' || DELETE_ID FROM PHOTO_TABLE WHERE FIELD_NAME = 'roof' ORDER BY ID";

        // Sets PHOTO, FORM_DETAILS and DESCRIPTION on every roof row and resets DELETE_ID from "1"
        // to "0"; the wall row keeps "1", as the last check confirms.
        db.Update_ServiceStatus("/p/roof.jpg", "form", "roof", "leaking");
        assertEquals(asList("/p/roof.jpg|form|leaking|0", "/p/roof.jpg|form|leaking|0"), db.get_all_Field(roof));
        db.Update_SaveDetails("form2", "roof");
        db.Update_description("roof", "fixed");
        assertEquals("/p/roof.jpg|form2|fixed|0", db.get_Job_Status(roof));

        // Only the J2 roof row changes: PHOTO becomes empty text rather than NULL, and DELETE_ID
        // becomes "2".
        db.Update_status2("roof", "J2");
        assertEquals(asList("/p/roof.jpg|form2|fixed|0", "|form2|fixed|2"), db.get_all_Field(roof));
        // For the J1 roof row, sets DELETE_ID to "3" and PHOTO to the new path; the J2 row stays
        // as it was.
        db.Update_path("roof", "J1", "3", "/p/new.jpg");
        assertEquals(asList("/p/new.jpg|form2|fixed|3", "|form2|fixed|2"), db.get_all_Field(roof));
        assertEquals("1", db.getColumnvalueByColumnValue("PHOTO_TABLE", "FIELD_NAME", "wall", "DELETE_ID"));
    }

    @Test
    public void storedServerAnswersAreReadAfterOpen() {
        // Each stored answer lives in its own table and column; two rows go into each, so the test
        // can see that the readers return the first.
        String[][] stored = {{"JOB_MASTER_TABLE", "SERVER_VALUE"}, {"JOB_MASTER_TABLE1", "SERVER_VALUE1"},
                {"PENDING_OFFLINE", "SERVER_VALUE2"}, {"COMPLETE_OFFLINE", "SERVER_VALUE3"}, {"LATLONG", "SERVER_VALUE4"}};
        for (String[] table : stored) {
            db.InsertTableValues(table[0], new String[]{table[1]}, new String[]{"{\"from\":\"" + table[0] + "\"}"});
            db.InsertTableValues(table[0], new String[]{table[1]}, new String[]{"second"});
        }
        // Text read back as a blob keeps the NUL that ends it in the cursor window.
        db.open();
        assertEquals("{\"from\":\"JOB_MASTER_TABLE\"}", db.get_LoginResponse().trim());
        assertEquals("{\"from\":\"JOB_MASTER_TABLE1\"}", db.get_LoginResponse1().trim());
        assertEquals("{\"from\":\"PENDING_OFFLINE\"}", db.get_LoginResponse2().trim());
        db.close();
        // The last two answers are read after closing and reopening through openToRead.
        db.openToRead();
        assertEquals("{\"from\":\"COMPLETE_OFFLINE\"}", db.get_LoginResponse3().trim());
        assertEquals("{\"from\":\"LATLONG\"}", db.get_LoginResponse4().trim());
        db.close();
    }

    @Test
    public void imagesKeptAsBlobsComeBackAsBitmaps() throws Exception {
        photoRow("B1", "a.jpg", "roof", "J1", "0");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 7 by 5 PNG so the decoded size can be checked later.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Writes the blob straight into the app's database file, because InsertTableValues takes
        // only strings.
        SQLiteDatabase sqlite = context.openOrCreateDatabase("DGTINSP.db", Context.MODE_PRIVATE, null);
        ContentValues photo = new ContentValues();
        photo.put("PHOTO", png.toByteArray());
        sqlite.update("PHOTO_TABLE", photo, "FIELD_NAME = ?", new String[]{"roof"});
        sqlite.close();

        // Filters on field roof and job J1, then decodes the PHOTO blob into a Bitmap the same
        // size as the PNG.
        Bitmap bitmap = db.getColumnvalueBytColumnValue("PHOTO_TABLE", "FIELD_NAME", "roof", "JOB_ID", "J1", "PHOTO");
        assertEquals(7, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
        assertEquals(5, db.getImageByColumn("PHOTO_TABLE", "FIELD_NAME", "roof", "PHOTO").getHeight());
        // No row has job J2, so the result is null rather than a Bitmap; the same holds for the
        // door field below.
        assertNull(db.getColumnvalueBytColumnValue("PHOTO_TABLE", "FIELD_NAME", "roof", "JOB_ID", "J2", "PHOTO"));
        assertNull(db.getImageByColumn("PHOTO_TABLE", "FIELD_NAME", "door", "PHOTO"));
    }
}
