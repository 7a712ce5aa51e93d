package com.dorrevik.db;

public final class UnreadTable {

    public static final String COLUMN_ID = "id";
    /** 用户ID */
    public static final String COLUMN_MID = "MID";
    public static final String COLUMN_UNREAD = "UNREAD";
}
