// Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener).
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
