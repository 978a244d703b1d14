/*
 * A follow-list row whose binding changes nothing: setParams reads no data, and the row keeps the
 * base class's null auto-play answers.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** A followed anchor's item row. */
public class FollowItemView extends BaseHomepageListItem {
    public FollowItemView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
