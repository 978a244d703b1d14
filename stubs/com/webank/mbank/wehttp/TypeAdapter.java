// Stand-in for WeBank's HTTP library (com.webank.mbank.wehttp.TypeAdapter): turns request and response bodies into
// objects and back.
package com.webank.mbank.wehttp;

import com.webank.mbank.wejson.WeJsonException;

public interface TypeAdapter {
    <T> String to(T obj);

    <T> T from(String json, Class<T> clazz) throws WeJsonException;
}
