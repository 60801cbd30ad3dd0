/*
 * Stores inspection data in one SQLite file, DGTINSP.db. PHOTO_TABLE holds photo, field and form
 * rows, and five one-column BLOB tables hold stored server answers as text. Most methods open a
 * connection through the shared DatabaseHelper, run one statement and close it, so they need no
 * earlier open(). The get_LoginResponse readers use the db field instead, so open() or
 * openToRead() must run before them. Values go in either as bound ? arguments or through escape()
 * into quoted literals, while table and column names are pasted in as given; the readers return
 * "", an empty list or null when nothing matches.
 */
package com.landaria.nimiinspection.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps one DatabaseHelper for its whole life. Most methods reassign db, so db points at whichever
 * connection was opened last, and DBHelper.close() closes that connection.
 */
public class DBHandler {
	static final String DATABASE_NAME = "DGTINSP.db";
	static final int DATABASE_VERSION = 1;
	public static final String TAG = "DBAdapter";

	public static final String PHOTO_TABLE_NAME = "PHOTO_TABLE";
	/**
	 * Column names used by inset_Stringimage; the other methods write PHOTO_TABLE column names out
	 * as literals.
	 */
	public static final String SET_BATCHID = "BATCH_ID";
	public static final String SET_ITICODE = "ITI_CODE";
	public static final String SET_CHNAME = "CH_NAME";
	public static final String SET_CHID = "CH_ID";
	public static final String SET_PHOTOPATH = "PHOTO_PATH";
	public static final String SET_PHOTONAME = "PHOTO_NAME";
	public static final String SET_UPLOADSTATUS = "UPLOAD_STATUS";
	public static final String SET_DELETESTATUS = "DELETE_STATUS";

	/**
	 * SQLite gives the declared type String numeric affinity, so text that looks like a number,
	 * such as "0", may be stored as an integer; the getters read it back with getString. ID is
	 * AUTOINCREMENT, which is why UpdateSetting also clears this table's SQLITE_SEQUENCE entry.
	 */
	private static final String CREATE_PHOTO_TABLE = "CREATE TABLE IF NOT EXISTS PHOTO_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT,BATCH_ID String, ITI_CODE String, CH_NAME String, CH_ID String, PHOTO_PATH String, PHOTO_NAME String, UPLOAD_STATUS String, DELETE_STATUS String, FIELD_NAME String, JOB_ID String, PHOTO String, FORM_DETAILS String, DESCRIPTION String, DELETE_ID String);";
	// The stored server answers that get_LoginResponse to get_LoginResponse4 read.
	private static final String[] CREATE_RESPONSE_TABLES = {
			"CREATE TABLE IF NOT EXISTS JOB_MASTER_TABLE(ID INTEGER PRIMARY KEY AUTOINCREMENT, SERVER_VALUE BLOB);",
			"CREATE TABLE IF NOT EXISTS JOB_MASTER_TABLE1(ID INTEGER PRIMARY KEY AUTOINCREMENT, SERVER_VALUE1 BLOB);",
			"CREATE TABLE IF NOT EXISTS PENDING_OFFLINE(ID INTEGER PRIMARY KEY AUTOINCREMENT, SERVER_VALUE2 BLOB);",
			"CREATE TABLE IF NOT EXISTS COMPLETE_OFFLINE(ID INTEGER PRIMARY KEY AUTOINCREMENT, SERVER_VALUE3 BLOB);",
			"CREATE TABLE IF NOT EXISTS LATLONG(ID INTEGER PRIMARY KEY AUTOINCREMENT, SERVER_VALUE4 BLOB);"};

	/**
	 * Connection read by get_LoginResponse to get_LoginResponse4. It is set by open(),
	 * openToRead() and many other methods, and a later DBHelper.close() leaves it closed.
	 */
	private SQLiteDatabase db;

	private final Context context;

	private DatabaseHelper DBHelper;

