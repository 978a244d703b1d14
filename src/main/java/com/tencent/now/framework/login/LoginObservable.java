/*
 * Emits a single true once the user is logged in, starting an automatic login when needed. A
 * nonzero uid counts as logged in, so true and onComplete are emitted at once without any request.
 * Otherwise two serialized config payloads are built, one in LoginUserInfo form and one in
 * LoginMergedProto form, both carried in a LoginBizData passed to loginAuto. On success the stream
 * emits true and completes. On failure it either logs out, opens the login screen and exits the
 * process, or ends with an RxException. The Disposable only guards emissions: disposing it does
 * not cancel a login already started.
 */
package com.tencent.now.framework.login;

import android.content.Intent;

import com.tencent.base.Global;
import com.tencent.component.account.impl.protocol.LoginMergedProto;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newlogin.LoginUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.rx.RxException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

/**
 * Rx登录流程
 */

public class LoginObservable extends Observable<Boolean>
{
  private final String logTag = "LoginObservable";

  public LoginObservable()
  {

  }

  /**
   * Runs once per subscription, so each subscriber that arrives while uid is 0 starts its own
   * loginAuto call.
   */
  @Override
  protected void subscribeActual(final Observer<? super Boolean> observer)
  {
    // An empty Disposable is only a flag, so every emission below checks isDisposed first.
    final Disposable disposable = Disposables.empty();
    observer.onSubscribe(disposable);
    if (AppRuntime.getAccountInfo().getUid() != 0)
    {
      if (!disposable.isDisposed())
      {
        observer.onNext(true);
        observer.onComplete();
      }
      // Logged even when the subscriber has already disposed.
      LogUtil.info(logTag, "no need login " + AppRuntime.getAccountInfo().getUid());
    }
    else
    {
      // The locally cached settings timestamp goes into both config requests as
      // local_settings_timestamp.
      long timestamp = AppRuntime.getCscMgr().getLocalSettingsTimestamp();
      LogUtil.error(logTag, "[config] [AppActivity] timestamp " + timestamp);
      // reqBiz and mergedReqBiz describe the same request in two encodings, and both are filled
      // before loginAuto is called.
      LoginBizData loginBizData = new LoginBizData();
      LoginUserInfo.ReqBiz bizData = new LoginUserInfo.ReqBiz();
      LoginUserInfo.GetSplashConfigReq splashConfigReq = new LoginUserInfo.GetSplashConfigReq();
      splashConfigReq.width_px.set(DeviceManager.getScreenWidth(Global.getContext()));
      splashConfigReq.height_px.set(DeviceManager.getScreenHeight(Global.getContext()));
      // Only this splash request carries the channel id; the merged splash request below has width
      // and height only.
      splashConfigReq.channel.set(DeviceUtils.getChannelId());
      bizData.getsplashconfigreq.set(splashConfigReq);

      LoginUserInfo.ComConfInfoReq bizDataReq = new LoginUserInfo.ComConfInfoReq();
      // Three config items are requested, of types 1, 2 and 3, in that order.
      List<LoginUserInfo.ComConfItem> bizConfList = new ArrayList<>();
      LoginUserInfo.ComConfItem userBizItem = new LoginUserInfo.ComConfItem();
      userBizItem.type.set(1);
      bizConfList.add(userBizItem);

      LoginUserInfo.ComConfItem phoneLiveItem = new LoginUserInfo.ComConfItem();
      phoneLiveItem.type.set(2);
      bizConfList.add(phoneLiveItem);

      LoginUserInfo.ComConfItem commonItem = new LoginUserInfo.ComConfItem();
      commonItem.type.set(3);
      bizConfList.add(commonItem);
      bizDataReq.req_items.set(bizConfList);
      bizDataReq.local_settings_timestamp.set(timestamp);
      bizData.req_config.set(bizDataReq);
      // Serialized at this point, so changes made to bizData after this line do not reach reqBiz.
      loginBizData.reqBiz = bizData.toByteArray();

      // 合并版的
      LoginMergedProto.ReqBiz bizDataMerged = new LoginMergedProto.ReqBiz();
      // The merged-format request is built with the same screen size, item types and timestamp.
      LoginMergedProto.SplashCfgReq splashConfigReqMerged = new LoginMergedProto.SplashCfgReq();
      splashConfigReqMerged.width_px.set(DeviceManager.getScreenWidth(Global.getContext()));
      splashConfigReqMerged.height_px.set(DeviceManager.getScreenHeight(Global.getContext()));
      bizDataMerged.splash_config.set(splashConfigReqMerged);

      LoginMergedProto.ComConfInfoReq bizDataReqMerged = new LoginMergedProto.ComConfInfoReq();
      List<LoginMergedProto.ComConfItem> bizConfListMerged = new ArrayList<>();
      LoginMergedProto.ComConfItem userBizItemMerged = new LoginMergedProto.ComConfItem();
      userBizItemMerged.type.set(1);
      bizConfListMerged.add(userBizItemMerged);

      LoginMergedProto.ComConfItem phoneLiveItemMerged = new LoginMergedProto.ComConfItem();
      phoneLiveItemMerged.type.set(2);
      bizConfListMerged.add(phoneLiveItemMerged);

      bizDataReqMerged.req_items.set(bizConfListMerged);
      bizDataReqMerged.local_settings_timestamp.set(timestamp);

      LoginMergedProto.ComConfItem commonItemMerged = new LoginMergedProto.ComConfItem();
      commonItemMerged.type.set(3);
      bizConfListMerged.add(commonItemMerged);

      bizDataMerged.com_config.set(bizDataReqMerged);
      loginBizData.mergedReqBiz = bizDataMerged.toByteArray();

      // The result arrives through this callback, and only the callback ends the stream.
      AppRuntime.getLoginManager().loginAuto(new OnLoginResult()
      {
        @Override
        public void onSuccess()
        {
          if (!disposable.isDisposed())
          {
            observer.onNext(true);
            observer.onComplete();
          }
          LogUtil.info(logTag, "login onSucceed ");
        }

        @Override
        public void onFail(final int code, final String msg)
        {
          LogUtil.info(logTag, "login onFail code " + code + " msg " + msg);
          // Re-login handling applies only while the network is up and the code is not 1. Offline
          // failures and code 1 go to onError with the code and message instead.
          if (BasicUtils.isNetworkAvailable(Global.getContext()) && code != 1)
          {
            // Logout completes first, and the login screen is opened from its onLogout callback.
            AppRuntime.getLoginManager().logout(new OnLogoutResult()
            {
              @Override
              public void onLogout()
              {
                LogUtil.debug("LoginObservable", "recv logout event, code " + code + ", msg " + msg);
                Intent intent = new Intent("litenow.app.login");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Code 100 adds KEY_ERR_TYPE 2 with the message; code 300 adds KEY_ERR_TYPE 1, the
                // message and the upgrade URL from the login manager. Any other code starts the
                // screen with no extras.
                switch (code)
                {
                  case 100:
                    intent.putExtra("KEY_ERR_TYPE", 2);
                    intent.putExtra("KEY_ERR_MSG", msg);
                    break;
                  case 300: // 强升
                    intent.putExtra("KEY_ERR_TYPE", 1);
                    intent.putExtra("KEY_ERR_MSG", msg);
                    intent.putExtra("KEY_UPGRADE_URL", AppRuntime.getLoginManager().getUpgradeUrl());
                    break;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getActivityMgr().getMainActivity();
                AppRuntime.getContext().startActivity(intent);
                // The process ends right after the login activity is started, so on this path the
                // observer never gets onError or onComplete.
                System.exit(0);
              }
            });
          }
          else
          {
            if (!disposable.isDisposed())
            {
              observer.onError(new RxException(code, msg));
            }
          }
        }
      }, loginBizData);
    }

  }

}
