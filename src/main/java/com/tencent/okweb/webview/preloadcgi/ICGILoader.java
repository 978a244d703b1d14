package com.tencent.okweb.webview.preloadcgi;

/**
 * Loads a page's CGI data ahead of the page; the host may configure one.
 */
public interface ICGILoader {
}
