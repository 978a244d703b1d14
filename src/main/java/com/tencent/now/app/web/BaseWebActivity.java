/*
 * In onCreate it picks the container for the page and builds a BaseWebManager for the "url" extra.
 * The builder gets a helper that stores the OfflineWebView and calls onWebViewInit, and a JS
 * registry that adds the subclass's modules after the base ones. The manager then creates the page
 * in that container. Resume, pause, back and destroy are passed on to the manager, and the
 * activity itself serves as the page's parent proxy. A connectivity receiver lives from onCreate
 * to onDestroy and reports availability to networkChange.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;
import com.tencent.now.app.web.webframework.adapter.WebBuilder;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/**
 * A titled screen showing the web page its intent's "url" extra names. Subclasses add JS modules
 * and hear of network changes.
 */
public abstract class BaseWebActivity extends LiveCommonTitleActivity implements IWebParentProxy {

    protected static final String TAG = "BaseWebActivity";

    protected BaseWebManager mWebManager;
    /**
     * Null until the manager's helper reports the created view.
     */
    protected OfflineWebView mWebView;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports availability as NetworkUtil sees it, not what the broadcast carries.
            networkChange(NetworkUtil.isNetworkAvailable());
        }
    };

    /** The screen's layout; its root view holds the page. 0 means the page fills the screen. */
    protected int getLayout() {
        return 0;
    }

    /** Told once the page's WebView is set up. */
    public abstract void onWebViewInit();

    public abstract void networkChange(boolean connected);

    /** Adds the screen's own JS modules to the app-wide ones. */
    public void registerJSModuleExtra(JsModuleProvider provider) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container;
        if (getLayout() != 0) {
            setContentView(getLayout());
            // Takes the last child of the title bar's parent as the page's container; this relies
            // on the set layout sitting after the title bar in that parent.
            ViewGroup content = (ViewGroup) titleBar.getView().getParent();
            container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        } else {
            container = new FrameLayout(this);
            setContentView(container);
        }
        String url = getIntent().getStringExtra("url");
        mWebManager = new WebBuilder(url, this)
                .setWebViewHelper(new IWebViewHelper() {
                    @Override
                    public void onWebViewCreated(OfflineWebView webView) {
                        mWebView = webView;
                        onWebViewInit();
                    }
                })
                .setJSModuleRegistry(new BaseJSModuleRegistry() {
                    @Override
                    public void registerModules(JsModuleProvider provider) {
                        // Base modules are registered first, then the subclass's, so the
                        // subclass's modules are added on top of the app-wide set.
                        super.registerModules(provider);
                        registerJSModuleExtra(provider);
                    }
                })
                .build();
        mWebManager.initWebView(url, container);
        // Paired with unregisterReceiver in onDestroy, so the receiver is active only while the
        // activity exists.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebManager.getWebAdapter().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebManager.getWebAdapter().onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the manager is destroyed, so no late network report reaches a
        // subclass whose page is already torn down.
        unregisterReceiver(networkReceiver);
        mWebManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports it could not go back within the page, the screen closes as
        // usual.
        if (!mWebManager.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getParentActivity() {
        return this;
    }

    @Override
    public FragmentManager getNormalFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public WebConfig createWebConfig() {
        // Pages opened here show the title bar.
        return new WebConfig.Builder().setShowTitleBar(true).build();
    }

    @Override
    public void closeCurrentPage() {
        finish();
    }
}
