/*
 * Splits a "rspCode=<n>&rspMsg=<text>" string, as built by HttpUploadTask, back into its code and
 * message.
 */
package com.tencent.mtt.log.internal.task;

import android.text.TextUtils;

/**
 * 无依赖
 */

public class ResponseParser {

    /**
     * <h1>example</h1>
     * <emph>error: not debug</emph>
     * rspCode=253&rspMsg=error: not debug
     */
    public static int parseRspCode(String rspStr) {
        // For "rspCode=253&rspMsg=error: not debug" the markers sit at 0 and 11, giving
        // "rspCode=253", then "253", then 253. A missing marker or a non-numeric code returns 0.
        if (TextUtils.isEmpty(rspStr)) {
            return 0;
        }
        try {
            String segment0 = rspStr.substring(rspStr.indexOf("rspCode="), rspStr.indexOf("&rspMsg="));
            String code = segment0.substring("rspCode=".length());
            return Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String parseRspMsg(String rspStr) {
        if (TextUtils.isEmpty(rspStr)) {
            return "";
        }
        try {
            // Takes everything after the first "&rspMsg="; without that marker substring(-1)
            // throws and "" is returned.
            String segment0 = rspStr.substring(rspStr.indexOf("&rspMsg="));
            return segment0.substring("&rspMsg=".length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
