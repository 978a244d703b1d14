package com.tencent.now.app.userinfomation.userpage;

/**
 * Told the page owner's avatar url once the header has loaded it.
 */
public interface IShowUserAvatar {
  void notifyUserAvatar(String avatarUrl);
}
