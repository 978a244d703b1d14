package com.tencent.now.framework.rx;

/**
 * The error an Rx chain of the app ends with; its message carries the code (and the server's
 * message).
 */
public class RxException extends Exception {

  public RxException(int code) {
    super("code " + code);
  }

  public RxException(int code, String msg) {
    super("code " + code + ", " + msg);
  }
}
