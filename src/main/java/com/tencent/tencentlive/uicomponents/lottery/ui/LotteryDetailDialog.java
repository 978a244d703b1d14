/*
 * Shows a lottery detail page in a room web dialog whose size and URL come from JS parameters. It
 * also gives that page the "ui" module so it can call back into the lottery component.
 */
package com.tencent.tencentlive.uicomponents.lottery.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.utils.Provider;
import com.tencent.tencentlive.common.dialog.RoomWebDialog;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponent;
import com.tencent.tencentlive.uicomponents.lottery.js.UIJSModule;

import java.util.HashMap;
import java.util.Map;

public class LotteryDetailDialog extends RoomWebDialog {
    public LotteryDetailDialog(UIBaseComponent component, float width, float height) {
        super(component, width, height);
    }

    @Override
    public void registerJsModules() {
        super.registerJsModules();

        webClient.getJsModuleProvider().registerModuleProvider("ui", new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                // The component passed to the constructor must be a LotteryComponent, or this cast
                // throws when the provider builds the module.
                return new UIJSModule(webClient, getActivity(), (LotteryComponent) component);
            }
        });
    }

    public static void openDetail(FragmentActivity mActivity, UIBaseComponent component, Map<String, String> jsParams, boolean isLandscape) {
        if (jsParams == null) {
            jsParams = new HashMap<>();
        }

        Bundle bundle = new Bundle();
        // A missing or non-numeric "width" or "height" makes parseFloat throw, and the empty catch
        // keeps the default of 296 or 360.
        float width = 296;
        try {
            width = Float.parseFloat(jsParams.get("width"));
        } catch (Exception e) {
        }
        float height = 360;
        try {
            height = Float.parseFloat(jsParams.get("height"));
        } catch (Exception e) {
        }
        // Adds 50 to the requested height: "height"=400 gives 450, and no height gives 410. Width
        // is used as parsed.
        height += 50;
        bundle.putBoolean("showTitleBar", false);
        bundle.putString("url", jsParams.get("url"));
        bundle.putBoolean("isLandscape", isLandscape);

        LotteryDetailDialog dialog = new LotteryDetailDialog(component, width, height);
        dialog.setArguments(bundle);
        dialog.show(mActivity.getSupportFragmentManager(), "LotteryDetailDialog");
    }
}
