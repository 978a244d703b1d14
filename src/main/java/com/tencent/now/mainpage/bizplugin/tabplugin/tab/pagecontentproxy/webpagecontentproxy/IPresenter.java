package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

/**
 * What a main-page tab's content does as its page is created, shown, hidden, paused and
 * destroyed: a web view page or a native one.
 */
public interface IPresenter {
  void onPageCreated();

  void pauseWebView();

  void resumeWebView();

  void onPageShow();

  void onPageHide();

  void onPageDestroy();

  void onPageVisibilityChanged(int position, boolean visible, boolean isFirstTimeLoad);

  void onPageUnselected();

  /** True for a web view page, which waits in the preload queue while it is not loaded. */
  boolean isWebPresenter();

  /** Makes the loaded content visible once it can be drawn smoothly. */
  void scheduleShowWhenFrameReady();
}
