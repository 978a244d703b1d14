/*
 * Services the component needs: a status sink taking an action and a message, plus the channel,
 * toast and logger.
 */
package com.tencent.tencentlive.uicomponents.obspreparecomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface ObsPrepareComponentAdapter {
    void notifyStatus(String action, String message);
    EChannelInterface getChannel();

    ToastInterface getToast();

    LogInterface getLogger();
}
