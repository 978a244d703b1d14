/*
 * Biz-module set for the live-over page. Its one normal module, TencentLiveOverModule, sits in the
 * normal layout inflated from layout_live_over, with no top or bottom layout. It holds an
 * ECLiveOverBizContext that the setter replaces and the getter returns.
 */
package com.tencent.tencentlive.pages.liveover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.liveover.bizmodules.TencentLiveOverModule;

public class LiveOverBizModules extends BootBizModules {

    /**
     * A default instance keeps getBizModuleContext() from returning null before setBizModuleContext() is called.
     */
    public ECLiveOverBizContext bizContext = new ECLiveOverBizContext();

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public void onCreateNormalModules() {
        // This is the page's only module; the top and bottom hooks add none.
        addNormalModule(new TencentLiveOverModule());
    }

    @Override
    public void onBizModuleAdded(BizModule bizModule) {

    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        return new BizModuleBaseAdapter() {
        };
    }

    @Override
    public void onCreateTopModules() {

    }

    @Override
    public ViewGroup createBottomLayout() {
        return null;
    }

    @Override
    public ViewGroup createTopLayout() {
        return null;
    }

    @Override
    public void onCreateBottomModules() {

    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizContext) {
        // Any context that is not an ECLiveOverBizContext makes this cast throw
        // ClassCastException; null is stored as it is.
        this.bizContext = (ECLiveOverBizContext) bizContext;
    }

    @Override
    public <T extends BizModuleContext> T getBizModuleContext() {
        // Unchecked cast: the caller's T must be ECLiveOverBizContext or a supertype of it.
        // Otherwise the caller gets a ClassCastException where it uses the result.
        return (T) this.bizContext;
    }

    @Override
    public ViewGroup createNormalLayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_over, null);
        return (ViewGroup) view;
    }
}
