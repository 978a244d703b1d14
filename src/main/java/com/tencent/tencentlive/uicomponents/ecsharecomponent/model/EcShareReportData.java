/*
 * Holds the fields that tag a share analytics event, plus free-form key/value pairs; ReportEvent
 * names the share and save clicks.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.model;

import java.util.HashMap;
import java.util.Map;

public class EcShareReportData {

    public enum ReportEvent {
        CLICK_SHARE_WX,             // 点击分享到微信
        CLICK_SHARE_POSTER,         // 点击分享海报
        CLICK_SHARE_QRCODE,         // 点击分享二维码
        CLICK_SAVE_POSTER,          // 保存海报
        CLICK_SAVE_QRCODE,          // 保存二维码
    }

    /**
     * 上报模块
     */
    public String module = "";
    /**
     * 上报动作
     */
    public String action = "";

    /**
     * programId
     */
    public String programId = "";

    /**
     * 房间模式
     */
    public String roomMode = "";

    public String state = "";

    /**
     * Starts as an empty map, so callers can put entries without creating one.
     */
    public Map<String, String> extraParams = new HashMap<>();

    /**
     * Prints only the extraParams entries, each followed by a comma and newline; module, action,
     * programId, roomMode and state are left out.
     */
    @Override
    public String toString() {
        StringBuilder logBuilder = new StringBuilder("EcShareReportData {");
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            logBuilder.append(entry.getKey()).append(": ").append(entry.getValue()).append(", \n");
        }
        logBuilder.append("}");
        return logBuilder.toString();
    }
}
