/*
 * Service contract for fetching end-of-broadcast statistics, with the result delivered
 * asynchronously through a callback.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface AnchorFinishPageServiceInterface extends ServiceBaseInterface {
    void getFinishInfo(FinishInfoReq req, FinishDataCallBack cb);
}
