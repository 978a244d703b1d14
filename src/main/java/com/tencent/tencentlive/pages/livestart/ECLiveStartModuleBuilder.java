/*
 * Chooses the live-start module set from the builder arguments: landscape when the orientation
 * flag is true, portrait otherwise.
 */
package com.tencent.tencentlive.pages.livestart;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

/**
 * 直播开播启动构造器
 */
public class ECLiveStartModuleBuilder implements BizModulesBuilder {
    @Override
    public BootBizModules createBizModules(Bundle args) {
        // Bundle.getBoolean gives false for a missing key, so args without the flag build the
        // portrait set.
        boolean isLandscape = args.getBoolean("screen_orientation_landscape");

        if (isLandscape) {
            return new ECLiveStartLandscapeBootModules();
        }

        return new ECLiveStartPortraitBootModules();
    }
}
