package com.tencent.now.app.userinfomation.userpage;

/**
 * A user page screen: the own page or another user's, each with its own title-bar right button.
 */
public interface IUserCenter {
  void setTitleRightFuc();
}
