package com.tencent.tencentlive.pages.about;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;

public class ObsAboutFragment extends LiveTemplateFragment {
    public ObsAboutBizModules bizModules;

    @Override
    public BizModuleContext h() {
        // A fresh empty context is stored in g on every call, replacing any earlier one.
        g = new BizModuleContext() {
        };
        return g;
    }

    @Override
    public void j() {

    }

    @Override
    public BootBizModules i() {
        Bundle bundle = new Bundle();
        // This page always requests portrait, whatever the device orientation.
        bundle.putBoolean("screen_orientation_landscape", false);
        ObsAboutConfig pageConfig = new ObsAboutConfig();
        // The page's builder is registered before the modules are built, in that order.
        l().a().a(pageConfig.a());
        bizModules = (ObsAboutBizModules) l().a(a, bundle);
        return bizModules;
    }
}
