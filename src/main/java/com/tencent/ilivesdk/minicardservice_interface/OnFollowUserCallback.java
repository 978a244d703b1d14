/*
 * The single outcome hook for a follow; failures come here too, told apart by retCode.
 */
package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;

public interface OnFollowUserCallback {
    void onSuccess(FollowUserRspModel rspModel);
}
