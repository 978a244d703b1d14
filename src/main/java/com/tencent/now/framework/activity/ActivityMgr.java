package com.tencent.now.framework.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's living activities in the order they were created, and how many are started,
 * from the application's lifecycle callbacks.
 */
public class ActivityMgr implements Application.ActivityLifecycleCallbacks {

  private final Application application;

  private final List<Activity> activities = new ArrayList<>();

  private int startedCount = 0;

  public ActivityMgr(Context context) {
    this.application = (Application) context.getApplicationContext();
    this.application.registerActivityLifecycleCallbacks(this);
  }

  /**
   * The most recently created activity that is still alive, or null.
   */
  public Activity getTopActivity() {
    synchronized (activities) {
      return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
  }

  /**
   * The first living activity of the app's stack, or null.
   */
  public Activity getMainActivity() {
    synchronized (activities) {
      return activities.isEmpty() ? null : activities.get(0);
    }
  }

  /**
   * A copy, oldest first.
   */
  public List<Activity> getActivityList() {
    synchronized (activities) {
      return new ArrayList<>(activities);
    }
  }

  public void finishAllActivities() {
    for (Activity activity : getActivityList()) {
      LogUtil.info("ActivityMgr", "finish " + activity.getClass().getSimpleName());
      activity.finish();
    }
  }

  /**
   * True while one of the app's activities is started.
   */
  public boolean isForeground() {
    return startedCount > 0;
  }

  public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
    application.registerActivityLifecycleCallbacks(callbacks);
  }

  public void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
    application.unregisterActivityLifecycleCallbacks(callbacks);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    synchronized (activities) {
      activities.add(activity);
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (startedCount > 0) {
      startedCount--;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    synchronized (activities) {
      activities.remove(activity);
    }
  }
}
