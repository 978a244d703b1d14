package com.tencent.now.mainpage.bizplugin.actplugin.viewmodel;

/**
 * Picks the view model for an activity kind. The tree holds no activity widget view model, so
 * the current one is kept.
 */
public class ViewModelFactory {

  public static IActWidgetViewModel create(int actId, IActWidgetViewModel current) {
    return current;
  }
}
