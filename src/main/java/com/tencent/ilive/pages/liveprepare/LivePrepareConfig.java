/*
 * Builds the live-prepare page's configuration: the UI component set, chosen by orientation, and
 * the business-module set. Each set is combined with any host overrides that UIConfig holds under
 * the LIVE_PREPARE_TEMPLATE page type. LivePrepareActivity calls buildComponentConfig when it
 * creates the page fragment. getBizModulesConfig registers LivePrepareModuleBuilder as the page's
 * module builder.
 */
package com.tencent.ilive.pages.liveprepare;

import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponent;
import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponent;
import com.tencent.ilive.components.backbutton.BackButtonCreateBuilder;
import com.tencent.ilive.components.beautybutton.BeautyButtonCreateBuilder;
import com.tencent.tencentlive.uicomponents.camerabuttoncomponent.TencentLiveCameraButtonBuilder;
import com.tencent.ilive.components.commoditycomponent.CommodityCreateBuilder;
import com.tencent.ilive.components.covercomponent.CoverCreateBuilder;
import com.tencent.ilive.components.facefiltercomponent.FaceFilterBuilder;
import com.tencent.ilive.components.filterbutton.FilterButtonCreateBuilder;
import com.tencent.ilive.components.liveprotocolcomponent.LiveProtocolCreateBuilder;
import com.tencent.ilive.components.locationcomponent.LocationComponentBuilder;
import com.tencent.ilive.components.mirrorbutton.MirrorButtonCreateBuilder;
import com.tencent.ilive.components.orientationbutton.OrientationButtonCreateBuilder;
import com.tencent.ilive.components.prepareloading.PrepareLoadingCreateBuilder;
import com.tencent.ilive.components.prepareupperleftcomponent.PrepareUpperLeftCreateBuilder;
import com.tencent.ilive.components.roomdesccpmponent.RoomDescCreateBuilder;
import com.tencent.ilive.components.startlivecomponent.StartLiveButtonCreateBuilder;
import com.tencent.ilive.components.subjectComponent.SubjectCreateBuilder;
import com.tencent.ilive.components.switchgiftcomponent.SwitchGiftCreateBuilder;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.config.UIConfig;
import com.tencent.ilive.covercomponent_interface.CoverComponent;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponent;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponent;
import com.tencent.ilive.locationcomponent_interface.LocationComponent;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponent;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponent;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingComponent;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponent;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponent;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponent;

public class LivePrepareConfig implements PageConfigInterface {
    
    /**
     * Holds no state, so a fresh instance can be made each time a page is created.
     */
    public LivePrepareConfig() {
    }

    /**
     * Maps each component interface class to the builder that creates it. The two branches
     * register the same builders, except that the non-vertical branch adds PrepareLoadingComponent
     * and CommodityComponent, giving 17 entries against 15.
     */
    public ComponentConfig buildComponentConfig(boolean isVertical){
        ComponentConfig componentConfig = new ComponentConfig();
        // When isVertical is false, this is the only set that gets the loading-state page and the
        // commodity showcase.
        if (!isVertical) {

            // The face-filter panel comes first in both orientations, followed by the beauty and
            // filter buttons.
            componentConfig.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());

            //美颜按钮注册
            componentConfig.addComponent(BeautyButtonComponent.class, new BeautyButtonCreateBuilder());
            // The filter button sits right after the beauty button here, just as it does in the
            // vertical branch.
            componentConfig.addComponent(FilterButtonComponent.class, new FilterButtonCreateBuilder());

            //切换摄像头按钮注册
            componentConfig.addComponent(CameraButtonComponent.class, new TencentLiveCameraButtonBuilder());
            // 镜像按钮
            componentConfig.addComponent(MirrorButtonComponent.class, new MirrorButtonCreateBuilder());

            //切换开播方向按钮
            componentConfig.addComponent(OrientationButtonComponent.class, new OrientationButtonCreateBuilder());
            // 返回键
            componentConfig.addComponent(BackButtonComponent.class, new BackButtonCreateBuilder());
            // 开播按钮
            componentConfig.addComponent(StartLiveButtonComponent.class, new StartLiveButtonCreateBuilder());

            // 加载状态页
            componentConfig.addComponent(PrepareLoadingComponent.class, new PrepareLoadingCreateBuilder());

            //上左角弹窗组件
            componentConfig.addComponent(PrepareUpperLeftComponent.class, new PrepareUpperLeftCreateBuilder());

            //地理位置
            componentConfig.addComponent(LocationComponent.class, new LocationComponentBuilder());

            //商品橱窗
            componentConfig.addComponent(CommodityComponent.class, new CommodityCreateBuilder());
            //专题话题
            componentConfig.addComponent(SubjectComponent.class, new SubjectCreateBuilder());
            // 礼物切换组件
            componentConfig.addComponent(SwitchGiftComponent.class, new SwitchGiftCreateBuilder());

            // Cover, room description and live protocol close both branches, so both layouts
            // always carry these three components.
            componentConfig.addComponent(CoverComponent.class, new CoverCreateBuilder());

            // The room description component is registered in both orientations.
            componentConfig.addComponent(RoomDescComponent.class, new RoomDescCreateBuilder());

            // This is the last built-in entry for the non-vertical layout; anything further comes
            // only from the host merge below.
            componentConfig.addComponent(LiveProtocolComponent.class, new LiveProtocolCreateBuilder());
        } else {

            // The vertical set uses the same builders as above, minus PrepareLoadingComponent and
            // CommodityComponent.
            componentConfig.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());

