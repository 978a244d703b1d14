/*
 * Callback that receives the result code and, if there is one, the parsed response of a pay-info
 * request.
 */
package com.tencent.litelive.module.payment;

import com.tencent.pb.IliveOpensdkCommonSvr;

public abstract interface GetPayInfoCallback
{
  public abstract void onPayInfo(int paramInt, IliveOpensdkCommonSvr.GetPayInfoRsp paramGetPayInfoRsp);
}
