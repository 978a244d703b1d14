/*
 * Builder registered for OBS_ABOUT. Each call returns a new ObsAboutBizModules, and the extra
 * bundle is not read.
 */
package com.tencent.tencentlive.pages.about;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

public class ObsAboutBizModuleBuilder implements BizModulesBuilder {
    public ObsAboutBizModuleBuilder() {}

    @Override
    public BootBizModules createBizModules(Bundle extra) {
        return new ObsAboutBizModules();
    }
}
