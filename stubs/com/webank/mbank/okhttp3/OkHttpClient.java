// Stand-in for WeBank's repackaged OkHttp client (com.webank.mbank.okhttp3.OkHttpClient): hands on to okhttp3.
package com.webank.mbank.okhttp3;

public class OkHttpClient {
    final okhttp3.OkHttpClient delegate = new okhttp3.OkHttpClient();

    /** The client's dispatcher. */
    public Dispatcher i() {
        return new Dispatcher(delegate.dispatcher());
    }
}
