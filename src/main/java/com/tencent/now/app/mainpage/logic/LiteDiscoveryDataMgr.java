package com.tencent.now.app.mainpage.logic;

import android.content.Context;

/**
 * The discovery list (tab 3): its banner, topic and divider rows come with the recommend page,
 * so it loads that page as NewRcmdDataMgr does.
 */
public class LiteDiscoveryDataMgr extends NewRcmdDataMgr {
    public LiteDiscoveryDataMgr(Context context) {
        super(context);
    }
}
