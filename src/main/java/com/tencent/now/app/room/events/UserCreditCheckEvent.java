package com.tencent.now.app.room.events;

public class UserCreditCheckEvent {
  public int code;
  public boolean passed;
  public String reason;
  /** The checked text, handed back so the input box gets it again. */
  public String rollbackContent;

  /**
   * With this constructor, reason stays null.
   */
  public UserCreditCheckEvent(int code, boolean passed) {
    this.code = code;
    this.passed = passed;
  }

  public UserCreditCheckEvent(int code, boolean passed, String reason) {
    this(code, passed);
    this.reason = reason;
  }
}
