package com.tencent.ilivesdk.livestartcustomerconfigservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * The host's settings for the live prepare page: whether goods can be added, and where.
 */
public interface LiveStartCusConfServiceInterface extends ServiceBaseInterface {
    void init(LiveStartCusConfServiceAdapter adapter);

    boolean isCommodityEnabled();

    String getCommodityUrl();
}
