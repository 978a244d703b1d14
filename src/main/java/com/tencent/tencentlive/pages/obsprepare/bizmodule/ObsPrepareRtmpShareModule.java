/*
 * Sets up the share component for the OBS prepare page and opens it when an ObsInfoShareEvent
 * arrives. The event observer copies the event's shareTitle into rtmpUrl and its shareContent into
 * programId, then shows the panel with the WeChat and QQ channels. When the user picks a channel,
 * getShareData reads those two fields and reports the click. For QQ it launches the QQ app instead
 * of returning share data; any other channel gets a text-only ShareData that carries the RTMP URL.
 * The adapter fetches platform services from the engine manager on each call.
 */
package com.tencent.tencentlive.pages.obsprepare.bizmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;
import com.tencent.tencentlive.pages.obsprepare.ObsInfoShareEvent;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

/**
 * 分享功能的model
 */
public class ObsPrepareRtmpShareModule extends BaseBizModule {
    /**
     * Created in onCreate and used by the event observer to show the share panel.
     */
    public ShareComponent shareComponent;
    /**
     * Set by each ObsInfoShareEvent and read by getShareData; it stays null until the first event
     * arrives.
     */
    public String rtmpUrl;
    /**
     * Also set by each event, and sent as program_id in both click reports.
     */
    public String programId;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        shareComponent = getComponentFactory().getComponent(ShareComponent.class).build();
        shareComponent.setAdapter(new ShareAdapter() {
            @Override
            public UICustomServiceInterface getUICustomServiceInterface() {
                return null;
            }

            @Override
            public ToastInterface getToast() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }

            @Override
            public QQSdkInterface getQQSdk() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(QQSdkInterface.class);
            }

            @Override
            public WxSdkInterface getWXSdk() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class);
            }

            @Override
            public WeiboSdkInterface getWeiboSdk() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(WeiboSdkInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
            }

            // Called with the channel the user picked; rtmpUrl and programId hold the values from
            // the most recent event, since every event overwrites them before show().
            @Override
            public ShareData getShareData(ShareChannel shareChannel) {
                if (shareChannel == ShareChannel.QQ) {
                    // QQ clicks are reported with ext_int1 set to 1 and other channels with 0;
                    // page, module, action and room_mode 2 are the same in both reports.
                    TencentLiveReport.createTask()
                            .setPage("obs_info_page")
                            .setPageModule("send_obs_info")
                            .setActType("click")
                            .addKeyValue("program_id", programId)
                            .addKeyValue("room_mode", 2)
                            .addKeyValue("ext_int1", 1)
                            .send();
                    // Any exception thrown while looking up or starting the QQ launch intent is
                    // caught and turned into a toast asking the user to check that QQ is
                    // installed.
                    try {
                        Intent intent = ObsPrepareRtmpShareModule.this.context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        ObsPrepareRtmpShareModule.this.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getToast().showToast("启动QQ失败，请检查是否安装QQ");
                    }
                    // For QQ no ShareData is returned, because the QQ app itself has been launched
                    // above.
                    return null;
                }
                TencentLiveReport.createTask()
                        .setPage("obs_info_page")
                        .setPageModule("send_obs_info")
                        .setActType("click")
                        .addKeyValue("program_id", programId)
                        .addKeyValue("room_mode", 2)
                        .addKeyValue("ext_int1", 0)
                        .send();
                // Other channels share rtmpUrl as both title and content, with textOnly set.
                ShareData shareData = new ShareData();
                shareData.title = rtmpUrl;
                shareData.content = rtmpUrl;
                shareData.textOnly = true;
                return shareData;
            }

            @Override
            public int getLandscapeDialogHeightDp() {
                return 0;
            }

            @Override
            public int getLandscapeGravity() {
                return 0;
            }

            @Override
            public boolean isAutoDismiss() {
                return true;
            }

            @Override
            public Drawable getWindowBkgDrawable() {
                return null;
            }

            @Override
            public float getWindowDimAmount() {
                return -1f;
            }

            @Override
            public DataReportInterface getReporter() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }


            @Override
            public boolean isHideCancelBlock() {
                return false;
            }

            @Override
            public boolean needNotFocusable() {
                return false;
            }
        });
        // Each event updates rtmpUrl and programId before the panel is shown, so the later
        // getShareData call sees the values from this event.
        getEvent().observe(ObsInfoShareEvent.class, new Observer<ObsInfoShareEvent>() {
            @Override
            public void onChanged(@Nullable ObsInfoShareEvent shareInfo) {
                rtmpUrl = shareInfo.shareTitle;
                programId = shareInfo.shareContent;
                // The channel mask is the bitwise OR of the WX and QQ values. The module's context
                // is cast to FragmentActivity, so this module has to run under one, or the cast
                // throws ClassCastException.
                shareComponent.show((FragmentActivity) ObsPrepareRtmpShareModule.this.context, ShareChannel.WX.getValue() | ShareChannel.QQ.getValue());
            }
        });
    }
}
