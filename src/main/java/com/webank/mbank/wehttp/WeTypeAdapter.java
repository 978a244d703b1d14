/*
 * Implements TypeAdapter by handing both serialization and parsing to one WeJson instance per
 * adapter; parse errors surface as WeJsonException.
 */
package com.webank.mbank.wehttp;

import com.webank.mbank.wejson.WeJson;
import com.webank.mbank.wejson.WeJsonException;

public class WeTypeAdapter implements TypeAdapter {

    public WeJson weJson = new WeJson();

    @Override
    public <T> String to(T obj) {
        return weJson.toJson(obj);
    }

    @Override
    public <T> T from(String json, Class<T> clazz) throws WeJsonException {
        return weJson.fromJson(json, clazz);
    }
}
