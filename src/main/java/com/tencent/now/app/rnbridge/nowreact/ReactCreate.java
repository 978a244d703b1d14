/*
 * Builds ReactInstanceManager objects for NowReactNativeHost in two ways: a shared instance that
 * loads the common bundle, and a per-business instance that loads the bundle for a given bid. Both
 * builders set the same UI provider and an exception handler that logs and reports native-module
 * errors. Both add the main React package and a NowReactPackage given the host's dispatcher, and
 * both start in the BEFORE_CREATE lifecycle state. When the debug switch isRnDev is on, bundles
 * are read from external storage instead of from the packaged assets or downloaded files.
 */
package com.tencent.now.app.rnbridge.nowreact;

import android.app.Application;
import android.os.Environment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.MonitorReportTask;

import java.io.File;

/**
 * 提供ReactNativeHost 初始化ReactInstanceManager功能
 */
final class ReactCreate {

  /**
   * Name of the shared bundle, used as an asset name or as a file under external storage in dev
   * mode.
   */
  private static final String COMMON_BUNDLE_LOCAL_FILE = "common.android.jsbundle";
  /**
   * Name of the per-bid bundle, looked up in the bid's bundle folder.
   */
  private static final String JS_BUNDLE_LOCAL_FILE = "index.android.jsbundle";

  /**
   * 初始化ReactInstanceManager --start app init one time
   *
   * @param getApplication getApplication
   * @param reactNativeHost reactNativeHost
   * @return ReactInstanceManager
   */
  static ReactInstanceManager createReactInstanceSingle(final Application getApplication,
      final NowReactNativeHost reactNativeHost) {
    LogUtil.info("RN_NOW", "createReactInstanceSingle: into");
    // Developer support follows the debug switch here, while createReactInstance always turns it
    // off.
    ReactInstanceManagerBuilder reactInstanceManagerBuilder =
        ReactInstanceManager.builder()
            .setApplication(getApplication)
            .setUseDeveloperSupport(DebugSwitch.isRnDev)
            .setUIImplementationProvider(new UIImplementationProvider())
            .setNativeModuleCallExceptionHandler(
                new NowExceptionHandler()
            )
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
    // 本地bundle  --common.android.jsbundle
    if (DebugSwitch.isRnDev) {
      LogUtil.info("RN_NOW", "createReactInstanceSingle: RN_DEV");
      // In dev mode this reads <external storage>/common.android.jsbundle; normal mode loads the
      // same name from assets.
      reactInstanceManagerBuilder
          .setJSBundleFile(Environment.getExternalStorageDirectory() + "/" + COMMON_BUNDLE_LOCAL_FILE);
    } else {
      LogUtil.info("RN_NOW", "createReactInstanceSingle: RN Normal");
      reactInstanceManagerBuilder.setBundleAssetName(COMMON_BUNDLE_LOCAL_FILE);
    }
    reactInstanceManagerBuilder.addPackage(new MainReactPackage());
    // Passes the host's dispatcher into NowReactPackage, so this instance shares the dispatcher on
    // which the host registers providers.
    reactInstanceManagerBuilder.addPackage(new NowReactPackage(reactNativeHost.getDispatcher()));
    return reactInstanceManagerBuilder.build();
  }

  /**
   * 创建ReactInstanceManager
   *
   * @param componentName 给React使用的参数
   * @param bid 对应于web hybrid的bid
   * @param reactNativeHost ReactNativeHost from user
   * @return ReactInstanceManager
   */
  static ReactInstanceManager createReactInstance(final String componentName,
      final String bid, final NowReactNativeHost reactNativeHost) {
    LogUtil.info("RN_NOW", "createReactInstance: componentName is " + componentName + ", bid is " + bid);
    // The Application comes from AppRuntime's context rather than from a parameter, unlike in
    // createReactInstanceSingle.
    Application application = (Application) AppRuntime.getContext().getApplicationContext();
    ReactInstanceManagerBuilder reactInstanceManagerBuilder =
        ReactInstanceManager.builder()
        .setApplication(application)
            .setJSMainModulePath(componentName)
            .setUseDeveloperSupport(false)
            .setUIImplementationProvider(new UIImplementationProvider())
            .setNativeModuleCallExceptionHandler(new NowExceptionHandler())
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
    // 支持缓存手段 sdcard
    if (DebugSwitch.isRnDev) {
      // The dev path for bid abc is <external storage>/abc/bundle/index.android.jsbundle.
      reactInstanceManagerBuilder.setJSBundleFile(
          Environment.getExternalStorageDirectory() + File.separator + bid +
              "/bundle/" + JS_BUNDLE_LOCAL_FILE);
    } else {
      // Null when bid is null or no downloaded bundle file exists.
      String jsBundleFile = getJSBundleFile(bid);
      LogUtil.info("RN_NOW", "createReactInstanceManager --- JsBundle File is " + jsBundleFile);
      // With no downloaded bundle, the builder falls back to the bundle in the app assets.
      if (jsBundleFile != null) {
        LogUtil.info("RN_NOW", "createReactInstanceManager --- use JsBundle File in sdcard ");
        reactInstanceManagerBuilder.setJSBundleFile(jsBundleFile);
      } else {
        reactInstanceManagerBuilder.setBundleAssetName(JS_BUNDLE_LOCAL_FILE);
      }
    }
    reactInstanceManagerBuilder.addPackage(new MainReactPackage());
    reactInstanceManagerBuilder.addPackage(new NowReactPackage(reactNativeHost.getDispatcher()));
    return reactInstanceManagerBuilder.build();
  }

  /**
   * 是否存在已下载 的 jsbundle file
   *
   * @param bid React Native 对应的 bid
   * @return String  full file name
   */
  private static String getJSBundleFile(final String bid) {
    if (bid != null) {
      // FileUtils resolves bundle/index.android.jsbundle inside the storage folder for this bid.
      String path = FileUtils.getBidFilePath(bid, "bundle/" + JS_BUNDLE_LOCAL_FILE);
      LogUtil.info("RN_NOW", "getJSBundleFile --- path is " + path);
      // Only the file's existence is checked, not its content.
      if (new File(path).exists()) {
        LogUtil.info("RN_NOW", "getJSBundleFile --- path file is exist");
        return path;
      }
    }
    return null;
  }

  /**
   * NativeModuleCallExceptionHandler
   */
  private static class NowExceptionHandler implements NativeModuleCallExceptionHandler {

    @Override
    public void handleException(final Exception exception) {
      // Only logs and reports the message; the exception is not rethrown here.
      LogUtil.error("RN_NOW", "exception is " + exception.getMessage());
      // Reported under module React_Native and action Exception, with the message as obj1.
      new MonitorReportTask().setModule("React_Native")
          .setAction("Exception")
          .putString("obj1", exception.getMessage())
          .report();
    }
  }
}
