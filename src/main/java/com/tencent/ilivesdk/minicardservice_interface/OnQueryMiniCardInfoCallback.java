/*
 * Card query outcome: the mapped profile, or a message from the parser, the server or the channel.
 */
package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;

public interface OnQueryMiniCardInfoCallback {
    void onSuccess(MiniCardRspModel rspModel);

    void onFail(String errMsg);
}
