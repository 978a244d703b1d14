package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;

/**
 * A page of the discovery banner: an anchor's title, name and description over a cover. A tap
 * on the avatar or the title opens the anchor's page; a tap on the page or its button opens the
 * page's link.
 */
public class DiscoveryBannerViewItemModel extends BaseObservable {
    /** The banner page layout's property ids of "title", "name" and "desc". */
    private static final int PROPERTY_TITLE = 50;
    private static final int PROPERTY_NAME = 79;
    private static final int PROPERTY_DESC = 81;

    private String title;
    private String name;
    private String desc;
    private long uin;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(PROPERTY_TITLE);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(PROPERTY_NAME);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
        notifyPropertyChanged(PROPERTY_DESC);
    }

    public void onAvatarClick(View view) {
        BaseUserCenterActivity.show(view.getContext(), uin);
    }

    public void onItemClick(View view) {
        openLink();
    }

    public void onActionClick(View view) {
        openLink();
    }

    private void openLink() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }
}
