/*
 * Fragment for the about page. It supplies an empty biz-module context and builds its biz modules
 * through the factory.
 */
package com.tencent.tencentlive.pages.about;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

public class ObsAboutFragment extends LiveTemplateFragment {
    public ObsAboutBizModules bizModules;

    @Override
    public BizModuleContext createBizModuleContext() {
        // The context is stored in the inherited bizModuleContext field as well as returned.
        bizModuleContext = new BizModuleContext() {
        };
        return bizModuleContext;
    }

    @Override
    public void onCreateBizModules() {

    }

    @Override
    public BootBizModules createBizModules() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation_landscape", false);
        ObsAboutConfig pageConfig = new ObsAboutConfig();
        // The OBS_ABOUT builder must be merged into the factory config before createBizModules
        // runs. The cast holds only when pageType resolves to that builder.
        getBizModulesFactory().getModulesConfig().merge(pageConfig.getBizModulesConfig());
        bizModules = (ObsAboutBizModules) getBizModulesFactory().createBizModules(pageType, bundle);
        return bizModules;
    }
}
