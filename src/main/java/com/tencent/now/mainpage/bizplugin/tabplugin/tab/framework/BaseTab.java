/*
 * Tab built from a TabModel, a BadgeView and a page group. The tab id and model come from the
 * TabModel, while show, page selection and the fragment all go to the page group, whose fragment
 * is the group itself.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.TabModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.BadgeView;

public class BaseTab implements ITab {

  private TabModel tabModel;
  private BadgeView badgeView;
  private BasePageGroup pageGroup;

  public BaseTab(@NonNull TabModel tabModel, @NonNull BadgeView badgeView,
      @NonNull BasePageGroup pageGroup) {
    this.tabModel = tabModel;
    this.badgeView = badgeView;
    this.pageGroup = pageGroup;
  }

  @Override
  public void selectPage(int pageId) {
    this.pageGroup.selectPage(pageId);
  }

  @Override
  public void show() {
    this.pageGroup.show();
  }

  @Override
  public int getTabId() {
    return this.tabModel.getTabId();
  }

  @Override
  public TabModel getTabModel() {
    return this.tabModel;
  }

  @Override
  public BasePageGroup getPageGroup() {
    return this.pageGroup;
  }

  @Override
  public Fragment getFragment() {
    return this.pageGroup.asFragment();
  }

  @Override
  public BadgeView getBadgeView() {
    return this.badgeView;
  }
}
