package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel;

import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;

/**
 * The linked users a business shows: the user on the mic and how many are linked.
 */
public class BaseLinkViewModel {
  public int linkCount;
  protected LinkUserInfo linkUserInfo;

  public void setLinkUserInfo(LinkUserInfo linkUserInfo) {
    this.linkUserInfo = linkUserInfo;
  }

  /**
   * Counts the user on the mic again: one while a user is linked, none otherwise.
   */
  public void refresh() {
    linkCount = (linkUserInfo != null && linkUserInfo.uid != 0L) ? 1 : 0;
  }

  public void release() {
    linkUserInfo = null;
    linkCount = 0;
  }
}
