/*
 * Defines the pendant service contract. A host first supplies an adapter; callers then register
 * listeners for pushes per pendant id or globally, for web data per pendant id, and for pendant
 * list info, and can ask for a refresh.
 */
package com.tencent.ilivesdk.pendantservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.pendantservice_interface.model.PendantServiceBean;
import com.tencent.ilivesdk.pendantservice_interface.model.PushWebPendantDataBean;

import java.util.ArrayList;

public interface PendantServiceInterface extends ServiceBaseInterface {

    /**
     * Receives one pushed pendant bean together with its pendant id.
     */
    interface PendantPushListener {
        public void onPendantPush(long pendantId, PendantServiceBean pendantServiceBean);
    }

    /**
     * Receives web pendant data; the bean also carries its own pendant id beside the long passed
     * in.
     */
    interface PendantWebDataCallBack {
        public void onWebData(long certainId, PushWebPendantDataBean pushWebPendantDataBean);
    }

    interface PendantInfoCallBack {
        /**
         * Receives a whole list of pendant beans at once.
         */
        public void onPendantInfo(ArrayList<PendantServiceBean> pendantList);
    }

    /**
     * 设置adapter
     */
    public void setAdapter(PendantServiceAdapter pendantServiceAdapter);

    /**
     * 分组推送监听，普通监听
     */
    public void addPushListener(long pendantId, PendantPushListener pendantPushListener);

    public void addWebDataListener(long pendantId, PendantWebDataCallBack pendantWebDataCallBack);

    /**
     * 全局推送监听
     */
    public void addGlobalPushListener(PendantPushListener pendantPushListener);

    public void addInfoCallBack(PendantInfoCallBack pendantInfoCallBack);

    public void removeInfoCallBack(PendantInfoCallBack pendantInfoCallBack);

    public void refresh();
}
