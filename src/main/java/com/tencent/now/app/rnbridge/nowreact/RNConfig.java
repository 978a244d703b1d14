package com.tencent.now.app.rnbridge.nowreact;

/**
 * JS需要的参数配置
 */
public class RNConfig {

  // JS 组件名
  public String mJSComponentName;
  // JS版本
  public String mJSVersion;
  // 模块业务ID --参照web 规范
  public String bid;
  // 是单bundle 还是多bundle
  public boolean isUseSingleReact = true;
}
