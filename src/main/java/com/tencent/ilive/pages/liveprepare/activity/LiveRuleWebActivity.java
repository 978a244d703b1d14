/*
 * Shows the live rules page. Each time the page resumes, it sends a legacy exposure report tagged
 * with the anchor, room and program ids taken from the launch intent.
 */
package com.tencent.ilive.pages.liveprepare.activity;

import android.os.Bundle;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class LiveRuleWebActivity extends WebActivity{

    /**
     * These start as empty strings but are replaced in onCreate by the intent extras, which are
     * null when an extra is absent.
     */
    public String anchorId = "";
    public String roomId = "";
    public String programId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anchorId = getIntent().getStringExtra("anchor");
        roomId = getIntent().getStringExtra("roomid");
        programId = getIntent().getStringExtra("program_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreate, so the ids are already read. The report is sent on
        // every resume, including when returning from another screen.
        DataReportInterface dataReportInterface= BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("page_desc", "开播准备页面");//页面名称
        map.put("page_module_desc", "协议详情");//模块名称：页面的哪个地方触发了
        map.put("act_type_desc", "开播协议详情页曝光");//上报类型描述
        //写入用户自定义的上报参数
        map.put("anchor", anchorId);
        map.put("roomid", roomId);
        map.put("program_id", programId);
        dataReportInterface.reportLegacy("setting_page", "rule_detail", "view", map);
    }

}
