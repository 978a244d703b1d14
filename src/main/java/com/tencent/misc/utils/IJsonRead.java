package com.tencent.misc.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets a JSON config once it has been read: an object, an array, or why it could not be read.
 * Readers that want only objects override onSucceed(JSONObject) alone.
 */
public abstract class IJsonRead {
    public abstract void onSucceed(JSONObject object);

    public void onSucceed(JSONArray array) {
    }

    public void onFail(String msg) {
    }
}
