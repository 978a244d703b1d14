/*
 * Declares the face-verification component: an adapter is set, startFaceVerify takes the session
 * parameters, and the listener receives either success or a failure code and message.
 */
package com.tencent.ilive.faceverifycomponent_interface;

import android.content.Context;

import com.tencent.ilive.uicomponent.UIOuter;

public interface FaceVerifyComponent extends UIOuter {

    void setAdapter(FaceVerifyComponentAdapter adapter);

    boolean startFaceVerify(Context context, String faceId, String agreementNo, String wbAppId, String nonce, String userId, String sign, VerifyMode verifyMode, String token, FaceVerifyListener listener);

    enum VerifyMode {
        REFLECTION,
        ACT,
        NUM,
    }

    interface FaceVerifyListener {
        void onSucceed();
        void onFailed(String errCode, String errMsg);
    }
}
