/*
 * Gives a pendant component the host services it works through: login, float-window configuration
 * and permission, host proxy, SDK events, toasts, data reporting, web and logging. It also
 * supplies the current room id and user id as longs, so the component reaches the host only
 * through these getters.
 */
package com.tencent.ilive.pendantcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebInterface;

public interface PendantComponentAdapter {
    LoginServiceInterface getLoginService();
    FloatWindowConfigServiceInterface getFloatWindowConfig();
    HostProxyInterface getHostProxy();
    SdkEventInterface getSdkEvent();
    ToastInterface getToast();
    DataReportInterface getReporter();
    WebInterface getWeb();
    FloatWindowPermissionInterface getFloatWindowPermission();
    LogInterface getLogger();
    long getRoomId();
    long getUserId();
}
