/*
 * Page config for EC_LIVE_OVER. It maps page code 1005 to LiveOverBizModuleBuilder and registers
 * the live-over UI component.
 */
package com.tencent.tencentlive.pages.liveover;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.uicomponents.liveover.LIveOverBuilder;
import com.tencent.tencentlive.uicomponents.liveover.LiveOverComponent;

public class LiveOverConfig implements PageConfigInterface {
    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        // The factory looks up this builder by page code when LiveOverFragment creates its biz
        // modules.
        bizModulesConfig.addBizModule(PageType.EC_LIVE_OVER.value, new LiveOverBizModuleBuilder());
        return bizModulesConfig;
    }

    public ComponentConfig buildComponentConfig(boolean isPortrait) {
        ComponentConfig componentConfig = new ComponentConfig();
        // Both branches register LiveOverComponent with a new LIveOverBuilder, so the result is
        // the same whichever value isPortrait has.
        if(!isPortrait){
            componentConfig.addComponent(LiveOverComponent.class, new LIveOverBuilder());
        }else {
            componentConfig.addComponent(LiveOverComponent.class, new LIveOverBuilder());
        }
        return componentConfig;
    }
}
