// Stand-in for the upload rate estimator (com.tencent.rateestimate): its native uploader and the
// speed-test server are not available, so an estimate ends at once with a connect error
// (curl code 7, no HTTP response) on a background thread; stopping cancels a pending answer.
package com.tencent.rateestimate;

public class RateEstimate {
    private static volatile IRateEstimateCallback running;

    public static void StartRateEstimate(String url, final IRateEstimateCallback callback) {
        running = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (running == callback) {
                    running = null;
                    callback.onError(7, 0);
                }
            }
        }, "RateEstimate").start();
    }

    public static void StopRateEstimate() {
        running = null;
    }
}
