/*
 * Carries a location status and its text. The label shows that text only on SUCCESS.
 */
package com.tencent.ilive.locationcomponent_interface.model;

public class LocResult {

  public Status status;
  public String text;
  public String reasonText;
  public String detailText;

  public enum Status {
    NO_START,
    LOCATING,
    SUCCESS,
    FAILED,
    NO_PERMISSION
  }
}
