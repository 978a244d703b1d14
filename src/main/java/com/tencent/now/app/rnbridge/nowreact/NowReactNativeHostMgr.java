/*
 * Eagerly created singleton holding one NowReactNativeHost. getNowReactNativeHost returns null
 * until init runs, and each init call replaces the host and starts building its app-wide React
 * instance.
 */
package com.tencent.now.app.rnbridge.nowreact;

import com.tencent.now.app.AppRuntime;

/**
 * react web融合 一个RN加载所有web bundle
 */
public class NowReactNativeHostMgr {
  private static final NowReactNativeHostMgr sInstance = new NowReactNativeHostMgr();

  public static NowReactNativeHostMgr getInstance() {
    return sInstance;
  }

  private NowReactNativeHost mHost;

  private NowReactNativeHostMgr() {
  }
  
  public NowReactNativeHost getNowReactNativeHost() {
    return mHost;
  }

  public void init() {
    mHost = new NowReactNativeHost();
    mHost.initReactInstanceSingle(AppRuntime.getApplication());
  }

}
