/*
 * A discovery-list row whose binding changes nothing: setParams reads no data, and the row keeps
 * the base class's null auto-play answers.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** A text row of the discovery list. */
public class DiscoveryTextView extends BaseHomepageListItem {
    public DiscoveryTextView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
