package com.dorrevik.db;

public final class TimestampTable {

    public static final String COLUMN_ID = "ID";
    /** 用户ID */
    public static final String COLUMN_MID = "MID";
    public static final String COLUMN_TIMESTAMP = "TIMESTAMP";
}
