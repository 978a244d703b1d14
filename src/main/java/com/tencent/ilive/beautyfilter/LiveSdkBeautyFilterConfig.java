/*
 * Builds the fixed beauty and filter item lists of the panel and turns the chosen levels into the
 * one-key JSON that reports carry. Each list starts with an entry of type -1, which
 * toReportJson(List) leaves out.
 */
package com.tencent.ilive.beautyfilter;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the beauty panel and the form they are reported in.
 */
public class LiveSdkBeautyFilterConfig {

    /**
     * The reset entry, then 磨皮, 瘦脸 and 大眼.
     */
    public static List<PTFilterItemInfo> loadBeautyItems(Context context) {
        List<PTFilterItemInfo> items = new ArrayList<>();
        // Each item's level starts at the default given here, clamped to 0..100 by
        // PTFilterItemInfo's constructor.
        items.add(new PTFilterItemInfo(-1, -1, "原图", "", 0));
        items.add(new PTFilterItemInfo(0, 0, "磨皮", "", 50));
        items.add(new PTFilterItemInfo(1, 1, "瘦脸", "", 30));
        items.add(new PTFilterItemInfo(4, 4, "大眼", "", 30));
        return items;
    }

    /**
     * No filter, then the five filters.
     */
    public static List<PTFilterItemInfo> loadFilterItems(Context context) {
        List<PTFilterItemInfo> items = new ArrayList<>();
        items.add(new PTFilterItemInfo(-1, -1, "无", "", 0));
        items.add(new PTFilterItemInfo(1001, 1001, "自然", "normal", 70));
        items.add(new PTFilterItemInfo(1002, 1002, "清澈", "qingce", 70));
        items.add(new PTFilterItemInfo(1003, 1003, "甜心", "tanxin", 70));
        items.add(new PTFilterItemInfo(1004, 1004, "心动", "xindong", 70));
        items.add(new PTFilterItemInfo(1005, 1005, "胡桃", "hutao", 70));
        return items;
    }

    /**
     * {"result":"name:level"} for one item.
     */
    public static String toReportJson(PTFilterItemInfo item) {
        // For example, 磨皮 at 50 gives {"result":"磨皮:50"}.
        return result(item.name + ":" + item.getValue());
    }

    /**
     * {"result":"name:level,name:level,..."} for every item but the reset entry.
     */
    public static String toReportJson(List<PTFilterItemInfo> items) {
        StringBuilder sb = new StringBuilder();
        for (PTFilterItemInfo item : items) {
            // Skipping this entry means the default beauty list reports "磨皮:50,瘦脸:30,大眼:30".
            if (item.type == -1) {
                continue;
            }
            // A comma goes only before the second and later items; an empty list, or one holding
            // only the reset entry, gives {"result":""}.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item.name).append(':').append(item.getValue());
        }
        return result(sb.toString());
    }

    private static String result(String value) {
        try {
            // JSONObject quotes and escapes the value; if put throws, the fallback is still valid
            // JSON with an empty result.
            return new JSONObject().put("result", value).toString();
        } catch (JSONException e) {
            return "{\"result\":\"\"}";
        }
    }
}
