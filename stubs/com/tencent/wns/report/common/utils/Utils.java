// Stand-in for the WNS report SDK's helpers (com.tencent.wns.report.common.utils.Utils).
package com.tencent.wns.report.common.utils;

public class Utils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