            //美颜按钮注册
            componentConfig.addComponent(BeautyButtonComponent.class, new BeautyButtonCreateBuilder());
            // The filter button is registered in the same position as in the non-vertical branch.
            componentConfig.addComponent(FilterButtonComponent.class, new FilterButtonCreateBuilder());

            //切换摄像头按钮注册
            componentConfig.addComponent(CameraButtonComponent.class, new TencentLiveCameraButtonBuilder());
            // 镜像按钮
            componentConfig.addComponent(MirrorButtonComponent.class, new MirrorButtonCreateBuilder());

            //切换开播方向按钮
            componentConfig.addComponent(OrientationButtonComponent.class, new OrientationButtonCreateBuilder());
            // 返回键
            componentConfig.addComponent(BackButtonComponent.class, new BackButtonCreateBuilder());
            // 开播按钮
            componentConfig.addComponent(StartLiveButtonComponent.class, new StartLiveButtonCreateBuilder());

            //上左角弹窗组件
            componentConfig.addComponent(PrepareUpperLeftComponent.class, new PrepareUpperLeftCreateBuilder());

            //地理位置
            componentConfig.addComponent(LocationComponent.class, new LocationComponentBuilder());

            //专题话题
            componentConfig.addComponent(SubjectComponent.class, new SubjectCreateBuilder());
            // 礼物切换组件
            componentConfig.addComponent(SwitchGiftComponent.class, new SwitchGiftCreateBuilder());

            // The vertical set ends with the same three entries as the other branch.
            componentConfig.addComponent(CoverComponent.class, new CoverCreateBuilder());

            componentConfig.addComponent(RoomDescComponent.class, new RoomDescCreateBuilder());

            componentConfig.addComponent(LiveProtocolComponent.class, new LiveProtocolCreateBuilder());
        }
        // Host overrides are looked up by the page-type value; when none is registered for this
        // page, the built-in set is returned unchanged.
        CustomComponentConfig customComponentConfig = UIConfig.customComponentConfigs.get(PageType.LIVE_PREPARE_TEMPLATE.value);
        if (customComponentConfig != null) {
            // Folds the host's components into the built-in set; ComponentConfig.merge decides how
            // an interface registered by both is resolved.
            componentConfig.merge(customComponentConfig.getComponentConfig());
        }
        return componentConfig;
    }

    @Override
    public BizModulesConfig getBizModulesConfig() {
        // Starts from the built-in module set, which holds a single LivePrepareModuleBuilder keyed
        // by the live-prepare page type.
        BizModulesConfig bizModulesConfig = new BizModulesConfig();

        LivePrepareModuleBuilder livePrepareBuilder = new LivePrepareModuleBuilder();
        bizModulesConfig.addBizModule(PageType.LIVE_PREPARE_TEMPLATE.value, livePrepareBuilder);

        // Host-registered modules for the same page type are merged in when present; a null entry
        // leaves only the built-in builder.
        BizModulesConfig bizModuleConfig = UIConfig.bizModulesConfigs.get(PageType.LIVE_PREPARE_TEMPLATE.value);
        if (bizModuleConfig != null)
            bizModulesConfig.merge(bizModuleConfig);

        return bizModulesConfig;
    }
}
