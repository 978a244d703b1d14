package com.tencent.now.framework.login;

/**
 * Posted on the EventCenter when the account logs out: 0 for a logout the user asked for, 65535
 * for a kick-out.
 */
public class LogoutEvent {

  public int code;

  public LogoutEvent(int code, String msg) {
    this.code = code;
  }
}
