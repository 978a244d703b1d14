/*
 * Supplies the OBS start page's configuration: the builder that makes each UI component, and the
 * builder that makes the page's biz modules.
 */
package com.tencent.tencentlive.pages.obsstart;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.obsprepare.ObsPrepareRtmpShareBuilder;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponent;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponentBuilder;
import com.tencent.tencentlive.uicomponents.obsstartcomponent.ObsStartComponent;
import com.tencent.tencentlive.uicomponents.obsstartcomponent.ObsStartComponentBuilder;

/**
 * OBS开播的app UI相关配置
 */
public class ObsStartConfig implements PageConfigInterface {

    /**
     * isLandscape is not read; the same three component builders are registered for both
     * orientations.
     */
    public ComponentConfig createComponentConfig(boolean isLandscape) {
        ComponentConfig componentConfig = new ComponentConfig();
        componentConfig.addComponent(ObsStartComponent.class, new ObsStartComponentBuilder());
        // On this page the ShareComponent is built by ObsPrepareRtmpShareBuilder from the
        // obsprepare package.
        componentConfig.addComponent(ShareComponent.class, new ObsPrepareRtmpShareBuilder());
        componentConfig.addComponent(CashRedPacketComponent.class, new CashRedPacketComponentBuilder());
        return componentConfig;
    }

    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        // Registers the module builder under the OBS_START page type. ObsStartFragment merges this
        // config into its modules factory before asking the factory for modules by pageType.
        bizModulesConfig.addBizModule(PageType.OBS_START.value, new ObsStartBizModuleBuilder());
        return bizModulesConfig;
    }
}
