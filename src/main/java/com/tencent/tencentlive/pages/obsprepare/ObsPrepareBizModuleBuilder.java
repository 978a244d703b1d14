/*
 * Factory that ignores its argument bundle and returns a new ObsPrepareBizModules on each call.
 */
package com.tencent.tencentlive.pages.obsprepare;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

public class ObsPrepareBizModuleBuilder implements BizModulesBuilder {

    @Override
    public BootBizModules createBizModules(Bundle modulesArgs) {
        return new ObsPrepareBizModules();
    }
}
