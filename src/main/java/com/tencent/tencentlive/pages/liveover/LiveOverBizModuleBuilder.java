/*
 * Builder registered for EC_LIVE_OVER. Each call returns a new LiveOverBizModules and ignores the
 * extra bundle.
 */
package com.tencent.tencentlive.pages.liveover;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

public class LiveOverBizModuleBuilder implements BizModulesBuilder {
    public LiveOverBizModuleBuilder() {
    }

    @Override
    public BootBizModules createBizModules(Bundle extra) {
        return new LiveOverBizModules();
    }
}
