package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** A record's card row of the discovery list. */
public class RecordCardView extends BaseHomepageListItem {
    public RecordCardView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
