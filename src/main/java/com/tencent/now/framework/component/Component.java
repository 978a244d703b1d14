package com.tencent.now.framework.component;

import com.tencent.component.av.AnchorPreviewPlayer;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.channel.AFChannelPush2Pull;

/**
 * Hands the app's framework parts to room code.
 */
public class Component {

  /**
   * The room channel (pushes pulled with the room heartbeat) when inRoom, else the app channel.
   */
  public static Channel getChannel(boolean inRoom) {
    if (inRoom) {
      return AppRuntime.getComponent(AFChannelPush2Pull.class);
    }
    return AppRuntime.getComponent(AFChannel.class);
  }

  /**
   * A new player of the type: 2 is the anchor's camera preview player, the one type asked for.
   */
  public static AVPlayer createPlayer(int type) {
    return new AnchorPreviewPlayer();
  }
}
