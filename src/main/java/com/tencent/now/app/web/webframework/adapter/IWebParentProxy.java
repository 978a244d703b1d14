package com.tencent.now.app.web.webframework.adapter;

import android.app.Activity;
import android.app.FragmentManager;

import com.tencent.now.app.web.webframework.WebConfig;

/** The screen (activity, dialog or fragment) that shows a page. */
public interface IWebParentProxy {
    Activity getParentActivity();

    FragmentManager getNormalFragmentManager();

    WebConfig createWebConfig();

    void closeCurrentPage();
}
