/*
 * Biz-module set for the about page. It adds no modules and has no top or bottom layout; its only
 * view is the normal layout inflated from layout_obs_about. It keeps no biz-module context.
 */
package com.tencent.tencentlive.pages.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.tencentlive.R;

public class ObsAboutBizModules extends BootBizModules {
    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public void onCreateNormalModules() {

    }

    @Override
    public void onBizModuleAdded(BizModule bizModule) {

    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // Empty anonymous adapter that keeps the base class's default behaviour.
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

    /**
     * Discards the given context, so getBizModuleContext() keeps returning null.
     */
    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizContext) {

    }

    @Override
    public <T extends BizModuleContext> T getBizModuleContext() {
        return null;
    }

    @Override
    public ViewGroup createNormalLayout() {
        // Inflated with no parent, so the layout params of the XML root are not applied here. The
        // cast requires the layout's root to be a ViewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_obs_about, null);
        return (ViewGroup) view;
    }
}
