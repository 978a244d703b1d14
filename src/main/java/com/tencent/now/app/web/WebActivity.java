/*
 * Implements a web page screen that adds a "ui" JavaScript module with two calls: token payment
 * and opening a map at a given coordinate. For payment, payByToken saves the page's callback name
 * in payCallback and starts a payment activity with request code 100. onActivityResult matches
 * that code and reports the result to the saved callback. For the map, openQMap resets the
 * location retry budget and calls openLocationMap. openLocationMap checks location permission,
 * requests the user's position, retries on failure and finally opens the map activity.
 */
package com.tencent.now.app.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.start.location.LocationInfo;
import com.tencent.now.app.start.location.LocationListener;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.qui.NowDialogUtil;
import com.tencent.webview.R;

import java.util.Map;

import javax.inject.Provider;

public class WebActivity extends BaseWebActivity {

    /**
     * Codes sent with JS callbacks. failureCode is used only for an empty token. successCode goes
     * with every payment result that returns through onActivityResult, and the actual outcome
     * travels in the "result" parameter.
     */
    private final int successCode = 0;
    private final int failureCode = 1;
    /**
     * Each openQMap call resets this to 3, and each failed location request decrements it. It is
     * shared by all pending requests on this activity.
     */
    private int locationRetries;
    /**
     * Callback name kept between payByToken and onActivityResult. A second payByToken call before
     * the first result arrives overwrites it, so that result goes to the newer callback.
     */
    private String payCallback;

    @Override
    protected int getLayout() {
        return R.layout.activity_pullfresh_webview;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWebViewInit() {

    }

    public void initWebAccount(Bundle extras) {
    }

    @Override
    public void networkChange(boolean mobileNet) {

    }

    @Override
    public void registerJSModuleExtra(JsModuleProvider provider) {
      super.registerJSModuleExtra(provider);
	// The base modules are registered first. The Provider builds a new UiJsModule on each get,
	// bound to the provider's web manager.
	provider.registerModule("ui", new Provider() {
		   @Override
		   public Object get() {
		       return createUiModule();
		   }
                public BaseJSModule createUiModule() {
                    return new UiJsModule(provider.getWebManager());
                }
            });
	
    }
    /**
     * Inner (non-static) class so that its JS calls can write payCallback and locationRetries and
     * start activities on the enclosing activity.
     */
    class UiJsModule extends UIJavascriptInterface
    {
        public UiJsModule(BaseWebManager webManager) {
            super(webManager);
        }

        @NewJavascriptInterface
        public void payByToken(final Map<String, String> map) {
            LogUtil.info("UIJavascriptInterface", "payByToken");
            final String token = map.get("token");
            payCallback = map.get("callback");
            // Without a callback nothing is dispatched and no payment starts, because there is
            // nowhere to report the result.
            if(TextUtils.isEmpty(payCallback))
            {
                LogUtil.warn("UIJavascriptInterface", "payByToken callback fail : callback is null");
            }
            else
            {
                if(TextUtils.isEmpty(token))
                {
                    // Empty or missing token: the call is answered at once with failureCode.
                    // keepCallback(false) makes the reply one-shot.
                    new JSCallDispatcher(mWebManager)
                            .setCallback(payCallback)
                            .setCode(failureCode)
                            .keepCallback(false)
                            .addParam("result","wrong token")
                            .dispatch();
                }
                else
                {
                    // The launch is posted to the UI thread. Request code 100 is what
                    // onActivityResult matches to route the payment result back to payCallback.
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("com.tencent.now.paybytoken");
                            intent.putExtra("payToken",token);
                            intent.putExtra("from","h5");
                            WebActivity.this.startActivityForResult(intent, 100);
                        }
                    });
                }
            }
        }
        @NewJavascriptInterface
        public void openQMap(Map<String, String> map) {
            String lat = map.get("lat");
            String lng = map.get("lng");
            LogUtil.info("UIJavascriptInterface","openQMap,lat: " + lat + ", lng: " + lng);
            double dLat = -1;
            double dLng = -1;

            // If either value is missing or malformed it stays -1, and the map is still opened.
            // lat is parsed first, so lat "22.5" with lng "x" yields (22.5, -1).
            try {
                dLat = Double.valueOf(lat);
                dLng = Double.valueOf(lng);
            } catch (NumberFormatException | NullPointerException e) {
          e.printStackTrace();
                LogUtil.error("UIJavascriptInterface"," openQmap: location: NumberFormatException:");
            }
            locationRetries = 3;

            openLocationMap( dLat, dLng);
        }
   }
    /**
     * If coarse location is denied, only the permission dialog is shown and no request is made.
     * Otherwise the current location is requested, and on success the map activity gets the target
     * coordinate plus the user's LocationInfo.
     */
    private void openLocationMap(final double lat, final double lng)
    {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)
        {
            showLocationPermissionDialog();
        }
        else
        {
            AppRuntime.getComponent(TLocationManager.class).sendLocationRequest(new LocationListener() {
                @Override
                public void onLocationUpdated(LocationInfo locationInfo) {
                    final LocationInfo info = locationInfo;
                    // The listener's thread is not fixed here, so the activity is started from a
                    // task posted to the UI thread.
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("com.tencent.shortvideoplayer.map.MarketMapActivity");
                            intent.putExtra("lat", lat);
                            intent.putExtra("lng", lng);
                            intent.putExtra("location", info);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onLocationFailed(LocationInfo locationInfo) {
                    // retry until the retry budget is used up
                    if(locationRetries-- <= 0) {
                        // Once the budget is spent, no network gives a toast. With a network, the
                        // failure is treated as a permission problem and the dialog is shown.
                        if(!NetworkUtil.isNetworkAvailable()){
                            UIUtil.showToast(getString(R.string.network_failed),false,0);
                        }else {
                            showLocationPermissionDialog();
                        }
                    } else  {
                        openLocationMap(lat, lng);
                    }
                }
            });
        }
    }

    /**
     * The negative button's listener does nothing. The positive button opens the app's permission
     * settings page through PermissionsPageManager.
     */
    private void showLocationPermissionDialog(){
        NowDialogUtil.createDialog(this,null,
"NOW需要有定位权限才可以获取您的位置，点击设置启用",
                "取消",
                "设置",
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionsPageManager.openPermissionsPage(WebActivity.this);
                    }
                }
        ).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request (code 100) is handled. With null data or no extras, nothing is
        // dispatched and the page's callback gets no reply.
        if(requestCode == 100 && data != null)
        {
            Bundle bundle = data.getExtras();
            if(bundle != null)
            {
                // Bundle getters return 0 for absent keys, so a missing result or amount is
                // reported as 0.
                float amount = 0;
                int result = bundle.getInt("pay_result");
                amount = bundle.getFloat("pay_amount");
                LogUtil.debug(TAG,"onActivityResult: payResult="+result+" payAmount="+amount);
                // Sent to the callback saved by the latest payByToken. keepCallback(false) ends
                // that callback after this single reply.
                new JSCallDispatcher(mWebManager)
                        .setCallback(payCallback)
                        .setCode(successCode)
                        .keepCallback(false)
                        .addParam("result", result)
                        .addParam("amount", amount)
                        .dispatch();
            }
        }
    }
}
