package com.tencent.now.framework.kickout;

/**
 * Told by KickoutMgr when the account is kicked out, with the kick-out code.
 */
public interface OnKickout {
  void onKickout(int code);
}
