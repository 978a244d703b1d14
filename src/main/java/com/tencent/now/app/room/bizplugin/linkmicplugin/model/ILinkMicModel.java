package com.tencent.now.app.room.bizplugin.linkmicplugin.model;

import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;

/**
 * The link-mic session under a business: switching link mic on and off, linking and closing a
 * user, and the player that carries the linked video.
 */
public interface ILinkMicModel {
  void switchOn(boolean byPush, LinkMicProto.LinkConfig config);

  void switchOff(boolean byPush);

  void link(LinkUserInfo userInfo, boolean byPush);

  void close(LinkUserInfo userInfo, boolean byPush, boolean bySelf);

  AVPlayer getAvPlayer();

  void reset();

  void setEnabled(boolean enabled);

  void stop();

  void release();
}
