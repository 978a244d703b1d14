/*
 * Starts Midas payments through static methods that share one isPaying flag, and that flag rejects
 * overlapping launches. The flag is set after launchPay and cleared by the pay callback, by the
 * need-login callback, by any network state event, or by a task that runs 300 ms later. The two
 * launch methods build the same request and differ only in the pf suffix, while initMidas
 * pre-initializes the SDK with the same account fields. A nonzero tinyId combined with a payId of
 * at least 3400000000 selects the tinyId identity; any other case uses the uid and skey.
 */
package com.tencent.now.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.NetStateEvent;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;

public class Pay
{
  private static final String TAG = Pay.class.getSimpleName();
  /**
   * Shared by every call: while it is true, both launch methods return false and start nothing.
   */
  private static boolean isPaying = false;

  /**
   * Any network state event clears the flag, whatever the new state is.
   */
  private static final Subscriber<NetStateEvent> netStateSubscriber = new Subscriber<NetStateEvent>()
  {
    @Override
    public void onEvent(NetStateEvent netStateEvent)
    {
      isPaying = false;
    }
  };

  /**
   * Runs once, when the class is first loaded, so the subscription exists before any payment can
   * start.
   */
  static
  {
    NotificationCenter.getInstance().subscribe(NetStateEvent.class, netStateSubscriber);
  }

  /**
   * Calls payWithOfferOption with force false, so the offer id comes from the app key.
   */
  public static boolean pay(ThreadCenter.HandlerKeyable bindObject, Activity activity,
      final int num, final OnPayResultListener listener)
  {
    return payWithOfferOption(bindObject, activity, num, listener, false);
  }

