package com.dorrevik.db;

/**
 * [描述信息]
 * 消息表
 * <p/>
 */
public final class MsgTable {

    public static final String COLUMN_MSG_ID = "MSG_ID";
    public static final String COLUMN_CONTENT = "CONTENT";
    /** 用户ID */
    public static final String COLUMN_MID = "MID";
    public static final String COLUMN_CREATED_BY_INFO = "CREATED_BY_INFO";
    public static final String COLUMN_CREATED_AVATAR = "CREATED_AVATAR";
    /** 是否已读 */
    public static final String COLUMN_IS_READ = "IS_READ";
    public static final String COLUMN_DATE_TIMES_TAMP = "DATE_TIMES_TAMP";
    public static final String COLUMN_CREATED_DATE = "CREATED_DATE";
    public static final String COLUMN_ID = "ID";
}
