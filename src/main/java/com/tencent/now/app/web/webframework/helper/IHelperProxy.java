package com.tencent.now.app.web.webframework.helper;

/** A page owner's hooks into how its WebView or React view is set up. */
public interface IHelperProxy {
}
