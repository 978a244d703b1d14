/*
 * Receives the parsed finish info, which may be null, or an error code and message.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

public interface FinishDataCallBack {
    void onSuccess(FinishInfoRsp rsp);

    void onError(int errCode, String errMsg);
}
