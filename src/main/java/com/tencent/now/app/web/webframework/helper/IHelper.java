package com.tencent.now.app.web.webframework.helper;

import android.view.ViewGroup;

import com.tencent.now.app.web.webframework.adapter.WebUiController;
import com.tencent.now.app.web.webframework.calljs.IJsSender;

/** The view side of a web adapter: the WebView or the React root view. */
public interface IHelper {
    IJsSender getJsSender();

    void attachContainer(ViewGroup container, boolean autoAddRefresh);

    void setHelperProxy(IHelperProxy helperProxy);

    void applyUiController(WebUiController controller);
}
