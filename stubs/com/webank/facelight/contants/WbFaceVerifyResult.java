// Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight.contants.WbFaceVerifyResult): a verification's outcome.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private boolean success;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
