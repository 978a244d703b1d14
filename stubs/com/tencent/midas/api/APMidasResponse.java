// Stand-in for the Midas billing SDK (com.tencent.midas.api.APMidasResponse): the outcome of a payment.
package com.tencent.midas.api;

public class APMidasResponse {
    public int resultCode;
    public String resultMsg;
    public int realSaveNum;
    public String payChannel;
    public int payState;
    public int provideState;
    public String extendInfo;
}
