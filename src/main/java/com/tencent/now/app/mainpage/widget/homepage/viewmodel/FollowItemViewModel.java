package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;

/**
 * A followed anchor's row of the follow list: its title, live status, subtitle and description;
 * a tap opens the anchor's jump link.
 */
public class FollowItemViewModel extends BaseObservable {
    private String title;
    private String status;
    private String subtitle;
    private String desc;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void onItemClick() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }
}
