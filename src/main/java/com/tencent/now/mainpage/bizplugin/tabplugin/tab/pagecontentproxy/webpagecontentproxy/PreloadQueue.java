package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;

import java.util.LinkedList;

/**
 * The web pages of the home tabs waiting to be preloaded. One page is preloaded at a time, a while
 * after the last load started, those of the tab shown first.
 */
public class PreloadQueue {

  private static final long PRELOAD_DELAY = 3000;

  private final LinkedList<BaseWebPageContentProxy> hosts = new LinkedList<>();

  private final Handler handler = new Handler(Looper.getMainLooper());

  private int shownTabIndex = -1;

  private final Runnable preloadTask = new Runnable() {
    @Override
    public void run() {
      preloadNext();
    }
  };

  void add(BaseWebPageContentProxy host) {
    if (!hosts.contains(host)) {
      hosts.add(host);
    }
    schedule();
  }

  void remove(BaseWebPageContentProxy host) {
    hosts.remove(host);
  }

  /**
   * A page started loading: the next preload waits for the delay again.
   */
  void notifyLoadStarted() {
    schedule();
  }

  public void onGroupShow(int tabIndex) {
    shownTabIndex = tabIndex;
  }

  public void release() {
    handler.removeCallbacks(preloadTask);
    hosts.clear();
  }

  private void schedule() {
    handler.removeCallbacks(preloadTask);
    if (!hosts.isEmpty()) {
      handler.postDelayed(preloadTask, PRELOAD_DELAY);
    }
  }

  private void preloadNext() {
    if (hosts.isEmpty()) {
      return;
    }
    BaseWebPageContentProxy next = hosts.getFirst();
    for (BaseWebPageContentProxy host : hosts) {
      if (host.getPageIndex() == shownTabIndex) {
        next = host;
        break;
      }
    }
    hosts.remove(next);
    LogUtil.info("PreloadQueue", "preload " + next.getInitialUrl());
    next.preloadUrl();
    schedule();
  }
}
