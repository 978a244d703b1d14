package com.tencent.now.mainpage.bizplugin.actplugin.data;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity widget's data by main page id, and the listeners of its pushes. The tree holds
 * no request or push of the server that carries the widget's data, so no page has any: a fetch
 * reports it loaded nothing.
 */
public class ActWidgetDataMgr implements RuntimeComponent {

  private final SparseArray<ActData> actDataByPage = new SparseArray<>();

  private final List<IActPushDataListener> pushListeners = new CopyOnWriteArrayList<>();

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    pushListeners.clear();
  }

  public void addPushListener(IActPushDataListener listener) {
    pushListeners.add(listener);
  }

  public void removePushListener(IActPushDataListener listener) {
    pushListeners.remove(listener);
  }

  public void fetchActData(ILoadActWidgetListener listener) {
    listener.onLoaded(actDataByPage.size() > 0);
  }

  public ActData getActDataByPageId(int pageId) {
    return actDataByPage.get(pageId);
  }
}