  /**
   * 支付代码
   *
   * @param bindObject 线程绑定标识
   * @param activity Activity of caller
   * @param num 充值的金额
   * @param listener 充值结果
   * @param force 是否使用固定的offerid
   * @return 是否支付
   */
  public static boolean payWithOfferOption(ThreadCenter.HandlerKeyable bindObject,
      Activity activity, final int num, final OnPayResultListener listener, boolean
      force)
  {
    // When the network is unreachable, a toast is shown and false is returned, and the listener is
    // never called.
    if (Reachabilility.getNetworkStatus() == NetworkStatus.NotReachable)
    {
      UIUtil.showToast("请检查网络连接", false);
      return false;
    }
    // A call made while the flag is set is rejected silently.
    if (isPaying)
    {
      return false;
    }
    APMidasGameRequest request = new APMidasGameRequest();
    // force selects the fixed offer id literal; otherwise the app key is used.
    request.offerId = force ? "YOUR_MIDAS_OFFER_ID" : AppConfig.getAppKey();
    // payId appears only in the log line below, because both branches overwrite openId.
    request.openId = String.valueOf(UserManager.getInstance().getSelfInfo().payId);
    LogUtil.info(TAG, "request.offerId = %s, request.openId = %s", request.offerId, request.openId);
    // For example, tinyId 5 with payId 3400000001 gives openId "5" with the fixed openkey session,
    // while payId 100 takes the uid and skey branch.
    if (AppRuntime.getAccountInfo().getTinyId() != 0 && UserManager.getInstance().getSelfInfo().payId >= 3400000000L)
    {
      request.openId = String.valueOf(AppRuntime.getAccountInfo().getTinyId());
      request.openKey = "openkey";
      request.sessionType = "st_dummy";
      request.sessionId = "hy_gameid";
    }
    else
    {
      request.openId = String.valueOf(AppRuntime.getAccountInfo().getUid());
      byte[] token = AppRuntime.getAccountInfo().getSkey();
      if (token != null)
      {
        // The skey bytes are decoded with the platform default charset, and a null skey leaves
        // openKey unset.
        request.openKey = new String(token);
      }
      request.sessionType = "skey";
      request.sessionId = "uin";
    }
    // 上报打开支付
    MonitorReportTask report = new MonitorReportTask();
    report.setModule("pay");
    report.setAction("open");
    report.putLong("obj1", UserManager.getInstance().getSelfInfo().payId);
    report.putLong("obj2", AppRuntime.getAccountInfo().getUid());
    report.putString("obj3", request.openId);
    report.report();
    AppRuntime.getUls().log("openid_" + request.openId + ",payid_" + UserManager.getInstance().getSelfInfo().payId + ",uid_" + AppRuntime
        .getAccountInfo().getUid() + ",tinyid_" + AppRuntime.getAccountInfo().getTinyId());

    request.zoneId = "1";
    // pf is a fixed prefix plus the app version name.
    request.pf = "huyu_m-2001-android-" + BasicUtils.getVersionName();
    request.pfKey = "pfKey";
    request.acctType = "common";
    request.isCanChange = false;
    // The amount is sent as a decimal string, so num 60 becomes "60".
    request.saveValue = String.valueOf(num);
    request.resId = R.drawable.ic_launcher;

    // The environment is chosen before init: test in debug builds and release otherwise.
    if (DebugSwitch.isDebug)
    {
      APMidasPayAPI.setEnv("test");
    }
    else
    {
      APMidasPayAPI.setEnv("release");
    }

    // init and launchPay receive the same request object.
    APMidasPayAPI.init(activity, request);
    APMidasPayAPI.setLogEnable(true);
    APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack()
    {
      @Override
      public void MidasPayNeedLogin()
      {
        // Only the flag is cleared here, and the listener hears nothing on this path.
        isPaying = false;
      }

      @Override
      public void MidasPayCallBack(APMidasResponse response)
      {
        LogUtil.info(TAG, "resultCode:" + response.resultCode);
        LogUtil.info(TAG, "resultMsg:" + response.resultMsg);
        LogUtil.info(TAG, "realSaveNum:" + response.realSaveNum);
        LogUtil.info(TAG, "payChannel:" + response.payChannel);
        LogUtil.info(TAG, "payState:" + response.payState);
        LogUtil.info(TAG, "provideState:" + response.provideState);
        // The flag is cleared before the listener runs, so a listener can start a new payment.
        isPaying = false;
        if (listener != null)
        {
          // Result code 0 means success with realSaveNum, 2 means cancel, and any other value
          // means failure plus a realtime report. With a null listener, no report is sent.
          if (response.resultCode == 0)
          {
            listener.onPaySuccess(response.realSaveNum);
          }
          else if (response.resultCode == 2)
          {
            listener.onCancel();
          }
          else
          {
            listener.onPayFailed(response);
            RTReportTask task = new RTReportTask();
            task.setModuleId(2231182).setActionId(61446).setRetCode(response.resultCode).addKeyValue("charge_num",
                response.realSaveNum).addKeyValue("pay_channel", response.payChannel).addKeyValue("result_msg", response
                .resultMsg).addKeyValue("desc", "charge failed").send();
          }
        }
        // Closes the SDK UI and clears fromContext after every callback, whatever the result.
        APMidasPayAPI.closeAll();
        APMidasPayAPI.fromContext = null;
      }
    });
    // The flag is set only after launchPay returns. The delayed task bound to bindObject clears it
    // 300 ms later, so the lock can lift before the pay callback arrives.
    isPaying = true;
    // 延时重置支付状态
    ThreadCenter.postDelayed(bindObject, new Runnable()
    {
      @Override
      public void run()
      {
        isPaying = false;
      }
    }, 300);
    // true means the payment screen was launched, not that any money was paid.
    return true;
  }

  /**
   * Calls payWithOfferAndSuffix with force false, using the app key and the given pf suffix.
   */
  public static boolean payWithPfSuffix(ThreadCenter.HandlerKeyable bindObject, Activity
      activity, final int num, final OnPayResultListener listener, String pfSuffix)
  {
    return payWithOfferAndSuffix(bindObject, activity, num, listener, false, pfSuffix);
  }

  /**
   * Follows the same steps and flag rules as payWithOfferOption, except that pfSuffix is appended
   * to pf.
   */
  public static boolean payWithOfferAndSuffix(ThreadCenter.HandlerKeyable bindObject, Activity
      activity, final int num, final OnPayResultListener listener,
      boolean force, String pfSuffix)
  {
    if (Reachabilility.getNetworkStatus() == NetworkStatus.NotReachable)
    {
      UIUtil.showToast("请检查网络连接", false);
      return false;
    }
    if (isPaying)
    {
      return false;
    }
    APMidasGameRequest request = new APMidasGameRequest();
    request.offerId = force ? "YOUR_MIDAS_OFFER_ID" : AppConfig.getAppKey();
    request.openId = String.valueOf(UserManager.getInstance().getSelfInfo().payId);
    LogUtil.info(TAG, "request.offerId = %s, request.openId = %s", request.offerId, request.openId);
    if (AppRuntime.getAccountInfo().getTinyId() != 0 && UserManager.getInstance().getSelfInfo().payId >= 3400000000L)
    {
      request.openId = String.valueOf(AppRuntime.getAccountInfo().getTinyId());
      request.openKey = "openkey";
      request.sessionType = "st_dummy";
      request.sessionId = "hy_gameid";
    }
    else
    {
      request.openId = String.valueOf(AppRuntime.getAccountInfo().getUid());
      byte[] token = AppRuntime.getAccountInfo().getSkey();
      if (token != null)
      {
        request.openKey = new String(token);
      }
      request.sessionType = "skey";
      request.sessionId = "uin";
    }
    // 上报打开支付
    MonitorReportTask report = new MonitorReportTask();
    report.setModule("pay");
    report.setAction("open");
    report.putLong("obj1", UserManager.getInstance().getSelfInfo().payId);
    report.putLong("obj2", AppRuntime.getAccountInfo().getUid());
    report.putString("obj3", request.openId);
    report.report();
    AppRuntime.getUls().log("openid_" + request.openId + ",payid_" + UserManager.getInstance().getSelfInfo().payId + ",uid_" + AppRuntime
        .getAccountInfo().getUid() + ",tinyid_" + AppRuntime.getAccountInfo().getTinyId());

    request.zoneId = "1";
    // A null or empty suffix gives the plain pf. For example, version "1.2.0" with suffix "-x"
    // gives "huyu_m-2001-android-1.2.0-x".
    if (!TextUtils.isEmpty(pfSuffix))
    {
      request.pf = "huyu_m-2001-android-" + BasicUtils.getVersionName() + pfSuffix;
    }
    else
    {
      request.pf = "huyu_m-2001-android-" + BasicUtils.getVersionName();
    }

    request.pfKey = "pfKey";
    request.acctType = "common";
    request.isCanChange = false;
    request.saveValue = String.valueOf(num);
    request.resId = R.drawable.ic_launcher;

    if (DebugSwitch.isDebug)
    {
      APMidasPayAPI.setEnv("test");
    }
    else
    {
      APMidasPayAPI.setEnv("release");
    }

    APMidasPayAPI.init(activity, request);
    APMidasPayAPI.setLogEnable(true);
    APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack()
    {
      @Override
      public void MidasPayNeedLogin()
      {
        isPaying = false;
      }

      @Override
      public void MidasPayCallBack(APMidasResponse response)
      {
        LogUtil.info(TAG, "resultCode:" + response.resultCode);
        LogUtil.info(TAG, "resultMsg:" + response.resultMsg);
        LogUtil.info(TAG, "realSaveNum:" + response.realSaveNum);
        LogUtil.info(TAG, "payChannel:" + response.payChannel);
        LogUtil.info(TAG, "payState:" + response.payState);
        LogUtil.info(TAG, "provideState:" + response.provideState);
        // The flag is cleared before dispatch, as in payWithOfferOption.
        isPaying = false;
        if (listener != null)
        {
          if (response.resultCode == 0)
          {
            listener.onPaySuccess(response.realSaveNum);
          }
          else if (response.resultCode == 2)
          {
            listener.onCancel();
          }
          else
          {
            listener.onPayFailed(response);
            RTReportTask task = new RTReportTask();
            task.setModuleId(2231182).setActionId(61446).setRetCode(response.resultCode).addKeyValue("charge_num",
                response.realSaveNum).addKeyValue("pay_channel", response.payChannel).addKeyValue("result_msg", response
                .resultMsg).addKeyValue("desc", "charge failed").send();
          }
        }
        APMidasPayAPI.closeAll();
        APMidasPayAPI.fromContext = null;
      }
    });
    // The flag is set after launchPay and cleared again 300 ms later by the delayed task.
    isPaying = true;
    // 延时重置支付状态
    ThreadCenter.postDelayed(bindObject, new Runnable()
    {
      @Override
      public void run()
      {
        isPaying = false;
      }
    }, 300);
    return true;
  }

  /**
   * A listener gets one of these three calls per MidasPayCallBack, and none on the need-login
   * path.
   */
  public interface OnPayResultListener
  {
    void onCancel();

    void onPaySuccess(int realNum);

    void onPayFailed(APMidasResponse response);
  }

  /**
   * 预初始化米大师支付
   *
   * @param context context
   */
  public static void initMidas(Context context)
  {
    // A null context does nothing.
    if (null != context)
    {
      // Uses the same identity rules as the launch methods, but always takes the app key as the
      // offer id and sets no zone, amount or account type.
      APMidasGameRequest request = new APMidasGameRequest();
      request.offerId = AppConfig.getAppKey();
      request.openId = String.valueOf(UserManager.getInstance().getSelfInfo().payId);
      LogUtil.info(
          TAG,
          "preinit request.offerId = %s, request.openId = %s",
          request.offerId,
          request.openId
      );
      if (AppRuntime.getAccountInfo().getTinyId() != 0 && UserManager.getInstance().getSelfInfo().payId >= 3400000000L)
      {
        request.openId = String.valueOf(AppRuntime.getAccountInfo().getTinyId());
        request.openKey = "openkey";
        request.sessionType = "st_dummy";
        request.sessionId = "hy_gameid";
      }
      else
      {
        request.openId = String.valueOf(AppRuntime.getAccountInfo().getUid());
        byte[] token = AppRuntime.getAccountInfo().getSkey();
        if (token != null)
        {
          request.openKey = new String(token);
        }
        request.sessionType = "skey";
        request.sessionId = "uin";
      }
      request.pf = "huyu_m-2001-android-" + BasicUtils.getVersionName();
      request.pfKey = "pfKey";
      if (DebugSwitch.isDebug)
      {
        APMidasPayAPI.setEnv("test");
      }
      else
      {
        APMidasPayAPI.setEnv("release");
      }
      APMidasPayAPI.setLogEnable(true);
      // Here setEnv and setLogEnable run before init; the launch methods enable logging after
      // init.
      APMidasPayAPI.init(context, request);
    }
  }
}
