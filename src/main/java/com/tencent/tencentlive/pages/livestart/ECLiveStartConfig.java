/*
 * Declares what the start-live page is made of. getBizModulesConfig maps the EC start page type to
 * ECLiveStartModuleBuilder. buildComponentConfig fills a fresh ComponentConfig with eight shared
 * camera and control components, and adds the live-guide component only when skipLiveGuide is
 * false.
 */
package com.tencent.tencentlive.pages.livestart;

import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponent;
import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.beautybuttoncomponent_interface.BeautyButtonComponent;
import com.tencent.ilive.camerabuttoncomponent_interface.CameraButtonComponent;
import com.tencent.ilive.components.backbutton.BackButtonCreateBuilder;
import com.tencent.ilive.components.beautybutton.BeautyButtonCreateBuilder;
import com.tencent.ilive.components.facefiltercomponent.FaceFilterBuilder;
import com.tencent.ilive.components.filterbutton.FilterButtonCreateBuilder;
import com.tencent.ilive.components.mirrorbutton.MirrorButtonCreateBuilder;
import com.tencent.ilive.components.orientationbutton.OrientationButtonCreateBuilder;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponent;
import com.tencent.ilive.mirrorbuttoncomponent_interface.MirrorButtonComponent;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.uicomponents.camerabuttoncomponent.TencentLiveCameraButtonBuilder;
import com.tencent.tencentlive.uicomponents.liveguide.LiveGuideComponent;
import com.tencent.tencentlive.uicomponents.liveguide.LiveGuideCreateBuilder;
import com.tencent.tencentlive.uicomponents.startlivebuttoncomponent.TLStartLiveBtnComponentBuilder;

public class ECLiveStartConfig implements PageConfigInterface {
    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        //根据页面映射相应的业务模块（可以是业务模块组合）
        bizModulesConfig.addBizModule(PageType.EC_LIVE_START.value, new ECLiveStartModuleBuilder());
        return bizModulesConfig;
    }

    public ComponentConfig buildComponentConfig(boolean skipLiveGuide) {
        // A new config is made on each call, so each fragment gets its own set of builders.
        ComponentConfig componentConfig = new ComponentConfig();
        //根据页面映射相应的 UIcomponent（可以是组件组合）
        if (!skipLiveGuide){
            registerComponents(componentConfig);
            componentConfig.addComponent(LiveGuideComponent.class, new LiveGuideCreateBuilder());
        }else{
            registerComponents(componentConfig);
        }
        return componentConfig;
    }

    /**
     * Each entry keys a component interface to the builder that creates it: the face-filter panel
     * first, then the beauty, filter, camera, mirror, orientation, back and start-live buttons.
     */
    public final void registerComponents(ComponentConfig componentConfig){
        componentConfig.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());
        componentConfig.addComponent(BeautyButtonComponent.class, new BeautyButtonCreateBuilder());
        componentConfig.addComponent(FilterButtonComponent.class, new FilterButtonCreateBuilder());
        // The camera button uses this app's own builder from its uicomponents package rather than
        // one from com.tencent.ilive.components.
        componentConfig.addComponent(CameraButtonComponent.class, new TencentLiveCameraButtonBuilder());
        componentConfig.addComponent(MirrorButtonComponent.class, new MirrorButtonCreateBuilder());
        componentConfig.addComponent(OrientationButtonComponent.class, new OrientationButtonCreateBuilder());
        componentConfig.addComponent(BackButtonComponent.class, new BackButtonCreateBuilder());
        // The start-live button likewise uses this app's own builder.
        componentConfig.addComponent(StartLiveButtonComponent.class, new TLStartLiveBtnComponentBuilder());
    }
}
