/*
 * Fans page-loading events out to the optional UI components (progress bar, title, error view) of
 * one web page and tracks a single load state that observers can watch. create picks components
 * from the page's WebConfig, the Builder stores them in a SparseArray under fixed keys, and each
 * event method walks that array in ascending key order, so progress (1) is notified before title
 * (3) and error (4). State moves from -1 (nothing yet) to 0 on loading begin, 1 on completion and
 * 2 on error or timeout. A 30-second timeout task posted at loading begin is cancelled by
 * completion, error or destroy, and after destroy the event methods reach no component.
 */
package com.tencent.okweb.framework.core.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.okweb.framework.component.ErrorViewController;
import com.tencent.okweb.framework.component.IComponent;
import com.tencent.okweb.framework.component.ProgressBarController;
import com.tencent.okweb.framework.component.TitleController;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;

import java.util.Observable;

public class ComponentManager extends Observable {
    /**
     * Null after destroy; every loop below treats null as zero components.
     */
    public SparseArray<IComponent> components;
    /**
     * Last state sent to observers; starting at -1 means the first real state always produces a
     * notification.
     */
    public int lastState = -1;
    public int state = -1;

    public static class Builder {
        public SparseArray<IComponent> components = new SparseArray<>();

        public Builder() {
        }

        public Builder setErrorComponent(IComponent component) {
            if (component == null) {
                return this;
            }
            components.put(4, component);
            return this;
        }

        public Builder setProgressComponent(IComponent progressComponent) {
            if (progressComponent == null) {
                return this;
            }
            components.put(1, progressComponent);
            return this;
        }

        public Builder setTitleComponent(IComponent titleComponent) {
            if (titleComponent == null) {
                return this;
            }
            components.put(3, titleComponent);
            return this;
        }

        public ComponentManager build() {
            return new ComponentManager(components);
        }
    }

    public static ComponentManager create(WebUiController controller, BaseWebClient webClient, ViewGroup progressParent, ViewGroup webContainer) {
        // A null controller, or one without a WebConfig, falls back to the default configuration,
        // so a manager is still built.
        WebConfig config = controller != null ? controller.getWebConfig() : null;
        if (config == null) {
            OkWebLog.warn("WebClient|ComponentManager", "createComponentManager: mWebConfig is null, use default");
            config = WebConfig.createDefault();
        }

        ComponentManager.Builder builder = new ComponentManager.Builder();
        // The progress component is added only with a non-null progressParent; a top component
        // from the config takes precedence over a new ProgressBarController.
        if (config.isNeedProgress() && progressParent != null) {
            IComponent progressController = config.getTopComponent();
            if (progressController == null) {
                progressController = new ProgressBarController(progressParent);
            }
            progressController.setWebClient(webClient);
            builder.setProgressComponent(progressController);
        }
        if (config.getTitle() != null) {
            IComponent titleController = new TitleController(config.getTitle());
            titleController.setWebClient(webClient);
            builder.setTitleComponent(titleController);
        }
        // The error component also requires progressParent to be non-null, while the default
        // ErrorViewController is attached to webContainer instead.
        if (config.isNeedPreload() && progressParent != null) {
            IComponent errorController = config.getBottomComponent();
            if (errorController == null) {
                errorController = new ErrorViewController(webContainer);
            }
            errorController.setWebClient(webClient);
            builder.setErrorComponent(errorController);
        }

        return builder.build();
    }

    private ComponentManager(SparseArray<IComponent> components) {
        this.components = components;
    }

    public void onBackPressed() {
        int count = components == null ? 0 : components.size();
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onBackPressed();
            }
        }
    }

    /**
     * Held in a field so the same Runnable instance can be cancelled with removeCallbacks.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onPageOpenTimeout();
        }
    };

    public void onPageLoadingBegin(boolean isShowLoading) {
        state = 0;
        notifyStateChanged();

        // If neither completion nor an error arrives within 30000 ms, onPageOpenTimeout marks the
        // load as failed.
        OkWebThread.postDelayed(timeoutTask, 30000L);

        OkWebLog.info("WebClient|ComponentManager", "onLoadingPageBegin --- begin show loading");
        int count = components == null ? 0 : components.size();
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onPageLoadingBegin(isShowLoading);
            }
        }
    }

    public void onPageLoadingComplete(boolean isCallback) {
        // Once an error or timeout has set state 2, a late completion is ignored, so the failure
        // is neither overwritten nor reported to observers as success.
        if (state == 2) {
            OkWebLog.info("WebClient|ComponentManager", "onLoadingPageComplete ---- loading fail, return");
            return;
        }
        state = 1;
        notifyStateChanged();

        OkWebThread.removeCallbacks(timeoutTask);

        OkWebLog.info("WebClient|ComponentManager", "onLoadingPageComplete ---- loading complete");
        int count = components == null ? 0 : components.size();
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onPageLoadingComplete();
            }
        }
    }

    public void onReceivedError(int errCode, String errMsg, String pageTitle, String url) {
        // Cancelled first so the pending timeout cannot call the components again with the timeout
        // message for the same load.
        OkWebThread.removeCallbacks(timeoutTask);

        state = 2;
        notifyStateChanged();

        // Example: errMsg "net error" with errCode -2 becomes "net error code: -2" before it
        // reaches the components.
        errMsg = errMsg + " code: " + errCode;
        int count = components == null ? 0 : components.size();
        OkWebLog.info("WebClient|ComponentManager", "onReceivedErr ---- loading error");
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onReceivedError(errMsg, pageTitle, true);
            }
        }
    }

    public void destroy() {
        // Cancelling here keeps a pending timeout from setting state 2 and notifying observers
        // after the page is torn down.
        OkWebThread.removeCallbacks(timeoutTask);

        int count = components == null ? 0 : components.size();
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onDestroy();
            }
        }

        if (components != null) {
            components.clear();
        }
        components = null;
    }

    public void onReceivedTitle(String title) {
        int count = components == null ? 0 : components.size();
        OkWebLog.info("WebClient|ComponentManager", "onReceivedTitle ---- title change");
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onReceivedTitle(title);
            }
        }
    }

    public void onPageOpenTimeout() {
        state = 2;
        notifyStateChanged();

        int count = components == null ? 0 : components.size();
        OkWebLog.info("WebClient|ComponentManager", "onPageOpenTimeout ---- loading timeout");
        for (int i = 0; i < count; i++) {
            int key = components.keyAt(i);
            IComponent component = components.get(key);
            if (component != null) {
                component.onPageOpenTimeout("页面加载失败, 请点击重试");
            }
        }
    }

    /**
     * Observers hear only actual transitions; setChanged is required because
     * Observable.notifyObservers does nothing without it, and the state arrives boxed as an
     * Integer.
     */
    public final void notifyStateChanged() {
        if (state != lastState) {
            lastState = state;
            setChanged();
            notifyObservers(state);
        }
    }
}
