/*
 * Subclasses read the page fields from liveOverContext, so setBizModuleContext must run before
 * their onCreate, and after onDestroy the field is null.
 */
package com.tencent.tencentlive.pages.liveover.bizmodules;

import android.content.Context;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.tencentlive.pages.liveover.ECLiveOverBizContext;

/**
 * Base for end-of-live modules; holds the page context cast from the setBizModuleContext(T) call and drops it on
 * destroy.
 */
public class LiveOverModule extends RoomBizModule {

    public ECLiveOverBizContext liveOverContext;


    @Override
    public void onCreate(Context bizModulesContext) {
        super.onCreate(bizModulesContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent teardown, so any later read of the field sees null.
        liveOverContext = null;
    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizContext) {
        // Throws ClassCastException for any other BizModuleContext type; a null argument is stored
        // as null.
        liveOverContext = (ECLiveOverBizContext)bizContext;
    }

    public void u() {

    }

    @Override
    public void onInflateComponents() {

    }

    public void x() {

    }
}
