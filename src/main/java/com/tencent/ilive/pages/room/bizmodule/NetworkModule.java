/*
 * Watches the network while the room is shown and warns when it is not on WIFI. onCreate builds
 * the network component over a ViewStub slot. onShow starts the component, registers a listener
 * that toasts on a non-WIFI change and schedules a second check 5 seconds later. onHide cancels
 * that delayed task, stops the component and unregisters and drops the listener, so the next
 * onShow builds a new one; isPersistent returns true.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.view.ViewStub;

import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.networkcomponent_interface.NetworkComponent;

/**
 * 网络监听模块
 */
public class NetworkModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {

    public NetworkComponent networkComponent;
    public OnNetworkListener networkListener;

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ViewStub viewStub = (ViewStub) getRootView().findViewById(R.id.network_state_slot);
        networkComponent = getComponentFactory().getComponent(NetworkComponent.class)
                .setRootView(viewStub)
                .build();

    }

    @Override
    public void onShow(boolean firstShow) {
        super.onShow(firstShow);
        if (networkListener == null) {
            networkListener = new OnNetworkListener() {
                @Override
                public void onNetWorkChange(boolean isConn, boolean isWIFI) {
                    // The toast needs both a non-WIFI change and an available network, so losing
                    // connectivity entirely shows nothing.
                    if (!isWIFI) {
                        // 移动网络，出现toast提示
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class).showToast("当前为非WIFI环境，将消耗流量", 0);
                        }
                    }
                }
            };
        }
        networkComponent.start();
        BizEngineMgr.getInstance().getLiveEngine().getService(NetworkStateInterface.class).addNetworkListener(networkListener);
//      5秒后检查是否为WIFI，如果不是则弹框提示
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                if(context == null) return;
                // Any network type other than 1 gets the toast, but only while a connection is
                // available.
                if (NetworkUtil.getNetworkType(context) != 1 && NetworkUtil.isNetworkAvailable(context)) {
                    // 移动网络，出现toast提示
                    BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class).showToast("当前为非WIFI环境，将消耗流量", 0);
                }
            }
        }, 5000L);
    }

    @Override
    public void onHide(boolean firstHide) {
        super.onHide(firstHide);
        ThreadCenter.removeHandlerKey(this);
        networkComponent.stop();

        BizEngineMgr.getInstance().getLiveEngine().getService(NetworkStateInterface.class).removeNetworkListener(networkListener);
        // Clearing the field makes the next onShow create a fresh listener.
        networkListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener again for when destroy follows a show with no hide; after onHide
        // the field is already null here.
        BizEngineMgr.getInstance().getLiveEngine().getService(NetworkStateInterface.class).removeNetworkListener(networkListener);
    }
}
