package com.tencent.now.framework.login;

/**
 * Told when LoginManager finished a logout.
 */
public interface OnLogoutResult {
  void onLogout();
}
