/*
 * Runs the start screen of this page and turns its UI actions into page events. onCreate builds
 * the start component on the rly_obs_start_root view and seeds it with the stream and cover URLs
 * from ObsRoomBizContext. Its adapter posts RoomCloseEvent on back, ShowCashRedPacketEvent for the
 * red-packet button, which ObsCashRedPacketModule handles, and ObsInfoShareEvent with copied text,
 * which ObsStartRtmpShareModule handles. onEnterRoom starts the component and posts
 * EnterPushRoomEvent; onExitRoom releases it, so both depend on onCreate having run first.
 */
package com.tencent.tencentlive.pages.obsstart.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.RoomCloseEvent;
import com.tencent.ilive.pages.room.events.ShowCashRedPacketEvent;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.obsprepare.ObsInfoShareEvent;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.services.events.EnterPushRoomEvent;
import com.tencent.tencentlive.uicomponents.obsstartcomponent.ObsStartComponent;
import com.tencent.tencentlive.uicomponents.obsstartcomponent.ObsStartComponentAdapter;

public class ObsStartModule extends RoomBizModule {

    /**
     * Assigned in onCreate; onEnterRoom and onExitRoom use it without a null check.
     */
    public ObsStartComponent obsStartComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // The page must supply an ObsRoomBizContext as its biz context, or this cast throws
        // ClassCastException.
        ObsRoomBizContext obsRoomBizContext = (ObsRoomBizContext) getBizModuleContext();
        obsStartComponent = getComponentFactory().getComponent(ObsStartComponent.class)
                .setRootView(getRootView().findViewById(R.id.rly_obs_start_root))
                .build();
        // The four URL values are passed as they stand at creation; reassigning the context fields
        // later does not reach the component through this code.
        obsStartComponent.init(obsRoomBizContext.rtmpUrl,
                obsRoomBizContext.flvUrl,
                obsRoomBizContext.hlsUrl,
                obsRoomBizContext.coverUrl,
                new ObsStartComponentAdapter() {

                    @Override
                    public void onBackClick() {
                        getEvent().post(new RoomCloseEvent());
                    }

                    @Override
                    public void onRedPacketClick() {
                        getEvent().post(new ShowCashRedPacketEvent());
                    }

                    @Override
                    public EChannelInterface getChannel() {
                        return BizEngineMgr.getInstance()
                                .getUserEngine()
                                .getService(EChannelInterface.class);
                    }

                    @Override
                    public LoginServiceInterface getLoginService() {
                        return BizEngineMgr.getInstance()
                                .getUserEngine()
                                .getService(LoginServiceInterface.class);
                    }

                    @Override
                    public LogInterface getLogger() {
                        return BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(LogInterface.class);
                    }

                    @Override
                    public long getRoomId() {
                        // Unlike the red-packet adapter, there is no fallback here, so live info
                        // and roomInfo must both be present whenever the component asks for the
                        // room id.
                        return getRoomEngine().getService(RoomServiceInterface.class)
                                .getLiveInfo().roomInfo.roomId;
                    }

                    @Override
                    public ToastInterface getToast() {
                        return BizEngineMgr.getInstance()
                                .getLiveEngine()
                                .getService(ToastInterface.class);
                    }

                    @Override
                    public void onCopied(String shareContent) {
                        // The copied text travels in shareTitle, which the share module stores
                        // before opening its panel.
                        ObsInfoShareEvent infoShareEvent = new ObsInfoShareEvent();
                        infoShareEvent.shareTitle = shareContent;
                        getEvent().post(infoShareEvent);
                    }
                });
    }

    @Override
    public void onEnterRoom(boolean isEnter) {
        super.onEnterRoom(isEnter);
        // start runs before EnterPushRoomEvent is posted.
        obsStartComponent.start();
        getEvent().post(new EnterPushRoomEvent());
    }

    @Override
    public void onExitRoom(boolean isEnter) {
        super.onExitRoom(isEnter);
        // Release pairs with the start call in onEnterRoom.
        obsStartComponent.release();
    }
}
