// Stand-in for the upload rate estimator's (com.tencent.rateestimate) result callback.
package com.tencent.rateestimate;

public interface IRateEstimateCallback {
    void onComplete(long uploadSpeed);

    void onError(int curlErrorCode, int httpResponseCode);

    void onTimeOut();
}
