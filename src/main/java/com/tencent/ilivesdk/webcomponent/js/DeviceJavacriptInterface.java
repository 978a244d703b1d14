/*
 * Serves as the page's "device" JS module. getNetworkName reads the active network from the
 * connectivity manager of the web component's application context and reduces it to one of three
 * words.
 */
package com.tencent.ilivesdk.webcomponent.js;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * The "device" module of the SDK's web pages.
 */
public class DeviceJavacriptInterface extends BaseJSModule {
    public DeviceJavacriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "device";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }

    /**
     * The kind of network the device is on: "wifi", "mobile" or "none".
     */
    public static String getNetworkName() {
        ConnectivityManager manager = (ConnectivityManager) WebComponentManager.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager is treated like having no network, giving "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only Wi-Fi gives "wifi"; any other connected type, such as Ethernet or Bluetooth, is
        // reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
