// Stand-in for WeBank's repackaged OkHttp dispatcher (com.webank.mbank.okhttp3.Dispatcher): hands on to okhttp3's.
package com.webank.mbank.okhttp3;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {
    private final okhttp3.Dispatcher delegate;

    Dispatcher(okhttp3.Dispatcher delegate) {
        this.delegate = delegate;
    }

    /** Cancels every queued and running call. */
    public void b() {
        delegate.cancelAll();
    }

    /** The running calls. */
    public List<Call> d() {
        return wrap(delegate.runningCalls());
    }

    /** The queued calls. */
    public List<Call> e() {
        return wrap(delegate.queuedCalls());
    }

    private static List<Call> wrap(List<okhttp3.Call> calls) {
        List<Call> result = new ArrayList<>(calls.size());
        for (okhttp3.Call call : calls) {
            result.add(new Call(call));
        }
        return result;
    }
}
