package com.dorrevik.db;

/**
 * [描述信息]
 * 游客信息表
 * <p/>
 */
public final class GuestTable {

    public static final String GUEST_MEMBER_ID = "memberId";
    public static final String GUEST_USER_NAME = "userName";
    public static final String GUEST_LOGIN_TIMES = "loginTimes";

    private static String[] getColumns() {
        String columns[] = {
                GUEST_MEMBER_ID,
                GUEST_USER_NAME,
                GUEST_LOGIN_TIMES
        };
        return columns;
    }
}
