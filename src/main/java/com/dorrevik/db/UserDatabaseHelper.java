package com.dorrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.dorrevik.android.base.util.StorageUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.CipherUtil;

import java.io.File;

/**
 * [描述信息]
 * 帮助创建数据库
 * <p/>
 */
public final class UserDatabaseHelper extends SQLiteOpenHelper {

    public static final String SDK31_DIR      = "/dorrevik/SDK3.1/";
    public static final String SDK30_DIR      = "/dorrevik/SDK3.0/";
    public static final String DB_FILE_NAME   = "user.db.dorrevik";
    /** 数据库名称 */
    public static final String DB_NAME        = ".dwonjoy.sdk";

    public static final int VERSION_2 = 2;
    public static final int VERSION_3 = 3;
    public static final int VERSION_4 = 4;
    public static final int VERSION_LATEST = VERSION_4;

    /** 用户信息表 */
    public static final String TABLE_USER = "user";
    /** 我的消息表 */
    public static final String TABLE_MSG = "msg";
    /** 时间戳表 */
    public static final String TABLE_TIMESTAMP = "timestamp";
    /** 未读表 */
    public static final String TABLE_UNREAD = "unread";
    /** 游客信息表 */
    public static final String TABLE_GUEST = "guest";

    private SQLiteDatabase     database;
    private SQLiteDatabase upgradeDatabase;
    private final Context context;

