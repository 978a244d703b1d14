/*
 * Hosts a web page in an activity and connects it to native JavaScript modules. onCreate reads the
 * url, window style and extra module class names from the intent, then has the subclass build its
 * views and action bar. It then builds a web client whose registry adds seven named modules plus
 * any listed in the intent, attaches the client to the container view and loads the url. Start,
 * stop, pause, resume and destroy are forwarded to the web adapter. Pause and resume also send the
 * page a visibility state of 0 or 1. Back navigates through web history before it leaves the
 * activity.
 */
package com.tencent.litenow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.litenow.R;
import com.tencent.litenow.js.AccountJsModule;
import com.tencent.litenow.js.AppJsModule;
import com.tencent.litenow.js.LoginJsModule;
import com.tencent.litenow.js.MediaJSModule;
import com.tencent.litenow.js.ShareJsModule;
import com.tencent.litenow.js.UIJsModule;
import com.tencent.litenow.titlebar.CommonActionBar;
import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.EventJavascriptInterface;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.Provider;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses provide the layout through initViews, and it must contain a FrameLayout with id
 * container. They also supply the action bar.
 */
public abstract class BaseWebActivity extends FragmentActivity implements IWebParentProxy {

    protected static final String TAG = "WEB_ACTIVITY";

    /**
     * Page address taken from the url extra. It is null if the extra is absent.
     */
    public String url;
    /**
     * Fully qualified class names of extra modules, taken from the jsmodule extra. It stays null
     * when that extra is missing.
     */
    public List<String> jsModules;

    /**
     * Written by the observer added in onCreate each time the client reports a load event.
     */
    public int loadState;
    public FrameLayout container;
    public CommonActionBar actionBar;

    public BaseWebClient webClient;
    /**
     * Assigned only when the binding proxy reports that the view was created. It is null before
     * that, which onBackPressed allows for.
     */
    public WebView webView;
    public BaseWebAdapter adapter;

