/*
 * Contract HomeFrameMgr uses for a tab: its id and model, page selection, its fragment, its page
 * group and its badge view.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

import android.support.v4.app.Fragment;

import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.TabModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.BadgeView;

public interface ITab {
  void show();

  void selectPage(int pageId);

  int getTabId();

  TabModel getTabModel();

  BasePageGroup getPageGroup();

  Fragment getFragment();

  BadgeView getBadgeView();

}
