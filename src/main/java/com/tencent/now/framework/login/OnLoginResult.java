package com.tencent.now.framework.login;

/**
 * Told how a login started through LoginManager ended.
 */
public interface OnLoginResult {
  void onSuccess();

  void onFail(int code, String msg);
}
