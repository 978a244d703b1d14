/*
 * Runs one face-verification session at a time through the face-verify SDK and reports the outcome
 * to the caller's listener. startFaceVerify validates its inputs, sets the shared inVerifying
 * flag, packs the parameters and display options into a Bundle and initializes the SDK. The login
 * callback then starts verification, and either the finish callback or the login-failure callback
 * clears the flag and turns the SDK result into onSucceed or onFailed. setAdapter must be called
 * before startFaceVerify, since each call logs through the adapter.
 */
package com.tencent.ilive.faceverifycomponent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ilive.faceverifycomponent_interface.FaceVerifyComponent;
import com.tencent.ilive.faceverifycomponent_interface.FaceVerifyComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

public class FaceVerifyComponentImpl extends UIBaseComponent implements FaceVerifyComponent {
    private static final String TAG = "FaceVerifyComponentImpl";

    /**
     * Supplies the logger used by startFaceVerify and inside every SDK callback.
     */
    public FaceVerifyComponentAdapter adapter;
    /**
     * True from just before SDK init until onFinish or onLoginFailed runs, so overlapping sessions
     * are refused.
     */
    public boolean inVerifying = false;

    @Override
    public void setAdapter(FaceVerifyComponentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns true only when a session was started, and the result arrives later through listener.
     * It returns false without calling listener when context or listener is null, when token,
     * faceId, agreementNo, wbAppId, nonce, userId or sign is null or empty, or when a session is
     * already running.
     */
    @Override
    public boolean startFaceVerify(final Context context, String faceId, String agreementNo, String wbAppId, String nonce, String userId, String sign, VerifyMode verifyMode, String token, final FaceVerifyListener listener) {
        if (context == null) {
            adapter.getLog().e(TAG, "context is null");
            return false;
        }

        if (TextUtils.isEmpty(token)) {
            adapter.getLog().e(TAG, "licence is empty");
            return false;
        }

        // The sign value is logged only as "***" or null, while the other fields are logged in
        // full.
        adapter.getLog().d(TAG, "startFaceVerify->, faceId[" + faceId + "], agreementNo[" + agreementNo + "], wbAppId[" + wbAppId + "], nonce[" + nonce + "], userId[" + userId + "], sign[" + (sign == null ? null : "***") + "], mode[" + verifyMode + "]" +
                ", listener[" + listener + "]");

        if (context == null || TextUtils.isEmpty(faceId) || TextUtils.isEmpty(agreementNo) || TextUtils.isEmpty(wbAppId) || TextUtils.isEmpty(nonce) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(sign)
                || listener == null) {
            return false;
        }

        if (inVerifying) {
            adapter.getLog().e(TAG, "isInVerifying is true");
            return false;
        }
        // Set before initSdk, so a second call made while the SDK is still initializing is
        // rejected.
        inVerifying = true;


        // The SDK reads its input data and display options from this Bundle by key, so the key
        // strings must match the ones the SDK reads.
        Bundle data = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData =
                new WbCloudFaceVerifySdk.InputData(faceId, agreementNo, wbAppId, "1.0.0", nonce, userId, sign, toSdkMode(verifyMode), token);
        data.putSerializable("inputData", inputData);
        data.putBoolean("showSuccessPage", false); //不需要SDK内部的结果页面
        data.putBoolean("showFailPage", false); //不需要SDK内部的结果页面
        data.putString("colorMode", "white");
        data.putString("compareType", "idCard");// 比对类型
        data.putBoolean("videoUpload", true); //是否上传视频
        data.putBoolean("videoCheck", false);
        data.putBoolean("enableCloseEyes", true); //是否全局允许闭眼
        data.putBoolean("playVoice", true); //是否播放语音提示

        // Verification starts only from onLoginSuccess, so a failed init never reaches
        // startWbFaceVeirifySdk.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                adapter.getLog().i(TAG, "startFaceVerify-> init sdk succeed");

                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        // Cleared first, so the flag is reset even when the listener or the result
                        // is null, which lets a new session start.
                        inVerifying = false;

                        if (listener == null) {
                            return;
                        }

                        // A null result is reported as code "-1000".
                        if (wbFaceVerifyResult == null) {
                            adapter.getLog().e(TAG, "startFaceVerify-> verify failed, wbFaceVerifyResult is null");
                            listener.onFailed("-1000", "wbFaceVerifyResult is null");
                            return;
                        }

                        if (wbFaceVerifyResult.isSuccess()) {
                            adapter.getLog().i(TAG, "startFaceVerify-> verify succeed");
                            listener.onSucceed();
                        } else {
                            // These defaults apply when a failed result carries no error object;
                            // otherwise the SDK's code and description are passed through.
                            String code = "-1001";
                            String msg = "wbFaceVerifyResult.getError() is null";
                            if (wbFaceVerifyResult.getError() != null) {
                                code = wbFaceVerifyResult.getError().getCode();
                                msg = wbFaceVerifyResult.getError().getDesc();
                            }
                            adapter.getLog().i(TAG, "startFaceVerify-> verify failed, code=" + code + ", msg=" + msg);
                            listener.onFailed(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                // An init failure also ends the session. A null error is reported as "-999", and
                // otherwise the SDK code and description are forwarded.
                inVerifying = false;

                if (listener == null) {
                    return;
                }

                if (wbFaceError == null) {
                    adapter.getLog().e(TAG, "startFaceVerify-> init sdk failed, wbFaceError is null");
                    listener.onFailed("-999", "wbFaceError is null");
                } else {
                    adapter.getLog().e(TAG, "startFaceVerify-> init sdk failed, code=" + wbFaceError.getCode() + ", msg=" + wbFaceError.getDesc());
                    listener.onFailed(wbFaceError.getCode(), wbFaceError.getDesc());
                }
            }
        });

        return true;
    }


    /**
     * Maps the interface enum onto the SDK mode one to one, for example ACT to
     * FaceVerifyStatus.Mode.ACT. The final return gives REFLECTION when no case matches.
     */
    public final FaceVerifyStatus.Mode toSdkMode(VerifyMode mode) {
        switch (mode) {
            case REFLECTION:
                return FaceVerifyStatus.Mode.REFLECTION;
            case ACT:
                return FaceVerifyStatus.Mode.ACT;
            case NUM:
                return FaceVerifyStatus.Mode.NUM;
        }

        return FaceVerifyStatus.Mode.REFLECTION;
    }
}
