/*
 * Holds a page's display options, built through Builder. Each setter stores one flag or the title
 * bar, and build copies those values into a new WebConfig, so later builder changes do not reach
 * configs already built. createDefault gives the builder's defaults: title bar shown, safety check
 * and hardware acceleration on, every other flag off, and no title bar object.
 */
package com.tencent.okweb.framework.config;

import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.component.ITitle;

/**
 * What a page shows around its web view: loading, progress, title, error view; and whether its url
 * passed the safety check (a page whose url did not is not loaded).
 */
public class WebConfig {
    /**
     * The fields are public, so code holding a config can still change it after build.
     */
    public boolean needLoadingView;
    /**
     * needCache and showTitleBar are read through their fields; neither has a getter.
     */
    public boolean needCache;
    public boolean showTitleBar;
    public boolean needProgress;
    public boolean needPreload;
    public boolean needSafeCheck;
    public boolean clearHistory;
    public boolean hardwareAccelerated;
    public boolean removeLoadingByWeb;
    public boolean clearCache;
    public ITitle title;
    public IComponent topComponent;
    public IComponent bottomComponent;

    /**
     * Only Builder can call this, so every config starts from a builder's values.
     */
    private WebConfig(Builder builder) {
        needLoadingView = builder.needLoadingView;
        needCache = builder.needCache;
        showTitleBar = builder.showTitleBar;
        needProgress = builder.needProgress;
        needPreload = builder.needPreload;
        needSafeCheck = builder.needSafeCheck;
        clearHistory = builder.clearHistory;
        hardwareAccelerated = builder.hardwareAccelerated;
        removeLoadingByWeb = builder.removeLoadingByWeb;
        clearCache = builder.clearCache;
        title = builder.title;
    }

    public static WebConfig createDefault() {
        // An empty builder, so the result carries the defaults set in Builder's fields.
        return new Builder().build();
    }

    public boolean isNeedLoadingView() {
        return needLoadingView;
    }

    public boolean isNeedProgress() {
        return needProgress;
    }

    public boolean isNeedPreload() {
        return needPreload;
    }

    public boolean isNeedSafeCheck() {
        return needSafeCheck;
    }

    /** The page's history is dropped once it is loaded, so back leaves the page. */
    public boolean isClearHistory() {
        return clearHistory;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    /** The page hides the loading view itself (ui module hideLoading), not the page-finished event. */
    public boolean isRemoveLoadingByWeb() {
        return removeLoadingByWeb;
    }

    /** The web view's cache is cleared before the page loads. */
    public boolean isClearCache() {
        return clearCache;
    }

    public ITitle getTitle() {
        return title;
    }

    public IComponent getTopComponent() {
        return topComponent;
    }

    public IComponent getBottomComponent() {
        return bottomComponent;
    }

    /**
     * Each setter returns the builder so calls chain, e.g. new
     * Builder().setNeedProgress(true).setTitle(t).build(); flags left unset keep their field
     * defaults.
     */
    public static class Builder {
        public boolean needLoadingView;
        public boolean needCache;
        /**
         * On by default, like hardwareAccelerated below; every other flag starts false.
         */
        public boolean showTitleBar = true;
        public boolean needProgress;
        public boolean needPreload;
        // A url is taken as safe unless the host says otherwise.
        public boolean needSafeCheck = true;
        public boolean clearHistory;
        public boolean hardwareAccelerated = true;
        public boolean removeLoadingByWeb;
        public boolean clearCache;
        /**
         * Null means the config carries no title bar object.
         */
        public ITitle title;

        public Builder setNeedLoadingView(boolean needLoadingView) {
            this.needLoadingView = needLoadingView;
            return this;
        }

        public Builder setNeedCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setNeedProgress(boolean needProgress) {
            this.needProgress = needProgress;
            return this;
        }

        public Builder setNeedPreload(boolean needPreload) {
            this.needPreload = needPreload;
            return this;
        }

        public Builder setNeedSafeCheck(boolean needSafeCheck) {
            this.needSafeCheck = needSafeCheck;
            return this;
        }

        public Builder setClearHistory(boolean clearHistory) {
            this.clearHistory = clearHistory;
            return this;
        }

        public Builder setHardwareAccelerated(boolean hardwareAccelerated) {
            this.hardwareAccelerated = hardwareAccelerated;
            return this;
        }

        public Builder setRemoveLoadingByWeb(boolean removeLoadingByWeb) {
            this.removeLoadingByWeb = removeLoadingByWeb;
            return this;
        }

        public Builder setClearCache(boolean clearCache) {
            this.clearCache = clearCache;
            return this;
        }

        public Builder setTitle(ITitle title) {
            this.title = title;
            return this;
        }

        /**
         * Can be called more than once; each call makes a separate config with the values held at
         * that moment.
         */
        public WebConfig build() {
            return new WebConfig(this);
        }
    }
}
