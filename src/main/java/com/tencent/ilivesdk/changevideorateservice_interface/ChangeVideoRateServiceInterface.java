/*
 * Extends the base service contract with one call that registers the
 * ChangeVideoRateServiceAdapter, which supplies its PushReceiver.
 */
package com.tencent.ilivesdk.changevideorateservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface ChangeVideoRateServiceInterface extends ServiceBaseInterface {

    /**
     * 注册adapter
     */
    void registerAdapter(ChangeVideoRateServiceAdapter adapter);
}
