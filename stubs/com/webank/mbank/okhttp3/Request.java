// Stand-in for WeBank's repackaged OkHttp request (com.webank.mbank.okhttp3.Request): hands on to an okhttp3 request.
package com.webank.mbank.okhttp3;

public class Request {
    private final okhttp3.Request delegate;

    Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    /** The request's tag. */
    public Object g() {
        return delegate.tag();
    }
}
