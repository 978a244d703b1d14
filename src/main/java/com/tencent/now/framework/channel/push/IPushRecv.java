package com.tencent.now.framework.channel.push;

/**
 * Receives the pushes of one command that PushMgr delivers.
 */
public interface IPushRecv {
  void onRecv(int cmd, byte[] body);
}
