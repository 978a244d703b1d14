// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelbase.BaseReq): a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
