/*
 * Supplies the OBS start component with its channel, toast, login service, logger and room id, and
 * receives the component's user events: back or end-live clicks, cash red packet clicks and copied
 * text.
 */
package com.tencent.tencentlive.uicomponents.obsstartcomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;

/**
 * Obs开播引导组件输入接口
 */
public interface ObsStartComponentAdapter {

    EChannelInterface getChannel();

    ToastInterface getToast();

    LoginServiceInterface getLoginService();

    LogInterface getLogger();

    long getRoomId();

    /**
     * 返回按钮或结束直播按钮点击回调
     */
    void onBackClick();

    /**
     * 现金红包按钮点击回调
     */
    void onRedPacketClick();

    /**
     * 复制回调
     *
     * @param content 复制的内容
     */
    void onCopied(String content);
}
