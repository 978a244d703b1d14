/*
 * Holds sign-in query state: static saveSignInStatus2 stores the current time in milliseconds
 * under a key that ends with the account's uid, so each account keeps its own record, and
 * markQueried sets an instance flag.
 */
package com.tencent.now.mainpage.bizplugin.signinplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;

public class SignInQuerier {

  private static boolean sEnabled = false;
  private static boolean sDefaultEnabled = true;

  private boolean queried = false;

  public interface SignQueryListener {}

  public static void saveSignInStatus2() {

    LogUtil.debug("SignInQuerier", "saveSignInStatus()");
    StoreMgr.putLong("is_local_sign_in_" + AppRuntime.getAccountInfo().getUid(),
        System.currentTimeMillis());
  }

  // 结束查询
  public void markQueried() {
    queried = true;
  }
}
