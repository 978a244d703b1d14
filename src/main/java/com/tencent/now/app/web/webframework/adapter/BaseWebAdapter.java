package com.tencent.now.app.web.webframework.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.app.web.webframework.calljs.IJsSender;
import com.tencent.now.app.web.webframework.helper.IHelperProxy;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;

/**
 * Shows one page in a container, as a WebView or a React view, and carries calls between the page
 * and its JS modules.
 */
public abstract class BaseWebAdapter {

    /** The page function told when the page is shown (1) or hidden (0). */
    static final String VISIBLE_STATE_EVENT = "onVisibleStateChange";

    abstract void init(ViewGroup container, WebUiController controller, JsModuleProvider provider,
                       IHelperProxy helperProxy);

    abstract void loadUrl(String url);

    abstract void reload();

    public abstract IJsSender getJsSender();

    public abstract View getWebView();

    /** The activity the page's view is shown in, or null while it is not in one. */
    public Activity getActivity() {
        View view = getWebView();
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The pull-refresh container holding the page, or null. */
    public abstract View getParentView();

    /** Tells the page it is shown (1) or hidden (0). */
    public abstract void setVisibleState(int state);

    public abstract boolean goBack();

    public void onHide(int state) {
        setVisibleState(state);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public abstract void onDestroy();
}
