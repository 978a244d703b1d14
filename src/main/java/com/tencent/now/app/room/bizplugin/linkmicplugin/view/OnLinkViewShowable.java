package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

/**
 * Told when the link view comes up (1) or goes away (2).
 */
public interface OnLinkViewShowable {
  void onLinkViewShow(int state);
}
