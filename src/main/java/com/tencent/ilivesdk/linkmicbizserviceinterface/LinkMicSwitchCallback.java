/*
 * Reports the outcome of opening or closing link-mic, as success or as an error code with text.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public interface LinkMicSwitchCallback {
  void onOpenFail(int errCode, String errInfo);

  void onCloseFail(int errCode, String errInfo);

  void onOpenSuccess();

  void onCloseSuccess();
}
