/*
 * Picks the landscape or portrait module set from the orientation flag that LivePrepareFragment
 * puts in the bundle.
 */
package com.tencent.ilive.pages.liveprepare;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

public class LivePrepareModuleBuilder implements BizModulesBuilder {

    @Override
    public BootBizModules createBizModules(Bundle bundle) {
        // A missing key reads as false, which gives the portrait set.
        boolean isLandscape = bundle.getBoolean("screen_orientation_landscape");

        if(isLandscape) {
            return new LivePrepareLandscapeBootModules();
        } else {
            return new LivePreparePortraitBootModules();
        }
    }
}
