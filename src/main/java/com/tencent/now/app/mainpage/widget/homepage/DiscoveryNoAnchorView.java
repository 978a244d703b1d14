package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

/** The empty row of the discovery list. */
public class DiscoveryNoAnchorView extends BaseNoAnchorView {
    public DiscoveryNoAnchorView(Context context) {
        super(context);
    }
}
