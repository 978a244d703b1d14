/*
 * Keeps the base chat behaviour and adds a report when sending a message fails. The report goes
 * out with the failure reason as zt_str1 and encryption on.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import com.tencent.ilive.commonpages.room.basemodule.BaseChatModule;

public class ChatModule extends BaseChatModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onMessageSendFailed(String reason) {
        // No report is sent when the inherited dataReportService is null.
        if (dataReportService != null) {
            dataReportService.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("comment")
                    .setModuleDesc("弹幕发送（有可能不过审）")
                    .setActType("anchor_success")
                    .setActTypeDesc("主播弹幕发布成功时")
                    .addKeyValue("zt_str1", reason)
                    .setEncrypt(true)
                    .send();
        }
    }

    @Override
    public void onVisibleChanged(boolean isLand) {
        super.onVisibleChanged(isLand);
    }
}
