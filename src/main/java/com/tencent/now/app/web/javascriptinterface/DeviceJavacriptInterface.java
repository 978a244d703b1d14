/*
 * JS module "device" that reports network type, device build info and RAM usage to pages and lets
 * pages write to the app log. Each query replies once through JSCallDispatcher with code 0 and
 * releases the callback. networkTypeName is public and static, so it can also be used outside the
 * bridge.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.MemInfoUtils;
import com.tencent.now.app.web.util.JsBridgeTestHelper;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class DeviceJavacriptInterface extends BaseJSModule {

	public DeviceJavacriptInterface(BaseWebManager webManager) {
		super(webManager);
	}

	@Override
	public void onJsCreate() {

	}

	@Override
	public void onJsDestroy() {

	}

	@Override
	public String getName() {
		return "device";
	}

	@NewJavascriptInterface
	public void getNetworkType(Map<String, String> params) {
		String callback = params.get("callback");
		JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
		String type = networkTypeName();
		jsCallDispatcher.setCallback(callback).setCode(0).keepCallback(false).addParam("type", type).dispatch();
	}

	public static String networkTypeName() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppRuntime.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Stays "none" when there is no connectivity service or no connected network.
		String typeName = "none";
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other
				// connected type, such as ethernet, gives "unknown".
				switch (info.getType()) {
				case 1:
					typeName = "wifi";
					break;
				case 0:
					int subtype = info.getSubtype();
					// Mobile subtypes follow TelephonyManager's network-type values, grouped into
					// 2g, 3g and 4g; for example subtype 13 gives "4g", and subtypes not listed
					// give "unknown".
					switch (subtype) {
					case 1:
					case 2:
					case 4:
					case 7:
					case 11:
					case 16:
						typeName = "2g";
						break;
					case 15:
					case 6:
					case 8:
					case 9:
					case 10:
					case 12:
					case 3:
					case 17:
					case 14:
					case 5:
						typeName = "3g";
						break;
					case 18:
					case 13:
						typeName = "4g";
						break;
					default:
						typeName = "unknown";
					}
					break;
				default:
					typeName = "unknown";
				}
			}
		}

		return typeName;
	}

	@NewJavascriptInterface
	public void getDeviceInfo(Map<String, String> params) {
		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String version = android.os.Build.VERSION.RELEASE;

		String callback = params.get("callback");
		JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
		jsCallDispatcher.setCallback(callback).setCode(0).keepCallback(false).addParam("manufacturer", manufacturer).addParam("model", model).addParam("version", version).dispatch();
	}
	
	@NewJavascriptInterface
	public void getRam(Map<String, String> params) {
		// Integer percentage of memory in use, multiplied before dividing so precision is kept:
		// total 4000 and free 1000 give 3000*100/4000 = 75.
		int ramUsedPercent = (int) ((MemInfoUtils.getTotalMemory() - MemInfoUtils.getFreeMemory()) * 100 / MemInfoUtils.getTotalMemory());
		String callback = params.get("callback");
		JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
		jsCallDispatcher.setCallback(callback).setCode(0).keepCallback(false).addParam("ram", ramUsedPercent).dispatch();
	}
	
	@NewJavascriptInterface
	public void logToLocal(Map<String, String> params) {
		String content = params.get("content");
		LogUtil.info("WebView", content);
		// Also records the call with JsBridgeTestHelper; no reply is sent to the page.
		JsBridgeTestHelper.recordCall(getName(), "logToLocal", params);
	}
}
