package com.tencent.ilive.opensdk.params;

/**
 * What the message channel starts with, copied from the AV context's start param.
 */
public class RtcStartParam {
    public String accountType;
    public String appIdAt3rd;
    public int engineCtrlType;
    public String identifier;
    public boolean useSurfaceTexture;
}
