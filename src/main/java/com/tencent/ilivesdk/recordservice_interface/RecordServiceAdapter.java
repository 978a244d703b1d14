/*
 * Gives the recording service a logger and a toast display for user-facing messages.
 */
package com.tencent.ilivesdk.recordservice_interface;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface RecordServiceAdapter {
    LogInterface getLogger();
    ToastInterface getToast();
}
