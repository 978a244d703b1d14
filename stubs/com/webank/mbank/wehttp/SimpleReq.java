// Stand-in for WeBank's HTTP library (com.webank.mbank.wehttp.SimpleReq): a request without a body (GET, HEAD) of a
// WeOkHttp.
package com.webank.mbank.wehttp;

public class SimpleReq<T> implements WeReq {
    final WeOkHttp http;
    final String method;
    final String url;

    public SimpleReq(WeOkHttp http, String method, String url) {
        this.http = http;
        this.method = method;
        this.url = url;
    }
}
