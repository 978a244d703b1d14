package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;

/** A feed of the follow list whose publishing failed. */
public class FailedFollowFeedViewModel extends BaseHomepageListItem {
    public FailedFollowFeedViewModel(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
