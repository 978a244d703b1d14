package com.tencent.now.app.SubscribeRecommend.widget;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;

/** The row of anchors recommended to subscribe to; list types 19 and 20 share it. */
public class RecommendSubscribeItemView extends BaseHomepageListItem {
    private int viewType;

    public RecommendSubscribeItemView(Context context) {
        super(context);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
