/*
 * Supplies a network component with its clock, logger and toast interface, so the component does
 * not reach for these services itself.
 */
package com.tencent.ilive.networkcomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface NetworkComponentAdapter {

    /**
     * 提供时间戳
     */
    long getCurrentTime();

    /**
     * 提供日志接口
     */
    LogInterface getLogger();

    /**
     * 提供提示接口
     */
    ToastInterface getToast();
}
