/*
 * A recommend-list row whose binding changes nothing: setParams reads no data, and the row keeps
 * the base class's null auto-play answers.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The banner row of the recommend list. */
public class BannerView extends BaseHomepageListItem {
    public BannerView(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
