/*
 * Drives a web page content proxy through lifecycle, visibility and scroll events, mostly by
 * switching rootView between VISIBLE and INVISIBLE and by forwarding pause, hide and destroy to
 * the adapter. When the page is shown or hidden, the current web view is also registered with the
 * shared WebPagerScrollPagerMgr, but only if it is an OfflineWebView. The isVivo flag is fixed at
 * construction and makes rootView hide whenever the page leaves the screen, not only at position
 * 0. Fields such as adapter, rootView, webManager, inited, visible and destroyed come from
 * BasePresenter and are shared with it.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.view.Choreographer;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.WebPagerScrollPagerMgr;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.adapter.PreloadWebManager;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/**
 * Presenter for web page content proxies; on vivo devices the page is hidden while off screen.
 */
public class WebViewPresenter extends BasePresenter {

  private boolean isVivo = false;

  WebViewPresenter(PreloadWebManager webManager,
                   PreloadQueue preloadQueue,
                   LoadStateListener loadStateListener) {
    super(webManager, preloadQueue, loadStateListener);
    isVivo = LocationPermissionHelper.isVivoDevice(AppRuntime.getContext());
    LogUtil.info("WebViewPresenter", "BasePresenter: isSpecial is " + isVivo);
  }

  @Override
  public void onPageCreated() {

  }

  public void onPageReady() {

  }

  @Override
  public void pauseWebView() {
    if (adapter != null) {
      adapter.onPause();
    }
  }

  @Override
  public void resumeWebView() {
    // onPageCreated has an empty body here, so resuming amounts to refreshInForeground from the
    // base class.
    onPageCreated();
    refreshInForeground();
  }

  @Override
  public void onPageShow() {
    updateOfflineWebViewVisibility(true);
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
    onPageReady();
  }

  @Override
  public void detachView(PreLoadConfig config, BaseWebPageContentProxy proxy) {
    super.detachView(config, proxy);
    // Only a non-reusable page is torn down: its views are removed, inited and visible are cleared
    // so a later attach loads from scratch, and webManager is reset. A null or reusable config
    // keeps the loaded page.
    if (null != config && !config.reusable) {
      if (rootView != null) {
        rootView.removeAllViews();
      }
      inited = false;
      visible = false;
      if (null != webManager) {
        webManager.reset();
      }
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    // Also releases the shared scroll manager that updateOfflineWebViewVisibility registers web
    // views with.
    WebPagerScrollPagerMgr.getInstance().release();
  }

  @Override
  public void onPageVisibilityChanged(int position, boolean visible, boolean isFirstTimeLoad) {
    updateOfflineWebViewVisibility(visible);
    // When hidden, rootView always goes INVISIBLE with isVivo and otherwise only at position 0.
    // When shown, it is made VISIBLE only on the first load at position 0, and other positions
    // keep their current visibility.
    if (!visible && rootView != null) {
      if (isVivo) {
        rootView.setVisibility(View.INVISIBLE);
      } else if (position == 0) {
        rootView.setVisibility(View.INVISIBLE);
      }
    } else {
      if (visible && rootView != null && isFirstTimeLoad
          && position == 0) {
        rootView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onPageUnselected() {
    if (rootView != null && isVivo) {
      rootView.setVisibility(View.INVISIBLE);
    }
    updateOfflineWebViewVisibility(false);
  }

  private void updateOfflineWebViewVisibility(boolean visibility) {
    if (null != adapter) {
      View phoneWebView = adapter.getWebView();
      if (null != phoneWebView && phoneWebView instanceof OfflineWebView) {
        WebPagerScrollPagerMgr.getInstance().setWebViewVisible((OfflineWebView) phoneWebView, visibility);
      }
    }
  }

  @Override
  public void onScrollChange(boolean isUpScroll, boolean withInited,
                             BaseWebPageContentProxy proxy) {
    super.onScrollChange(isUpScroll, withInited, proxy);

    if (isUpScroll) {
      // Scrolling up reveals rootView once the view is inited or the page has loaded; scrolling
      // down hides it only with isVivo and no inited view.
      if (rootView != null && (withInited || webManager.isPageLoaded())) {
        rootView.setVisibility(View.VISIBLE);
      }
    } else if (isVivo && rootView != null && !withInited) {
      rootView.setVisibility(View.INVISIBLE);
    }
    // A page that is visible but no longer inited, as detachView leaves a non-reusable page, is
    // loaded again here.
    if (isUpScroll && withInited && visible && !inited) {
      LogUtil.info("WebViewPresenter", "setScrollState: page has show, but not load, just load again");
      showInner(proxy, true);
    }
  }

  @Override
  public boolean isWebPresenter() {
    return true;
  }

  /**
   * Shows the web view once the page has loaded and 17 frames in a row came within 18 ms.
   */
  @Override
  public void scheduleShowWhenFrameReady() {
    if (destroyed) {
      return;
    }
    // The callback re-posts itself every frame. It stops after it has shown the web view or once
    // the load is dropped (failed, torn down on detach, or the presenter destroyed). A reusable
    // page detached while loading keeps waiting, as it may be attached again.
    Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
      long startTime = 0;
      int frameCount = 0;
      @Override
      public void doFrame(long frameTimeNanos) {
        if (!inited) {
          return;
        }
        // the first frame or a slow one lowers the count of steady frames
        if (startTime == 0 || frameTimeNanos - startTime > 18000000L) {
          startTime = frameTimeNanos;
          if (--frameCount < 0) {
            frameCount = 0;
          }
          Choreographer.getInstance().postFrameCallback(this);
          return;
        }
        // Until the page reports loaded, steady frames earn nothing, because the count goes back
        // to 0 on each frame.
        if (!webManager.isPageLoaded()) {
          frameCount = 0;
          startTime = frameTimeNanos;
          Choreographer.getInstance().postFrameCallback(this);
        } else {
          frameCount ++;
          if (frameCount < 17) {
            startTime = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
          } else {
            View view = webManager.getWebAdapter().getWebView();
            // inited and destroyed are checked again because they may have changed during the
            // frames waited.
            if (view != null && inited && !destroyed) {
              view.setVisibility(View.VISIBLE);
            }
          }
        }
      }
    });
  }
}
