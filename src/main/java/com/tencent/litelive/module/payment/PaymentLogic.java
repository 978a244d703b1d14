/*
 * Sends the two pay-token requests over the CS channel, both under command 1104: getPayInfo with
 * sub-command 3 and payByToken with sub-command 2. Each builds a protobuf request carrying only
 * the token and sends it with a 500 ms timeout. The error and receive handlers pass a code to the
 * caller's callback. On receipt, the code comes from the parsed response's result field.
 */
package com.tencent.litelive.module.payment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pb.IliveOpensdkCommonSvr;

public class PaymentLogic
{
  /**
   * Set to the "from" value of the latest payByToken call.
   */
  static String fromSource;
  
  public static void checkBasicUtils(float paramFloat, int paramInt)
  {
    if (BasicUtils.isDebugMode()) {}
  }
  
  public static void getPayInfo(String paramString, final GetPayInfoCallback paramGetPayInfoCallback)
  {
    LogUtil.info("PaymentLogic", "getPayInfo");
    IliveOpensdkCommonSvr.GetPayInfoReq localGetPayInfoReq = new IliveOpensdkCommonSvr.GetPayInfoReq();
    localGetPayInfoReq.pay_token.set(paramString);
    // On the 500 ms timeout the callback gets code 5000 with no response, which PaymentActivity
    // shows as a failure code.
    new CsTask().setCmd(1104).setSubCmd(3).setOnTimeout(new OnCsTimeout()
    {
      @Override
      public void onTimeout()
      {
        paramGetPayInfoCallback.onPayInfo(5000, null);
      }
    }).setTimeout(500L).setOnError(new OnCsError()
    {
      @Override
      public void onError(int paramAnonymousInt, String paramAnonymousString)
      {
        LogUtil.info("PaymentLogic", "getPayInfo onError");
        // Channel errors pass their own code with a null response, so PaymentActivity treats them
        // as a failure.
        paramGetPayInfoCallback.onPayInfo(paramAnonymousInt, null);
      }
    }).setOnRecv(new OnCsRecv()
    {
      @Override
      public void onRecv(byte[] paramAnonymousArrayOfByte)
      {
        IliveOpensdkCommonSvr.GetPayInfoRsp localGetPayInfoRsp = new IliveOpensdkCommonSvr.GetPayInfoRsp();
        try
        {
          localGetPayInfoRsp.mergeFrom(paramAnonymousArrayOfByte);
          // The code is the response's own result field, so a reply that parsed can still report
          // failure, such as 603 for the recharge prompt.
          paramGetPayInfoCallback.onPayInfo(localGetPayInfoRsp.result.get(), localGetPayInfoRsp.get());
          return;
        }
        catch (InvalidProtocolBufferMicroException localException)
        {
          ThrowableExtension.printStackTrace(localException);
        }
      }
    }).send(localGetPayInfoReq);
  }
  
  public static void payByToken(String paramString1, String paramString2, final PayByTokenCallback paramPayByTokenCallback)
  {
    LogUtil.debug("PaymentLogic", "payByToken from = " + paramString2);
    // Records the source of this payment in the static field before sending.
    fromSource = paramString2;
    IliveOpensdkCommonSvr.PayByTokenReq localPayByTokenReq = new IliveOpensdkCommonSvr.PayByTokenReq();
    localPayByTokenReq.pay_token.set(paramString1);
    // On timeout only a log line is written, and the callback is not invoked.
    new CsTask().setCmd(1104).setSubCmd(2).setOnTimeout(new OnCsTimeout()
    {
      @Override
      public void onTimeout()
      {
        LogUtil.debug("paytest", "time out!");
      }
    }).setTimeout(500L).setOnError(new OnCsError()
    {
      @Override
      public void onError(int paramAnonymousInt, String paramAnonymousString)
      {
        LogUtil.debug("PaymentLogic", "payByToken error code is: " + paramAnonymousInt + "\n" + "msg is: " + paramAnonymousString);
        // Errors report their code with an amount of 0, so PaymentActivity closes with a failure
        // result.
        paramPayByTokenCallback.onPayByToken(paramAnonymousInt, 0.0F);
      }
    }).setOnRecv(new OnCsRecv()
    {
      @Override
      public void onRecv(byte[] paramAnonymousArrayOfByte)
      {
        IliveOpensdkCommonSvr.PayByTokenRsp localPayByTokenRsp = new IliveOpensdkCommonSvr.PayByTokenRsp();
        try
        {
          localPayByTokenRsp.mergeFrom(paramAnonymousArrayOfByte);
          LogUtil.debug("PaymentLogic", "result is: " + localPayByTokenRsp.result.get() + "\n" + "amount is: " + localPayByTokenRsp.amount.get());
          // Passes the response's result and amount fields; PaymentActivity treats result 0 as
          // success and reports the amount.
          paramPayByTokenCallback.onPayByToken(localPayByTokenRsp.result.get(), localPayByTokenRsp.amount.get());
          return;
        }
        catch (InvalidProtocolBufferMicroException localException)
        {
          ThrowableExtension.printStackTrace(localException);
        }
      }
    }).send(localPayByTokenReq);
  }
}
