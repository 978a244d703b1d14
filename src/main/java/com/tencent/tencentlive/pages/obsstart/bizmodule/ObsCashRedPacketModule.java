/*
 * Adds a cash red-packet component to the room page and opens its send dialog when asked. onCreate
 * builds the component once through initCashRedPacketComponent, then observes
 * ShowCashRedPacketEvent, which ObsStartModule posts from its red-packet button. The anonymous
 * adapter answers the component's questions on demand: room data is read from the room engine's
 * live info each time it is asked, with logged sentinel fallbacks, and shared services such as
 * login, Wx SDK, app info, log and toast are fetched from the BizEngineMgr singleton's user or
 * live engine.
 */
package com.tencent.tencentlive.pages.obsstart.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowCashRedPacketEvent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponent;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponentAdapter;

public class ObsCashRedPacketModule extends RoomBizModule {
    /**
     * Null until initCashRedPacketComponent runs; the event observer checks it before use.
     */
    public CashRedPacketComponent cashRedPacketComponent;

    public void initCashRedPacketComponent() {
        // The null check makes initialization idempotent, so a second call keeps the existing
        // component and adapter instead of building another.
        if (cashRedPacketComponent == null) {
            cashRedPacketComponent = getComponentFactory().getComponent(CashRedPacketComponent.class)
                    .build();
            // The adapter's getters read state when the component calls them, not when init runs,
            // so room info that appears later is still picked up.
            cashRedPacketComponent.init(context, new CashRedPacketComponentAdapter() {
                @Override
                public boolean isLandscape() {
                    // Returns the module's isLandscape field each time it is asked rather than a
                    // value captured at init.
                    return isLandscape;
                }

                @Override
                public PushReceiver getPushReceiver() {
                    // A new receiver is created on every call; nothing here caches it.
                    return getRoomEngine().getService(RoomPushServiceInterface.class)
                            .createPushReceiver();
                }

                @Override
                public String getProgramId() {
                    RoomServiceInterface rsi = getRoomEngine().getService(RoomServiceInterface.class);
                    // Either live info or its roomInfo being null sends control to the error log
                    // and then the "-1" fallback below.
                    if (rsi.getLiveInfo() != null && rsi.getLiveInfo().roomInfo != null) {
                        return rsi.getLiveInfo().roomInfo.programId;
                    } else {
                        getLogger().e("ObsCashRedPacketModule", "getProgramId error,roomInfo is null");
                    }
                    // Reached only when roomInfo was unavailable, because the success branch
                    // returns first; "-1" is the string sentinel callers receive.
                    return "-1";
                }

                @Override
                public String getRoomType() {
                    RoomServiceInterface rsi = getRoomEngine().getService(RoomServiceInterface.class);
                    if (rsi.getLiveInfo() != null && rsi.getLiveInfo().roomInfo != null) {
                        // String.valueOf gives the text form of roomType, so a roomType of 1 is
                        // returned as "1".
                        return String.valueOf(rsi.getLiveInfo().roomInfo.roomType);
                    } else {
                        getLogger().e("ObsCashRedPacketModule", "getRoomType error,roomInfo is null");
                    }
                    return "-1";
                }

                @Override
                public LoginServiceInterface getLoginService() {
                    return BizEngineMgr.getInstance()
                            .getUserEngine()
                            .getService(LoginServiceInterface.class);
                }

                @Override
                public WxSdkInterface getWxSdkService() {
                    return BizEngineMgr.getInstance()
                            .getLiveEngine()
                            .getService(WxSdkInterface.class);
                }

                @Override
                public AppGeneralInfoService getAppInfo() {
                    return BizEngineMgr.getInstance()
                            .getLiveEngine()
                            .getService(AppGeneralInfoService.class);
                }

                @Override
                public LogInterface getLogger() {
                    return BizEngineMgr.getInstance()
                            .getLiveEngine()
                            .getService(LogInterface.class);
                }

                @Override
                public long getRoomId() {
                    RoomServiceInterface rsi = getRoomEngine().getService(RoomServiceInterface.class);
                    if (rsi.getLiveInfo() != null && rsi.getLiveInfo().roomInfo != null) {
                        return rsi.getLiveInfo().roomInfo.roomId;
                    } else {
                        getLogger().e("ObsCashRedPacketModule", "getRoomType error,roomInfo is null");
                    }
                    // The numeric getter falls back to 0 instead of the "-1" the string getters
                    // use.
                    return 0L;
                }

                @Override
                public ToastInterface getToast() {
                    return BizEngineMgr.getInstance()
                            .getLiveEngine()
                            .getService(ToastInterface.class);
                }

                @Override
                public String getRoomMode() {
                    // Room mode is a fixed value for this page and does not come from room info.
                    return "2";
                }
            });
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // The component is built before the observer is registered, so even the first
        // ShowCashRedPacketEvent finds it non-null.
        this.initCashRedPacketComponent();

        getEvent().observe(ShowCashRedPacketEvent.class, new Observer<ShowCashRedPacketEvent>() {
            @Override
            public void onChanged(@Nullable ShowCashRedPacketEvent showCashRedPacketEvent) {
                if (cashRedPacketComponent != null) {
                    // The module context is cast to FragmentActivity, so this module must be
                    // hosted by one or the cast throws ClassCastException.
                    cashRedPacketComponent.showSendRedPacketDlg((FragmentActivity) ObsCashRedPacketModule.this.context);
                }
            }
        });

    }
}
