/*
 * Web activity for the free-data detail page, launched by startWebPage with a fixed address in the
 * "url" extra. It registers a "freeflow" JavaScript module whose savePhoneNO call stores the phone
 * number supplied by the page through FreeFlowGlobal and then answers the page's callback. The
 * lifecycle and network hooks are empty, leaving the rest to BaseWebActivity.
 */
package com.tencent.now.app.freeflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

import javax.inject.Provider;

/**
 * 详情页Activity
 */

public class FreeFlowWebActivity extends BaseWebActivity {

  public static void startWebPage(Context context) {
    Intent intent = new Intent(context, FreeFlowWebActivity.class);
    intent.putExtra("url", "https://chong.qq.com/mobile/traffic_now.shtml");
    StartWebViewHelper.startWebActivity(context, intent);
  }

  @Override
  public void registerJSModuleExtra(JsModuleProvider provider) {
    super.registerJSModuleExtra(provider);
    // Each get() creates a new WebJsModule tied to the provider's web manager, registered under
    // the same name its getName() returns.
    provider.registerModule("freeflow", new Provider() {
      @Override
      public Object get() {
        return createModule();
      }

      public BaseJSModule createModule() {
        return new WebJsModule(provider.getWebManager());
      }
    });
  }

  @Override
  public void onWebViewInit() {

  }

  @Override
  public void networkChange(boolean isConnected) {

  }

  public void initWebAccount(Bundle bundle) {

  }

  private class WebJsModule extends BaseJSModule {

    WebJsModule(BaseWebManager manager) {
      super(manager);
    }

    @Override
    public String getName() {
      return "freeflow";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @NewJavascriptInterface
    public void savePhoneNO(Map<String, String> arg) {
      // A null map is ignored and gets no callback. Otherwise the "phoneno" value is saved as
      // given, and the callback named under "callback" is sent with code 0 in every non-null case.
      if (arg != null) {
        FreeFlowGlobal.savePhoneNumber(arg.get("phoneno"));
        String callBack = arg.get("callback");
        //回调给js
        new JSCallDispatcher(mWebManager).setCallback(callBack).setCode(0).dispatch();
      }
    }
  }
}
