package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The title row above the feeds of the follow list. */
public class FeedsTitleView extends BaseHomepageListItem {
    public FeedsTitleView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
