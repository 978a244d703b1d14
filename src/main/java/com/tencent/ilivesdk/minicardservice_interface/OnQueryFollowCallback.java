/*
 * Called only with a decoded relation; there is no failure method.
 */
package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;

public interface OnQueryFollowCallback {
    void onSuccess(QueryFollowRspModel rspModel);
}
