// Stand-in for the Midas billing SDK (com.tencent.midas.api.APMidasPayAPI). Billing can't be had here: every payment is answered
// as not paid (a failed payment, nothing saved).
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasGameRequest;

public class APMidasPayAPI {
    private static final int PAY_FAILED = -1;
    public static Context fromContext;

    /**
     * Ignored here, unlike the Midas SDK, which picks its test or release environment from it.
     */
    public static void setEnv(String env) {
    }

    public static void init(Context context, APMidasGameRequest request) {
        fromContext = context;
    }

    /**
     * Ignored here; the SDK turns its own logging on or off with it.
     */
    public static void setLogEnable(boolean enable) {
    }

    public static void launchPay(Activity activity, APMidasGameRequest request, final IAPMidasPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                APMidasResponse response = new APMidasResponse();
                response.resultCode = PAY_FAILED;
                response.resultMsg = "payment service unavailable";
                response.realSaveNum = 0;
                callBack.MidasPayCallBack(response);
            }
        });
    }

    public static void closeAll() {
        fromContext = null;
    }
}
