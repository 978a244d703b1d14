package com.tencent.ilivesdk.anchorrankservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * The anchor's rank entries shown in the room.
 */
public interface AnchorRankServiceInterface extends ServiceBaseInterface {
    void setListener(AnchorRankServiceListener listener);

    void requestRankData();
}
