// Stand-in for WeBank's repackaged OkHttp call (com.webank.mbank.okhttp3.Call): hands on to an okhttp3 call.
package com.webank.mbank.okhttp3;

public class Call {
    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    public Request request() {
        return new Request(delegate.request());
    }

    public void cancel() {
        delegate.cancel();
    }
}
