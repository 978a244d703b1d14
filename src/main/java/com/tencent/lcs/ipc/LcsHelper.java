package com.tencent.lcs.ipc;

import android.os.Bundle;

/** Reads and builds the result bundles the LCS service sends its clients. */
public class LcsHelper {

    static final String KEY_WHAT = "KEY_LCS_WHAT";
    static final String KEY_ERR_CODE = "KEY_LCS_ERR_CODE";
    static final String KEY_ERR_MSG = "KEY_LCS_ERR_MSG";

    /** A result: what (100 success, 200 failure), an error code and message, and optional extra data. */
    public static Bundle buildResult(int what, int errCode, String errMsg, Bundle extra) {
        Bundle b = extra == null ? new Bundle() : new Bundle(extra);
        b.putInt(KEY_WHAT, what);
        b.putInt(KEY_ERR_CODE, errCode);
        b.putString(KEY_ERR_MSG, errMsg);
        return b;
    }

    public static int getWhat(Bundle data) {
        return data == null ? 0 : data.getInt(KEY_WHAT, 0);
    }

    public static int getErrCode(Bundle data) {
        return data == null ? 0 : data.getInt(KEY_ERR_CODE, 0);
    }

    public static String getErrMsg(Bundle data) {
        return data == null ? null : data.getString(KEY_ERR_MSG);
    }
}
