// Stand-in for WeBank's JSON library (com.webank.mbank.wejson.WeJson): hands on to Gson.
package com.webank.mbank.wejson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class WeJson {
    private final Gson gson = new Gson();

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> clazz) throws WeJsonException {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new WeJsonException(e);
        }
    }
}
