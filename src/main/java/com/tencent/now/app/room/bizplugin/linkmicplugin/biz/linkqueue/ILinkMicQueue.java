package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.linkqueue;

/**
 * The queue of viewers waiting to link; the business releases it when it ends.
 */
public interface ILinkMicQueue {
  void release();
}
