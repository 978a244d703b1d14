package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The divider row between the sections of the discovery list. */
public class DiscoveryDividerView extends BaseHomepageListItem {
    public DiscoveryDividerView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
