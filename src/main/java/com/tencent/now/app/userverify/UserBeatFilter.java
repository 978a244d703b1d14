/*
 * Holds a process-wide beat code mirrored in multi-process storage under user_beat_code, so every
 * process reads the same value. setBeatCode can only lock the code to 9901. checkUnlockCommand
 * resets it to 0 when it sees certain cmd/subcmd pairs. For 0x218/0x40, the request must also
 * parse as a follow request with action 1. getBeatCode refreshes the static cache from storage on
 * every call.
 */
package com.tencent.now.app.userverify;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.ilive_new_anchor_follow_interface;

public class UserBeatFilter
{
  private static int beatCode = 0;

  public static void lockBeatCode(int code) {
    // Passing 0 for cmd and subcmd locks the code without writing the log line.
    setBeatCode(code, 0, 0);
  }

  public static void setBeatCode(int code, int cmd, int subcmd) {
    // Any other code is ignored, so this method can never clear the lock; only resetBeatCode
    // writes 0.
    if (code == 9901) {
      beatCode = code;

      MultiProcessStorageCenter.putInt("user_beat_code", beatCode);

      if ((cmd != 0) && (subcmd != 0))
        LogUtil.info("UserBeatFilter", "beat code is locked, cmd:" + cmd + " subcmd:" + subcmd);
    }
  }

  public static void checkUnlockCommand(int cmd, int subcmd, byte[] buffer)
  {
    // 0x218 / 0x40 unlocks only when the request is a follow action
    if ((cmd == 536) && (subcmd == 64))
    {
      // A null buffer or a parse failure leaves the code locked; the failure is only logged.
      if (buffer != null) {
        try {
          ilive_new_anchor_follow_interface.FollowActionReq req = new ilive_new_anchor_follow_interface.FollowActionReq();
          req.mergeFrom(buffer);
          if (req.action.get() != 1)
            LogUtil.info("UserBeatFilter", "0x218 0x40 is not follow");
          else {
            LogUtil.info("UserBeatFilter", "beat code is unlocked, cmd:" + cmd + " subcmd:" + subcmd);

            resetBeatCode();
          }
        }
        catch (Exception e)
        {
          LogUtil.printStackTrace(e);
        }
      }
    }
    else if (((cmd == 792) && (subcmd == 1)) || ((cmd == 857) && (subcmd == 2)) || ((cmd == 29953) && (subcmd == 1)))
    {
      LogUtil.info("UserBeatFilter", "beat code is unlocked, cmd:" + cmd + " subcmd:" + subcmd);

      resetBeatCode();
    }
  }

  public static int getBeatCode()
  {
    // Reading storage on each call lets this process see a lock or unlock made by another process.
    beatCode = MultiProcessStorageCenter.getInt("user_beat_code", 0);

    return beatCode;
  }

  /**
   * Storage is written when the cached field or the stored value is nonzero, and the cache
   * reflects this process's last lock or getBeatCode. The cache is zeroed either way.
   */
  public static void resetBeatCode() {
    if (beatCode != 0 || MultiProcessStorageCenter.getInt("user_beat_code", 0) != 0) {
      MultiProcessStorageCenter.putInt("user_beat_code", 0);
    }
    beatCode = 0;
  }
}
