/*
 * Runs one face verification at a time through the WbCloudFaceVerifySdk singleton. startFaceVerify
 * checks its inputs, builds a Bundle of request data and fixed options, and calls initSdk. When
 * the SDK login succeeds it starts the verification flow, and the final result or any login error
 * goes to the caller's FaceVerifyListener. The inVerifying flag is set before initialisation and
 * cleared in each SDK callback, so a second start is refused until the first one reports back.
 */
package com.tencent.ilivesdk.faceverifyservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceAdapter;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceInterface;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

public class FaceVerifyService implements FaceVerifyServiceInterface {

    /**
     * Source of the logger. startFaceVerify and its callbacks log through it, so setAdapter must
     * be called first.
     */
    public FaceVerifyServiceAdapter adapter;

    /**
     * True from the call to initSdk until onLoginFailed or onFinish runs. While it is true,
     * startFaceVerify returns false without touching the SDK.
     */
    public boolean inVerifying = false;

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void onDestroy() {
        WbCloudFaceVerifySdk.getInstance().release();
    }


    public void setAdapter(FaceVerifyServiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns true only when the request was handed to the SDK, and the outcome then arrives later
     * on listener. Returns false with no callback when context is null, licence is empty, any of
     * faceId, agreementNo, wbAppId, nonce, userId or sign is empty, listener is null, or another
     * verification is in progress.
     */
    @Override
    public boolean startFaceVerify(final Context context,
                                   String faceId,
                                   String agreementNo,
                                   String wbAppId,
                                   String nonce,
                                   String userId,
                                   String sign,
                                   VerifyMode mode,
                                   String licence,
                                   final FaceVerifyListener listener) {
        if (context == null) {
            adapter.getLogger().e("FaceVerifyService", "context is null");
            return false;
        }
        if (TextUtils.isEmpty(licence)) {
            adapter.getLogger().e("FaceVerifyService", "licence is empty");
            return false;
        }
        // The sign is logged as *** when present and as an empty field otherwise, so its value is
        // not written to the log.
        adapter.getLogger().d("FaceVerifyService", "startFaceVerify->, faceId[" + faceId + "]"
                + ", agreementNo[" + agreementNo + "]"
                + ", wbAppId[" + wbAppId + "]"
                + ", nonce[" + nonce + "]"
                + ", userId[" + userId + "]"
                + ", sign[" + (TextUtils.isEmpty(sign) ? "" : "***") + "]"
                + ", mode[" + mode + "]"
                + ", listener[" + listener + "]");

        if (!TextUtils.isEmpty(faceId)
                && !TextUtils.isEmpty(agreementNo)
                && !TextUtils.isEmpty(wbAppId)
                && !TextUtils.isEmpty(nonce)
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(sign)
                && listener != null) {
            if (inVerifying) {
                adapter.getLogger().e("FaceVerifyService", "isInVerifying is true");
                return false;
            }
            // Set before initSdk, so a second call made while the SDK is still initialising is
            // already rejected.
            inVerifying = true;
            final Bundle keyValue = new Bundle();
            keyValue.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(faceId,
                    agreementNo,
                    wbAppId,
                    "1.0.0",
                    nonce,
                    userId,
                    sign,
                    convertMode(mode),
                    licence));
            // These options are the same for every call: the SDK's own success and failure pages
            // are off, and the keys below set colour, comparison type, video and voice behaviour.
            keyValue.putBoolean("showSuccessPage", false);
            keyValue.putBoolean("showFailPage", false);
            keyValue.putString("colorMode", "black");
            keyValue.putString("compareType", "idCard");
            keyValue.putBoolean("videoUpload", true);
            keyValue.putBoolean("videoCheck", false);
            keyValue.putBoolean("enableCloseEyes", true);
            keyValue.putBoolean("playVoice", true);

            WbCloudFaceVerifySdk.getInstance().initSdk(context, keyValue, new WbCloudFaceVeirfyLoginListner() {
                @Override
                public void onLoginSuccess() {
                    adapter.getLogger().i("FaceVerifyService", "startFaceVerify-> init sdk succeed");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context,
                            new WbCloudFaceVeirfyResultListener() {
                                @Override
                                public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                                    // Cleared before the listener runs, so the listener may start
                                    // a new verification from inside its callback.
                                    inVerifying = false;
                                    if (wbFaceVerifyResult == null) {
                                        adapter.getLogger().e("FaceVerifyService", "startFaceVerify-> verify failed"
                                                + ", wbFaceVerifyResult is null");
                                        // -1000 marks a missing result object, separate from codes
                                        // that come from the SDK.
                                        listener.onFailed("-1000", "wbFaceVerifyResult is null");
                                    } else {
                                        //人脸核验成功
                                        if (wbFaceVerifyResult.isSuccess()) {
                                            adapter.getLogger().i("FaceVerifyService", "startFaceVerify-> verify succeed");
                                            listener.onSucceed();
                                        } else {
                                            // Defaults used when a failed result has no error
                                            // object. Otherwise the SDK's code and description are
                                            // passed through unchanged.
                                            String code = "-1001";
                                            String msg = "wbFaceVerifyResult.getError() is null";
                                            if (wbFaceVerifyResult.getError() != null) {
                                                code = wbFaceVerifyResult.getError().getCode();
                                                msg = wbFaceVerifyResult.getError().getDesc();
                                            }
                                            adapter.getLogger().i("FaceVerifyService", "startFaceVerify-> verify failed"
                                                    + ", code=" + code + ", msg=" + msg);
                                            listener.onFailed(code, msg);
                                        }
                                    }
                                }
                            });
                }

                @Override
                public void onLoginFailed(WbFaceError wbFaceError) {
                    // A login failure also ends the attempt, so the flag is cleared here too. -999
                    // is reported when the SDK supplies no error object.
                    inVerifying = false;
                    if (wbFaceError == null) {
                        adapter.getLogger().e("FaceVerifyService",
                                "startFaceVerify-> init sdk failed, wbFaceError is null");
                        listener.onFailed("-999", "wbFaceError is null");
                    } else {
                        adapter.getLogger().e("FaceVerifyService",
                                "startFaceVerify-> init sdk failed"
                                        + ", code=" + wbFaceError.getCode()
                                        + ", msg=" + wbFaceError.getDesc());
                        listener.onFailed(wbFaceError.getCode(), wbFaceError.getDesc());
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Maps VerifyMode onto the SDK mode of the same name. The default branch falls back to
     * REFLECTION.
     */
    public final FaceVerifyStatus.Mode convertMode(final VerifyMode mode) {
        switch (mode) {
            case REFLECTION:
                return FaceVerifyStatus.Mode.REFLECTION;
            case ACT:
                return FaceVerifyStatus.Mode.ACT;
            case NUM:
                return FaceVerifyStatus.Mode.NUM;
            default: {
                return FaceVerifyStatus.Mode.REFLECTION;
            }
        }
    }

}
