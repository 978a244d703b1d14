/*
 * Result of one getCharmInfo call: the built CharmInfo, or a failure message.
 */
package com.tencent.ilivesdk.charmservice_interface;

import com.tencent.ilivesdk.charmservice_interface.model.CharmInfo;

/**
 * 获取魅力值的异步回调
 */
public interface GetCharmInfoCallback {
    public void onSuccess(CharmInfo charmInfo);
    public void onFailure(String msg);
}
