/*
 * Decides whether a named prepare-page module is shown, using the live config's
 * "live_start_modules" JSON and defaulting to visible.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class VisibilityConfig {
    public static boolean isModuleVisible(String moduleName) {
        try {
            JSONObject modules = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class).getJsonObject("live_start_modules");
            // Reads the nested "visibility" object; if the config, the object or the key is
            // missing, the method returns true.
            if (modules != null && modules.has("visibility")) {
                modules = modules.getJSONObject("visibility");
                if (modules.has(moduleName)) {
                    // Only the integer 1 means visible; for example {"visibility":{"label":0}}
                    // hides "label" but leaves "gift" visible.
                    return modules.getInt(moduleName) == 1 ? true : false;
                }
            }
        } catch (JSONException e) {
            // A JSON parse error is logged and the method falls through to the visible default.
            e.printStackTrace();
        }
        return true;
    }
}
