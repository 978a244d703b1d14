/*
 * Contract for starting a face verification and hearing its outcome. startFaceVerify takes the
 * request fields, a mode and a licence, and reports later through FaceVerifyListener.
 */
package com.tencent.ilivesdk.faceverifyservice_interface;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface FaceVerifyServiceInterface extends ServiceBaseInterface {

    boolean startFaceVerify(final Context context,
                            final String faceId,
                            final String agreementNo,
                            final String wbAppId,
                            final String nonce,
                            final String userId,
                            final String sign,
                            final VerifyMode mode,
                            final String licence,
                            final FaceVerifyListener listener);

    interface FaceVerifyListener {
        void onSucceed();
        /**
         * In FaceVerifyService, code is either the SDK's error code or one of the fixed values
         * -999, -1000 or -1001.
         */
        void onFailed(String code, String msg);
    }

    enum VerifyMode {
        REFLECTION,
        ACT,
        NUM
    }

}
