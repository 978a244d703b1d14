package com.tencent.now.app.rnbridge.nowreact;

import com.facebook.react.ReactInstanceManager;

/**
 * A holder of a React Native instance and of the JS calls made through it: answers a call by its
 * index and token, and drops one token's or every token's calls.
 */
public abstract class BaseReactNativeHost {

  public abstract void sendResult(long callIndex, String token, Object... obj);

  public abstract void clear();

  public abstract void removeToken(String token);

  public abstract ReactInstanceManager getReactNativeInstance();
}
