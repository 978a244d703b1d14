/*
 * Registers the anchor-side pages by mapping page type values to activity and fragment classes,
 * then hands both maps to PageFactory.
 */
package com.tencent.ilive;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.base.page.config.ActivityConfig;
import com.tencent.ilive.base.page.config.FragmentConfig;
import com.tencent.ilive.pages.liveprepare.LivePrepareFragment;
import com.tencent.ilive.pages.room.AnchorRoomActivity;
import com.tencent.ilive.pages.room.AnchorRoomFragment;
import com.tencent.ilive.pages.room.LandScapeRoomActivity;

public class LiveAnchor {
    public static void registerPages() {
        ActivityConfig activityConfig = new ActivityConfig();
        FragmentConfig fragmentConfig = new FragmentConfig();
        //主播开播房间页
        activityConfig.addPage(PageType.LIVE_ROOM_ANCHOR.value, AnchorRoomActivity.class);
        fragmentConfig.addPage(PageType.LIVE_ROOM_ANCHOR.value, AnchorRoomFragment.class);
        //横屏直播间
        activityConfig.addPage(PageType.LIVE_ROOM_LANDSCAPE.value, LandScapeRoomActivity.class);
        // The landscape room pairs its own activity with the same fragment class as the portrait
        // anchor room.
        fragmentConfig.addPage(PageType.LIVE_ROOM_LANDSCAPE.value, AnchorRoomFragment.class);
        // 直播准备页
        fragmentConfig.addPage(PageType.LIVE_PREPARE_TEMPLATE.value, LivePrepareFragment.class);

        // The prepare template has a fragment entry but no activity entry here, which is the case
        // that LiveSDK.startPage sends to LivePrepareActivity.
        PageFactory.init(activityConfig, fragmentConfig);
    }
}
