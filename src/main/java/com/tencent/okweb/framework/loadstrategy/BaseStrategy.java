package com.tencent.okweb.framework.loadstrategy;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.webview.BaseWebView;

import java.util.List;

/**
 * How an adapter gets its web view and loads pages into it.
 */
public abstract class BaseStrategy {
    public PreloadConfig preloadConfig;
    public String url;
    public boolean needTrackWebView = false;

    /** Gets the web view; isUseLoadFrame allows one that carries the preloaded h5 frame. */
    public abstract void load(boolean isUseLoadFrame);

    /** Gives the adapter's web view back when the adapter is done; returns whether it was taken. */
    public abstract boolean loadAdapter(BaseWebAdapter adapter);

    public abstract void setHasLoadUrl(boolean hasLoadUrl);

    public abstract boolean isPending();

    public abstract boolean isReusable();

    public abstract void loadPage(String url, List<Interceptor> interceptors);

    public abstract BaseWebView getWebView();
}
