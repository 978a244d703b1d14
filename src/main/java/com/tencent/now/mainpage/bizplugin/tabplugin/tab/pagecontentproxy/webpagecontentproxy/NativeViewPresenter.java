/*
 * Drives a tab whose content is a native view rather than a web page. Each page step is passed to
 * the adapter, when it exists, or turns the root view's visibility on or off.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.view.View;

import com.tencent.now.app.web.webframework.adapter.PreloadWebManager;

/**
 * Presenter for tab content that is not a web view: the adapter's view is shown and hidden with
 * the page, and nothing is queued for preloading.
 */
public class NativeViewPresenter extends BasePresenter {

  NativeViewPresenter(PreloadWebManager webManager, PreloadQueue queue, LoadStateListener l) {
    super(webManager, queue, l);
  }

  @Override
  public void onPageCreated() {
  }

  @Override
  public void pauseWebView() {
    if (adapter != null) {
      adapter.onPause();
    }
  }

  @Override
  public void resumeWebView() {
    if (adapter != null) {
      adapter.onResume();
    }
  }

  @Override
  public void onPageShow() {
    // rootView and adapter may still be null before the page's view is set up, so every step
    // checks them first.
    if (rootView != null) {
      rootView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPageHide() {
    if (adapter != null) {
      adapter.onHide(0);
    }
  }

  @Override
  public void onPageDestroy() {
    if (adapter != null) {
      adapter.onDestroy();
    }
  }

  @Override
  public void onPageVisibilityChanged(int position, boolean visible, boolean isFirstTimeLoad) {
    if (rootView != null) {
      // INVISIBLE rather than GONE, so the hidden page keeps its place in the layout.
      rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public void onPageUnselected() {
  }

  @Override
  public boolean isWebPresenter() {
    return false;
  }

  @Override
  public void scheduleShowWhenFrameReady() {
    // Native content has no web frame to wait for, so it is shown at once.
    onPageShow();
  }
}
