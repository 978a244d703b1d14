package com.tencent.now.framework.page;

/**
 * What a page's content tells the page group that shows it. The page groups act on showing,
 * hiding and the right button; scrolling and the web page's UI actions are told as well, for the
 * groups that act on them.
 */
public interface IPageContentProxyListener {
  void onContentShow();

  void onContentHide();

  void onRightButtonChanged(int iconId, boolean show);

  default void onPageAction(int position, boolean visible) {
  }

  default void onScrollUp() {
  }

  default void onScrollDown() {
  }
}
