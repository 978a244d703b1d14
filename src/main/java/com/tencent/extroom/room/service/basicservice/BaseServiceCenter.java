/*
 * Holds the list of services a room uses. Subclasses fill services and supply the push manager and
 * room id. findServiceByKey looks a service up, and destroyServices releases them all.
 */
package com.tencent.extroom.room.service.basicservice;

import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.hy.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * 服务中心基类，管理其中的服务
 */
public abstract class BaseServiceCenter {
    protected ArrayList<IServices> services = new ArrayList<IServices>();

    /**
     * 得到push消息处理类
     */
    public abstract BaseRoomPushMgr getPushMgr();

    public abstract void setRoomId(String roomId);
    /**
     * 销毁所有加入的服务
     */
    public void destroyServices() {
        if (services != null) {
            for (IServices service : services) {
                service.release();
            }

            services.clear();
            // With the list set to null, later lookups return null and a second destroyServices
            // call does nothing.
            services = null;
        }
    }

    /**
     * 根据服务的 key来查找{@link IServices}
     * @param key
     * @return 查找到的服务，{@code null} 表示没有查到
     */
    public IServices findServiceByKey(String key) {
        if (services == null || StringUtil.isEmpty(key)) {
            return null;
        }

        // The first service in list order whose key equals key wins; services with a null key are
        // skipped.
        for (IServices service : services) {
            if (service.getKey() != null) {
                if (key.equals(service.getKey())) {
                    return service;
                }
            }
        }
        return null;

    }
}
