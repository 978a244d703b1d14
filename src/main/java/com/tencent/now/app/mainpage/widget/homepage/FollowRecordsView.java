/*
 * A home-list row that passes its context to the base list item and does nothing with the data it
 * is given.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The row of a followed anchor's records. */
public class FollowRecordsView extends BaseHomepageListItem {
    public FollowRecordsView(Context context) {
        super(context);
    }

    /**
     * Any data, null included, leaves the row as it is, because the method body is empty.
     */
    @Override
    public void setParams(BaseHomepageData data) {
    }
}
