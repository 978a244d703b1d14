/*
 * Page config for OBS_ABOUT. getBizModulesConfig maps page code 1001 to ObsAboutBizModuleBuilder.
 * buildComponentConfig returns an empty ComponentConfig without reading its flag, so the page
 * registers no UI components.
 */
package com.tencent.tencentlive.pages.about;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.tencentlive.pages.PageType;

public class ObsAboutConfig implements PageConfigInterface {
    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        bizModulesConfig.addBizModule(PageType.OBS_ABOUT.value, new ObsAboutBizModuleBuilder());
        return bizModulesConfig;
    }

    public ComponentConfig buildComponentConfig(boolean isLandscape) {
        ComponentConfig componentConfig = new ComponentConfig();
        return componentConfig;
    }
}
