package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** A followed anchor's row of the follow list. */
public class FollowAnchorView extends BaseHomepageListItem {
    public FollowAnchorView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
