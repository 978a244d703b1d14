package com.tencent.ilive.opensdk.params;

/**
 * What OpenSdk.init starts the media layer with: the mode (0 enables the runtime), the SDK app
 * id, the account type of the environment and the signed-in user.
 */
public class RtcInitParam {
    public int mode;
    public int appId;
    public int sdkAppId;
    public int accountType;
    public long selfUin;
    public int sourceType;

    public RtcInitParam(int mode, int appId, int accountType, long selfUin) {
        this.mode = mode;
        this.appId = appId;
        this.sdkAppId = appId;
        this.accountType = accountType;
        this.selfUin = selfUin;
    }
}
