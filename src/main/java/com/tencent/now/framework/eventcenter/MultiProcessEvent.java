/*
 * Sends named events between the app's processes as broadcasts. post wraps the name and an
 * optional Bundle in an Intent limited to the app's own package. The receiver registered in
 * onCreate, in each process where this component is created, hands the Bundle to the OnEvent
 * registered under that name. onCreate must run before post, because post reads the context that
 * onCreate stores.
 */
package com.tencent.now.framework.eventcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named events between the app's processes: post broadcasts the name and data inside the app's
 * package, and in every process the OnEvent registered under that name receives them.
 */
public class MultiProcessEvent implements RuntimeComponent {

  /**
   * The same action string is used by the receiver's filter and by every Intent that post builds.
   */
  static final String ACTION = "com.tencent.now.multiprocess.event";

  /**
   * Holds at most one listener per event name; a second register with the same name replaces the
   * first.
   */
  private final Map<String, OnEvent> listeners = new ConcurrentHashMap<>();

  private Context context;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String event = intent.getStringExtra("event");
      // A broadcast without an event extra is dropped, since ConcurrentHashMap.get throws on a
      // null key.
      OnEvent listener = event == null ? null : listeners.get(event);
      if (listener != null) {
        // The bundle is null when post was given no data.
        listener.onEvent(event, intent.getBundleExtra("data"));
      }
    }
  };

  @Override
  public void onCreate(Context context) {
    // The application context is stored so that the receiver is registered and unregistered on the
    // same long-lived context.
    this.context = context.getApplicationContext();
    // From Android 13 (TIRAMISU) the flag keeps the receiver from taking broadcasts sent by other
    // apps.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      this.context.registerReceiver(receiver, new IntentFilter(ACTION),
          Context.RECEIVER_NOT_EXPORTED);
    } else {
      this.context.registerReceiver(receiver, new IntentFilter(ACTION));
    }
  }

  @Override
  public void onDestroy() {
    // Throws if the receiver is not registered, so this must follow exactly one onCreate.
    context.unregisterReceiver(receiver);
    listeners.clear();
  }

  public void register(String event, OnEvent listener) {
    listeners.put(event, listener);
  }

  public void unregister(String event) {
    listeners.remove(event);
  }

  public void post(String event, Bundle data) {
    LogUtil.info("MultiProcessEvent", "post " + event);
    Intent intent = new Intent(ACTION);
    intent.setPackage(context.getPackageName());
    intent.putExtra("event", event);
    if (data != null) {
      intent.putExtra("data", data);
    }
    // Also reaches this process's own receiver, so a listener registered here sees its own posts.
    context.sendBroadcast(intent);
  }
}
