package com.tencent.now.app.web.cookie.imp;

/** Puts the account cookies into the web cookie store for a page's url. */
public interface ICookie {
    void plant(String url);
}
