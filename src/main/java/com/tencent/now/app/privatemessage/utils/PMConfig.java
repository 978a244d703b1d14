package com.tencent.now.app.privatemessage.utils;

/**
 * Names shown for the app's own accounts in private-message notifications.
 */
public class PMConfig {
  public static final String SYSTEM_NAME = "小助手";
  public static final String ILIVE_SYSTEM_NAME = "贵族小助手";
  public static final String OFFICIAL_NAME = "官方账号";
}
