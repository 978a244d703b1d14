/*
 * Shows the live guide the first time the start page is created. A boolean flag in the live_guide
 * preference store records that the guide has been shown.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.uicomponents.liveguide.LiveGuideComponent;
import com.tencent.tencentlive.uicomponents.liveguide.LiveGuideComponentAdapter;

/**
 * 直播引导模块
 */
public class LiveGuideModule extends LiveStartModule {
    public LiveGuideComponent liveGuide;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        liveGuide = getComponentFactory().getComponent(LiveGuideComponent.class)
                .setRootView(getRootView()).build();
        liveGuide.setAdapter(new LiveGuideComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class);
            }
        });
        // The default of true makes a missing key count as the first live.
        boolean isFirstLive = SPUtil.getInstance(context, "live_guide").getBoolean("is_first_live", true);
        getLog().info("LiveGuideModule", "is first live " + isFirstLive);
        if (isFirstLive) {
            liveGuide.showGuide();
            // The flag is cleared right after showing, so later creations skip the guide until the
            // stored preference is removed.
            SPUtil.getInstance(context, "live_guide").putBoolean("is_first_live", false).apply();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
