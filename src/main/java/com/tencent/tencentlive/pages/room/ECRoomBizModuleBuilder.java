/*
 * Picks the boot module set from the bundle's "screen_orientation_landscape" flag: landscape
 * modules when true, portrait modules when false or when the key is missing, since getBoolean
 * defaults to false.
 */
package com.tencent.tencentlive.pages.room;

import android.os.Bundle;

import com.tencent.ilive.base.bizmodule.BizModulesBuilder;
import com.tencent.ilive.base.bizmodule.BootBizModules;

/**
 * 场景相关bizmodule配置工厂类
 */

public class ECRoomBizModuleBuilder implements BizModulesBuilder {
    @Override
    public BootBizModules createBizModules(Bundle bundle) {


        if(bundle.getBoolean("screen_orientation_landscape")){
            return new ECommerceLandScapeBootModules();
        }else{
            return new ECommercePortraitBootModules();
        }
    }
}