    /**
     * Subclasses can override this to supply a different registry.
     */
    public BaseJSModuleRegistry createJsModuleRegistry() {
        return new DefaultJsModuleRegister();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Registers the built-in modules by name. Each one is created inside its provider's get and
     * bound to the provider's web client.
     */
    private class DefaultJsModuleRegister extends BaseJSModuleRegistry {
        @Override
        public void registerModules(final IJsModuleProvider provider) {
            // Keeps the base registry's modules before adding these.
            super.registerModules(provider);
            provider.registerModuleProvider("ui", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new UIJsModule(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("media", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new MediaJSModule(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("event", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new EventJavascriptInterface(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("login", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new LoginJsModule(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("account", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new AccountJsModule(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("app", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new AppJsModule(provider.getWebClient());
                }
            });

            provider.registerModuleProvider("share", new Provider<BaseJSModule>() {
                @Override
                public BaseJSModule get() {
                    return new ShareJsModule(provider.getWebClient());
                }
            });

            // Modules named in the intent are added last, after the named built-ins.
            registerJsModules(provider);

        }
    }


    @Override
    public void onBackPressed() {
        // Steps back through page history first, and closes only when there is no history left or
        // no view yet.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views and client exist, so url and jsModules are set by the time the
        // client is built. It also sets the window's status-bar style.
        parseIntent(getIntent());

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must set the content view, because container is looked up right after this.
        initViews();
        getWindow().setBackgroundDrawable(null);

        container = (FrameLayout) findViewById(R.id.container);
        actionBar = createActionBar();

        webClient = OkWebManager.createWebBuilder(url, this)
                .setBindingProxyCreator(new BindingProxyCreator() {
                    @Override
                    public IBindingProxy createBindingProxy(BaseWebAdapter adapter) {
                        return new IWebViewBindingProxy() {

                            @Override
                            public void onWebViewCreated(BaseWebView baseWebView) {
                                webView = baseWebView;
                                onWebViewReady(baseWebView);
                            }

                            @Override
                            public IWebRefreshParent getRefreshParent() {
                                // No pull-to-refresh parent, which matches refresh being disabled
                                // below.
                                return null;
                            }
                        };
                    }
                })
                .setJsModuleRegistry(createJsModuleRegistry())
                .setRefreshEnabled(false)
                .setPreloadEnabled(false)
                .build();
        adapter = webClient.getWebAdapter();
        // Without an adapter the page cannot load, so the activity finishes and the rest of setup
        // is skipped.
        if (adapter == null) {
            finish();
            return;
        }

        webClient.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The argument is cast to int, so the client must report an Integer.
                loadState = (int) arg;
                // 0: load start, 1: load end, 2: load failed
                switch (loadState) {
                    case 0:
                        Log.e(TAG, "wed load life: LOAD_START");
                        break;
                    case 1:
                        Log.e(TAG, "wed load life: LOAD_END");
                        break;
                    case 2:
                        Log.e(TAG, "wed load life: LOAD_FAIL");
                        break;
                }
            }
        });
        // Attaches the web views into the container and its parent before the url is loaded.
        webClient.attachViews((ViewGroup) container.getParent(), container);

        webClient.loadUrl(url);
    }

    @Override
    public void finishPage() {
        finish();
    }

    public void onWebViewReady(BaseWebView baseWebView){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each object is released only if it exists, then set to null.
        if (webClient != null) {
            webClient.release();
        }
        webClient = null;
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        // Tells the page it is now hidden, with state 0, through the callback the page registered
        // for visibilitychange. The callback is not kept after this call.
        String callback = webClient.getCallback("visibilitychange");
        JSCallDispatcher.with(webClient.getJsSender())
                .addParam("state", Integer.valueOf(0))
                .setCallbackName(callback)
                .setErrorCode(0)
                .setKeepCallback(false)
                .dispatch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
        // Marks this activity's client as the current one every time it resumes.
        WebComponentManager.getInstance().setCurrentWebClient(webClient);
        // Sends the same message as onPause, with state 1 to mean visible.
        String callback = webClient.getCallback("visibilitychange");
        JSCallDispatcher.with(webClient.getJsSender())
                .addParam("state", Integer.valueOf(1))
                .setCallbackName(callback)
                .setErrorCode(0)
                .setKeepCallback(false)
                .dispatch();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.onStop();
        }
    }

    public abstract void initViews();

    public abstract CommonActionBar createActionBar();

    /**
     * Reads the page address and display options. A null intent leaves every field unset.
     */
    public void parseIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Full screen with a transparent status bar over the content.
            if(intent.getBooleanExtra("isFullScreen", false)){
                //全屏
                UIUtil.setFullScreen(this, true, true);
                UIUtil.setStatusBarColor(this, Color.TRANSPARENT);
            } else {
                //非全屏
                String statusBarColor = intent.getStringExtra("statusBarColor");
                int backgroundColor = Color.WHITE; //状态栏颜色 默认白色
                // When set, the colour string must be one Color.parseColor accepts, such as
                // #FF0000; otherwise parseColor throws. When empty, the bar stays white.
                if(!TextUtils.isEmpty(statusBarColor)){
                    backgroundColor = Color.parseColor(statusBarColor);
                }
                // Clearing the translucent flag and adding the system-bar-backgrounds flag lets
                // the status bar colour take effect.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(backgroundColor);

                // When the extra is absent, the status bar uses dark icons for a light background.
                if(intent.getBooleanExtra("isLightStatusBar", true)){
                    //设置状态栏黑字
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    //清除黑色字体
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            if(intent.hasExtra("jsmodule")){
                jsModules = intent.getStringArrayListExtra("jsmodule");
            }
        }
    }

    /**
     * Each name must be a BaseJSModule subclass with a public constructor that takes a
     * BaseWebClient. A name that fails to load, construct or cast has its stack trace printed and
     * is skipped, and the remaining names are still tried.
     */
    public void registerJsModules(IJsModuleProvider provider){
        if(jsModules != null && jsModules.size() > 0){
            for(String jsModuleClassName: jsModules){
                try {
                    Class clazz = Class.forName(jsModuleClassName);
                    Constructor constructor = clazz.getConstructor(BaseWebClient.class);
                    BaseJSModule jsModule = (BaseJSModule) constructor.newInstance(provider.getWebClient()); //关联webClient
                    provider.addModule(jsModule);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


}
