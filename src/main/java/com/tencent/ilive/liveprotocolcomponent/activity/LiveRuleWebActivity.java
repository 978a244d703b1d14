/*
 * Opens the protocol web page and sends a "view" exposure report each time it resumes. The report
 * carries the anchor, room and program ids taken from the launching intent. It uses the static
 * adapter of the protocol component.
 */
package com.tencent.ilive.liveprotocolcomponent.activity;

import android.os.Bundle;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.liveprotocolcomponent.LiveProtocolComponentImpl;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;

public class LiveRuleWebActivity extends WebActivity {
    public String anchorUid = "";
    public String roomId = "";
    public String programId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // anchor and roomid are passed as long extras
        anchorUid = String.valueOf(getIntent().getLongExtra("anchor", 0L));
        roomId = String.valueOf(getIntent().getLongExtra("roomid", 0L));
        programId = getIntent().getStringExtra("program_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the host page already finished and cleared the adapter, no exposure report is sent.
        if (LiveProtocolComponentImpl.adapter == null) {
            return;
        }
        DataReportInterface dri = LiveProtocolComponentImpl.adapter.getDataReport();
        if (dri != null) {
            dri.newReportTask().setPage("setting_page")
                    .setPageDesc("开播准备页面")
                    .setModule("rule_detail")
                    .setModuleDesc("协议详情")
                    .setActType("view")
                    .setActTypeDesc("开播协议详情页曝光")
                    .addKeyValue("anchor", anchorUid)
                    .addKeyValue("roomid", roomId)
                    .addKeyValue("program_id", programId)
                    .send();
        }
    }
}
