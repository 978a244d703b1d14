/*
 * Supplies the portrait set of modules and layouts for the live-prepare page. Modules are
 * registered into three areas (normal, top and bottom), and each area has a matching create*Layout
 * method that inflates its own resource. The normal area holds the page's controls, the top area
 * holds only a loading module, and the bottom area holds only the camera preview module. Within
 * each onCreate*Modules hook, modules are added in the order written.
 */
package com.tencent.ilive.pages.liveprepare;

import android.view.LayoutInflater;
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
import com.tencent.ilive.pages.liveprepare.bizmodule.LoadingModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.LocationModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.NetBandWidthModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.PrepareModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.PrepareUpperLeftModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.RoomDescModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.StartLiveModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.SubjectModule;
import com.tencent.ilive.pages.liveprepare.bizmodule.SwitchGiftModule;

/**
 * 开播准备页 竖屏 BootModules
 */
public class LivePreparePortraitBootModules extends LivePrepareBootBizModules {
    @Override
    public int getOrientation() {
        // Returns a fixed orientation code for this portrait set. It is a constant and is not read
        // from device state.
        return 1;
    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // No custom module adapter is supplied for this set.
        return null;
    }


    @Override
    public void onCreateNormalModules() {
        // Fourteen modules are added one at a time in this order, from PrepareModule first to
        // NetBandWidthModule last. Anything that depends on add order sees them in this sequence.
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
    public void onCreateTopModules() {
        // LoadingModule is the only module placed in the top area.
        addTopModule(new LoadingModule());
    }


    @Override
    public ViewGroup createNormalLayout() {
        // Inflating with a null parent returns the root unattached, so its layout_ attributes take
        // effect only once a parent adds it. The cast requires the resource's root to be a
        // ViewGroup; any other root throws ClassCastException.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.potrait_ecstartlive_normal_layout, null);
    }


    @Override
    public ViewGroup createBottomLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.potrait_ecstartlive_bottom_layout, null);
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.potrait_ecstartlive_top_layout, null);
    }

    @Override
    public void onCreateBottomModules() {
        // AVPreviewModule, which runs the camera preview, is the only bottom module.
        addBottomModule(new AVPreviewModule());
    }
}
