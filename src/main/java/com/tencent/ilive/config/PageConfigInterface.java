/*
 * Contract through which a page config supplies its business-module setup.
 */
package com.tencent.ilive.config;

import com.tencent.ilive.base.bizmodule.BizModulesConfig;

public interface PageConfigInterface {
    BizModulesConfig getBizModulesConfig();
}
