/*
 * Declares the link-mic business service: opening and switching link-mic, requesting a signature,
 * muting or kicking users, and reporting linking state, open state and link count. Listeners added
 * through addFailEventListener and addStateListener receive failure/recovery events and state
 * changes, and the adapter given to setAdapter supplies the host dependencies.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LinkMicBizServiceInterface extends ServiceBaseInterface {

  void reset();

  /**
   * 连麦失败与恢复事件
   */
  interface FailEventListener {
    void onLinkMicFail();

    void onLinkMicRecover();
  }

  LinkMicLinkingState getLinkingState();

  /**
   * Works the linking state out again from the last user list the server gave.
   */
  void refreshState();

  void switchLinkMic(int linkMicType, LinkMicSwitchCallback callback);

  void requestLinkMicSig(long roomId, String streamId, RequestLinkMicSigCallback callback);

  void muteAnchorAudio(long uid, boolean isMute, MuteAnchorAudioCallback callback);

  void setAdapter(LinkMicBizServiceAdapter adapter);

  void addFailEventListener(FailEventListener listener);

  void addStateListener(LinkMicStateListener listener);

  void openLinkMic(LinkMicSwitchCallback callback);

  void kickUser(long uid);

  LinkMicOpenState getOpenState();

  int getLinkMicCount();
}
