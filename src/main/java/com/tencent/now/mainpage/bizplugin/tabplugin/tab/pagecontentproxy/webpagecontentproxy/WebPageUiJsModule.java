package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;

/**
 * The "ui" module of a main-page web tab: the page's UI actions go to the tab's listener.
 */
public class WebPageUiJsModule extends BaseJSModule {

  public interface UiActionListener {
    void onUiAction(int position, boolean visible);
  }

  private UiActionListener uiActionListener;

  public WebPageUiJsModule(BaseWebManager webManager) {
    super(webManager);
  }

  public void setUiActionListener(UiActionListener listener) {
    uiActionListener = listener;
  }

  @Override
  public String getName() {
    return "ui";
  }
}
