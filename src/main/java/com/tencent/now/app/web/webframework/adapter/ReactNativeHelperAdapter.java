/*
 * Wraps a React Native root view and instance so the web framework can show a page through React
 * Native. The host, its instance manager and the JS sender come from bindReactInstance. The bundle
 * id, token and initial properties come from a helper that setHelperProxy can replace. getRootView
 * builds the root view from the container's context, so attachContainer must run before
 * getRootView, addRootViewToContainer or launchReact, and bindReactInstance must run before
 * launchReact so the instance manager is set. launchReact picks a single-bundle or plain launch.
 * The debug switches take precedence over the config.
 */
package com.tencent.now.app.web.webframework.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.rnbridge.nowreact.NowReactNativeHost;
import com.tencent.now.app.rnbridge.nowreact.RNConfig;
import com.tencent.now.app.web.webframework.calljs.IJsSender;
import com.tencent.now.app.web.webframework.calljs.JsCallBean;
import com.tencent.now.app.web.webframework.calljs.ReactJsSender;
import com.tencent.now.app.web.webframework.helper.DefaultReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IHelper;
import com.tencent.now.app.web.webframework.helper.IHelperProxy;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.loadstrategy.react.ReactLaunch;

import java.util.HashMap;

final class ReactNativeHelperAdapter implements DefaultHardwareBackBtnHandler, IHelper {
    private ViewGroup container;
    private ReactRootView rootView;
    private ReactInstanceManager reactInstanceManager;
    private NowReactNativeHost reactNativeHost;
    /**
     * Read only by getRootView when it first builds the root view, so changing it afterwards does
     * not recolor an existing view.
     */
    private boolean transparentBackground = false;
    /**
     * Source of the token, bundle id and initial properties, which every getter below delegates
     * to.
     */
    private IReactNativeHelper helper;
    private ReactJsSender jsSender;


    /**
     * The default helper is built from the page uri; setHelperProxy can later swap it for a proxy.
     */
    ReactNativeHelperAdapter(String uri) {
        if (helper == null) {
            helper = new DefaultReactNativeHelper(uri);
        }
    }


    /**
     * The React Native side takes no settings from the UI controller.
     */
    @Override
    public void applyUiController(WebUiController controller) {

    }

    @Override
    public void attachContainer(@NonNull ViewGroup container, boolean addInnerContainer) {
        this.container = container;
    }

    @Override
    public void setHelperProxy(IHelperProxy helperProxy) {
        // A proxy that is not a React Native helper is ignored and the current helper is kept.
        if (helperProxy != null && helperProxy instanceof IReactNativeHelper) {
            if (helper != helperProxy) {
                helper = (IReactNativeHelper) helperProxy;
            }
        }
    }

    @Override
    public IJsSender getJsSender() {
        return jsSender;
    }

    /**
     * The host is stored only on the first call, and that first call passes the helper's token to
     * removeToken. Later calls keep the first host but still take the instance manager from the
     * argument and rebuild the sender.
     */
    void bindReactInstance(NowReactNativeHost reactNativeHost, boolean transparentBackground) {
        LogUtil.info("RN_NOW", "into bindReactInstance");
        this.transparentBackground = transparentBackground;
        if (this.reactNativeHost == null) {
            LogUtil.info("RN_NOW", "bindReactInstance: set host");
            this.reactNativeHost = reactNativeHost;
            this.reactNativeHost.removeToken(getToken());
        }
        LogUtil.info("RN_NOW", "bindReactInstance: set manager");
        this.reactInstanceManager = reactNativeHost.getReactNativeInstance();

        // The sender is keyed by the helper's token at this moment, so a proxy installed later
        // does not change the token it uses.
        jsSender = new ReactJsSender(reactInstanceManager, this.reactNativeHost, getToken());
    }

    /**
     * Created once and cached. Needs the container from attachContainer because the view is built
     * with its context.
     */
    ReactRootView getRootView() {
        if (rootView == null) {
            rootView = new ReactRootView(container.getContext());
            ColorDrawable bg;
            if (transparentBackground) {
                bg = new ColorDrawable(android.graphics.Color.TRANSPARENT);
            } else {
                // Opaque white background when transparency was not requested.
                bg = new ColorDrawable(0xffffffff);
            }
            rootView.setBackground(bg);
        }
        return rootView;
    }

    void addRootViewToContainer() {
        if (this.rootView == null) {
            getRootView();
        }
        LogUtil.info("RN_NOW", "add react root view");

        // -1 is MATCH_PARENT, so the root view fills the container. The view is added without
        // detaching it first, so this runs once per container.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.addView(rootView);
    }

    ReactInstanceManager getReactInstanceManager() {
        return this.reactInstanceManager;
    }

    NowReactNativeHost getReactNativeHost() {
        return this.reactNativeHost;
    }

    Bundle getInitialProperties() {
        return helper.getInitialProperties();
    }

    String getBundleId() {
        return helper.getBundleId();
    }

    String getToken() {
        return helper.getToken();
    }

    /**
     * Back presses are not forwarded anywhere from the React side.
     */
    @Override
    public final void invokeDefaultOnBackPressed() {
    }


    void releaseToken() {
        if (reactNativeHost != null) {
            reactNativeHost.removeToken(getToken());
        }
    }


    /**
     * Events with an empty name are dropped, and nothing is sent before bindReactInstance creates
     * the sender. State 2 goes out as params {"state": 2} with code 0 and no callback.
     */
    void sendStateToJs(int state, String reactNativeEventName) {
        if (!TextUtils.isEmpty(reactNativeEventName)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("state", state);
            JsCallBean jsCallBean = new JsCallBean();
            jsCallBean.eventName = reactNativeEventName;
            jsCallBean.callback = null;
            jsCallBean.params = params;
            jsCallBean.code = 0;
            jsCallBean.timestamp = System.currentTimeMillis();
            if (jsSender != null) {
                jsSender.send(jsCallBean);
            }
        }
    }


    /**
     * With sdcard loading on, DebugSwitch.useSingleReactBundle decides the mode; otherwise
     * config.isUseSingleReact does. The single-bundle path also passes the bundle id and host. The
     * return value is whatever the launcher reports.
     */
    boolean launchReact(RNConfig config) {
        ReactLaunch launcher = new ReactLaunch();
        if (DebugSwitch.loadRnBundleFromSdcard) {
            if (DebugSwitch.useSingleReactBundle) {
                return launcher.launchSingleReact(reactInstanceManager, config.mJSComponentName,
                        getInitialProperties(), getBundleId(), getRootView(), reactNativeHost);
            } else {
                return launcher.launch(reactInstanceManager, config.mJSComponentName,
                        getInitialProperties(), getRootView());
            }
        } else {
            if (config.isUseSingleReact) {
                return launcher.launchSingleReact(reactInstanceManager, config.mJSComponentName,
                        getInitialProperties(), getBundleId(), getRootView(), reactNativeHost);
            } else {
                return launcher.launch(reactInstanceManager, config.mJSComponentName,
                        getInitialProperties(), getRootView());
            }
        }
    }

}
