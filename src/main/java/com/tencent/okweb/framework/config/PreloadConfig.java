package com.tencent.okweb.framework.config;

/**
 * How a page's web view is taken from the pool: kept for reuse or not, and whether the page must
 * have its url preloaded into it.
 */
public class PreloadConfig {
    public String webName;
    public boolean isNeedCacheWebView;
    public boolean isNeedPreloadUrl;

    public static PreloadConfig createDefault() {
        return new PreloadConfig();
    }
}
