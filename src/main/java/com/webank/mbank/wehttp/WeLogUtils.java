/*
 * Reindents JSON text with four spaces, choosing an array or an object parser by its first
 * non-blank character.
 */
package com.webank.mbank.wehttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeLogUtils {
    public static String toPrettyJson(String json) throws JSONException {
        // Trimming first lets input such as "  [1]" reach the array branch.
        json = json.trim();
        if (json.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(json);
            return jsonArray.toString(4); // 补位数
        } else {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.toString(4);
        }
    }
}
