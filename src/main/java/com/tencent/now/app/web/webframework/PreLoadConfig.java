package com.tencent.now.app.web.webframework;

/** How a page is loaded ahead of being shown. */
public class PreLoadConfig {
    /** Load the page before it is shown. */
    public boolean preloadEnabled;
    /** Serve the page from its offline package when there is one. */
    public boolean enableOffline;
    /** Keep the page's back history when it is reused. */
    public boolean keepHistory = true;
    /** Keep the loaded page when its view is taken down, to show it again. */
    public boolean reusable;
    /** The page's name in the pool of preloaded pages. */
    public String pageName;
    /** The business the page belongs to, for logs. */
    public String bizTag;
    /** The url loaded ahead. */
    public String preloadUrl;
}
