package com.tencent.ilive.base.bizmodule;

import android.os.Bundle;

/**
 * A page's source of boot modules: the page merges its config in, then asks for its page type.
 */
public class BizModulesFactory {
    public BizModulesConfig modulesConfig = new BizModulesConfig();

    public BizModulesConfig getModulesConfig() {
        return modulesConfig;
    }

    public BootBizModules createBizModules(int pageType, Bundle bundle) {
        BizModulesBuilder builder = modulesConfig.getBuilder(pageType);
        if (builder == null) {
            throw new IllegalStateException("no biz modules registered for page type " + pageType);
        }
        return builder.createBizModules(bundle);
    }
}
