/*
 * Entry point for building HTTP requests: each verb method returns a new SimpleReq or BodyReq that
 * holds this instance and the method name. A lazily created WeConfig supplies the OkHttpClient,
 * and client() and cancel read it, so init() or config() must run first. runUi passes work to the
 * main thread.
 */
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.okhttp3.Call;
import com.webank.mbank.okhttp3.OkHttpClient;

import java.util.List;

public class WeOkHttp {
    /**
     * Created once at class load on the main looper, so posted tasks run on the UI thread
     * whichever thread calls runUi.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runUi(Runnable task) {
        if (task != null) {
            mainHandler.post(task);
        }
    }


    public WeConfig weConfig;

    public WeOkHttp() {
    }


    public WeConfig init() {
        return config();
    }

    /**
     * Creates the config on first use and returns that same instance afterwards; init() delegates
     * here.
     */
    public WeConfig config() {
        if (weConfig == null) {
            weConfig = new WeConfig();
        }
        return weConfig;
    }

    public <T> SimpleReq<T> get(String url) {
        return new SimpleReq<T>(this, "GET", url);
    }

    public <T> SimpleReq<T> head(String url) {
        return new SimpleReq<T>(this, "HEAD", url);
    }

    public <T> BodyReq<T> post(String url) {
        return new BodyReq<T>(this, "POST", url);
    }

    public <T> BodyReq<T> put(String url) {
        return new BodyReq<T>(this, "PUT", url);
    }

    public <T> BodyReq<T> patch(String url) {
        return new BodyReq<T>(this, "PATCH", url);
    }

    public <T> BodyReq<T> delete(String url) {
        return new BodyReq<T>(this, "DELETE", url);
    }

    public final void cancelCallsByTag(Object tag, List<Call> calls) {
        for (int i = 0; i < calls.size(); i++) {
            Call call = calls.get(i);
            if (tag != null && tag.equals(call.request().g())) {
                call.cancel();
            }
        }
    }

    public void cancel(Object tag) {
        if (tag == null) {
            client().i().b();
        } else {
            // A non-null tag is checked against both call lists, from i().e() and i().d(), and
            // each call whose request's g() value equals it is cancelled.
            cancelCallsByTag(tag, weConfig.client().i().e());
            cancelCallsByTag(tag, weConfig.client().i().d());
        }
    }

    public OkHttpClient client() {
        return weConfig.client();
    }
}
