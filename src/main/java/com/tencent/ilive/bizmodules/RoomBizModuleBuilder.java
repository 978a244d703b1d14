/*
 * Picks the anchor room's boot modules by orientation: landscape when the bundle's flag is true,
 * portrait otherwise.
 */
package com.tencent.ilive.bizmodules;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.pages.room.roomconfig.AnchorLandScapeBootModules;
import com.tencent.ilive.pages.room.roomconfig.AnchorPortraitBootModules;

/**
 * The anchor room's modules for the orientation in "screen_orientation_landscape".
 */
public class RoomBizModuleBuilder implements BizModulesBuilder {

    @Override
    public BootBizModules createBizModules(Bundle bundle) {
        // A missing key reads as false, so a bundle without it gets portrait; the bundle itself
        // must not be null.
        if (bundle.getBoolean("screen_orientation_landscape")) {
            return new AnchorLandScapeBootModules();
        }
        return new AnchorPortraitBootModules();
    }
}
