/*
 * Wires the cash red packet UI component into the room and opens its send dialog when a
 * ShowCashRedPacketEvent arrives. onCreate builds the component once through initComponent and
 * hands it an adapter. The adapter's methods fetch room, login, WeChat SDK, app info, log and
 * toast services from the room engine or the global BizEngineMgr engines at the moment they are
 * called. On each event, the observer reports a click, checks the login type, and then shows
 * either the dialog or a toast. Because the component lives in a public field, the observer acts
 * only once initComponent has set it.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowCashRedPacketEvent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponent;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponentAdapter;

public class CashRedPacketModule extends RoomBizModule {
    /**
     * Stays null until initComponent runs, which builds it once and reuses it afterwards.
     */
    public CashRedPacketComponent redPacketComponent;

    public void initComponent() {
        // The null guard makes initComponent idempotent: a second call keeps the existing
        // component and its adapter.
        if (redPacketComponent == null) {
            redPacketComponent = getComponentFactory().getComponent(CashRedPacketComponent.class)
                    .build();
            redPacketComponent.init(context, new CashRedPacketComponentAdapter() {
                @Override
                public boolean isLandscape() {
                    // Reads the inherited isLandscape field at call time, so the component sees
                    // the current value rather than a copy taken at build time.
                    return isLandscape;
                }

                @Override
                public PushReceiver getPushReceiver() {
                    // Each call creates a new push receiver from the room push service.
                    return getRoomEngine().getService(RoomPushServiceInterface.class).createPushReceiver();
                }

                @Override
                public String getProgramId() {
                    return getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.programId;
                }

                @Override
                public String getRoomType() {
                    // Guards against missing live info or room info and falls back to "0" in
                    // either case; otherwise, for example, a roomType of 2 yields "2".
                    RoomServiceInterface rsi = getRoomEngine().getService(RoomServiceInterface.class);
                    if (rsi.getLiveInfo() != null && rsi.getLiveInfo().roomInfo != null) {
                        return String.valueOf(rsi.getLiveInfo().roomInfo.roomType);
                    }
                    return "0";
                }

                @Override
                public LoginServiceInterface getLoginService() {
                    // The login service comes from the user engine, while the WeChat SDK, app
                    // info, logger and toast services come from the live engine.
                    return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
                }

                @Override
                public WxSdkInterface getWxSdkService() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class);
                }

                @Override
                public AppGeneralInfoService getAppInfo() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
                }

                @Override
                public LogInterface getLogger() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
                }

                @Override
                public long getRoomId() {
                    return getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.roomId;
                }

                @Override
                public ToastInterface getToast() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
                }

                @Override
                public String getRoomMode() {
                    // Room mode is fixed at "0", whatever the room's state.
                    return "0";
                }
            });

        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The component is built before the observer is registered, so events handled here find
        // the field already set.
        initComponent();

        //监听显示现金红包事件
        getEvent().observe(ShowCashRedPacketEvent.class, new Observer<ShowCashRedPacketEvent>() {
            @Override
            public void onChanged(@Nullable ShowCashRedPacketEvent showCashRedPacketEvent) {
                if (redPacketComponent != null) {
                    // Reports a click on the red packet icon, with ext_int1 carrying the event
                    // flag as "1" or "0".
                    TencentLiveReport.createTask().setPage("room_page").setPageModule("redpack_icon").setActType("click")
                            .addKeyValue("ext_int1", showCashRedPacketEvent.flag ? "1" : "0")
                            .send();

                    // 判断当前登录态是否支持，不支持就提示需要换成微信登录
                    LoginInfo loginInfo = getRoomEngine().getService(LoginServiceInterface.class).getLoginInfo();
                    // Only a non-null login info whose type is WX opens the dialog, and the module
                    // context is cast to FragmentActivity, so it must be one. Any other or missing
                    // login shows a toast saying that only WeChat-login accounts support cash red
                    // packets.
                    if (loginInfo != null && loginInfo.loginType == LoginType.WX) {
                        redPacketComponent.showSendRedPacketDlg((FragmentActivity) CashRedPacketModule.this.context);
                    } else {
                        BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class).showToast("仅微信登录账号支持现金红包功能");
                    }
                }

            }
        });
    }
}
