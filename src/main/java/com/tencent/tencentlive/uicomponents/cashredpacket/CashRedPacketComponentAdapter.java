/*
 * Lists what the cash red packet component needs from its host: screen orientation, the room and
 * program identifiers, room type and mode, and the WeChat SDK, login, app info, logging, push and
 * toast services.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;

/**
 * The implementation stores this adapter in the static Utils.adapter, so every helper in the
 * package reads these values at call time. A program id or room type of "-1" is treated as not yet
 * loaded.
 */
public interface CashRedPacketComponentAdapter {

    /**
     * 获取方向
     */
    boolean isLandscape();

    /**
     * 获取业务房间id
     */
    long getRoomId();

    /**
     * 获取节目id
     */
    String getProgramId();

    /**
     * 获取房间类型
     */
    String getRoomType();

    /**
     * 获取房间模式
     */
    String getRoomMode();

    /**
     * 获取微信sdk接口
     */
    WxSdkInterface getWxSdkService();

    /**
     * 获取登录信息
     */
    LoginServiceInterface getLoginService();

    /**
     * 获取应用信息
     */
    AppGeneralInfoService getAppInfo();

    /**
     * 获取日志
     */
    LogInterface getLogger();

    /**
     * 获取后台推送
     */
    PushReceiver getPushReceiver();

    /**
     * 获取弹窗提示
     */
    ToastInterface getToast();

}
