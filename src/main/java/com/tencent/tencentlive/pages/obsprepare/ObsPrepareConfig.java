/*
 * Declares what the OBS prepare page is built from: an ObsPrepareComponent builder and, for
 * ShareComponent, the RTMP share builder, plus a biz module config mapping the OBS_PREPARE page
 * type to ObsPrepareBizModuleBuilder.
 */
package com.tencent.tencentlive.pages.obsprepare;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.uicomponents.obspreparecomponent.ObsPrepareComponent;
import com.tencent.tencentlive.uicomponents.obspreparecomponent.ObsPrepareComponentBuilder;

public class ObsPrepareConfig implements PageConfigInterface {

    /**
     * Returns the same two registrations whatever isLandscape is.
     */
    public ComponentConfig createComponentConfig(boolean isLandscape){
        ComponentConfig componentConfig = new ComponentConfig();
        componentConfig.addComponent(ObsPrepareComponent.class, new ObsPrepareComponentBuilder());
        componentConfig.addComponent(ShareComponent.class, new ObsPrepareRtmpShareBuilder());
        return componentConfig;
    }

    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        // ObsPrepareFragment merges this into its modules factory before asking it for the page's
        // modules.
        bizModulesConfig.addBizModule(PageType.OBS_PREPARE.value, new ObsPrepareBizModuleBuilder());
        return bizModulesConfig;
    }
}
