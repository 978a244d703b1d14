// Stand-in for WeBank's HTTP library (com.webank.mbank.wehttp.BodyReq): a request with a body (POST, PUT, PATCH,
// DELETE) of a WeOkHttp.
package com.webank.mbank.wehttp;

public class BodyReq<T> extends SimpleReq<T> {
    public BodyReq(WeOkHttp http, String method, String url) {
        super(http, method, url);
    }
}
