/*
 * Listener that CharmService calls with a decoded charm push or an error text.
 */
package com.tencent.ilivesdk.charmservice_interface;

import com.tencent.ilivesdk.charmservice_interface.model.CharmInfo;

/**
 * 魅力值变更push
 */
public interface CharmPushCallback{
    public void onCharmInfo(CharmInfo charmInfo);
    public void onError(String errMsg);
}
