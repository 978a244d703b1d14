package com.tencent.now.app.web;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;
import com.tencent.now.app.web.webframework.adapter.WebBuilder;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/**
 * A dialog showing a web page. The url comes from the "url" argument, and a subclass may replace
 * it in its onCreate; the page is built when the dialog's view is.
 */
public abstract class BaseWebDialogFragment extends DialogFragment implements IWebParentProxy {

    protected String url;
    protected BaseWebManager mWebManager;

    public abstract int getLayoutId();

    /** The view of the layout the page goes into. */
    public abstract FrameLayout getWebViewContainer(View root);

    /** Where the loading view shows; null means over the page. */
    public abstract FrameLayout getExtraContainer(View root);

    public abstract void configureWebView(OfflineWebView webView);

    public abstract void initViews(View rootView);

    public abstract void configureDialog(Dialog dialog);

    /** Adds the dialog's own JS modules to the app-wide ones. */
    protected void registerJsModules(JsModuleProvider provider) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
    }

    /** After the content is set: a floating dialog's window is made then and resets its size to wrap_content. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureDialog(getDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initViews(root);
        mWebManager = new WebBuilder(url, this)
                .setWebViewHelper(new IWebViewHelper() {
                    @Override
                    public void onWebViewCreated(OfflineWebView webView) {
                        configureWebView(webView);
                    }
                })
                .setJSModuleRegistry(new BaseJSModuleRegistry() {
                    @Override
                    public void registerModules(JsModuleProvider provider) {
                        super.registerModules(provider);
                        registerJsModules(provider);
                    }
                })
                .build();
        mWebManager.setLoadingParent(getExtraContainer(root));
        mWebManager.initWebView(url, getWebViewContainer(root));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebManager != null) {
            mWebManager.getWebAdapter().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebManager != null) {
            mWebManager.getWebAdapter().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebManager != null) {
            mWebManager.destroy();
            mWebManager = null;
        }
    }

    @Override
    public Activity getParentActivity() {
        return getActivity();
    }

    @Override
    public FragmentManager getNormalFragmentManager() {
        return getFragmentManager();
    }

    @Override
    public WebConfig createWebConfig() {
        return new WebConfig.Builder().setShowTitleBar(false).build();
    }

    @Override
    public void closeCurrentPage() {
        dismissAllowingStateLoss();
    }
}
