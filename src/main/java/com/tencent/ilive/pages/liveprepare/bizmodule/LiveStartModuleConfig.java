/*
 * Reads per-module settings for the preparation page from the live config service's
 * "live_start_modules" JSON object.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开播准备页面各个模块的动态配置
 */

public class LiveStartModuleConfig {
    /**
     * 获取协议内容文案
     */
    public static String getLiveProtocolDesc() {
        // This default is returned when the object is null, lacks the key, or getString throws
        // JSONException; otherwise the configured string replaces it.
        String protocolDesc = "《示例直播协议》";
        try {
            // 从JSON中读取
            JSONObject jsonObject = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class).getJsonObject("live_start_modules");
            if (jsonObject != null && jsonObject.has("live_protocol_desc")) {
                protocolDesc = jsonObject.getString("live_protocol_desc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return protocolDesc;
    }
}
