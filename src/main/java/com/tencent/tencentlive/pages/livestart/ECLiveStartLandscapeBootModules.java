/*
 * Supplies the landscape layouts and modules for the live-start page, picked by
 * ECLiveStartModuleBuilder when the landscape flag is set. Its three layouts are inflated from
 * landscape resources; seven control and preparation modules are registered as normal modules and
 * the preview as a bottom module, while the top area gets none.
 */
package com.tencent.tencentlive.pages.livestart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.livestart.bizmodule.AVPreviewModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.BackButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.BeautyButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.CameraButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.FilterButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.MirrorButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.OrientationButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.PrepareLiveModule;

/**
 * 直播间启动模块
 */
public class ECLiveStartLandscapeBootModules extends ECLiveStartBootBizModules {

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // An anonymous subclass with no overrides, so every adapter hook keeps the base class
        // behaviour.
        return new BizModuleBaseAdapter() {
        };
    }

    /**
     * The preview module is added through addBottomModule(), apart from the bottom-bar modules added in onCreateNormalModules().
     */
    @Override
    public void onCreateBottomModules() {

        addBottomModule(new AVPreviewModule());
    }

    @Override
    public ViewGroup createTopLayout() {
        // Inflated with a null parent, so the root view is not attached here and gets no layout
        // params from a parent at inflate time.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_ecstartlive_top_layout, null);
    }

    @Override
    public ViewGroup createBottomLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_ecstartlive_bottom_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // Modules are registered one by one in this order, each as a fresh instance per call.
        addNormalModule(new PrepareLiveModule());
        addNormalModule(new BeautyButtonModule());
        addNormalModule(new FilterButtonModule());
        addNormalModule(new CameraButtonModule());
        addNormalModule(new MirrorButtonModule());
        addNormalModule(new OrientationButtonModule());
        addNormalModule(new BackButtonModule());
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tencentlive_landscape_ecstartlive_normal_layout, null);
    }

    @Override
    public void onBizModuleAdded(BizModule module) {

    }

    @Override
    public void onCreateTopModules() {

    }

    @Override
    public int getOrientation() {
        return 0;
    }
}
