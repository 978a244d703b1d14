/*
 * Lists what the share component needs from its host: layout values for the landscape dialog,
 * window behavior flags and the three social SDK wrappers. It also covers per-channel share
 * content, logging, toasts, reporting, app info, UI customization and login. The component passes
 * the chosen channel to getShareData to get the ShareData it sends.
 */
package com.tencent.ilive.sharecomponent_interface;

import android.graphics.drawable.Drawable;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

/**
 * What the share dialog asks of its host: the look of the dialog, the share SDKs, and what each
 * channel shares.
 */
public interface ShareAdapter {
    int getLandscapeGravity();

    /**
     * The height is given in dp rather than pixels.
     */
    int getLandscapeDialogHeightDp();

    boolean needNotFocusable();

    boolean isAutoDismiss();

    boolean isHideCancelBlock();

    Drawable getWindowBkgDrawable();

    /**
     * Negative keeps the window's default dim.
     */
    float getWindowDimAmount();

    LogInterface getLogger();

    ToastInterface getToast();

    WxSdkInterface getWXSdk();

    WeiboSdkInterface getWeiboSdk();

    QQSdkInterface getQQSdk();

    /**
     * Called with the channel the user picked. The returned ShareData's textOnly and mini-program
     * flags decide what kind of share that channel sends.
     */
    ShareData getShareData(ShareChannel channel);

    DataReportInterface getReporter();

    AppGeneralInfoService getAppInfo();

    UICustomServiceInterface getUICustomServiceInterface();

    LoginServiceInterface getLoginService();
}
