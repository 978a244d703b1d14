/*
 * Builds the OBS preparation component in this page's root view and seeds it with the programId
 * and source held by the live-start biz context. The component gets its logger, toast and channel
 * services through an adapter that looks each one up from the engine manager on every call. When
 * the component calls notifyStatus, the two strings are wrapped in an ObsInfoShareEvent and posted
 * on this module's event bus; ObsPrepareRtmpShareModule observes that event type to open its share
 * panel.
 */
package com.tencent.tencentlive.pages.obsprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;
import com.tencent.tencentlive.pages.obsprepare.ObsInfoShareEvent;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.uicomponents.obspreparecomponent.ObsPrepareComponent;
import com.tencent.tencentlive.uicomponents.obspreparecomponent.ObsPrepareComponentAdapter;

/**
 * obs开播
 */
public class ObsPrepareModule extends BaseBizModule {

    public ObsPrepareComponent obsPrepareComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The page's biz context must be an ECLiveStartBizContext; its programId and source
        // seed the component below.
        final ECLiveStartBizContext liveStartBizContext = (ECLiveStartBizContext) getBizModuleContext();


        // The root view is set on the builder before build(), which binds the component to the
        // rly_obs_prepare_root view inside this module's layout.
        obsPrepareComponent = getComponentFactory().getComponent(ObsPrepareComponent.class).setRootView(getRootView().findViewById(R.id.rly_obs_prepare_root)).build();
        obsPrepareComponent.initialize(liveStartBizContext.programId, liveStartBizContext.source, new ObsPrepareComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }

            @Override
            public EChannelInterface getChannel() {
                // The channel service comes from the user engine, while the logger and toast come
                // from the live engine.
                return BizEngineMgr.getInstance().getUserEngine().getService(EChannelInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
            }

            @Override
            public void notifyStatus(String sharePm, String programId) {

                ObsInfoShareEvent infoShareEvent = new ObsInfoShareEvent();
                // sharePm goes into shareTitle and programId into shareContent; the share module
                // reads them back as its rtmpUrl and programId.
                infoShareEvent.shareTitle = sharePm;
                infoShareEvent.shareContent = programId;
                ObsPrepareModule.this.getEvent().post(infoShareEvent);
            }

        });
    }
}
