/*
 * Holds one React Native instance manager and one JS-call dispatcher, and forwards the base host's
 * result, clear and token-removal calls to that dispatcher. The manager is built in one of two
 * ways. initReactInstanceSingle builds it once at app start and leaves it null when React Native
 * is disabled, the OS is below Lollipop or creation throws. initReactInstance builds it per
 * component and replaces any earlier manager. loadScript loads extra JS bundles into a running
 * React context and remembers each component name with its script path, so a second load of the
 * same component returns early.
 */
package com.tencent.now.app.rnbridge.nowreact;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;

import java.util.HashMap;

/**
 * 处理React Native
 */
public class NowReactNativeHost extends BaseReactNativeHost {

  /**
   * Null until one of the init methods succeeds, so callers of getReactNativeInstance must handle
   * null.
   */
  private ReactInstanceManager mReactInstanceManager;
  /**
   * Maps each component name to the script path loaded for it; a non-empty path marks the
   * component as loaded.
   */
  private HashMap<String, String> mLoadedScript = new HashMap<>();
  /**
   * Created with the host, so the packages built in ReactCreate get this same dispatcher through
   * getDispatcher.
   */
  private RNJsCallDispatcher mRNJsCallDispatcher = new RNJsCallDispatcher();

  /**
   * 初始化ReactInstance Single
   * init on start app
   * @param getApplication getApplication
   */
  public void initReactInstanceSingle(final Application getApplication) {
    // Only a successful first call builds the manager, and later calls do nothing while it is
    // non-null. A failed attempt leaves it null, so a later call tries again.
    if (mReactInstanceManager == null) {
      if (WebUtil.isReactNativeEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          mReactInstanceManager = ReactCreate.createReactInstanceSingle(getApplication, this);
          // Starts building the React context off the main thread; any Throwable here or during
          // creation discards the manager.
          mReactInstanceManager.createReactContextInBackground();
        } catch (Throwable throwable) {
          mReactInstanceManager = null;
        }
      } else {
        mReactInstanceManager = null;
      }
    }
  }

  /**
   * 生成Instance
   *
   * @param componentName 给RN的参数
   * @param bid 要加载的业务hybrid
   */
  public void initReactInstance(String componentName, String bid) {
    try {
      // Overwrites the field without a check, so any manager held before is dropped from this
      // host.
      mReactInstanceManager = ReactCreate.createReactInstance(componentName, bid, this);
    } catch (Throwable exception) {
      mReactInstanceManager = null;
    }
  }

  /**
   * 注册处理js发送消息
   */
  public void registerJsModuleProvider(String token, JsModuleProvider jsModuleProvider) {
    if (mRNJsCallDispatcher != null) {
      mRNJsCallDispatcher.registerJsModuleProvider(token, jsModuleProvider);
    }
  }

  /**
   * 获取分发 js调用对象
   */
  public RNJsCallDispatcher getDispatcher() {
    return mRNJsCallDispatcher;
  }

  @Override
  public void sendResult(long callIndex, String token, Object... obj) {
    if (mRNJsCallDispatcher != null) {
      mRNJsCallDispatcher.sendResult(callIndex, token, obj);
    }
  }

  @Override
  public void clear() {
    if (mRNJsCallDispatcher != null) {
      mRNJsCallDispatcher.clear();
    }
  }

  @Override
  public void removeToken(String token) {
    if (mRNJsCallDispatcher != null) {
      mRNJsCallDispatcher.removeToken(token);
    }
  }

  @Override
  public ReactInstanceManager getReactNativeInstance() {
    return mReactInstanceManager;
  }

  /**
   * 判断脚本是否已经load
   * @param componentName 要加载的React JS路径
   */
  private boolean checkScriptLoaded(String componentName) {
    boolean haveLoad = false;
    // A null name or an empty map counts as not loaded.
    if (componentName != null && mLoadedScript != null && mLoadedScript.size() >= 1) {
      haveLoad = !TextUtils.isEmpty(mLoadedScript.get(componentName));
    }
    return haveLoad;
  }

  /**
   * 动态加载脚本
   *
   * @param componentName 要加载的React JS路径
   * @param scriptPath 文件所在路径
   * @param reactContext react Context
   * @return boolean
   */
  public boolean loadScript(String componentName, String scriptPath, ReactContext reactContext) {
    if (checkScriptLoaded(componentName)) {
      LogUtil.info("RN_NOW", "loadScript --- component is " + componentName + ", has " + "load");
      return true;
    }
    if (componentName == null || scriptPath == null || reactContext == null) {
      LogUtil.info("RN_NOW", "loadScript --- params is null");
      return false;
    }
    // The path is recorded before the bundle runs, so if loading throws, later calls for this
    // component still return true from the check above.
    mLoadedScript.put(componentName, scriptPath);
    // The script path is passed as both the source URL and the file name. The context's catalyst
    // instance is cast to the implementation class, which runs the bundle.
    JSBundleLoader.createFileLoader(scriptPath, scriptPath, false).loadScript(
        (CatalystInstanceImpl) reactContext.getCatalystInstance());
    return true;
  }
}
