/*
 * Half-height web dialog for pendant pages. It adds a white page background, skips the full window
 * setup on later inits, and registers pendant-specific script modules. setLogger, setLoginService
 * and setComponentImpl must all be called before the dialog is shown, because initDialog and
 * registerJsModules read those fields.
 */
package com.tencent.ilive.pendantcomponent.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.pendantcomponent.PendantComponentImpl;
import com.tencent.ilive.pendantcomponent.model.PendantJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.ilivesdk.webcomponent.js.ExternalJavascriptInterface;

public class PendantDialog
        extends HalfSizeWebviewDialog {
    public final String tag = "PendantDialog";

    public LogInterface logger;
    public LoginServiceInterface loginService;
    public PendantComponentImpl componentImpl;
    /**
     * True until the first initDialog call, which is the only one that runs the full parent setup
     * outside landscape.
     */
    public boolean isFirstInit = true;


    @Override
    public void initDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (isFirstInit) {
            isFirstInit = false;
            logger.i(tag, "isFistInit");
            super.initDialog(dialog);
        } else {
            logger.i(tag, "is not isFistInit");
            // Later inits only reapply window settings: no animation when the dialog is attached
            // to an activity, plus the inherited dim amount.
            Window window = dialog.getWindow();
            // 动画
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                if (getActivity() != null) {
                    window.setWindowAnimations(R.style.NoAnimationDialog);
                }
                window.setAttributes(windowParams);
                window.setDimAmount(dimAmount);
            }
            // In landscape, the full parent setup still runs on every init.
            if (isLandscape) {
                super.initDialog(dialog);
            }
        }
    }

    @Override
    public void initView(View mWebContainer) {
        super.initView(mWebContainer);
        // A null container is tolerated; the background is only set when the container exists.
        if (mWebContainer != null) {
            mWebContainer.setBackgroundColor(Color.WHITE);
        }
    }

    public void setLogger(LogInterface logger) {
        this.logger = logger;
    }

    public void setLoginService(LoginServiceInterface loginService) {
        this.loginService = loginService;
    }

    public void setComponentImpl(PendantComponentImpl componentImpl) {
        this.componentImpl = componentImpl;
    }

    @Override
    public void registerJsModules() {
        super.registerJsModules();
        // Passing this dialog lets page scripts close it through closePendantWebview, and opening
        // another pendant webview from this page dismisses it first.
        PendantJavascriptInterface javascriptInterface = new PendantJavascriptInterface(webClient, logger, this);
        javascriptInterface.setLoginServiceInterface(loginService);
        javascriptInterface.setWebInterface(componentImpl.getAdapter().getWeb());
        javascriptInterface.setPendantComponentImpl(componentImpl);
        javascriptInterface.setToastInterface(componentImpl.getAdapter().getToast());
        javascriptInterface.setWebView(webClient.getWebAdapter().getWebInstance());
        registerJsModule(javascriptInterface);
        // A second module is registered, with the adapter's SDK event interface attached.
        ExternalJavascriptInterface externalJavascriptInterface = new ExternalJavascriptInterface(webClient);
        externalJavascriptInterface.setSdkEventInterface(componentImpl.getAdapter().getSdkEvent());
        registerJsModule(externalJavascriptInterface);
    }
}
