package com.tencent.now.framework.login;

/**
 * Posted on the EventCenter when a login ends: whether it succeeded, and the error code.
 */
public class LoginEvent {

  public boolean success;

  public int result;

  public LoginEvent(boolean success, int result, String msg, byte[] bizData) {
    this.success = success;
    this.result = result;
  }
}
