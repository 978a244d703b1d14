/*
 * Host-supplied logging, toasts, orientation and program id, used when opening the lottery
 * dialogs.
 */
package com.tencent.tencentlive.uicomponents.lottery;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface LotteryComponentAdapter {
    LogInterface getLogger();
    ToastInterface getToast();
    boolean isLandscape();
    String getProgramId();
}
