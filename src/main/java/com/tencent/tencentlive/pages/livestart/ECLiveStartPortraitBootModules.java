/*
 * Portrait layout for the live-start page, assembled from biz modules on three layers. The bottom
 * layer holds only the camera preview module. The normal layer holds the prepare, beauty, filter,
 * camera, mirror, orientation, back-button and live-guide modules, which are added in that order.
 * The top layer gets no modules. Each layer's root view is inflated from its own portrait layout
 * resource with no parent.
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
import com.tencent.tencentlive.pages.livestart.bizmodule.LiveGuideModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.MirrorButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.OrientationButtonModule;
import com.tencent.tencentlive.pages.livestart.bizmodule.PrepareLiveModule;

/**
 * 竖屏直播开播
 */
public class ECLiveStartPortraitBootModules extends ECLiveStartBootBizModules {
    @Override
    public int getOrientation() {
        // Fixed orientation code that this portrait variant returns to whatever queries it.
        return 1;
    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // The anonymous adapter overrides nothing, so all adapter behaviour comes from the
        // BizModuleBaseAdapter defaults.
        return new BizModuleBaseAdapter() {

        };
    }

    @Override
    public void onCreateBottomModules() {
        addBottomModule(new AVPreviewModule());
    }

    @Override
    public ViewGroup createBottomLayout() {
        // Inflating with a null parent leaves the view unattached, and the layout params of the
        // XML root are not applied. The caller must add the view to a container.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.potrait_ecstartlive_bottom_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // Modules are registered in call order: PrepareLiveModule first, then the operation
        // buttons, with BackButtonModule and LiveGuideModule last.
        addNormalModule(new PrepareLiveModule());
        addNormalModule(new BeautyButtonModule());
        addNormalModule(new FilterButtonModule());
        addNormalModule(new CameraButtonModule());
        addNormalModule(new MirrorButtonModule());
        addNormalModule(new OrientationButtonModule());


        addNormalModule(new BackButtonModule());
        addNormalModule(new LiveGuideModule());
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tencentlive_potrait_ecstartlive_normal_layout, null);
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.potrait_ecstartlive_top_layout, null);
    }

    @Override
    public void onBizModuleAdded(BizModule m) {

    }

    @Override
    public void onCreateTopModules() {

    }
}
