/*
 * Contract for querying end-of-live results asynchronously. queryLiveOver reports one RetCode
 * through the listener. In LiveOverService the result object is non-null only with SUCCESS;
 * timeout, server error code, parse failure and other channel errors pass null.
 */
package com.tencent.ilivesdk.liveoverservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverReq;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverRsp;

public interface LiveOverServiceInterface extends ServiceBaseInterface {

    enum RetCode {
        SUCCESS,
        ERROR_TIMEOUT,
        ERROR_REQUEST,
        ERROR_PARSE,
        ERROR_UNKNOWN
    }

    interface LiveOverRequestListener {
        void onResult(RetCode retCode, String msg, LiveOverRsp liveOverRsp);
    }

    void queryLiveOver(LiveOverReq liveOverReq, LiveOverRequestListener listener);

}
