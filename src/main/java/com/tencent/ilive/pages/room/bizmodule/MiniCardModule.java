/*
 * Sends a real-time room-page report whenever the mini profile card's follow state changes, using
 * dataReport and roomBizContext inherited from BaseMiniCardModule.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import com.tencent.ilive.commonpages.room.basemodule.BaseMiniCardModule;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;

public class MiniCardModule extends BaseMiniCardModule {
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onMiniCardStateChanged(boolean follow, MiniCardUidInfo uidInfo) {
        // zt_str1 is 1 for follow and 2 otherwise; zt_str2 is the anchor's uid and zt_str3 the
        // card owner's uid, so liveInfo.anchorInfo and uidInfo must be non-null.
        dataReport.newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("minicard_follow")
                .setModuleDesc("迷你资料卡关注按钮")
                .setActType("anchor_click")
                .setActTypeDesc("主播迷你资料卡关注按钮点击")
                .addKeyValue("zt_str1", follow ? 1 : 2)
                .addKeyValue("zt_str2", roomBizContext.liveInfo.anchorInfo.uid)
                .addKeyValue("zt_str3", uidInfo.uid)
                .setRealTimeUpload(true).send();
    }
}
