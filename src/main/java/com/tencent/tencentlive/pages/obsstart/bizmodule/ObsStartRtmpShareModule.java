/*
 * Shares the text copied on the start screen through a share panel offering two channels. onCreate
 * builds the share component with an adapter that supplies services and fixed panel styling, then
 * observes ObsInfoShareEvent. Each event stores its shareTitle in shareInfo and shows the panel.
 * When a channel is picked, getShareData either launches the QQ app and returns null, or wraps
 * shareInfo as text-only share data. shareInfo is the only state the observer and adapter share,
 * and the observer sets it before showing the panel so the data request reads the current text.
 */
package com.tencent.tencentlive.pages.obsstart.bizmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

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
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;
import com.tencent.tencentlive.pages.obsprepare.ObsInfoShareEvent;

public class ObsStartRtmpShareModule extends RoomBizModule {
    /**
     * Built in onCreate; the observer uses it without a null check.
     */
    public ShareComponent shareComponent;

    /**
     * Written by the event observer and read by getShareData; each new event overwrites the
     * previous text.
     */
    public String shareInfo;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        shareComponent = getComponentFactory().getComponent(ShareComponent.class)
                .build();
        shareComponent.setAdapter(new ShareAdapter() {
            @Override
            public DataReportInterface getReporter() {
                return BizEngineMgr.getInstance()
                        .getLiveEngine()
                        .getService(DataReportInterface.class);
            }

            @Override
            public boolean needNotFocusable() {
                return true;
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
            public QQSdkInterface getQQSdk() {
                return BizEngineMgr.getInstance()
                        .getLiveEngine()
                        .getService(QQSdkInterface.class);
            }

            @Override
            public WeiboSdkInterface getWeiboSdk() {
                // No Weibo SDK is supplied, and the panel is only shown with the WX and QQ channel
                // flags.
                return null;
            }

            @Override
            public WxSdkInterface getWXSdk() {
                return BizEngineMgr.getInstance()
                        .getLiveEngine()
                        .getService(WxSdkInterface.class);
            }

            @Override
            public int getLandscapeGravity() {
                // In landscape the panel sits at the bottom-right corner; combined with the 100 dp
                // height below, it takes a small strip rather than the full screen.
                return Gravity.BOTTOM | Gravity.RIGHT;
            }

            @Override
            public int getLandscapeDialogHeightDp() {
                return 100;
            }

            @Override
            public float getWindowDimAmount() {
                // A dim amount of 0 leaves the content behind the panel undimmed.
                return 0;
            }

            @Override
            public Drawable getWindowBkgDrawable() {
                return new ColorDrawable(Color.parseColor("#ffffff"));
            }

            @Override
            public boolean isAutoDismiss() {
                return false;
            }

            @Override
            public boolean isHideCancelBlock() {
                return true;
            }

            @Override
            public ToastInterface getToast() {
                return BizEngineMgr.getInstance()
                        .getLiveEngine()
                        .getService(ToastInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
            }

            @Override
            public ShareData getShareData(ShareChannel channel) {
                // For QQ the app is only launched; nothing is shared through the component
                if (channel == ShareChannel.QQ) {
                    // getLaunchIntentForPackage returns null when no launchable package is found.
                    // Any exception raised while launching is caught and reported with a toast
                    // asking the user to check that QQ is installed.
                    try {
                        Intent intent = ObsStartRtmpShareModule.this.context.getPackageManager()
                                .getLaunchIntentForPackage("com.tencent.mobileqq");
                        ObsStartRtmpShareModule.this.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getToast().showToast("启动QQ失败，请检查是否安装QQ");
                    }
                    // Null means the component gets no share data for QQ, so launching the app is
                    // the whole effect of this branch.
                    return null;
                }
                ShareData shareData = new ShareData();
                // The same text fills both title and content, and textOnly marks the share as
                // plain text.
                shareData.title = shareInfo;
                shareData.content = shareInfo;
                shareData.textOnly = true;
                return shareData;
            }

            @Override
            public UICustomServiceInterface getUICustomServiceInterface() {
                return null;
            }
        });

        getEvent().observe(ObsInfoShareEvent.class, new Observer<ObsInfoShareEvent>() {
            @Override
            public void onChanged(@Nullable ObsInfoShareEvent obsInfoShareEvent) {
                // Stored before show, so getShareData, called later when a channel is chosen,
                // reads this event's text.
                shareInfo = obsInfoShareEvent.shareTitle;
                // The module context must be a FragmentActivity or this cast throws
                // ClassCastException.
                shareComponent.show((FragmentActivity) ObsStartRtmpShareModule.this.context,
                        ShareChannel.WX.getValue() | ShareChannel.QQ.getValue());
            }
        });
    }
}
