package com.tencent.misc.utils;

import org.json.JSONObject;

/** Gets a JSON config once it has been read. */
public interface IJsonRead {
    void onSucceed(JSONObject object);
}
