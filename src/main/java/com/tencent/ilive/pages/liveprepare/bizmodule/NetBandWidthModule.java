/*
 * Checks the anchor's upload bandwidth on the prepare page and sets the preview gear. On onStop it
 * starts an upload-rate estimate through the user engine's AV record service. A timeout, or a
 * measured speed below 64 * 1024, shows a toast, and every outcome stops the recording afterwards.
 * On a data refresh it asks the preview service to change the anchor gear to 3 for the current uid
 * and liveId, and only logs the result.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;

import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaPreviewInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaRecordInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;

/**
 * 当前弱网环境监测
 */
public class NetBandWidthModule extends LivePrepareBaseModule implements ThreadCenter.HandlerKeyable {
    /* 最低码率阈值 */
    private final long rateThreshold = 64 * 1024;
    /**
     * Cached in onDataRefresh and replaced on each refresh.
     */
    private AVMediaPreviewInterface avMediaPreview;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onStop() {
        super.onStop();
        getLog().i("NetBandWidthModule", "onAVInitSucceed start test net bandwidth");
        // Runs on every onStop, so each stop of the page starts a fresh estimate; the engine and
        // service are looked up anew each time.
        BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord()
                .startRateEstimate(new AVMediaRecordInterface.IRateEstimateStatusCallback() {
                    @Override
                    public void onTimeOut() {
                        getLog().e("NetBandWidthModule", "startRateEstimate onTimeout");
                        BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord().stopRecord();
                        // 发生了超时，提示用户网络不可用
                        showNetworkUnsupportedToast();
                    }

                    @Override
                    public void onComplete(long upload_speed) {
                        // Example: 65535 is below 64 * 1024 = 65536 and shows the toast, while
                        // 65536 does not; the record is stopped after the check in both cases.
                        getLog().i("NetBandWidthModule", "startRateEstimate onComplete upload_speed = " + upload_speed);
                        // 带宽检测完成，如果未达到最低阈值，则提示用户
                        if (upload_speed < rateThreshold) {
                            showNetworkUnsupportedToast();
                        }
                        BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord().stopRecord();
                    }

                    @Override
                    public void onError(int curl_error_code, int http_error_code) {
                        getLog().e("NetBandWidthModule", "startRateEstimate onError curl_error_code " + curl_error_code + " http_error_code " + http_error_code);
                        // An error only logs and stops the recording; unlike a timeout, it shows
                        // no toast.
                        BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord().stopRecord();
                    }
                });
    }

    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        avMediaPreview = BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getPreview();
        getLog().i("NetBandWidthModule", "setGear 3");
        // Gear 3 is requested with the current preview state; the uid comes from the login service
        // and liveId from bizContext.
        avMediaPreview.changeAnchorGear(
                BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid,
                bizContext.liveId,
                avMediaPreview.getPreviewState(), 3, new AVMediaRecordInterface.OnChangeAnchorGearListener() {
            @Override
            public void onComplete(int code, String msg) {
                getLog().i("NetBandWidthModule", "setGear onComplete code " + code + " msg " + msg);
                // Code 0 counts as success; any other code is only logged, with no retry.
                if (code == 0) {
                    getLog().i("NetBandWidthModule", "setGear 3 success");
                } else {
                    getLog().e("NetBandWidthModule", "setGear 3 false");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showNetworkUnsupportedToast() {
        // Wrapped in postUITask so the toast is shown on the UI thread, whichever thread ran the
        // estimate callback.
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                ToastInterface toastInterface = BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
                toastInterface.showToast("当前的网络不支持开播，请切换网络", 1);
            }
        });
    }
}
