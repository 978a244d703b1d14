/*
 * Creates a new ObsStartBizModules on each call and ignores the args bundle; ObsStartConfig
 * registers this builder for the OBS_START page.
 */
package com.tencent.tencentlive.pages.obsstart;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

public class ObsStartBizModuleBuilder implements BizModulesBuilder {
    @Override
    public BootBizModules createBizModules(Bundle args) {
        ObsStartBizModules bizModules = new ObsStartBizModules();
        return bizModules;
    }
}
