package com.tencent.now.app.rnbridge.nowreact;

import com.facebook.react.bridge.Callback;

/**
 * Takes the jsbridge:// calls a React Native page makes, with the callback its answer goes to.
 */
public interface IJSCallDispatcher {
  void callMethod(String jsUrl, Callback jsCallback);
}
