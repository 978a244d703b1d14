/*
 * A discovery-list row whose binding changes nothing: setParams reads no field of its data, and
 * the row keeps the base class's null auto-play answers.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The banner row of the discovery list. */
public class DiscoveryBannerView extends BaseHomepageListItem {
    public DiscoveryBannerView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
