/*
 * The signed prepay order fields that WxSdkInterface.pay hands to WeChat for a payment.
 */
package com.tencent.falco.base.libapi.wxsdk;

public class WxPayData {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
