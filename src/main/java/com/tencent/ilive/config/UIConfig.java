/*
 * Holds registrations the app makes for page building. Custom component configs and biz-module
 * configs sit in static maps keyed by page type and are shared by every instance. Page activities
 * are passed to the page factory singleton.
 */
package com.tencent.ilive.config;

import android.app.Activity;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.ilive.base.page.PageFactory;

import java.util.HashMap;
import java.util.Map;

public class UIConfig {

    public static Map<Integer, CustomComponentConfig> customComponentConfigs = new HashMap<>();
    public static Map<Integer, BizModulesConfig> bizModulesConfigs = new HashMap<>();

    /**
     * A later call with the same pageType replaces the earlier entry.
     */
    public void putCustomComponentConfig(int pageType, CustomComponentConfig customComponentConfig) {
        customComponentConfigs.put(pageType, customComponentConfig);
    }

    public void registerPageActivity(int pageType, Class<? extends Activity> clazz) {
        PageFactory.getInstance().registerPage(pageType, clazz);
    }

}
