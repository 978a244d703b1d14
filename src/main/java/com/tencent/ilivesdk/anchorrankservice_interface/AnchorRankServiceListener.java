package com.tencent.ilivesdk.anchorrankservice_interface;

import com.tencent.ilivesdk.anchorrankservice_interface.model.ServiceAnchorData;

public interface AnchorRankServiceListener {
    /**
     * data is null when there is nothing to show.
     */
    void onRankDataUpdate(ServiceAnchorData data);
}
