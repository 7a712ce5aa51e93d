/*
 * Finds the carrier of the device's SIM. It reads the SIM operator numeric string from
 * TelephonyManager only when the SIM is ready, parses it as an integer and maps the known values
 * to the carrier constants. The public entry point is getOperatorCode. getPaycode runs the same
 * lookup and maps the result to a fixed string.
 */
package com.dorrevik.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 运营商工具
 */
public class CarrierOperatorUtils {

    /** 移动运营商 **/
    public static final int CARRIER_OPERATOR_YIDONG = 0;
    /** 联通运营商 **/
    public static final int CARRIER_OPERATOR_LIANTONG = 1;
    /** 电信运营商 **/
    public static final int CARRIER_OPERATOR_DIANXIN = 2;
    /** 未知的运营商 **/
    public static final int CARRIER_OPERATOR_UNKNOWN = 100;

    /**
     * Returns the empty string when the carrier is unknown, because no case matches
     * CARRIER_OPERATOR_UNKNOWN and paycode keeps its initial value.
     */
    private static String getPaycode(Context context) {
        String paycode = "";
        int operator = getOperatorByMnc(getOperator(context));
        switch (operator) {
            case CARRIER_OPERATOR_YIDONG:
                paycode = "002";
                break;
            case CARRIER_OPERATOR_LIANTONG:
                paycode = "004";
                break;
            case CARRIER_OPERATOR_DIANXIN:
                paycode = "5245217";
                break;
        }
        return paycode;
    }

    /**
     * 网络运营商 移动:0 联通:1 电信:2 未知:100
     * 
     * 按SIM卡运营商号码判断 中国移动：46000、46002、46007、46020
     * 中国联通：46001、46006 中国电信：46003、46005、46011
     */
    public static int getOperatorCode(Context context) {
        // If the SIM is not ready, operator is empty and the result is CARRIER_OPERATOR_UNKNOWN
        // (100).
        String operator = getOperator(context);
        return getOperatorByMnc(operator);
    }

    /** 获取手机中卡的网络号码 */
    private static String getOperator(Context context) {
        String operator = "";
        // The numeric operator is only read in SIM_STATE_READY. In any other state, the method
        // returns the empty string.
        if (isSimReady(context)) {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String sim_operator = telManager.getSimOperator();
            // A null result from getSimOperator is turned into the empty string, so callers never
            // receive null.
            if (sim_operator != null) {
                operator = sim_operator;
            }
        }
        return operator;
    }

    /** SIM卡是否可用 */
    private static boolean isSimReady(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Only SIM_STATE_READY counts as usable. Absent, locked and unknown states all return
        // false.
        switch (telManager.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                return true;
        }

        return false;
    }

    private static int getOperatorByMnc(String mnc) {
        int operator;
        // Covers both null and the empty string returned by getOperator.
        if (TextUtils.isEmpty(mnc)) {
            operator = CARRIER_OPERATOR_UNKNOWN;
        } else {
            int type = 0;
            try {
                // Example: "46001" parses to 46001 and maps to CARRIER_OPERATOR_LIANTONG (1). Text
                // that does not parse leaves type at 0, which reaches the default case and gives
                // UNKNOWN.
                type = Integer.parseInt(mnc);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (type) {
                case 46000:
                case 46002:
                case 46007:
                case 46020:
                    operator = CARRIER_OPERATOR_YIDONG;
                    break;
                case 46001:
                case 46006:
                    operator = CARRIER_OPERATOR_LIANTONG;
                    break;
                case 46003:
                case 46005:
                case 46011:
                    operator = CARRIER_OPERATOR_DIANXIN;
                    break;
                // Any value not listed, such as one from a foreign SIM, maps to 100.
                default:
                    operator = CARRIER_OPERATOR_UNKNOWN;
            }
        }
        return operator;
    }
}
