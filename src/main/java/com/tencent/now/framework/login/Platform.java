package com.tencent.now.framework.login;

/**
 * The sign-in platforms; LoginManager sends the ordinal to LCS.
 */
public enum Platform {
  QQ,
  WX
}
