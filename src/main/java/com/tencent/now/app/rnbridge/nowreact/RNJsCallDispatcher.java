package com.tencent.now.app.rnbridge.nowreact;

import android.net.Uri;
import android.util.LongSparseArray;

import com.facebook.react.bridge.Callback;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * JS调用Java分发
 */
public class RNJsCallDispatcher implements IJSCallDispatcher {

  public static final String KEY_CALL_INDEX = "call_index";
  // 记录每个rnid当前最大的callback index
  private HashMap<String, Long> mCallIndexMap = new HashMap<>();
  /**
   * For each rnid, callbacks keyed by the index that setCallIndex hands out.
   */
  private HashMap<String, LongSparseArray<Callback>> mCallbackMap = new HashMap<>();
  private HashMap<String, JsModuleProvider> mJsModuleProviders = new HashMap<>();

  RNJsCallDispatcher() {
  }

  /**
   * 将useToken 与要处理的JSModule对应起来
   *
   * @param useToken 即URI里的rnid字段
   * @param jsModuleProvider 逻辑处理模块
   */
  void registerJsModuleProvider(String useToken, JsModuleProvider jsModuleProvider) {
    // The first registration wins: a second provider for the same token is ignored until
    // removeToken frees it.
    if (useToken != null && jsModuleProvider != null
        && mJsModuleProviders.get(useToken) == null) {
      mJsModuleProviders.put(useToken, jsModuleProvider);
    }
  }

  @Override
  public void callMethod(String jsUrl, Callback jsCallback) {
    LogUtil.info("RN_NOW", "callMethod --- jsUrl = " + jsUrl);
    // Other schemes are ignored silently, and a URL without rnid is also dropped before any
    // callback is stored.
    if (jsUrl.startsWith("jsbridge://")) {
      Uri parsedURI = Uri.parse(jsUrl);
      if (parsedURI != null) {
        // 1. 获取rnid
        final String rnid = parsedURI.getQueryParameter("rnid");
        if (rnid != null) {
          // 2. 解析参数
          Map<String, String> params = new HashMap<>();
          Set<String> keySet = parsedURI.getQueryParameterNames();
          for (String key : keySet) {
            LogUtil.info("RN_NOW",
                "callMethod --- key = " + key + ", value = " + parsedURI.getQueryParameter(key));
            params.put(key, parsedURI.getQueryParameter(key));
          }
          // 3. 记录JS Callback
          long callIndex = setCallIndex(rnid, jsCallback);
          // The index is -1 when the callback is null, and then call_index is left out of the
          // params.
          if (callIndex > 0) {
            // 4. 将callIndex 传递给java 给callback参数使用
            params.put(KEY_CALL_INDEX, String.valueOf(callIndex));
          }
          // 5.jsbridge://cmd_type/sub_cmd?rnid=xxx
          String cmd = parsedURI.getAuthority();
          String subCmd = parsedURI.getPath();
          if (subCmd == null || subCmd.length() < 1) {
            return;
          }
          // Drops the leading slash, so path /getInfo becomes getInfo and /a/b becomes a/b.
          subCmd = subCmd.substring(1, subCmd.length());
          // 6.通过rnid 找到对应的处理js Call的JsModuleProvider
          JsModuleProvider jsModuleProvider = mJsModuleProviders.get(rnid);
          // With no provider registered for the rnid the call does nothing, though its callback
          // stays stored.
          if (jsModuleProvider != null) {
            LogUtil.info("RN_NOW", "callMethod --- cmd = " + cmd + ", subCmd = " + subCmd);
            jsModuleProvider.handleJsCall(cmd, subCmd, params);
          }
        }
      }
    }
  }

  /**
   * 目前只考虑 同一时间可能有多个SDK操作同一网页
   *
   * @param rnid 唯一token
   * @param callback callback回调
   * @return 返回记录的index
   */
  private long setCallIndex(String rnid, Callback callback) {
    if (rnid == null) {
      LogUtil.info("RN_NOW", "setCallIndex --- token is null");
      return -1;
    } else if (callback == null) {
      LogUtil.info("RN_NOW", "setCallIndex --- callback is null");
      return -1;
    }
    LongSparseArray<Callback> callbacks = mCallbackMap.get(rnid);
    if (callbacks == null) {
      callbacks = new LongSparseArray<>();
      mCallbackMap.put(rnid, callbacks);
    }
    // Indices are counted per rnid and not reused while the rnid lives: the first call for rnid a
    // gets 1 and the next gets 2, even if 1 was already answered.
    Long max = mCallIndexMap.get(rnid);

    if (max == null) {
      max = 1L;
      mCallIndexMap.put(rnid, max);
    } else {
      max++;
      mCallIndexMap.put(rnid, max);
    }
    callbacks.put(max, callback);
    return max;
  }

  /**
   * @param index callback的index
   * @param rnid 标识
   * @param args 参数
   */
  void sendResult(long index, String rnid, Object... args) {
    // Null args, a null rnid or an unknown rnid leave any stored callback untouched.
    if (args != null) {
      if (rnid != null) {
        LongSparseArray<Callback> callbacks = mCallbackMap.get(rnid);
        if (callbacks != null) {
          Callback callback = callbacks.get(index);
          if (callback != null) {
            LogUtil.info("RN_NOW", "sendResult: tell js, callback is " + callback + ", token is " + rnid);
            callback.invoke(args);
          }
          // Removed even when no callback sits at that index, so each index is answered at most
          // once.
          callbacks.remove(index);
        }
      }
    }
  }

  /**
   * 清除所有数据
   */
  void clear() {

    mCallIndexMap.clear();
    mCallbackMap.clear();

    // Providers are dropped here without destroy being called, unlike in removeToken.
    mJsModuleProviders.clear();
  }

  /**
   * @param useToken 清除对应MoudleProvider
   */
  void removeToken(String useToken) {
    if (useToken != null) {
      // 移除JS的Callback
      mCallIndexMap.remove(useToken);
      LongSparseArray<Callback> callbacks;
      callbacks = mCallbackMap.remove(useToken);
      if (callbacks != null) {
        callbacks.clear();
      }
      // 调用Provider的清除方法
      JsModuleProvider jsModuleProvider = mJsModuleProviders.remove(useToken);
      if (jsModuleProvider != null) {
        // Lets the provider release its own resources once it no longer receives calls.
        jsModuleProvider.destroy();
      }
    }
  }
}