    public UserDatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION_LATEST);
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        createUserTable(db);
        createMsgTable(db);
        createTimestampTable(db);
        createUnreadTable(db);
        openDatabase();
    }

    /**
     * 如果存在之前开发时版本的生成的库，若库版本小于当前版本号则删除所有文件。
     */
    private static void clearOldSdkData(){
        File dir = new File(StorageUtil.getStorageDir().getAbsolutePath() + SDK31_DIR);
        if (!dir.exists()) {
            return;
        }

        try {
            File file = new File(dir, DB_FILE_NAME);
            if (!file.exists()) {
                return;
            }

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            if (db.getVersion() < VERSION_4) {
                db.close();
                deleteRecursively(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void deleteRecursively(File dir) {
        if (dir.isFile()) {
            dir.delete();
            return;
        }

        File[] list = dir.listFiles();
        if (list != null) {
            for (File fileOrDir : list) {
                deleteRecursively(fileOrDir);
            }
        }
        dir.delete();
    }

    // The saved accounts (tokens included) stay in the app's private files, out of other apps' reach.
    private void openDatabase() {
        File dir = new File(context.getFilesDir().getAbsolutePath() + SDK31_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File file = new File(dir, DB_FILE_NAME);
            if (!file.exists()) {
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
                createUserTable(database);
            } else {
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase = db;
        switch (oldVersion) {
            case 1:
                createMsgTable(db);
                createTimestampTable(db);
                createUnreadTable(db);
            case 2: {
                openDatabase();
                UserTO[] users = getUsers();
                if (users.length > 0) {
                    for (int i = 0; i < users.length; i++) {
                        UserTO user = users[i];
                        if (user == null)
                            continue;
                        if (!insertUser(user)) {
                            String whereClause = UserTable.COLUMN_MID + "=?";
                            String[] whereArgs = {Long.toString(user.mid)};
                            ContentValues values = new ContentValues();
                            if (!TextUtils.isEmpty(user.encryptedStr))
                                values.put(UserTable.COLUMN_TOKEN, user.token);
                            if (!TextUtils.isEmpty(user.encryptedStr))
                                values.put(UserTable.COLUMN_USERNAME, user.userName);
                            if (!TextUtils.isEmpty(user.encryptedStr))
                                values.put(UserTable.COLUMN_NICKNAME, user.nickName);
                            if (user.lastLoginTime > 0)
                                values.put(UserTable.COLUMN_LAST_LOGIN_TIME, user.lastLoginTime);
                            if (user.loginStr != null)
                                values.put(UserTable.COLUMN_LOGIN_STR, user.loginStr);
                            if (!TextUtils.isEmpty(user.encryptedStr))
                                values.put(UserTable.COLUMN_ENCRYPTED_STR, user.encryptedStr);
                            updateUserRows(values,whereClause,whereArgs);
                        }
                    }
                }
            }
            case VERSION_3: {
                recreateMsgTable();
            }
        }
    }

    /** Also closes the saved-accounts file that onCreate or onUpgrade opened. */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    private void recreateMsgTable() {
        upgradeDatabase.execSQL("drop table " + TABLE_MSG);
        createMsgTable(upgradeDatabase);
    }

    private void migrateUsers() {
        UserTO[] users = getUsers();
        if (users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                UserTO user = users[i];
                if (user == null)
                    continue;
                if (!insertUser(user)) {
                    String whereClause = UserTable.COLUMN_MID + "=?";
                    String[] whereArgs = {Long.toString(user.mid)};
                    ContentValues values = new ContentValues();
                    if (!TextUtils.isEmpty(user.encryptedStr))
                        values.put(UserTable.COLUMN_TOKEN, user.token);
                    if (!TextUtils.isEmpty(user.encryptedStr))
                        values.put(UserTable.COLUMN_USERNAME, user.userName);
                    if (!TextUtils.isEmpty(user.encryptedStr))
                        values.put(UserTable.COLUMN_NICKNAME, user.nickName);
                    if (user.lastLoginTime > 0)
                        values.put(UserTable.COLUMN_LAST_LOGIN_TIME, user.lastLoginTime);
                    if (user.loginStr != null)
                        values.put(UserTable.COLUMN_LOGIN_STR, user.loginStr);
                    if (!TextUtils.isEmpty(user.encryptedStr))
                        values.put(UserTable.COLUMN_ENCRYPTED_STR, user.encryptedStr);
                    updateUserRows(values,whereClause,whereArgs);
                }
            }
        }
    }

    private UserTO[] getUsers() {
        return queryAllUsers();
    }

    private void saveUser(UserTO user) {
        if (user == null)
            return;
        if (!insertUser(user)) {
            String whereClause = UserTable.COLUMN_MID + "=?";
            String[] whereArgs = {Long.toString(user.mid)};
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(user.encryptedStr))
                values.put(UserTable.COLUMN_TOKEN, user.token);
            if (!TextUtils.isEmpty(user.encryptedStr))
                values.put(UserTable.COLUMN_USERNAME, user.userName);
            if (!TextUtils.isEmpty(user.encryptedStr))
                values.put(UserTable.COLUMN_NICKNAME, user.nickName);
            if (user.lastLoginTime > 0)
                values.put(UserTable.COLUMN_LAST_LOGIN_TIME, user.lastLoginTime);
            if (user.loginStr != null)
                values.put(UserTable.COLUMN_LOGIN_STR, user.loginStr);
            if (!TextUtils.isEmpty(user.encryptedStr))
                values.put(UserTable.COLUMN_ENCRYPTED_STR, user.encryptedStr);
            updateUserRows(values,whereClause,whereArgs);
        }
    }

    private int updateUser(com.dorrevik.to.UserTO user) {
        String whereClause = UserTable.COLUMN_MID + "=?";
        String[] whereArgs = {Long.toString(user.mid)};
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(user.encryptedStr))
            values.put(UserTable.COLUMN_TOKEN, user.token);
        if (!TextUtils.isEmpty(user.encryptedStr))
            values.put(UserTable.COLUMN_USERNAME, user.userName);
        if (!TextUtils.isEmpty(user.encryptedStr))
            values.put(UserTable.COLUMN_NICKNAME, user.nickName);
        if (user.lastLoginTime > 0)
            values.put(UserTable.COLUMN_LAST_LOGIN_TIME, user.lastLoginTime);
        if (user.loginStr != null)
            values.put(UserTable.COLUMN_LOGIN_STR, user.loginStr);
        if (!TextUtils.isEmpty(user.encryptedStr))
            values.put(UserTable.COLUMN_ENCRYPTED_STR, user.encryptedStr);
        return updateUserRows(values,whereClause,whereArgs);
    }

    private int updateUserRows(ContentValues values,String whereClause, String[] whereArgs){
        if (database == null) {
            return 0;
        }
        try {
            return database.update(TABLE_USER, values, whereClause, whereArgs);
        } catch (Exception e) {

        }
        return 0;
    }

    private boolean insertUser(com.dorrevik.to.UserTO user) {
        if (user == null)
            return false;

        String whereClause = UserTable.COLUMN_MID + "=?";
        String[] whereArgs = {Long.toString(user.mid)};

        boolean hasExist = false;
        Cursor cursor = null;
        try {
            cursor = queryUser(new String[] { UserTable.COLUMN_MID }, whereClause, whereArgs);
            if (cursor != null && cursor.getCount() > 0) {
                hasExist = true;
            }
        } catch (Exception e) {
            // 将旧的数据删除 避免异常状态
            deleteUserById(user.mid);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (hasExist) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(UserTable.COLUMN_MID, user.mid);
        values.put(UserTable.COLUMN_TOKEN, user.token);
        values.put(UserTable.COLUMN_USERNAME, user.userName);
        values.put(UserTable.COLUMN_NICKNAME, user.nickName);
        values.put(UserTable.COLUMN_LAST_LOGIN_TIME, user.lastLoginTime);
        values.put(UserTable.COLUMN_IS_FAST, (user.fast ? 1 : 0));
        values.put(UserTable.COLUMN_LOGIN_STR, user.loginStr);
        values.put(UserTable.COLUMN_ENCRYPTED_STR, user.encryptedStr);
        long row = insertRow(values);
        if (row > 0) {
            return true;
        }
        return false;
    }

    private long insertRow(ContentValues values){
        if (database == null) {
            return 0;
        }
        long rowId = 0;
        try {
            rowId = database.insert(TABLE_USER, null, values);
        } catch (Exception e) {

        }
        return rowId;
    }

    /**
     * 删除一个用户
     * 
     * @param userId
     *            用户id
     * @return 影响的行数 大于0：删除成功 等于0：删除失败
     */
    private int deleteUserById(long userId) {
        int result = 0;
        try {
            String whereClause = UserTable.COLUMN_MID + "=?";
            String[] whereArgs = {Long.toString(userId)};
            result = deleteRows(whereClause, whereArgs);
        } catch (Exception e) {
        }

        return result;
    }

    private int deleteRows(String whereClause, String[] args){
        if (database == null)
            return 0;
        try {
            return database.delete(TABLE_USER, whereClause, args);
        } catch (Exception e) {
            return 0;
        }
    }

    private Cursor queryUser(String[] columns,String whereClause,String[] args){
        if (database == null)
            return null;
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_USER,columns,whereClause,args,null,null,null);
        } catch (Exception e) {
        }
        return cursor;
    }

    private Cursor queryUsersOrdered(String[] columns, String orderby){
        if (upgradeDatabase == null)
            return null;
        Cursor cursor = null;
        try {
            cursor = upgradeDatabase.query(TABLE_USER, columns, null, null, null, null, orderby);
            return cursor;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 查询所有用户，按照最后登录时间逆序排序
     * 
     * @return 返回所有用户
     */
    private UserTO[] queryAllUsers() {
        UserTO[] users = new UserTO[0];
        Cursor cursor = null;
        try {
            // 查询所有用户，按照最后登录时间逆序排序
            cursor = queryUsersOrdered(UserTable.getColumns(), UserTable.COLUMN_LAST_LOGIN_TIME + " desc");
            if (cursor != null) {
                users = new UserTO[cursor.getCount()];
                cursor.moveToFirst();
                int i = 0;
                while (!cursor.isAfterLast()) {
                    UserTO user = new UserTO();
                    user.mid = cursor.getLong(cursor.getColumnIndex(UserTable.COLUMN_MID));
                    user.token = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_TOKEN));
                    user.userName = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_USERNAME));
                    user.nickName = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_NICKNAME));
                    user.password = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_PASSWORD));
                    if (!TextUtils.isEmpty(user.password)) {
                        try {
                            user.password = CipherUtil.decrypt(user.password, ConnectUrls.merchantId,
                                    ConnectUrls.appId);
                        } catch (Exception e) {

                        }
                    }
                    user.lastLoginTime = cursor.getLong(cursor.getColumnIndex(UserTable.COLUMN_LAST_LOGIN_TIME));
                    user.fast = (1 == cursor.getInt(cursor.getColumnIndex(UserTable.COLUMN_IS_FAST)));
                    user.loginStr = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_LOGIN_STR));
                    user.encryptedStr = cursor.getString(cursor.getColumnIndex(UserTable.COLUMN_ENCRYPTED_STR));
                    users[i] = user;
                    cursor.moveToNext();
                    i++;
                }

            }
        } catch (Exception e) {
            users = new UserTO[] {};
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * createUserTable
     * <p>创建登录用户表</p>
     * @param db
     */
    private static void createUserTable(SQLiteDatabase db){
        StringBuilder create = new StringBuilder();
        create.append("create table " + TABLE_USER + " ( ");
        create.append(UserTable.COLUMN_MID + " Long primary key,");
        create.append(UserTable.COLUMN_TOKEN + " varchar(100),");
        create.append(UserTable.COLUMN_USERNAME + " varchar(100),");
        create.append(UserTable.COLUMN_NICKNAME + " varchar(100),");
        create.append(UserTable.COLUMN_LAST_LOGIN_TIME + " Long,");
        create.append(UserTable.COLUMN_IS_FAST + " integer,");
        create.append(UserTable.COLUMN_LOGIN_STR + " varchar(200),");
        create.append(UserTable.COLUMN_ENCRYPTED_STR + " varchar(400),");
        create.append(UserTable.COLUMN_PASSWORD + " varchar(100));");
        db.execSQL(create.toString());
    }

    /**
     * createGuestTable
     * <p>创建游客表</p>
     * @param db
     */
    private static void createGuestTable(SQLiteDatabase db){
        StringBuilder create = new StringBuilder();
        create.append("create table " + TABLE_GUEST + " ( ");
        create.append(GuestTable.GUEST_MEMBER_ID + " Long primary key,");
        create.append(GuestTable.GUEST_USER_NAME + " varchar(100),");
        create.append(GuestTable.GUEST_LOGIN_TIMES + " varchar(100));");
        db.execSQL(create.toString());
    }

    /**
     * createMsgTable
     * <p>我的消息表</p>
     *
     * @param db
     */
    private static void createMsgTable(SQLiteDatabase db){
        StringBuilder create = new StringBuilder();
        create.append("create table " + TABLE_MSG + " ( ");
        create.append(MsgTable.COLUMN_MSG_ID + " Long primary key,");
        create.append(MsgTable.COLUMN_CONTENT + " varchar,");
        create.append(MsgTable.COLUMN_MID + " varchar,");
        create.append(MsgTable.COLUMN_CREATED_BY_INFO + " varchar,");
        create.append(MsgTable.COLUMN_CREATED_AVATAR + " varchar,");
        create.append(MsgTable.COLUMN_IS_READ + " integer,");
        create.append(MsgTable.COLUMN_DATE_TIMES_TAMP + " varchar,");
        create.append(MsgTable.COLUMN_CREATED_DATE + " varchar);");
        db.execSQL(create.toString());
    }

    /**
     *
     * createTimestampTable
     * <p>时间戳表</p>
     *
     * @param db
     */
    private static void createTimestampTable(SQLiteDatabase db){
        StringBuilder create = new StringBuilder();
        create.append("create table " + TABLE_TIMESTAMP + " ( ");
        create.append(TimestampTable.COLUMN_ID + " integer primary key autoincrement,");
        create.append(TimestampTable.COLUMN_MID + " varchar,");
        create.append(TimestampTable.COLUMN_TIMESTAMP + " varchar);");
        db.execSQL(create.toString());
    }

    /**
     *
     * createUnreadTable
     * <p>未读表</p>
     *
     * @param db
     */
    private static void createUnreadTable(SQLiteDatabase db){
        StringBuilder create = new StringBuilder();
        create.append("create table " + TABLE_UNREAD + " ( ");
        create.append(UnreadTable.COLUMN_ID + " integer primary key autoincrement,");
        create.append(UnreadTable.COLUMN_MID + " varchar,");
        create.append(UnreadTable.COLUMN_UNREAD + " integer);");
        db.execSQL(create.toString());
    }

}
