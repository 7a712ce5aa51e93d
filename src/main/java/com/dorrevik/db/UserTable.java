package com.dorrevik.db;

/**
 * [描述信息]
 * 用户信息表
 * <p/>
 */
public final class UserTable {

    /** 用户ID */
    public static final String COLUMN_MID = "MID";
    public static final String COLUMN_TOKEN = "TOKEN";
    public static final String COLUMN_USERNAME = "USERNAME";
    public static final String COLUMN_NICKNAME = "NICKNAME";
    public static final String COLUMN_PASSWORD = "PASSWORD";
    public static final String COLUMN_LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    public static final String COLUMN_IS_FAST = "IS_FAST";
    public static final String COLUMN_LOGIN_STR = "LOGIN_STR";
    public static final String COLUMN_ENCRYPTED_STR = "ENCRYPTED_STR";

    public static String[] getColumns() {
        String columns[] = {COLUMN_MID, COLUMN_TOKEN, COLUMN_USERNAME, COLUMN_NICKNAME, COLUMN_PASSWORD,
                COLUMN_LAST_LOGIN_TIME, COLUMN_IS_FAST, COLUMN_LOGIN_STR, COLUMN_ENCRYPTED_STR};
        return columns;
    }
}
