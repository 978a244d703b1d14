/*
 * Defines the landscape module set for the live-preparation page. It inflates three layout layers
 * (bottom, normal and top), places the AV preview as the only bottom module, registers fourteen
 * normal modules and leaves the top layer without modules. LivePrepareModuleBuilder returns it
 * when the orientation flag in the bundle is true.
 */
package com.tencent.ilive.pages.liveprepare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.pages.liveprepare.bizmodule.AVPreviewModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.BeautyButtonModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.CameraButtonModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.CommodityModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.CoverModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.FilterButtonModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.LiveProtocolModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.LocationModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.NetBandWidthModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.PrepareModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.PrepareUpperLeftModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.RoomDescModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.StartLiveModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.SubjectModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.SwitchGiftModule;

public class LivePrepareLandscapeBootModules extends LivePrepareBootBizModules {


    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        return null;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public void onCreateBottomModules() {
        //注册AV预览模块
        addBottomModule(new AVPreviewModule());
    }

    /**
     * No top modules are registered, although createTopLayout still inflates the top layout.
     */
    @Override
    public void onCreateTopModules() {

    }

    @Override
    public ViewGroup createBottomLayout() {
        // With a null parent, inflate returns the layout's own root and its XML layout params are
        // not resolved against a parent. The cast requires that root to be a ViewGroup. context
        // comes from the base class.
        View bottomView = LayoutInflater.from(context)
                .inflate(R.layout.landscape_ecstartlive_bottom_layout, null);
        return (ViewGroup) bottomView;
    }

    /**
     * Each call builds a new instance of every normal module; all fourteen share the normal
     * layout.
     */
    @Override
    public void onCreateNormalModules() {
        addNormalModule(new PrepareModule());
        addNormalModule(new StartLiveModule());
        addNormalModule(new BeautyButtonModule());
        addNormalModule(new FilterButtonModule());
        addNormalModule(new CameraButtonModule());
        addNormalModule(new PrepareUpperLeftModule());
        addNormalModule(new CommodityModule());
        addNormalModule(new LocationModule());
        addNormalModule(new SubjectModule());
        addNormalModule(new SwitchGiftModule());
        addNormalModule(new CoverModule());
        addNormalModule(new RoomDescModule());
        addNormalModule(new LiveProtocolModule());
        addNormalModule(new NetBandWidthModule());
    }

    @Override
    public ViewGroup createNormalLayout() {
        View bottomView = LayoutInflater.from(context)
                .inflate(R.layout.landscape_ecstartlive_normal_layout, null);

        return (ViewGroup) bottomView;
    }

    @Override
    public ViewGroup createTopLayout() {
        View topView = LayoutInflater.from(context)
                .inflate(R.layout.landscape_ecstartlive_top_layout, null);

        return (ViewGroup) topView;
    }

}
