/*
 * Plain data holder for face-verification settings, with mode defaulting to REFLECTION.
 */
package com.tencent.ilive.authcomponent_interface.model;

public class FaceVerifyData {

    public FaceVerifyMode mode = FaceVerifyMode.REFLECTION;

    public String appId;

    public String verifyMessage;


    public enum FaceVerifyMode {
        REFLECTION,///< 反射活体
        ACT,///< 动作活体
        NUM

    }
}
