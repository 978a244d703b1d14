package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.normal.widget.linklist;

import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;

/**
 * Told which user the anchor picked from the link list.
 */
public interface ILinkMic {
  void onSelect(LinkUserInfo userInfo);
}
