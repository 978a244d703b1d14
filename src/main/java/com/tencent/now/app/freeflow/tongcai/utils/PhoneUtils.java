/*
 * Stores the phone number for the free-data service in StoreMgr and maps the SIM's operator code
 * to one of four carrier constants.
 */
package com.tencent.now.app.freeflow.tongcai.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;

/**
 * The phone number the user gave for the free-data service, and the carrier of the SIM.
 */
public class PhoneUtils {
    private static final String KEY_PHONE = "freeflow_phone_number";

    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CHINA_MOBILE = 1;
    public static final int OPERATOR_CHINA_UNICOM = 2;
    public static final int OPERATOR_CHINA_TELECOM = 3;

    public static void savePhoneNumber(String phoneNumber) {
        StoreMgr.putString(KEY_PHONE, phoneNumber);
    }

    /** The carrier from the SIM's operator code (MCC and MNC). */
    public static int getOperatorType() {
        // A missing telephony service and a null SIM operator both give OPERATOR_UNKNOWN rather
        // than throwing.
        TelephonyManager manager = (TelephonyManager) AppRuntime.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return OPERATOR_UNKNOWN;
        }
        // Matches the whole MCC+MNC string, so "46001" gives OPERATOR_CHINA_UNICOM, while any code
        // not listed, such as a foreign one, falls to default and gives OPERATOR_UNKNOWN.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return OPERATOR_CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CHINA_TELECOM;
            default:
                return OPERATOR_UNKNOWN;
        }
    }
}
