/*
 * Holds how one page is shown, filled through Builder and read through the getters. BaseWebManager
 * asks the screen's createWebConfig for it and uses a plain Builder build when there is no screen
 * or the screen returns null. A default build shows the title bar and the loading view, enables
 * the JS bridge, has a white background and leaves every other option off.
 */
package com.tencent.now.app.web.webframework;

import android.graphics.Color;

import com.tencent.smtt.sdk.WebChromeClient;

/** How a page is shown: title bar, loading view, refresh, background and the like. */
public class WebConfig {

    private boolean showTitleBar = true;
    /**
     * BaseWebManager shows its loading view when this is true and the page has not loaded yet.
     */
    private boolean showLoading = true;
    private boolean pullRefreshEnabled;
    private boolean transparentBackground;
    private boolean hardwareAccelerated;
    private boolean jsBridgeEnabled = true;
    private boolean keepAlive;
    /**
     * Builder has no setter for this, so every built config keeps false.
     */
    private boolean forbidGoBack;
    /**
     * Opaque white; transparentBackground is kept as a separate flag.
     */
    private int backgroundColor = Color.WHITE;
    private boolean offlineEnabled;
    private WebChromeClient webChromeClient;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public boolean isTransparentBackground() {
        return transparentBackground;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public boolean isJsBridgeEnabled() {
        return jsBridgeEnabled;
    }

    /** Keep the page alive (not reloaded) while it is hidden. */
    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isForbidGoBack() {
        return forbidGoBack;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Whether the page may come from an offline package (none is installed on this build). */
    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    /** The page owner's chrome client (titles, file choosers), or null for the default one. */
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one instance, and build returns that same object.
         * Calling a setter after build still changes the config already returned, and building
         * twice gives the same instance.
         */
        private final WebConfig config = new WebConfig();

        /**
         * BaseWebDialogFragment sets this to false, because a dialog has no title bar.
         */
        public Builder setShowTitleBar(boolean show) {
            config.showTitleBar = show;
            return this;
        }

        public Builder setShowLoading(boolean show) {
            config.showLoading = show;
            return this;
        }

        public Builder setPullRefreshEnabled(boolean enabled) {
            config.pullRefreshEnabled = enabled;
            return this;
        }

        public Builder setTransparentBackground(boolean transparent) {
            config.transparentBackground = transparent;
            return this;
        }

        public Builder setHardwareAccelerated(boolean accelerated) {
            config.hardwareAccelerated = accelerated;
            return this;
        }

        public Builder setJsBridgeEnabled(boolean enabled) {
            config.jsBridgeEnabled = enabled;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            config.keepAlive = keepAlive;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        public Builder setOfflineEnabled(boolean enabled) {
            config.offlineEnabled = enabled;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            config.webChromeClient = client;
            return this;
        }

        public WebConfig build() {
            return config;
        }
    }
}
