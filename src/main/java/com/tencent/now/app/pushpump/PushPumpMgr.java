/*
 * A singleton that receives pushes from the client returned by AppRuntime.getLcsClient and routes
 * each one to the callback registered for a PushType. registerListener hooks it into that client,
 * and submodules then register or unregister one callback per type. Callbacks are kept in a
 * concurrent map, so registration and dispatch may run on different threads. onPush picks the
 * callback from the push command and passes it the command, the raw bytes and the bundle.
 */
package com.tencent.now.app.pushpump;

import android.os.Bundle;

import com.tencent.lcs.module.push.OnPushListener;
import com.tencent.now.app.AppRuntime;

import java.util.concurrent.ConcurrentHashMap;

public class PushPumpMgr implements OnPushListener {

  public void registerListener() {
    AppRuntime.getLcsClient().addPushListener(this);
  }

  public static PushPumpMgr getInstance() {
    return instance;
  }

  private static final PushPumpMgr instance = new PushPumpMgr();

  private PushPumpMgr() {
  }

  // 保存子模块的回调.
  private ConcurrentHashMap<PushType, OnPushCallback> callbacks
      = new ConcurrentHashMap<>();

  public void registerCallback(PushType key, OnPushCallback callback) {
    if (key == null || callback == null) {
      return;
    }

    // Registering again under the same key replaces the earlier callback. Null keys or callbacks
    // are ignored.
    callbacks.put(key, callback);
  }

  public void unregisterCallback(PushType key) {
    if (key != null) {
      callbacks.remove(key);
    }
  }

  @Override
  public void onPush(Bundle bundle) {
    byte[] byteData = bundle.getByteArray("KEY_PUSH_DATA");
    // A bundle without this key yields 0, which falls to the default branch.
    int cmd = bundle.getInt("KEY_PUSH_CMD");
    OnPushCallback callback = null;

    switch (cmd) {
      case 0xfff1:
        callback = callbacks.get(PushType.REDPOINT);
        break;
      case 0xfff0:
        callback = callbacks.get(PushType.LIVE_TIPS);
        break;
      case 0x41:
        callback = callbacks.get(PushType.PULL);
        break;
      default:
        // Commands not matched above go to the legacy routes, split by whether the bundle's "rid"
        // is nonzero. A missing rid counts as 0.
        if (bundle.getInt("rid", 0) == 0) {
          callback = callbacks.get(PushType.OLDPUSH_NOROOMID);
        } else {
          callback = callbacks.get(PushType.OLDPUSH);
        }
        break;
    }

    // A push whose type has no registered callback is dropped without notice.
    if (callback != null) {
      callback.callback(cmd, byteData, bundle);
    }
  }
}
