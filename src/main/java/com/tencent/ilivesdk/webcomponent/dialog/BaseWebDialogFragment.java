/*
 * Hosts a web page inside a DialogFragment and ties the web client's life to the fragment's.
 * onCreate reads the url. onCreateView inflates the subclass's layout, builds the client, lets the
 * subclass register JS modules, attaches the containers, runs the content hook, then loads the
 * page. onStart lets the subclass set up the window. onResume and onPause are passed on to the web
 * adapter, and onDestroyView destroys the adapter and releases the client. As the client's parent
 * proxy, the fragment supplies the config and closes the page by dismissing itself.
 */
package com.tencent.ilivesdk.webcomponent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.utils.Provider;

/**
 * A web page shown in a dialog: the page of the "url" argument, in the container the subclass's
 * layout gives (its loading view in the loading container), with the JS modules the subclass
 * registers.
 */
public abstract class BaseWebDialogFragment extends DialogFragment implements IWebParentProxy {
    /**
     * Built in onCreateView, so it is null before the view exists; registerJsModule needs it set.
     */
    public BaseWebClient webClient;
    public String pageUrl;

    public abstract int getLayoutId();

    public abstract FrameLayout getWebContainer(View contentView);

    public abstract void registerJsModules();

    /**
     * The default asks only for a loading view; subclasses override it to change other options.
     * getWebConfig calls this each time, so every request gets a new config.
     */
    public WebConfig createWebConfig() {
        return new WebConfig.Builder().setNeedLoadingView(true).build();
    }

    /**
     * The layout is made and the web client set up; the page is not loaded yet.
     */
    public void onContentViewCreated(View contentView) {
    }

    /**
     * By default the loading view goes in the same container as the page.
     */
    public FrameLayout getLoadingContainer(View contentView) {
        return getWebContainer(contentView);
    }

    /**
     * Sets up the dialog's window once it is shown.
     */
    public void initDialog(Dialog dialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without a "url" entry, pageUrl stays null and is still passed to
        // the builder and to loadUrl.
        pageUrl = getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog and its window exist. It runs again on each restart, so
        // initDialog may be called more than once.
        initDialog(getDialog());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // Each time the view is created, a new client is built with an empty module registry.
        webClient = WebBuilder.create(pageUrl, this).setJsModuleRegistry(new BaseJSModuleRegistry()).build();
        // Subclass modules are registered before the views are attached and the page is loaded.
        registerJsModules();
        webClient.attachViews(getLoadingContainer(contentView), getWebContainer(contentView));
        // The hook runs before loadUrl, so subclass views are ready before the page starts
        // loading.
        onContentViewCreated(contentView);
        webClient.loadUrl(pageUrl);
        return contentView;
    }

    /**
     * A module already registered under the same name is cleared and replaced.
     */
    public void registerJsModule(final BaseJSModule module) {
        // Modules are keyed by name. A module already under that name is cleared before its slot
        // is replaced.
        BaseJSModule old = webClient.getJsModuleProvider().findModuleProvider(module.getName());
        if (old != null) {
            old.clear();
        }
        // The provider returns the same module instance on every call.
        webClient.getJsModuleProvider().registerModuleProvider(module.getName(), new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                return module;
            }
        });
    }

    @Override
    public WebConfig getWebConfig() {
        return createWebConfig();
    }

    @Override
    public void finishPage() {
        // Allowing state loss lets the page close after the host has saved its state, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a missing adapter, and a client not yet built when no view was created.
        if (webClient != null && webClient.getWebAdapter() != null) {
            webClient.getWebAdapter().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webClient != null && webClient.getWebAdapter() != null) {
            webClient.getWebAdapter().onPause();
        }
    }

    /**
     * The adapter is destroyed before the client is released. The field keeps the released client
     * until the next onCreateView replaces it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webClient != null) {
            if (webClient.getWebAdapter() != null) {
                webClient.getWebAdapter().onDestroy();
            }
            webClient.release();
        }
    }
}
