/*
 * Adds a JavaScript module named voteplay to the half-size web view dialog that
 * VoteComponentImpl.openVoteDialog opens. After the base modules are registered, the module's
 * provider builds the interface through createJavascriptInterface, making a new one on each get
 * call, and a subclass can override that method.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.ilivesdk.webcomponent.js.VoteJavascriptInterface;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.utils.Provider;

public class VoteDialog extends HalfSizeWebviewDialog {

    @Override
    public void registerJsModules() {
        super.registerJsModules();
        webClient.getJsModuleProvider().registerModuleProvider("voteplay", new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                return VoteDialog.this.createJavascriptInterface();
            }
        });
    }

    public VoteJavascriptInterface createJavascriptInterface() {
        return new VoteJavascriptInterface(webClient, this);
    }
}
