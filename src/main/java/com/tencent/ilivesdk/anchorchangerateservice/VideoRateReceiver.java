/*
 * Receives either the converted gear list or an error code and message.
 */
package com.tencent.ilivesdk.anchorchangerateservice;

import java.util.List;

public interface VideoRateReceiver {
    void onSuccess(List<RateInfo> rateInfos);

    void onError(int errCode, String msg);
}