	/**
	 * Creating the helper touches no file; the database and its tables are made on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DBHandler(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escape(Object value) {
		// Doubling each single quote keeps the literal whole, so it's becomes it''s and matches
		// the stored text it's. A null value becomes the four letters null, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Opens or creates DGTINSP.db with PHOTO_TABLE and the tables of the stored server answers.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// A null factory means SQLite's default cursor factory is used.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file does not exist yet. An SQLException stops the statements
			// after it but is only printed, so onCreate still returns normally.
			try {
				db.execSQL(CREATE_PHOTO_TABLE);
				for (String table : CREATE_RESPONSE_TABLES)
					db.execSQL(table);
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}

		/**
		 * With the version fixed at 1, this is not reached. If the version is raised, existing
		 * tables are left unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
	/**
	 * Returns this so callers can chain it, as in new DBHandler(ctx).open().get_LoginResponse().
	 */
	public DBHandler open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}
	/**
	 * getReadableDatabase usually returns the same writable connection. It opens the file
	 * read-only only when it cannot be opened for writing.
	 */
	public DBHandler openToRead() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Runs the caller's SQL and returns column 0 of the last row, because the loop overwrites
	 * value on each row. For rows "a" then "b" it returns "b"; with no rows it returns "".
	 */
	public String getstatus(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String value = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				value = cursor.getString(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		DBHelper.close();
		return value;
	}
	/**
	 * Returns the number of rows the caller's SQL yields, 0 when there are none; the values
	 * themselves are not read.
	 */
	public int getcredential(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		int i =0;
		if (cursor != null && cursor.getCount() > 0) {
			i = cursor.getCount();
			}
		cursor.close();
		DBHelper.close();

		return i;
	}
	/**
	 * Returns column 0 of the first row only, or "" when the query yields nothing. getSignPath,
	 * getFieldName and getPhotoPath work the same way.
	 */
	public String get_Job_Status(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String value = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			value = cursor.getString(0);
		}
		cursor.close();
		DBHelper.close();
		return value;
	}
	public String getSignPath(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String str = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			str = cursor.getString(0);
		}
		cursor.close();
		DBHelper.close();
		return str;
	}

	public String getFieldName(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String str = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			str = cursor.getString(0);
		}
		cursor.close();
		DBHelper.close();
		return str;
	}
	public String getPhotoPath(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		String str = "";
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			str = cursor.getString(0);
		}
		cursor.close();
		DBHelper.close();
		return str;
	}
	/**
	 * true as soon as the caller's SQL yields at least one row, whatever is in it.
	 */
	public Boolean isThisAnUseFulImage(String sql) throws SQLException {
		db = DBHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		Boolean found = false;
		if (cursor != null && cursor.getCount() > 0) {
			found = true;
		}
		cursor.close();
		DBHelper.close();
		return found;
	}

	/**
	 * Sets colname to value on every row where colname1 equals value1. Table and column names are
	 * pasted in as given.
	 */
	public void Update_Status(String tablename, String colname, String value, String colname1, String value1) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(colname, value);
		// value1 is bound as an argument, so it needs no escaping; every row whose colname1 equals
		// value1 is changed.
		db.update(tablename,cv, colname1 + "= ?", new String[]{value1});
		DBHelper.close();
	}
	/**
	 * Same update as Update_Status.
	 */
	public void Update_Saveremarks(String tablename, String colname, String value, String colname1, String value1) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(colname, value);
		db.update(tablename,cv, colname1 + "= ?", new String[]{value1});
		DBHelper.close();
	}
	/**
	 * Matches on FIELD_NAME only, so every row with that field name is changed, whatever its
	 * JOB_ID. DELETE_ID is reset to "0" alongside the new PHOTO, FORM_DETAILS and DESCRIPTION.
	 */
	public void Update_ServiceStatus(String photo, String formDetails, String fieldname,String description) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("PHOTO", photo);
		cv.put("FORM_DETAILS", formDetails);
		cv.put("DESCRIPTION", description);
		cv.put("DELETE_ID", "0");
		db.update("PHOTO_TABLE", cv, "FIELD_NAME =?", new String[] { fieldname });
		DBHelper.close();
	}
	/**
	 * Like Update_ServiceStatus, but only FORM_DETAILS changes and DELETE_ID goes back to "0".
	 */
	public void Update_SaveDetails(String formDetails, String fieldname) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("FORM_DETAILS", formDetails);
		cv.put("DELETE_ID", "0");
		db.update("PHOTO_TABLE", cv, "FIELD_NAME =?", new String[] { fieldname });
		DBHelper.close();
	}
	/**
	 * Like Update_ServiceStatus, but only DESCRIPTION changes and DELETE_ID goes back to "0".
	 */
	public void Update_description(String fieldname,String description) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("DESCRIPTION", description);
		cv.put("DELETE_ID", "0");
		db.update("PHOTO_TABLE", cv, "FIELD_NAME =?", new String[] { fieldname });
		DBHelper.close();
	}
	/**
	 * Narrows the match to one field of one job, empties PHOTO and sets DELETE_ID to "2", which is
	 * different from the '1' that getcountWithCondition counts.
	 */
	public void Update_status2(String fieldname, String jobid) throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("PHOTO", "");
		cv.put("DELETE_ID", "2");
		db.update("PHOTO_TABLE", cv, "FIELD_NAME =? AND JOB_ID =?", new String[] { fieldname,jobid });
		DBHelper.close();
	}
	/**
	 * DELETE_ID takes the caller's offlineStatus as given. SQLite matches column names without
	 * regard to case, so Field_name finds FIELD_NAME.
	 */
	public void Update_path(String fieldname,String jobid, String offlineStatus, String physical_path)
			throws SQLException {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("DELETE_ID", offlineStatus);
		cv.put("PHOTO", physical_path);

		db.update("PHOTO_TABLE", cv, "Field_name='" + escape(fieldname) + "' AND JOB_ID='"
				+ escape(jobid) + "'", null);

		DBHelper.close();
	}
	/**
	 * The parameters are not in SET order: colName1 and fieldval choose the rows, and colName2
	 * receives value2. It returns 1 even when no row matched, and execSQL throws if the statement
	 * fails.
	 */
	public long UpdateOneColumnValue(String tablename, String colName1,
			String fieldval, String colName2, String value2) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("update " + tablename + " set " + colName2 + "='" + escape(value2)
				+ "' where " + colName1 + "='" + escape(fieldval) + "'");
		db.close();
		return 1;
	}
	/**
	 * The int is written inside quotes, so 5 becomes '5', which the column's affinity then
	 * converts.
	 */
	public long UpdateOneColumnValue1(String tablename, String colName1,
			String fieldval, String colName2, int value2) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("update " + tablename + " set " + colName2 + "='" + value2
				+ "' where " + colName1 + "='" + escape(fieldval) + "'");
		db.close();
		return 1;
	}
	/**
	 * Sets column3 where both column1 and column2 match. The closing quote before "and" ends the
	 * literal, so the missing space still parses.
	 */
	public long UpdatetwoColumnValue(String tablename, String column1,
			String value1, String column2, String value2, String column3,
			String value3) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("update " + tablename + " set " + column3 + "='" + escape(value3)
				+ "' where " + column1 + "='" + escape(value1) + "'" + "and " + column2
				+ "='" + escape(value2) + "'");
		db.close();
		return 1;

	}
	/**
	 * All six equality conditions must hold for a row to receive value7 in column7. Like the other
	 * execSQL updates, it returns 1 whether or not a row changed.
	 */
	public long UpdateSixColumnValue(String tablename, String column1,
			String value1, String column2, String value2, String column3,
			String value3, String column4, String value4, String column5,
			String value5, String column6, String value6, String column7,
			String value7) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("update " + tablename + " set " + column7 + "='" + escape(value7)
				+ "' where " + column1 + "='" + escape(value1) + "'" + " and " + column2
				+ "='" + escape(value2) + "'" + " and " + column3 + "='" + escape(value3) + "'"
				+ " and " + column4 + "='" + escape(value4) + "'" + " and " + column5
				+ "='" + escape(value5) + "'" + " and " + column6 + "='" + escape(value6) + "'");
		db.close();
		return 1;
	}

	/**
	 * Reads through the db field, so an open() or openToRead() after any DBHelper.close() must
	 * come first. Only the first row's BLOB is turned into text with the platform's default
	 * charset; an empty table gives "". The connection is left open.
	 */
	public String get_LoginResponse() throws SQLException {
		String value = "";
		Cursor cursor = db.rawQuery(
				"SELECT SERVER_VALUE FROM JOB_MASTER_TABLE", null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			byte[] byte_arr = cursor.getBlob(0);
			value = new String(byte_arr);
		}
		cursor.close();
		return value;
	}
	/**
	 * Same as get_LoginResponse, for JOB_MASTER_TABLE1.
	 */
	public String get_LoginResponse1() throws SQLException {
		String value = "";
		Cursor cursor = db.rawQuery(
				"SELECT SERVER_VALUE1 FROM JOB_MASTER_TABLE1", null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			byte[] byte_arr = cursor.getBlob(0);
			value = new String(byte_arr);
		}
		cursor.close();
		return value;
	}
	/**
	 * Same as get_LoginResponse, for PENDING_OFFLINE.
	 */
	public String get_LoginResponse2() throws SQLException {
		String value = "";
		Cursor cursor = db.rawQuery(
				"SELECT SERVER_VALUE2 FROM PENDING_OFFLINE", null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			byte[] byte_arr = cursor.getBlob(0);
			value = new String(byte_arr);
		}
		cursor.close();
		return value;
	}
	/**
	 * Same as get_LoginResponse, for COMPLETE_OFFLINE.
	 */
	public String get_LoginResponse3() throws SQLException {
		String value = "";
		Cursor cursor = db.rawQuery(
				"SELECT SERVER_VALUE3 FROM COMPLETE_OFFLINE", null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			byte[] byte_arr = cursor.getBlob(0);
			value = new String(byte_arr);
		}
		cursor.close();
		return value;
	}
	/**
	 * Same as get_LoginResponse, for LATLONG.
	 */
	public String get_LoginResponse4() throws SQLException {
		String value = "";
		Cursor cursor = db.rawQuery("SELECT SERVER_VALUE4 FROM LATLONG", null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			byte[] byte_arr = cursor.getBlob(0);
			value = new String(byte_arr);
		}
		cursor.close();
		return value;
	}
	/**
	 * Returns null rather than "" when the table has no rows, and reads the column by looking up
	 * its name.
	 */
	public String getColumnValue(String tablename, String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "SELECT " + colname + " FROM " + tablename;
		Cursor cursor = db.rawQuery(selectQuery, null);

		String colval = null;
		// value of the first row only
		if (cursor != null && cursor.moveToFirst()) {
			colval = cursor.getString(cursor.getColumnIndex(colname));
		}
		cursor.close();
		db.close();
		return colval;
	}
	/**
	 * Returns the new row's ID, or -1 when the insert fails. The columns not set here, such as
	 * FIELD_NAME and JOB_ID, stay NULL. This method does not close the connection, so db stays
	 * open afterwards.
	 */
	public long inset_Stringimage(String batch_id, String i_code, String ch_name,
			String ch_id, String path,String name,String status,String status1) {
		db = DBHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(SET_BATCHID, batch_id);
		cv.put(SET_ITICODE, i_code);
		cv.put(SET_CHNAME, ch_name);
		cv.put(SET_CHID, ch_id);
		cv.put(SET_PHOTOPATH, path);
		cv.put(SET_PHOTONAME, name);
		cv.put(SET_UPLOADSTATUS, status);
		cv.put(SET_DELETESTATUS, status1);
		return db.insert(PHOTO_TABLE_NAME, null, cv);
	}
	/**
	 * Collects column 0 of each row in the order the query returns them, giving an empty list when
	 * there are none. get_all_Field does the same.
	 */
	public ArrayList<String> get_all_Stringimage(String sql)
			throws SQLException {
		db = DBHelper.getReadableDatabase();

		ArrayList<String> al = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				al.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		cursor.close();
		DBHelper.close();
		return al;
	}
	public ArrayList<String> get_all_Field(String sql)
			throws SQLException {
		db = DBHelper.getReadableDatabase();

		ArrayList<String> al = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				al.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		cursor.close();
		DBHelper.close();
		return al;
	}
	
	/**
	 * Any exception from the delete is dropped, and the caller is not told how many rows were
	 * removed.
	 */
	public void delete_image(String tablename, String colname, String value) {
		db = DBHelper.getWritableDatabase();
		try {
			db.delete(tablename, colname + " = ?", new String[] { value });
		} catch (Exception e) {
		}
		DBHelper.close();
	}
	public int delete_fieldname(String tablename, String colname1, String colname2,
			String value1, String value2) {
		db = DBHelper.getWritableDatabase();
		// Removes rows where both colname1 = value1 and colname2 = value2, and returns how many were
		// removed, 0 when none matched. delete_signature and delete_path do the same.
		int i = db
				.delete(tablename, colname1 + " = ?  AND " + colname2 + "= ?", new String[] {
						value1, value2 });
		DBHelper.close();
		return i;
	}
	public int delete_signature(String tablename, String colname1, String colname2,
			String value1, String value2) {
		db = DBHelper.getWritableDatabase();
		int i = db
				.delete(tablename, colname1 + " = ?  AND " + colname2 + "= ?", new String[] {
						value1, value2 });
		DBHelper.close();
		return i;

	}
	/**
	 * Returns -1 with nothing written when the arrays differ in length, for example three names
	 * and two values. Otherwise it returns 1 even if db.insert itself returns -1. A repeated
	 * column name keeps the later value.
	 */
	public long InsertTableValues(String tablename, String[] colnames,
			String[] values) {
		long insert = -1;
		if (values.length == colnames.length) {
			SQLiteDatabase db = DBHelper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			for (int i = 0; i < values.length; i++)
				cv.put(colnames[i], values[i]);

			db.insert(tablename, null, cv);
			db.close();
			insert = 1;
		}
		return insert;
	}
	public int delete_path(String tablename, String colname1, String colname2,
			String value1, String value2) {
		db = DBHelper.getWritableDatabase();
		int nr = db.delete(tablename, colname1 + " = ?  AND " + colname2
				+ "= ?", new String[] {value1, value2 });
		DBHelper.close();
		return nr;
	}
	/**
	 * On an empty result isAfterLast is already true, so the loop is skipped and an empty list
	 * comes back.
	 */
	public ArrayList<String> getFullColumnValues(String tablename,
			String colname) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		// looping through all rows and adding to list
		Cursor cursor = db.rawQuery("select " + colname + " from " + tablename,
				null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			list.add(cursor.getString(cursor.getColumnIndex(colname)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Lists column for every row whose colname equals value, in query order.
	 */
	public ArrayList<String> getFullColumnValuesByColumnvalue(String tablename,
			String colname, String value, String column) {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "select " + column + " from " + tablename
				+ " where " + colname + "=?";
		// value is bound as an argument.
		Cursor cursor = db.rawQuery(selectQuery, new String[] { value });
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			list.add(cursor.getString(cursor.getColumnIndex(column)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Lists column for every row matching both pairs, or an empty list when none match.
	 */
	public ArrayList<String> getColumnValueByTwoColumnValue(String tablename,
			String colname1, String value1, String colname2, String value2,
			String column) {

		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		// Only the values are escaped.
		String selectQuery = "SELECT " + column + " FROM " + tablename
				+ " WHERE " + colname1 + "='" + escape(value1) + "'" + " and "
				+ colname2 + "='" + escape(value2) + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			list.add(cursor.getString(cursor.getColumnIndex(column)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * A row is listed only when all six column=value pairs match.
	 */
	public ArrayList<String> getColumnValueBySixColumnValue(String tablename,
			String colname1, String value1, String colname2, String value2,
			String colname3, String value3, String colname4, String value4,
			String colname5, String value5, String colname6, String value6,
			String column) {
		ArrayList<String> list1 = new ArrayList<String>();
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "SELECT " + column + " FROM " + tablename
				+ " WHERE " + colname1 + "='" + escape(value1) + "'" + " and "
				+ colname2 + "='" + escape(value2) + "'" + " and " + colname3 + "='"
				+ escape(value3) + "'" + " and " + colname4 + "='" + escape(value4) + "'"
				+ " and " + colname5 + "=" + "'" + escape(value5) + "'" + " and "
				+ colname6 + "='" + escape(value6) + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			list1.add(cursor.getString(cursor.getColumnIndex(column)));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return list1;
	}
	/**
	 * count(*) always yields exactly one row, so moveToFirst and getInt(0) work even on an empty
	 * table, giving 0.
	 */
	public int getcount(String tablename) {
		SQLiteDatabase db1 = DBHelper.getReadableDatabase();
		String countQuery = "SELECT count(*) FROM " + tablename;
		Cursor cursor = db1.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int icount = cursor.getInt(0);
		cursor.close();
		db1.close();
		Log.d("count", "" + icount);
		return icount;
	}
	
	/**
	 * Counts rows where DELETE_ID is '1' and column equals value. getcountWithcondition below
	 * differs only by a lowercase c in its name and has no DELETE_ID filter.
	 */
	public int getcountWithCondition(String tablename, String column, String value) {
		SQLiteDatabase db1 = DBHelper.getReadableDatabase();
		String countQuery = "SELECT count(DELETE_ID) FROM " + tablename +" WHERE DELETE_ID = '1' and "+column +"='"+ escape(value) + "'";
		Cursor cursor = db1.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int icount = cursor.getInt(0);
		cursor.close();
		db1.close();
		Log.d("count", "" + icount);
		return icount;
	}
	/**
	 * count(DELETE_ID) skips NULLs, so for three matching rows, one with a NULL DELETE_ID, the
	 * result is 2.
	 */
	public int getcountWithcondition(String tablename, String column, String value) {
		SQLiteDatabase db1 = DBHelper.getReadableDatabase();
		String countQuery = "SELECT count(DELETE_ID) FROM " + tablename + " where "+ column +"='"+ escape(value) + "'";
		Cursor cursor = db1.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int icount = cursor.getInt(0);
		cursor.close();
		db1.close();
		Log.d("count", "" + icount);
		return icount;
	}
	/**
	 * Returns 1 whether or not a row was deleted, and leaves the connection open.
	 */
	public long DeleteSingleRow(String tablename, String colname, String value) {

		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("delete from " + tablename + " where " + colname + "='"
				+ escape(value) + "'");

		return 1;
	}
	/**
	 * Deletes only the rows where both pairs match; it returns 1 and leaves the connection open,
	 * as DeleteSingleRow does.
	 */
	public long DeleteSingleRow1(String tablename, String colname,
			String value, String colname1, String value1) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		db.execSQL("delete from " + tablename + " where " + colname + "='"
				+ escape(value) + "'" + " and " + colname1 + "='" + escape(value1) + "'");
		return 1;
	}
	// updates the column in every row of the table
	public long UpdateColumnValue(String tablename, String colname1,
			String value1) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		String update = "update " + tablename + " set " + colname1 + "="
				+ "'" + escape(value1) + "'";
		// The logged statement includes the value being written.
		Log.d("query", "" + update);
		db.execSQL(update);
		db.close();
		return 1;
	}
	/**
	 * Writes the quoted int into every row of the table; there is no WHERE clause.
	 */
	public long UpdateColumnValue1(String tablename, String colname1, int value1) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		String update = "update " + tablename + " set " + colname1 + "=" + "'"
				+ value1 + "'";
		Log.d("query", "" + update);
		db.execSQL(update);
		db.close();
		return 1;
	}
	/**
	 * The rows are removed first and then the table's SQLITE_SEQUENCE entry, so the next
	 * AUTOINCREMENT ID starts again at 1. A table without AUTOINCREMENT has no entry, and the
	 * second delete changes nothing.
	 */
	public long UpdateSetting(String tablename) {
		SQLiteDatabase db = DBHelper.getWritableDatabase();
		String setting = "DELETE FROM SQLITE_SEQUENCE WHERE name=" + "'"
				+ escape(tablename) + "'";
		db.execSQL("DELETE FROM " + tablename);
		db.execSQL(setting);
		db.close();
		return 1;
	}
	/**
	 * value1 is compared as quoted text, so 7 becomes '7'. Returns the first match, or null when
	 * there is none.
	 */
	public String getColumnValueByColumnValue(String tablename,
			String colname1, int value1, String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "SELECT " + colname + " FROM " + tablename
				+ " WHERE " + colname1 + "=" + "'" + value1 + "'";
		Log.d("query", "" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		String colval = null;
		// value of the first matching row only
		if (cursor != null && cursor.moveToFirst()) {
			colval = cursor.getString(cursor.getColumnIndex(colname));
		}
		cursor.close();
		db.close();
		return colval;

	}
	/**
	 * Same as getColumnValueByColumnValue with a String key that is escaped.
	 */
	public String getColumnvalueByColumnValue(String tablename,
			String colname1, String value1, String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "SELECT " + colname + " FROM " + tablename
				+ " WHERE " + colname1 + "=" + "'" + escape(value1) + "'";
		Log.d("query", "" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		String colval = null;
		// value of the first matching row only
		if (cursor != null && cursor.moveToFirst()) {
			colval = cursor.getString(cursor.getColumnIndex(colname));
		}
		cursor.close();
		db.close();
		return colval;
	}
	/**
	 * Both pairs must match; returns the first row's value, or null.
	 */
	public String getColumnvalueBytwoColumnValue(String tablename,
			String colname1, String value1, String colname2, String value2,
			String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();

		String selectQuery = "SELECT " + colname + " FROM " + tablename
				+ " WHERE " + colname1 + "=" + "'" + escape(value1) + "'" + " and "
				+ colname2 + "=" + "'" + escape(value2) + "'";
		Log.d("query", "" + selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		String colval = null;
		// value of the first matching row only
		if (cursor != null && cursor.moveToFirst()) {
			colval = cursor.getString(cursor.getColumnIndex(colname));
		}
		cursor.close();
		db.close();
		return colval;
	}
	/**
	 * Decodes the first matching row's BLOB into a Bitmap. It returns null when no row matches,
	 * and BitmapFactory also gives null when the bytes are not an image. Each branch closes the
	 * cursor and connection before returning.
	 */
	public Bitmap getColumnvalueBytColumnValue(String tablename,
			String colname1, String value1, String colname2, String value2,
			String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT " + colname + " FROM " + tablename
				+ " WHERE " + colname1 + "=" + "'" + escape(value1) + "'" + " and "
				+ colname2 + "=" + "'" + escape(value2) + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			byte[] byte_arr = cursor.getBlob(0);
			cursor.close();
			db.close();
			return BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
		} else {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close();
			return null;
		}
	}
	/**
	 * Single-condition form of getColumnvalueBytColumnValue, with the same null results.
	 */
	public Bitmap getImageByColumn(String tablename, String colname1,
			String value1, String colname) {
		SQLiteDatabase db = DBHelper.getReadableDatabase();
		String selectQuery = "SELECT " + colname + " FROM " + tablename
				+ " WHERE " + colname1 + "=" + "'" + escape(value1) + "'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			byte[] byte_arr = cursor.getBlob(0);
			cursor.close();
			db.close();
			return BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
		} else {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close();
			return null;
		}
	}
}
