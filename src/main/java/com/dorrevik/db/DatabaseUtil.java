/*
 * Keeps the SDK's local data in SQLite and exposes the native functions of the dcn_encrypt
 * library. A singleton made by getInstance owns a helper database holding the messages, guests,
 * unread counts and timestamps. Static fields hold the saved-account database in the app's private
 * files and, during migration, the SDK 3.0 account database on external storage. Per-user rows are
 * keyed by the mid from Util.getUserTO, so the instance calls need that user and the appContext
 * that getInstance stores. release closes every handle and clears the singleton, after which
 * getInstance must run again before other calls.
 */
package com.dorrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorrevik.android.base.util.StorageUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {
	private static final String TAG = DatabaseUtil.class.getSimpleName();
	/**
	 * One file name shared by the SDK 3.0 and SDK 3.1 locations; only the directory differs.
	 */
	public static final String DB_NAME = "user.db.dorrevik";
	public static final String TABLE_USER = "user";
	/**
	 * Suffix under the external storage root where the SDK 3.0 account database lives.
	 */
	public static final String DIR_SDK30 = "/dorrevik/SDK3.0/";
	/**
	 * Suffix under the app's private files directory for the current account database and its
	 * userInfo folder.
	 */
	public static final String DIR_SDK31 = "/dorrevik/SDK3.1/";
	/**
	 * Helper for the msg, guest, unread and timestamp tables, null after release or closeAll. The
	 * private write helpers return 0 when it is null, including those that write userDb.
	 */
	private UserDatabaseHelper dbHelper;
	/**
	 * Context from the first getInstance call; the per-user queries, the migration and the
	 * userInfo file helpers read it, so they all need getInstance to have run.
	 */
	private static Context appContext;
	private static DatabaseUtil INSTANCE;
	/**
	 * Current account database. It is static so loadUsers works without the instance, but only
	 * getInstance or openUserDb open it.
	 */
	private static SQLiteDatabase userDb;
	/**
	 * SDK 3.0 account database, opened only when its file exists; while it is null, queryOldUsers
	 * returns null.
	 */
	private static SQLiteDatabase oldUserDb;
	/**
	 * Writable handle taken once in the constructor; messageExists, getUnreadMessages and the
	 * message insert and update helpers use it directly.
	 */
	private SQLiteDatabase db;
	static {
		// Binds every native method below to the library when the class is first initialised; if
		// the library cannot be loaded, the class cannot be used.
		System.loadLibrary("dcn_encrypt");
	}

	private DatabaseUtil(Context context) {
		dbHelper = new UserDatabaseHelper(context);
		db = dbHelper.getWritableDatabase();// 返回初始化的数据库
	}

	/**
	 * Creates the singleton on the first call only; later calls ignore their context. That first
	 * call also opens the account database under getFilesDir plus DIR_SDK31, creating the user
	 * table when the file is new. Any failure there is swallowed and leaves userDb null, so the
	 * account queries give null or empty results.
	 */
	public static synchronized DatabaseUtil getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new DatabaseUtil(context);
			// Assigned after the constructor, so if the constructor throws, INSTANCE stays null
			// and appContext stays unset.
			appContext = context;
			try {
				// The saved accounts (tokens included) stay in the app's private files.
				File dir31 = new File(context.getFilesDir().getAbsolutePath()
						+ DIR_SDK31);
				if (!dir31.exists()) {
					dir31.mkdirs();
				}
				File file = new File(dir31, DB_NAME);
				// A file that already exists is opened as it is, with no check that the user table
				// or its columns are present.
				if (!file.exists()) {
					userDb = SQLiteDatabase.openOrCreateDatabase(file, null);
					StringBuilder sb = new StringBuilder();
					sb.append("create table ");
					sb.append(TABLE_USER);
					sb.append(" ( ");
					// MID is the primary key, so each account has at most one row, and addUser
					// looks the mid up before inserting.
					sb.append("MID").append(" ").append("Long primary key,");
					sb.append("TOKEN").append(" ").append("varchar(100),");
					sb.append("USERNAME").append(" ")
							.append("varchar(100),");
					sb.append("NICKNAME").append(" ")
							.append("varchar(100),");
					sb.append("LAST_LOGIN_TIME").append(" ")
							.append("Long,");
					sb.append("IS_FAST").append(" ").append("integer,");
					sb.append("LOGIN_STR").append(" ")
							.append("varchar(200),");
					sb.append("ENCRYPTED_STR").append(" ")
							.append("varchar(400),");
					sb.append("PASSWORD ").append("varchar(100)");
					sb.append(");");
					userDb.execSQL(sb.toString());
				} else {
					userDb = SQLiteDatabase.openOrCreateDatabase(file, null);// 打开数据库连接
				}
			} catch (Exception e) {
			}
		}
		return INSTANCE;
	}

	// Opens the SDK 3.1 user database, creating the user table when the file is new.
	private static void openUserDb() {
		try {
			File dir31 = new File(appContext.getFilesDir().getAbsolutePath()
					+ DIR_SDK31);
			if (!dir31.exists()) {
				dir31.mkdirs();
			}
			File file = new File(dir31, DB_NAME);
			if (!file.exists()) {
				userDb = SQLiteDatabase.openOrCreateDatabase(file, null);
				StringBuilder sb = new StringBuilder();
				sb.append("create table ");
				sb.append(TABLE_USER);
				sb.append(" ( ");
				sb.append("MID").append(" ").append("Long primary key,");
				sb.append("TOKEN").append(" ").append("varchar(100),");
				sb.append("USERNAME").append(" ").append("varchar(100),");
				sb.append("NICKNAME").append(" ").append("varchar(100),");
				sb.append("LAST_LOGIN_TIME").append(" ").append("Long,");
				sb.append("IS_FAST").append(" ").append("integer,");
				sb.append("LOGIN_STR").append(" ").append("varchar(200),");
				sb.append("ENCRYPTED_STR").append(" ").append("varchar(400),");
				sb.append("PASSWORD ").append("varchar(100)");
				sb.append(");");
				userDb.execSQL(sb.toString());
				// Returns right after creating the table, so the same file is not opened a second
				// time.
				return;
			}
			userDb = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (Exception e) {
		}
	}

	// Opens the SDK 3.0 user database only if it already exists.
	private static void openOldUserDb() {
		try {
			File oldDir30 = new File(StorageUtil.getStorageDir().getAbsolutePath()
					+ DIR_SDK30);
			// Creates the SDK 3.0 directory on external storage even when no old database exists
			// there.
			if (!oldDir30.exists()) {
				oldDir30.mkdirs();
			}
			File oldFile = new File(oldDir30, DB_NAME);
			// Without the old file nothing is opened, so oldUserDb stays null and old-user queries
			// return null.
			if (!oldFile.exists()) {
				return;
			}
			oldUserDb = SQLiteDatabase.openOrCreateDatabase(oldFile, null);
		} catch (Exception e) {
		}
	}
	
	public static native String Z2V0RGV2aWNlSW5mbw(Context context);

	/**
	 * Static teardown. It clears INSTANCE first, so the next getInstance builds a fresh object,
	 * then closes and nulls the helper and both static databases; appContext is kept.
	 */
	public static void release() {
		if (INSTANCE != null) {
			DatabaseUtil helper = INSTANCE;
			INSTANCE = null;
			if (helper.dbHelper != null) {
				helper.dbHelper.close();
				helper.dbHelper = null;
			}
			if (userDb != null) {
				userDb.close();
				userDb = null;
			}
			if (oldUserDb != null) {
				oldUserDb.close();
				oldUserDb = null;
			}
		}
	}

	/**
	 * Instance form of release: clears the singleton and closes this object's helper along with
	 * the shared static databases.
	 */
	private void closeAll() {
		INSTANCE = null;
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		if (userDb != null) {
			userDb.close();
			userDb = null;
		}
		if (oldUserDb != null) {
			oldUserDb.close();
			oldUserDb = null;
		}
	}

	/**
	 * Reads every saved account from userDb, most recent LAST_LOGIN_TIME first. Returns an empty
	 * list when userDb is not open or the query fails; an error while reading ends the loop but
	 * keeps the users read so far. PASSWORD is not read.
	 */
	public static List<UserTO> loadUsers() {
		Cursor cursor = null;
		List<UserTO> userList = new ArrayList<UserTO>();
		try {
			cursor = queryUsers(UserTable.getColumns(), null, null, "LAST_LOGIN_TIME"
					+ " desc");
			if (null != cursor) {
				// On an empty cursor moveToFirst leaves it after the last row, so the loop body
				// never runs and the list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					UserTO user = new UserTO();
					user.mid = cursor.getLong(cursor.getColumnIndex("MID"));
					user.token = cursor.getString(cursor
							.getColumnIndex("TOKEN"));
					user.userName = cursor.getString(cursor
							.getColumnIndex("USERNAME"));
					user.nickName = cursor.getString(cursor
							.getColumnIndex("NICKNAME"));
					user.lastLoginTime = cursor.getLong(cursor
							.getColumnIndex("LAST_LOGIN_TIME"));
					// IS_FAST holds 1 for true; any other stored value reads as false.
					user.fast = cursor.getInt(cursor
							.getColumnIndex("IS_FAST")) == 1;
					user.loginStr = cursor.getString(cursor
							.getColumnIndex("LOGIN_STR"));
					user.encryptedStr = cursor.getString(cursor
							.getColumnIndex("ENCRYPTED_STR"));
					userList.add(user);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userList;
	}

	/**
	 * Inserts the account when its mid is new; otherwise it updates only the columns that pass the
	 * checks below, so fields not set on the object keep their stored values.
	 */
	private void updateUser(UserTO user) {
		if (user == null) {
			return;
		}
		boolean added = addUser(user);
		if (!added) {
			String where = "MID" + "=?";
			String[] whereArgs = { Long.toString(user.mid) };
			ContentValues values = new ContentValues();
			// TOKEN, USERNAME, NICKNAME and ENCRYPTED_STR all depend on encryptedStr alone: when
			// it is empty none of them change, whatever token or names the object holds.
			if (!TextUtils.isEmpty(user.encryptedStr))
				values.put("TOKEN", user.token);
			if (!TextUtils.isEmpty(user.encryptedStr))
				values.put("USERNAME", user.userName);
			if (!TextUtils.isEmpty(user.encryptedStr))
				values.put("NICKNAME", user.nickName);
			// A zero or negative time keeps the stored LAST_LOGIN_TIME, while an empty but
			// non-null loginStr still overwrites LOGIN_STR.
			if (user.lastLoginTime > 0) {
				values.put("LAST_LOGIN_TIME", user.lastLoginTime);
			}
			if (user.loginStr != null) {
				values.put("LOGIN_STR", user.loginStr);
			}
			if (!TextUtils.isEmpty(user.encryptedStr))
				values.put("ENCRYPTED_STR", user.encryptedStr);
			// If no column qualified, values is empty; SQLiteDatabase.update then throws, and
			// updateUserRows turns that into 0.
			updateUserRows(values, where, whereArgs);
		}
	}

	/**
	 * Inserts a guest row for a new memberId; otherwise it updates loginTimes, and userName when
	 * it is non-empty, through updateGuest.
	 */
	public final void saveGuest(UserTO user) {
		if (user == null) {
			return;
		}
		boolean added = saveGuestUser(user);
		if (!added) {
			updateGuest(user);
		}
	}

	/**
	 * Upserts the unread count for the current user's mid: it inserts when no row matches and
	 * updates otherwise. Returns true unless the insert returns -1 or something throws. If
	 * Util.getUserTO returns null, the NullPointerException at to.mid is raised before the try and
	 * reaches the caller.
	 */
	public final boolean setUnreadCount(int unread) {
		UserTO to = Util.getUserTO(appContext);
		String mid = String.valueOf(to.mid);
		Cursor cursor = null;
		boolean ifSuccess = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.query("unread", null, "mid=?", new String[] { mid }, null,
					null, null);
			if(null != cursor) {
				if(!cursor.moveToFirst()) {
					ContentValues values = new ContentValues();
					values.put("MID", mid);
					values.put("UNREAD", unread);
					if(-1 == db.insert("unread", null, values)) {
						ifSuccess = false;
					} else {
						ifSuccess = true;
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("UNREAD", unread);
					// The mid is concatenated into the where clause; it comes from String.valueOf
					// of a long, so only digits and a possible minus sign reach the SQL.
					if(-1 == db.update("unread", values, "mid = "+mid, null)) {
						ifSuccess = false;
					} else {
						ifSuccess = true;
					}
				}
			}
		} catch (Exception e) {
			ifSuccess = false;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return ifSuccess;
	}
	
	/**
	 * Returns the loginTimes text of the guest row for memberId, or "-1" when there is no row or
	 * the value is empty; the result is null only if the query or the read throws.
	 */
	public final synchronized String getGuestLoginTimes(String MID) {
		Cursor cursor = null;
		String to = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query("guest", null, "memberId=?", new String[] { MID }, null,
					null, null);
			if(null != cursor && cursor.moveToFirst()) {
				to = cursor.getString(cursor.getColumnIndex("loginTimes"));
				if(TextUtils.isEmpty(to)) {
					to = "-1";
				}
			} else {
				to = "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return to;
	}
	
   /**
    * Returns the current user's UNREAD value as text: "-1" when there is no row or the value is
    * empty, null if the query throws.
    */
   public final synchronized String getUnreadCount() {
		UserTO to = Util.getUserTO(appContext);
		String mid = String.valueOf(to.mid);
		Cursor cursor = null;
		String unreadCount = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query("unread", null, "mid=?", new String[] { mid }, null,
					null, null);
			if(null != cursor && cursor.moveToFirst()) {
				unreadCount = cursor.getString(cursor.getColumnIndex("UNREAD"));
				if(TextUtils.isEmpty(unreadCount)) {
					unreadCount = "-1";
				}
			} else {
				unreadCount = "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return unreadCount;
	}

	/**
	 * Ignores null; otherwise it hands the message to insertOrUpdateMessage and drops the result.
	 */
	public final void saveMessage(MsgTO message) {
		if (message == null) {
			return;
		}
		insertOrUpdateMessage(message);
	}
	/**
	 * One statement marks every unread message as read for all users, since no mid filter is
	 * applied.
	 */
	private void markMessagesRead() {
	    dbHelper.getWritableDatabase()
	        .execSQL("update msg set is_read=1 where is_read=0");
	}

	
	/**
	 * For a msgId already stored, only CREATED_DATE is refreshed and true is returned whatever the
	 * row count. A new msgId gets a full row, with IS_READ as 1 or 0 and MID taken from
	 * message.owner, and true only when the insert yields a row id above 0.
	 */
	private boolean insertOrUpdateMessage(MsgTO message) {
		if (message == null) {
			return false;
		}
		if (messageExists(message)) {
			String where = "MSG_ID" + "=?";
			String[] whereArgs = { Long.toString(message.msgId) };
			ContentValues values = new ContentValues(); 
			values.put("CREATED_DATE", message.createdDate);
			updateMessageRows(values, where, whereArgs);
			return true;
		}
		ContentValues values = new ContentValues();
		values.put("MSG_ID", message.msgId);
		values.put("CONTENT", message.content);
		values.put("CREATED_AVATAR", message.createdAvatar);
		values.put("CREATED_BY_INFO", message.createdByInfo);
		values.put("CREATED_DATE", message.createdDate);
		values.put("DATE_TIMES_TAMP", message.datetimestamp);
		values.put("MID", message.owner);
		if (message.isRead) {
			values.put("IS_READ", 1);
		} else {
			values.put("IS_READ", 0);
		}
		long result = insertMessage(values);
		if (result > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Looks the msgId up in msg through the instance db; a failed query counts as not found, which
	 * sends the caller down the insert path.
	 */
	private boolean messageExists(MsgTO message) {
		if (message == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			cursor = db.query("msg", null, "MSG_ID" + " = ?",
					new String[] { String.valueOf(message.msgId) }, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}

		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return false;
	}

	/**
	 * The same CREATED_DATE-only update that insertOrUpdateMessage runs for a known msgId; returns
	 * the changed row count, or 0 on failure.
	 */
	private int updateCreatedDate(MsgTO message) {
		String where = "MSG_ID" + "=?";
		String[] whereArgs = { Long.toString(message.msgId) };
		ContentValues values = new ContentValues();
		values.put("CREATED_DATE", message.createdDate);
		return updateMessageRows(values, where, whereArgs); //更新发送时间
	}

	/**
	 * Lists the current user's messages with IS_READ 0, in table order. The query runs before the
	 * try, so a failure there or a null getUserTO is thrown to the caller; read errors keep the
	 * messages gathered so far.
	 */
	public final ArrayList<MsgTO> getUnreadMessages() {
		Cursor cursor = null;
		ArrayList<MsgTO> messageList = new ArrayList<MsgTO>();
		cursor = db.query("msg", null, "IS_READ = ? and MID = ?",
                new String[]{"0",String.valueOf(Util.getUserTO(appContext).mid)}, null, null, null);
		try {
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					MsgTO message = new MsgTO();
					message.msgId = cursor.getLong(cursor
							.getColumnIndex("MSG_ID"));
					message.content = cursor.getString(cursor
							.getColumnIndex("CONTENT"));
					message.createdAvatar = cursor.getString(cursor
							.getColumnIndex("CREATED_AVATAR"));
					message.createdByInfo = cursor.getString(cursor
							.getColumnIndex("CREATED_BY_INFO"));
					message.createdDate = cursor.getString(cursor
							.getColumnIndex("CREATED_DATE"));
					message.datetimestamp = cursor.getLong(cursor
							.getColumnIndex("DATE_TIMES_TAMP"));
					message.isRead = cursor.getInt(cursor
							.getColumnIndex("IS_READ")) == 1;
					messageList.add(message);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}
	
	/**
	 * Builds the page query by string concatenation. With no key it selects the current user's
	 * messages, newest MSG_ID first, using LIMIT psize OFFSET page*psize; for example page 2 with
	 * psize 20 skips 40 rows and returns up to 20. Errors are printed, and msgsTO keeps whatever
	 * was read.
	 */
	public final MsgsTO getMessages(int page, int psize, String key) {
		Cursor cursor = null;
		MsgsTO msgsTO = new MsgsTO();
		String sql;
		if (!TextUtils.isEmpty(key)){
		    sql = "select * from msg and mid=" + String.valueOf(Util.getUserTO(appContext).mid)
		            + " Limit " + String.valueOf(psize) + " Offset " + String.valueOf(page * psize) + "";
		} else {
		    sql = "select * from msg where mid=" + String.valueOf(Util.getUserTO(appContext).mid) + " order by MSG_ID desc Limit " + String.valueOf(psize) + " Offset " + String.valueOf(page * psize) + "";
		}
		
		try {
			SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase(); 
			cursor = sqLiteDatabase.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					MsgTO to = new MsgTO();
					to.msgId = cursor.getLong(cursor
							.getColumnIndex("MSG_ID"));
					to.content = cursor.getString(cursor
							.getColumnIndex("CONTENT"));
					to.createdAvatar = cursor.getString(cursor
							.getColumnIndex("CREATED_AVATAR"));
					to.createdByInfo = cursor.getString(cursor
							.getColumnIndex("CREATED_BY_INFO"));
					to.createdDate = cursor.getString(cursor
							.getColumnIndex("CREATED_DATE"));
					to.datetimestamp = cursor.getLong(cursor
							.getColumnIndex("DATE_TIMES_TAMP"));
					to.isRead = cursor.getInt(cursor
							.getColumnIndex("IS_READ")) == 1;
					msgsTO.msgs.add(to);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgsTO;
	}

	// All messages of the current user, newest first (LIMIT -1 means no limit).
	public final ArrayList<MsgTO> getMessages() {
		return new ArrayList<MsgTO>(getMessages(0, -1, null).msgs);
	}

	/**
	 * True when a guest row with this mid exists; a failed query yields a null cursor and so
	 * false.
	 */
	public final boolean containsGuest(UserTO user) {
		Cursor cursor = queryGuest(new String[] { "memberId" }, "memberId=?",
				new String[] { Long.toString(user.mid) });
		boolean found = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	/**
	 * Inserts a guest only when absent. It returns false when the memberId is already present or
	 * the insert fails, and true only for a new row id above 0. If the existence check throws, the
	 * guest row is deleted and the insert still runs.
	 */
	public final boolean saveGuestUser(UserTO user) {
		if (user == null) {
			return false;
		}
		boolean usersExists = false;
		String whereClause = "memberId=?";
		String[] whereArgs = { Long.toString(user.mid) };
		Cursor cursor = null;
		try {
			cursor = queryGuest(new String[] { "memberId" }, whereClause,
					whereArgs);
			if (cursor != null && cursor.getCount() > 0) {
				usersExists = true;
			}
		} catch (Exception e) {
			deleteGuest(user.mid);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (usersExists) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("memberId", user.mid);
		values.put("userName", user.userName);
		values.put("loginTimes", user.loginTimes);
		long result = insertGuest(values);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Inserts an account by MID only when absent, in the same way as saveGuestUser: false for an
	 * existing mid or a failed insert, true for a new row. PASSWORD is not written, so new rows
	 * leave it null.
	 */
	public final boolean addUser(UserTO user) {
		if (user == null) {
			return false;
		}
		boolean usersExists = false;
		String whereClause = "MID" + "=?";
		String[] whereArgs = { Long.toString(user.mid) };
		Cursor cursor = null;
		try {
			cursor = queryUsers(new String[] { "MID" }, whereClause,
					whereArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				usersExists = true;
			}
		} catch (Exception e) {
			deleteUser(user.mid);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (usersExists) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("MID", user.mid);
		values.put("TOKEN", user.token);
		values.put("USERNAME", user.userName);
		values.put("NICKNAME", user.nickName);
		values.put("LAST_LOGIN_TIME", user.lastLoginTime);
		values.put("IS_FAST", user.fast ? 1 : 0);
		values.put("LOGIN_STR", user.loginStr);
		values.put("ENCRYPTED_STR", user.encryptedStr);
		long result = insertUser(values);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a cursor on userDb, or null when userDb is not open or the query throws; callers
	 * must close any non-null cursor.
	 */
	private static Cursor queryUsers(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		if (userDb == null) {
			return null;
		}
		try {
			cursor = userDb.query(TABLE_USER, projection, selection,
					selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			return null;
		}
		return cursor;
	}

	/**
	 * Reads the whole SDK 3.0 user table with no filter; returns null when oldUserDb is not open
	 * or the query fails.
	 */
	private static Cursor queryOldUsers(String[] projection, String sortOrder) {
		Cursor cursor = null;
		if (oldUserDb == null) {
			return null;
		}
		try {
			cursor = oldUserDb.query("user", projection, null, null, null,
					null, sortOrder);
		} catch (Exception e) {
			return null;
		}
		return cursor;
	}

	/**
	 * Reads the guest table through a readable handle from dbHelper; returns null after release or
	 * on failure.
	 */
	private Cursor queryGuest(String[] projection, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		if (dbHelper == null) {
			return null;
		}
		try {
			cursor = dbHelper
					.getReadableDatabase()
					.query("guest", projection, selection,
							selectionArgs, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return cursor;
	}

	/**
	 * Wraps the insert in a transaction on db. Returns the new row id, -1 from a failed insert, or
	 * 0 when dbHelper is gone or an exception is thrown.
	 */
	private long insertMessage(ContentValues values) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			db.beginTransaction(); // 开始事务
			long rowId = db.insert("msg", null, values);
			db.setTransactionSuccessful();// 设置事务的标志为True
			db.endTransaction(); // 结束事务
			return rowId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the row id of the guest insert, or 0 when dbHelper is null or the insert throws.
	 */
	private long insertGuest(ContentValues values) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return dbHelper.getWritableDatabase().insert("guest",
					null, values);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Writes to userDb, but its guard is dbHelper, so a released instance returns 0; a null userDb
	 * throws inside the try and also yields 0.
	 */
	private long insertUser(ContentValues values) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return userDb.insert(TABLE_USER, null, values);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Stores message.isRead in IS_READ for its msgId. The Boolean binds as 1 or 0, matching the
	 * ints insertOrUpdateMessage stores, and the changed row count is returned.
	 */
	public final int setMessageRead(MsgTO message) {
		String where = "MSG_ID" + "=?";
		String[] whereArgs = { Long.toString(message.msgId) };
		ContentValues values = new ContentValues();
		values.put("IS_READ", message.isRead);
		return updateMessageRows(values, where, whereArgs);
	}

	/**
	 * Always updates loginTimes, and userName only when it is non-empty, matched by memberId;
	 * returns the rows changed, or 0.
	 */
	public final int updateGuest(UserTO user) {
		String where = "memberId=?";
		String[] whereArgs = { Long.toString(user.mid) };
		ContentValues values = new ContentValues(); 
		if (!TextUtils.isEmpty(user.userName))
			values.put("userName", user.userName);
		values.put("loginTimes", user.loginTimes);
		return updateGuestRows(values, where, whereArgs);
	}

	/**
	 * Uses the same column rules as updateUser's update branch but never tries an insert; returns
	 * the changed row count, or 0 when nothing qualified or the update failed.
	 */
	private int updateUserFields(UserTO user) {
		String where = "MID" + "=?";
		String[] whereArgs = { Long.toString(user.mid) };
		ContentValues values = new ContentValues(); 
		if (!TextUtils.isEmpty(user.encryptedStr))
			values.put("TOKEN", user.token);
		if (!TextUtils.isEmpty(user.encryptedStr))
			values.put("USERNAME", user.userName);
		if (!TextUtils.isEmpty(user.encryptedStr))
			values.put("NICKNAME", user.nickName);
		if (user.lastLoginTime > 0) {
			values.put("LAST_LOGIN_TIME", user.lastLoginTime);
		}

		if (user.loginStr != null) {
			values.put("LOGIN_STR", user.loginStr);
		}
		if (!TextUtils.isEmpty(user.encryptedStr))
			values.put("ENCRYPTED_STR", user.encryptedStr);
		return updateUserRows(values, where, whereArgs);
	}

	/**
	 * Deletes the account row with this MID from userDb and discards the count.
	 */
	public final void deleteUserById(long userId) {
		String where = "MID" + "=?";
		String[] whereArgs = { Long.toString(userId) };
		deleteUserRows(where, whereArgs);
	}

	/**
	 * Runs the msg update inside a transaction on db; returns 0 when dbHelper is null or the
	 * update throws.
	 */
	private int updateMessageRows(ContentValues values, String whereClause,
			String[] whereArgs) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			db.beginTransaction(); // 开始事务
			int rows = db.update("msg", values, whereClause,
					whereArgs);
			db.setTransactionSuccessful();// 设置事务的标志为True
			db.endTransaction(); // 结束事务
			return rows;
		} catch (Exception e) {
		}
		return 0;
	}

	private int updateGuestRows(ContentValues values, String whereClause,
			String[] whereArgs) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return dbHelper.getWritableDatabase().update(
					"guest", values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Updates rows in userDb, but the guard is dbHelper, so it returns 0 once the instance is
	 * released even though userDb is a separate handle.
	 */
	public final int updateUserRows(ContentValues values, String whereClause,
			String[] whereArgs) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return userDb.update(TABLE_USER, values, whereClause, whereArgs);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Returns the rows deleted, or 0 when nothing matched or the delete failed; deleteUserRows
	 * already swallows its own errors.
	 */
	public final int deleteUser(long userId) {
		try {
			return deleteUserRows("MID" + "=?",
					new String[] { Long.toString(userId) });
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Deletes the guest row for this memberId; returns 0 on no match or failure.
	 */
	private int deleteGuest(long userId) {
		try {
			return deleteGuestRows("memberId=?",
					new String[] { Long.toString(userId) });
		} catch (Exception e) {
		}
		return 0;
	}

	private int deleteGuestRows(String whereClause, String[] whereArgs) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return dbHelper.getWritableDatabase().delete("guest",
					whereClause, whereArgs);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Deletes from userDb behind the dbHelper guard; returns 0 on failure.
	 */
	private int deleteUserRows(String whereClause, String[] whereArgs) {
		if (dbHelper == null) {
			return 0;
		}
		try {
			return userDb.delete(TABLE_USER, whereClause,
					whereArgs);
		} catch (Exception e) {
		}
		return 0;
	}

	protected static String pendingValue;
	public static String pendingText = null;

	/**
	 * Native, resolved from the library loaded in the static block; a missing symbol surfaces as
	 * UnsatisfiedLinkError at the first call.
	 */
	public static native String getLoginParams(Context ctx, String userName,
			String pwd, String did);

	/**
	 * 加密相关的JNI接口
	 */
	@Deprecated
	private static String getFlagOne(){
		return "hacked";
	}
	
	@Deprecated
	private static String getFlagTwo(){
		return "cracked";
	}

	public static native String hashDeviceInfo(Context context);
	
	public static native String sdkEncrypt(String str);

	public static native String getVersion();
	
	/**
	 * Calls the native signParam with a null Context and the same varargs.
	 */
	public static String signParams(String... params){
		return signParam(null, params);
	}
	
	public static native String signParam(Context context, String... params);
	
	public static native boolean load(String dcnAppId);
	
	public static native void unload();
	
	public static native String getDeviceStats(Context context);

	/**
	 * Writes text to fileName in the userInfo folder as bytes in the platform default charset,
	 * replacing any earlier content; null or empty text writes nothing. The file name and text are
	 * passed to Util.alert before the write, and any failure, checked or not, is rethrown
	 * unchanged.
	 */
	private static void writeUserInfoFile(String fileName, String text) {
		try{
			if (TextUtils.isEmpty(text))
				return;
			FileOutputStream fout = null;
			File path = getUserInfoDir(); 
			File file = new File(path, fileName); 
			fout = new FileOutputStream(file); 
			byte[] bytes = text.getBytes();
			Util.alert(appContext, fileName+" write--> "+text);
			fout.write(bytes);
			fout.close();
		}
		catch(Throwable tr)
		{
			// sneakyThrow throws by itself; the outer throw is only there so the compiler sees
			// this path end.
			throw sneakyThrow(tr);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable propagates
		// as it is without a throws clause at the call site.
		throw (T) thrown;
	}
	
	/**
	 * Creates getFilesDir plus DIR_SDK31 plus userInfo/ when missing and returns it; it needs the
	 * appContext set by getInstance.
	 */
	private static File getUserInfoDir() {
		File dir = new File(appContext.getFilesDir().getAbsolutePath()
				+ DIR_SDK31 + "userInfo/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The same upsert as setUnreadCount, applied to the timestamp table's TIMESTAMP column for the
	 * current user's mid.
	 */
	public final boolean setTimestamp(String data) {
		UserTO to = Util.getUserTO(appContext);
		String mid = String.valueOf(to.mid);
		Cursor cursor = null;
		boolean ifSuccess = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase(); 
			cursor = db.query("timestamp", null, "mid=?", new String[] { mid }, null,
					null, null);
			if(null != cursor) {
				if(!cursor.moveToFirst()) {
					ContentValues values = new ContentValues();
					values.put("MID", mid);
					values.put("TIMESTAMP", data);
					if(-1 == db.insert("timestamp", null, values)) {
						ifSuccess = false;
					} else {
						ifSuccess = true;
					}
				} else {
					ContentValues values = new ContentValues();
					values.put("TIMESTAMP", data);
					if(-1 == db.update("timestamp", values, "mid = "+mid, null)) {
						ifSuccess = false;
					} else {
						ifSuccess = true;
					}
				}
			}
		} catch (Exception e) {
			ifSuccess = false;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return ifSuccess;
	}

    /**
     * Returns the stored TIMESTAMP for the current user: "-1" when there is no row or the value is
     * empty, null if the query throws.
     */
    public final synchronized String getTimestamp() {
        UserTO to = Util.getUserTO(appContext);
        String mid = String.valueOf(to.mid);
        Cursor cursor = null;
        String timestamp = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query("timestamp", null, "mid=?", new String[] { mid },
                    null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                timestamp = cursor.getString(cursor.getColumnIndex("TIMESTAMP"));
                if (TextUtils.isEmpty(timestamp)) {
                    timestamp = "-1";
                }
            } else {
                timestamp = "-1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return timestamp;
    }
	
   // Copies users from the SDK 3.0 database into the current one, only once.
   public final void migrateOldUsers() {
		   // The preferences file and its key share one name; a stored value above 0 means the
		   // migration has already run, and the method returns at once.
		   SharedPreferences preferences = appContext.getSharedPreferences("copyOldUsersCount", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = preferences.edit();
	        Integer count = preferences.getInt("copyOldUsersCount", 0);
	        if(count > 0) {
	        return;
	        }
		// Opens the SDK 3.0 database only when its file exists; if opening fails, the error is
		// swallowed and oldUserDb keeps its previous value.
		try {
			File oldDir30 = new File(StorageUtil.getStorageDir().getAbsolutePath()
					+ DIR_SDK30);
			if (!oldDir30.exists()) {
				oldDir30.mkdirs();
			}
			File oldFile = new File(oldDir30, DB_NAME);
			if (oldFile.exists()) {
				oldUserDb = SQLiteDatabase.openOrCreateDatabase(oldFile, null);
			}
		} catch (Exception e) {
		}

		// When the old database is not open, loadOldUsers returns an empty array and nothing is
		// copied, yet the counter below still marks the migration as done.
		UserTO[] oldUsers = loadOldUsers();
		if (oldUsers.length > 0) {
			for (int i = 0; i < oldUsers.length; i++) {
				// Each old account goes through copyUser, so a mid already present in userDb keeps
				// its current row.
				copyUser(oldUsers[i]);
			}
		}
		count++ ;
		 editor = preferences.edit();
		 editor.putInt("copyOldUsersCount", count);
		 // commit writes synchronously, so the flag is stored before the method returns.
		 editor.commit();
	}
	/**
	 * Reads the SDK 3.0 users, newest login first, into an array sized by the cursor count. Each
	 * copy gets an empty password and an empty encryptedStr. Returns an empty array when the old
	 * database is not open or reading fails.
	 */
	private static UserTO[] loadOldUsers() {
		Cursor cursor = null;
		try {
			cursor = queryOldUsers(new String[] { "MID", // 0
							"TOKEN", // 1
							"USERNAME", // 2
							"NICKNAME", // 3
							"PASSWORD", // 4
							"LAST_LOGIN_TIME", // 5
							"IS_FAST", // 6
							"LOGIN_STR" // 7
					}, "LAST_LOGIN_TIME" + " desc");
			if (cursor == null) {
				return new UserTO[0];
			}
			UserTO[] users = new UserTO[cursor.getCount()];
			cursor.moveToFirst();
			int i = 0;
			while (true) {
				if (cursor.isAfterLast()) {
					break;
				}
				UserTO user = new UserTO();
				user.mid = cursor.getLong(cursor.getColumnIndex("MID"));
				user.token = cursor.getString(cursor
						.getColumnIndex("TOKEN"));
				user.userName = cursor.getString(cursor
						.getColumnIndex("USERNAME"));
				user.nickName = cursor.getString(cursor
						.getColumnIndex("NICKNAME"));
				user.password = "";
				user.lastLoginTime = cursor.getLong(cursor
						.getColumnIndex("LAST_LOGIN_TIME"));
				user.fast = cursor.getInt(cursor
						.getColumnIndex("IS_FAST")) == 1;
				user.loginStr = cursor.getString(cursor
						.getColumnIndex("LOGIN_STR"));
				user.encryptedStr = "";
				users[i] = user;
				i++;
				if (i == -1) {
					break;
				}
				cursor.moveToNext();
			}
			return users;
		} catch (Exception e) {
			return new UserTO[0];
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Inserts only when the mid is absent, like addUser: a mid already in userDb keeps its row and
	 * the call returns false; otherwise the result reports whether the insert produced a row id
	 * above 0.
	 */
	private boolean copyUser(UserTO user) {
		if (user == null) {
			return false;
		}
		boolean usersExists = false;
		String whereClause = "MID" + "=?";
		String[] whereArgs = { Long.toString(user.mid) };
		Cursor cursor = null;
		try {
			cursor = queryUsers(new String[] { "MID" }, whereClause,
					whereArgs, null);
			if (cursor != null && cursor.getCount() > 0) {
				usersExists = true;
			}
		} catch (Exception e) {
			deleteUser(user.mid);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (usersExists) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("MID", user.mid);
		values.put("TOKEN", user.token);
		values.put("USERNAME", user.userName);
		values.put("NICKNAME", user.nickName);
		values.put("LAST_LOGIN_TIME", user.lastLoginTime);
		values.put("IS_FAST", user.fast ? 1 : 0);
		values.put("LOGIN_STR", user.loginStr);
		values.put("ENCRYPTED_STR", user.encryptedStr);
		long result = insertUser(values);
		if (result > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reads fileName from the userInfo folder, passes the text to Util.alert and returns it; a
	 * missing file gives an empty string from readFile rather than null.
	 */
	private static String readUserInfoFile(String fileName) {
		try {
			File path = getUserInfoDir();
			File file = new File(path, fileName);
			String text = readFile(file.getAbsolutePath());
			Util.alert(appContext, text);
			return text;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Appends each line plus a newline, so non-empty content always ends with one. A directory, a
	 * missing file or a read error returns whatever was read so far, at least an empty string. The
	 * platform default charset is used.
	 */
	private static String readFile(String name) {
		String content = "";
		File file = new File(name);
		if (file.isDirectory()) {
			return content;
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				while ((line = buffreader.readLine()) != null) {
					content += line + "\n";
				}
				instream.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		return content;
	}
	/**
	 * Builds the SDK 3.0 user table layout: the current columns without ENCRYPTED_STR and
	 * PASSWORD.
	 */
	private static void createOldUserTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ");
		sb.append(TABLE_USER);
		sb.append(" ( ");
		sb.append("MID").append(" ").append("Long primary key,");
		sb.append("TOKEN").append(" ").append("varchar(100),");
		sb.append("USERNAME").append(" ").append("varchar(100),");
		sb.append("NICKNAME").append(" ").append("varchar(100),");
		sb.append("LAST_LOGIN_TIME").append(" ").append("Long,");
		sb.append("IS_FAST").append(" ").append("integer,");
		sb.append("LOGIN_STR").append(" ").append("varchar(200)");
		sb.append(");");
		db.execSQL(sb.toString());
	}
	/**
	 * Uses the same columns as the table getInstance and openUserDb create, so every creation path
	 * gives one schema.
	 */
	private static void createUserTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ");
		sb.append(TABLE_USER);
		sb.append(" ( ");
		sb.append("MID").append(" ").append("Long primary key,");
		sb.append("TOKEN").append(" ").append("varchar(100),");
		sb.append("USERNAME").append(" ").append("varchar(100),");
		sb.append("NICKNAME").append(" ").append("varchar(100),");
		sb.append("LAST_LOGIN_TIME").append(" ").append("Long,");
		sb.append("IS_FAST").append(" ").append("integer,");
		sb.append("LOGIN_STR").append(" ").append("varchar(200),");
		sb.append("ENCRYPTED_STR").append(" ").append("varchar(400),");
		sb.append("PASSWORD").append(" ").append("varchar(100)");
		sb.append(");");
		db.execSQL(sb.toString());
	}
	/**
	 * Tests for a column by reading the header of a LIMIT 0 query, which returns no rows; a
	 * missing table or any other failure counts as absent. tableName is concatenated into the SQL.
	 */
	private static boolean hasColumn(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean exist = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				exist = true;
			}
		} catch (Exception e) {
			exist = false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exist;
	}
	/**
	 * Drops the user table of the given database; without IF EXISTS, the statement throws when the
	 * table is absent.
	 */
	private static void dropUserTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("DROP TABLE ").append(TABLE_USER);
		db.execSQL(sb.toString());
	}
	/**
	 * Sets PASSWORD to the same numeric literal in every row, since the statement has no where
	 * clause.
	 */
	private static void resetPassword(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(TABLE_USER).append(" set ");
		sb.append("PASSWORD").append(" = 654321");
		db.execSQL(sb.toString());
	}
}
