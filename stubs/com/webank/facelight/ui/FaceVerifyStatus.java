// Stand-in for the WeBank cloud face-verification SDK (com.webank.facelight.ui.FaceVerifyStatus): the liveness modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        NUM, ACT, REFLECTION
    }
}
