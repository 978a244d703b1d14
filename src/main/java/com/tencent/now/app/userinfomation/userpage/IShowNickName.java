package com.tencent.now.app.userinfomation.userpage;

/**
 * Told the page owner's nick name once the header has loaded it.
 */
public interface IShowNickName {
  void notifyNickName(String nickName);
}
