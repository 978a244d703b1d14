/*
 * Opens the main screen in a new task and passes along the requested tab and feed selections; it
 * always returns true. With null or empty parameters it starts the screen with no extras.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.util.Map;

public class OpenMainImpl implements Processor {
    @Override
    public boolean process(Map<String, String> uriParams, Bundle data) {
        Intent intent = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uriParams != null && uriParams.size() > 0) {
            // select_tab is put even when the tab parameter is absent, which adds a null value;
            // the three ids below are added only when non-empty.
            intent.putExtra("select_tab", uriParams.get("tab"));
            String feedsId = uriParams.get("feeds_id");
            if (!TextUtils.isEmpty(feedsId)) {
                intent.putExtra("feeds_id", feedsId);
            }
            String tabId = uriParams.get("tab_id");
            if (!TextUtils.isEmpty(tabId)) {
                intent.putExtra("tab_id", tabId);
            }
            String pageId = uriParams.get("page_id");
            if (!TextUtils.isEmpty(pageId)) {
                intent.putExtra("page_id", pageId);
            }
        }
        AppRuntime.getContext().startActivity(intent);
        return true;
    }
}
