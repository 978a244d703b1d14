// Stand-in for WeBank's HTTP library (com.webank.mbank.wehttp.WeReq): one request, with the callbacks told of its
// outcome (looked up by name by WeUtils).
package com.webank.mbank.wehttp;

import java.io.IOException;

public interface WeReq {
    enum ErrType {
    }

    interface Callback<T> {
        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, ErrType type, int code, String msg, IOException e);

        void onFinish();
    }

    interface WeCallback<T> {
        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, int type, int code, String msg, IOException e);

        void onFinish();
    }
}
