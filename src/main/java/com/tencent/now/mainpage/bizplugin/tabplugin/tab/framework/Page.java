/*
 * Wraps one configured page around a content proxy resolved from its URL. create copies the ids
 * and name from the PageModel and asks the TCall handler to turn the URL into an
 * IPageContentProxy. It returns null when the URL is empty or the handler returns anything else.
 * Every other method forwards to the proxy and does nothing when it is absent. Web-specific calls
 * reach only BaseWebPageContentProxy instances.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.page.IPageContentProxy;
import com.tencent.now.framework.page.IPageContentProxyListener;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.BaseWebPageContentProxy;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.PreloadQueue;

public class Page implements IPage {

  private int tabId;
  private int pageId;

  protected String name;
  private IPageContentProxy contentProxy;
  private PageModel pageModel;

  public static Page create(PageModel pageModel) {
    Page page = null;
    // An empty URL only logs and yields null, so callers must handle a null page.
    if (TextUtils.isEmpty(pageModel.getUrl())) {
      LogUtil.info("Page", "tcall: " + pageModel.getUrl());
    } else {
      LogUtil.info("Page",
          "tabId: " + pageModel.getTabId() + ", pageId:" + pageModel.getPageId() + ", uri:"
              + pageModel.getUrl());
      page = new Page();
      page.pageModel = pageModel;
      page.tabId = pageModel.getTabId();
      page.pageId = pageModel.getPageId();
      page.name = pageModel.getName();
      LogUtil.info("Page", "tcall create PageContentProxy begin...");
      // The URL is resolved through the app's TCall handler. A result that is null or not an
      // IPageContentProxy discards the whole page.
      Object object = AppRuntime.getTCallHandler().call(Uri.parse(pageModel.getUrl()), null);
      if (object != null && object instanceof IPageContentProxy) {
        LogUtil.info("Page", "tcall create PageContentProxy success.");
        page.contentProxy = (IPageContentProxy) object;
        // Web proxies get the tab id as their page index.
        if (object instanceof BaseWebPageContentProxy) {
          ((BaseWebPageContentProxy) object).setPageIndex(page.tabId);
        }
      } else {
        LogUtil.info("Page", "tcall create PageContentProxy fail.");
        page = null;
      }
    }

    return page;
  }

  @Override
  public void show() {
    if (null != this.contentProxy) {
      this.contentProxy.onShow();
    }
  }

  /**
   * Releases the content proxy.
   */
  public void onRightButtonClick() {
    if (null != this.contentProxy) {
      this.contentProxy.release();
    }
  }

  public void setListener(IPageContentProxyListener listener) {
    if (null != this.contentProxy) {
      this.contentProxy.setListener(listener);
    }
  }

  public void setPreloadQueue(PreloadQueue preloadQueue) {
    if (null != this.contentProxy && this.contentProxy instanceof BaseWebPageContentProxy) {
      ((BaseWebPageContentProxy) this.contentProxy).setPreloadQueue(preloadQueue);
    }
  }

  public void onTabShowChanged(boolean isShown) {
    if (null != this.contentProxy && this.contentProxy instanceof BaseWebPageContentProxy) {
      ((BaseWebPageContentProxy) this.contentProxy).onTabShowChanged(isShown);
    }
  }

  /**
   * Falls back to four spaces when no name was set.
   */
  public String getName() {
    if (null != this.name) {
      return this.name;
    }
    return "    ";
  }

  /**
   * Returns the proxy's page type, or 0 when there is no proxy.
   */
  public int getRightIcon() {
    int pageType = 0;
    if (null != this.contentProxy) {
      pageType = this.contentProxy.getPageType();
    }
    return pageType;
  }

  public Fragment getFragment() {
    Fragment fragment = null;
    if (null != this.contentProxy) {
      fragment = this.contentProxy.getFragment();
    }
    return fragment;
  }

  public int getPageId() {
    return this.pageId;
  }

  public void setVisible(boolean visible) {
    if (null != this.contentProxy) {
      this.contentProxy.setVisible(visible);
    }
  }

  public PageModel getPageModel() {
    return this.pageModel;
  }
}
