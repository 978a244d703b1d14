/*
 * Builds the JSON body for the message report by appending text directly, then sends it through
 * the inherited HttpRequest. toJson writes fixed string fields and then an optional logs array.
 */
package com.tencent.mtt.log.internal.report;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.http.HttpRequest;
import com.tencent.mtt.log.internal.logging.Logger;

import java.util.List;

/**
 * 发往服务端message接口的请求，
 * 没有使用json解析类，直接拼接JSON字符串
 */

public class MessageReportRequest extends HttpRequest {

    public String project;
    public String versionName;
    public String sdkVersion;

    public String logsdkFilter;
    public String guid; // 设备ID
    /**
     * Each element must be a String that already holds one JSON value; it is inserted unchanged.
     */
    public List logs;

    public MessageReportRequest() {
        super("https://logs.example/message");
    }

    @Override
    public String toJson() {
        StringBuilder result = new StringBuilder();

        // object begin
        result.append("{");
        result.append("\"");
        result.append("project");
        result.append("\":\"");
        // Values are appended inside quotes without escaping, and a null field becomes the quoted
        // text "null".
        result.append(project);
        result.append("\"");

        result.append(",\"");
        result.append("platform");
        result.append("\":\"");
        result.append("android");
        result.append("\"");

        result.append(",\"");
        result.append("versionName");
        result.append("\":\"");
        result.append(versionName);
        result.append("\"");

        result.append(",\"");
        result.append("sdkVersion");
        result.append("\":\"");
        result.append(sdkVersion);
        result.append("\"");

        result.append(",\"");
        result.append("logsdkFilter");
        result.append("\":\"");
        result.append(logsdkFilter);
        result.append("\"");

        result.append(",\"");
        result.append("type");
        result.append("\":\"");
        result.append("common");
        result.append("\"");

        result.append(",\"");
        result.append("guid");
        result.append("\":\"");
        result.append(guid);
        result.append("\"");

        // A null list leaves out the logs key, and a list of only empty entries gives "logs":[].
        // Entries {"a":1}, "" and {"b":2} give "logs":[{"a":1},{"b":2}].
        if (logs != null) {
            StringBuilder logJsonStr = new StringBuilder();
            for (int i = 0; i < logs.size(); i++) {
                String jstr = (String) logs.get(i);
                if (TextUtils.isEmpty(jstr)) {
                    continue;
                }
                // 只在已写入的条目之间加分隔符
                if (logJsonStr.length() > 0) {
                    logJsonStr.append(",");
                }
                logJsonStr.append(jstr);
            }

            result.append(",\"");
            result.append("logs");
            result.append("\":[");
            result.append(logJsonStr);
            result.append("]");
        }

        // object end
        result.append("}");
        String val;
        try {
            val = result.toString();
        } catch (OutOfMemoryError oom) { // 内存不足时用占位内容代替
            val = "CONTENT_LOSS_DUE_TO_OOM";
            Logger.error("LOGSDK_MessageReportRequest", "toJsonString", oom);
        }
        return val;
    }

    public void send() {
        sendRequest();
    }

}
