/*
 * Drives the loading overlay of the live-prepare page from the user engine's login and AV-init
 * state. onCreate fetches the user engine and its report service, then checkState registers
 * userInitCallback and chooses the overlay state from the engine's current flags. Later engine
 * callbacks either start preparation or show the error view. The component callback set in
 * initView turns overlay transitions into data reports and sends a retry to a relogin or an AV
 * re-init. A LivePrepareErrEndEvent or a data refresh hides the loading view, and onDestroy
 * unregisters both the engine callback and the event observer.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.events.LivePrepareErrEndEvent;
import com.tencent.ilive.pages.liveprepare.events.StartLivePrepareEvent;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingCallback;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingComponent;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.accountengine.UserInitStateCallback;

public class LoadingModule extends LivePrepareBaseModule{
    private final String logTag = "LoadingModule";

    private PrepareLoadingComponent loadingComponent;
    private UserEngine userEngine;
    private DataReportInterface dataReport;



    /**
     * Registered with the user engine in checkState and removed in onDestroy; each method uses
     * loadingComponent, so the component must be built before these callbacks fire.
     */
    private UserInitStateCallback userInitCallback = new UserInitStateCallback() {
        @Override
        public void onLoginFail(int i) {
            getLog().e(logTag, "onLoginFail--errCode=" + i);
            // A login failure and an AV-init failure both lead to the same error view, from which
            // the user can retry.
            loadingComponent.showError();
        }

        @Override
        public void onLoginSuccess() {
            getLog().e(logTag, "login success");
        }

        @Override
        public void onAvInitFail() {
            getLog().e(logTag, "onAvInitFail");
            loadingComponent.showError();
        }

        @Override
        public void onAvInitSuccess() {
            getLog().e(logTag, "AvInit success");
            // AV init is the last step: startPrepareLive shows loading and posts
            // StartLivePrepareEvent, and only then is the success state shown.
            startPrepareLive();
            loadingComponent.showPrepareSuccess();
        }
    };

    /**
     * Kept as a field so onDestroy can remove the same instance that initListeners observed.
     */
    protected Observer errEndObserver = new Observer<LivePrepareErrEndEvent>() {
        @Override
        public void onChanged(@Nullable LivePrepareErrEndEvent event) {
            // Reads the outer field into a local and checks it for null, so an event that arrives
            // before initView builds the component does nothing.
            PrepareLoadingComponent loadingComponent = LoadingModule.this.loadingComponent;
            if (loadingComponent != null) {
                loadingComponent.hideLoading();
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The engine may be null; then dataReport stays null, and checkState fetches the engine
        // itself and returns without registering.
        this.userEngine = BizEngineMgr.getInstance().getUserEngine();
        if (userEngine != null) {
            this.dataReport = userEngine.getService(DataReportInterface.class);
        }
        checkState();
    }

    @Override
    public void initView() {
        // Built over the prepare_loading_view slot of the root view.
        loadingComponent = getComponentFactory().getComponent(PrepareLoadingComponent.class)
                .setRootView(getRootView().findViewById(R.id.prepare_loading_view)).build();

        loadingComponent.setCallback(new PrepareLoadingCallback() {
            @Override
            public void onClose() {
                ((Activity) context).finish();
            }

            @Override
            public void onPrepareSuccess() {
                //成功加载时上报
                sendReport(dataReport.newReportTask()
                        .setPage("loading_page").setPageDesc("加载页面").setModule("loading").setModuleDesc("加载中")
                        .setActType("success").setActTypeDesc("开播准备页加载结果（后台）").addKeyValue("zt_str1", 1));
            }

            @Override
            public void onRetry() {
                sendReport(dataReport.newReportTask()
                        .setPage("loading_page").setPageDesc("加载页面").setModule("fail").setModuleDesc("加载失败")
                        .setActType("click").setActTypeDesc("提醒重试按钮点击"));
                // Shows busy before retrying; if the engine exists but neither login nor AV init
                // has failed, nothing is retried and the busy state waits for the init callbacks.
                loadingComponent.showLoginBusy();
                UserEngine userEngine = BizEngineMgr.getInstance().getUserEngine();
                // A login failure is checked before an AV-init failure, so relogin wins when both
                // flags are set.
                if (userEngine == null) {
                    reLogin();
                } else if (userEngine.isLoginFail()) {
                    reLogin();
                }else if(userEngine.isAvInitFail()) {
                    userEngine.getAvInitializer().reInit();
                }
            }

            @Override
            public void onError() {
                // Each error and busy transition also reports a "view" exposure event.
                loadingComponent.hideLoading();
                sendReport(dataReport.newReportTask()
                        .setPage("loading_page").setPageDesc("加载页面").setModule("fail").setModuleDesc("加载失败")
                        .setActType("view").setActTypeDesc("失败提示页面曝光"));
            }

            @Override
            public void onBusy() {
                loadingComponent.showLoading();
                sendReport(dataReport.newReportTask()
                        .setPage("loading_page").setPageDesc("加载页面").setModule("loading").setModuleDesc("加载中")
                        .setActType("view").setActTypeDesc("加载页面曝光"));
            }
        });
    }


    @Override
    public void initListeners() {
        super.initListeners();

        getEvent().observe(LivePrepareErrEndEvent.class, errEndObserver);

    }

    @Override
    public void onDataRefresh() {
        getLog().i(logTag, "onLivePrepare");
        super.onDataRefresh();
        // Hides the overlay each time the page data refreshes.
        loadingComponent.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userEngine != null) {
            // Unregisters from the engine captured in onCreate.
            userEngine.removeUserInitCallback(userInitCallback);
        }

        getEvent().removeObserver(LivePrepareErrEndEvent.class, errEndObserver);
    }

    private void checkState() {
        // Three outcomes: AV init already succeeded, so preparation starts and success is shown;
        // login or AV init failed, so the error view is shown; otherwise busy is shown while
        // waiting for userInitCallback.
        UserEngine userEngine = BizEngineMgr.getInstance().getUserEngine();
        if (userEngine == null) {
            return;
        }
        // Registered before the state is read, so a transition that happens after the check still
        // reaches the callback.
        userEngine.addUserInitCallback(userInitCallback);
        if (userEngine.isAvInitSuccess()) {
            // 如果成功了，则触发开播准备流程
            getLog().i(logTag, "checkState--avInitSuccess");
            startPrepareLive();
            loadingComponent.showPrepareSuccess();
        } else if (userEngine.isLoginFail() || userEngine.isAvInitFail()) {
            getLog().i(logTag, "checkState--loginFail or avInitFail");
            loadingComponent.showError();
        } else {
            getLog().i(logTag, "checkState--wait login or wait avinit");
            loadingComponent.showLoginBusy();
            // 等待登录或直播间server初始化成功
        }
    }

    private void reLogin() {
        getLog().i(logTag, "reLogin");
        // Goes through the live engine's host proxy; if the host gives no login object, nothing
        // happens.
        HostProxyInterface hostProxyInterface = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);

        if (hostProxyInterface.getLogin()!=null) {
            hostProxyInterface.getLogin().login();
        }
    }

    private void startPrepareLive() {
        getLog().i(logTag, "startPrepareLive");
        // Shows loading first, then announces the start of preparation on the page event bus.
        loadingComponent.showLoading();
        getEvent().post(new StartLivePrepareEvent());
    }
}
