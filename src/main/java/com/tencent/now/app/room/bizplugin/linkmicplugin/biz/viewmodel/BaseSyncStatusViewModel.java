package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.viewmodel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the observers of the link-mic sync pushes; a business adds its observers when it gets
 * the view model and removes them when it is released.
 */
public class BaseSyncStatusViewModel {
  protected final CopyOnWriteArrayList<ISyncStatusViewModelObserver> observers = new CopyOnWriteArrayList<>();

  public void addObserver(ISyncStatusViewModelObserver observer) {
    if (observer != null && !observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public void removeObserver(ISyncStatusViewModelObserver observer) {
    observers.remove(observer);
  }
}
