package com.tencent.ilivesdk.webcomponent;

import android.content.Context;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;

/**
 * What the web pages of the live SDK reach: the application context the web component was set up
 * with, the SDK's services, and the web client of the page in front.
 */
public class WebComponentManager {
    public static final WebComponentManager instance = new WebComponentManager();
    public BaseWebClient currentWebClient;

    public static WebComponentManager getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return OkWebManager.getInstance().getContext();
    }

    public HostProxyInterface getHostProxy() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);
    }

    public ToastInterface getToastInterface() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
    }

    public WxSdkInterface getWxSdkService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class);
    }

    public ActivityLifeService getActivityLifeService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class);
    }

    /**
     * The logged-in user's uid, 0 when nobody is logged in.
     */
    public long getUin() {
        LoginInfo info = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
        return info == null ? 0 : info.uid;
    }

    /**
     * The page in front; a page sets itself when it shows.
     */
    public void setCurrentWebClient(BaseWebClient webClient) {
        currentWebClient = webClient;
    }

    /**
     * The page in front went away.
     */
    public void release() {
        currentWebClient = null;
    }
}
