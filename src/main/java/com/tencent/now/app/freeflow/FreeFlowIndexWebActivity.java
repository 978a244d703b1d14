/*
 * Web activity for the free-data index page. startWebPage launches it through StartWebViewHelper
 * with a fixed page address, and registerJSModuleExtra exposes a "freeflow" JavaScript module
 * whose jump2tongcai call opens the TongCai page through FreeFlowGlobal. The lifecycle and network
 * hooks are left empty, so other page behaviour comes from BaseWebActivity.
 */
package com.tencent.now.app.freeflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

import javax.inject.Provider;

/**
 * 流量专区入口Activity
 */

public class FreeFlowIndexWebActivity extends BaseWebActivity {

  public static void startWebPage(Context context) {
    Intent intent = new Intent(context, FreeFlowIndexWebActivity.class);
    intent.putExtra("url", "https://now.qq.com/mobile/app/freeservice.html?_bid=2627");
    StartWebViewHelper.startWebActivity(context, intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void registerJSModuleExtra(JsModuleProvider provider) {
    super.registerJSModuleExtra(provider);
    // The Provider builds a new IndexJsModule on each get(), bound to the provider's web manager.
    // The registered name matches the module's getName().
    provider.registerModule("freeflow", new Provider() {
      @Override
      public Object get() {
        return createModule();
      }

      public BaseJSModule createModule() {
        return new IndexJsModule(provider.getWebManager());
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

  private class IndexJsModule extends BaseJSModule {

    IndexJsModule(BaseWebManager manager) {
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

    /**
     * The argument map is ignored, so any call from the page opens the same route.
     */
    @NewJavascriptInterface
    public void jump2tongcai(Map<String, String> arg) {
      FreeFlowGlobal.openTongCaiPage();
    }
  }
}
