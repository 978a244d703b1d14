/*
 * Half-size web dialog for the lottery that adds "ui" and "app" JS modules on top of the ones its
 * base class registers. These modules are wired to the lottery component and adapter the dialog
 * holds.
 */
package com.tencent.tencentlive.uicomponents.lottery.ui;

import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.utils.Provider;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponent;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponentAdapter;
import com.tencent.tencentlive.uicomponents.lottery.js.AppJsModule;
import com.tencent.tencentlive.uicomponents.lottery.js.UIJSModule;

public class LotteryDialog extends HalfSizeWebviewDialog {
    public LotteryComponent lotteryComponent;
    public LotteryComponentAdapter lotteryComponentAdapter;

    public LotteryDialog(LotteryComponent lotteryComponent, LotteryComponentAdapter lotteryComponentAdapter) {
        this.lotteryComponent = lotteryComponent;
        this.lotteryComponentAdapter = lotteryComponentAdapter;
    }

    @Override
    public void registerJsModules() {
        // The base modules are registered first, and these two providers are added after them.
        super.registerJsModules();
        IJsModuleProvider jsModuleProvider = webClient.getJsModuleProvider();
        jsModuleProvider.registerModuleProvider("ui", new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                // getActivity() is read when the provider builds the module, not at registration
                // time.
                return new UIJSModule(webClient, getActivity(), lotteryComponent);
            }
        });
        jsModuleProvider.registerModuleProvider("app", new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                // Creating an AppJsModule also replaces the adapter that all AppJsModule instances
                // share statically.
                return new AppJsModule(webClient, getActivity(), lotteryComponentAdapter);
            }
        });
    }
}
