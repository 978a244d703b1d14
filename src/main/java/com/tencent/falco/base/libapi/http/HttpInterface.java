/*
 * Declares an HTTP service offering GET, POST with string parameters, and upload with file paths,
 * each answering through a callback, plus an adapter setter.
 */
package com.tencent.falco.base.libapi.http;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

import java.util.Map;

public interface HttpInterface extends ServiceBaseInterface {

    void get(String url, HttpResponse httpResponse);


    void post(String url, Map<String, String> postParameterMap, HttpResponse httpResponse);


    void upload(String url, Map<String, String> postParameterMap, Map<String, String> filePathMap, UploadCallback uploadCallback);

    void setComponentAdapter(HttpComponentAdapter adperter);

    /**
     * Supplies the LogInterface that the HTTP service logs through.
     */
    interface HttpComponentAdapter {
         LogInterface getLog();
    }
}
