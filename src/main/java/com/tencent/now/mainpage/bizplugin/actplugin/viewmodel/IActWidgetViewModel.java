/*
 * Shows one kind of activity in a widget. Its context, view, page id and data are set through
 * setters, and page changes and lifecycle callbacks come through the other methods.
 */
package com.tencent.now.mainpage.bizplugin.actplugin.viewmodel;

import android.content.Context;
import android.view.View;

import com.tencent.now.mainpage.bizplugin.actplugin.data.ActData;

/**
 * Shows one kind of activity in the main page's activity widget.
 */
public interface IActWidgetViewModel {
  void setContext(Context context);

  void setView(View view);

  void setPageId(int pageId);

  int getPageId();

  void setData(ActData data);

  void refresh();

  boolean isActive();

  void onSelectPage(int pageId);

  void onUpdatePage(int pageId);

  void onResume();

  void onPause();

  void onDetach();

  void destroy();
}
