package com.tencent.litenow.web;

import android.content.Intent;
import android.net.Uri;

import com.tencent.litenow.utils.LogUtil;
import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.BaseWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class ExWebViewClient extends BaseWebViewClient {

	/**
	 * 构造函数
	 * 
	 */
	public ExWebViewClient(BaseWebView webView) {
		super(webView);
	}

	/**
	 * 拦截资源访问请求，优先返回本地的离线资源
	 * 
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		WebResourceResponse response;
		if (!DebugSetting.offlineDisabled && offlinePackage != null) {
			response = offlinePackage.interceptRequest(request.getUrl().toString());
			// A null from the package means it has no local copy, so the request falls through to
			// default handling.
			if (response != null) {
				return response;
			} else {
				return super.shouldInterceptRequest(view, request);
			}
		} else {
			return super.shouldInterceptRequest(view, request);
		}
	}

	/**
	 * 拦截页面通信请求，若为JS接口请求，则交给JS接口执行相关逻辑
	 * 
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			// about页面不拦截
			if (url.startsWith("about:")) {
				return false;
			}
			Uri uri;
			// 处理JS API接口调用逻辑
			if (url.startsWith("jsbridge://")) {
				uri = Uri.parse(url);
				if (uri != null) {
					Map<String, String> params = new HashMap<>();
					for (String key : uri.getQueryParameterNames()) {
						params.put(key, uri.getQueryParameter(key));
					}
					String apiClass = uri.getAuthority();
					String apiMethod = uri.getPath();
					// A bridge URL with no path is consumed without calling anything.
					if (apiMethod == null || apiMethod.length() < 1) {
						return true;
					}
					// Drops the leading slash from the path.
					apiMethod = apiMethod.substring(1, apiMethod.length());
					IJsModuleProvider provider = jsModuleProvider;
					if (provider != null) {
						provider.callJsApi(apiClass, apiMethod, params);
					}
					// Returning true even with no provider keeps the bridge URL from being loaded
					// as a page.
					return true;
				}
			}
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				try {
					// 非http链接交给系统打开
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// A new-task flag is needed when the web view's context is not an Activity, as
					// with the application context the creator uses.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.getContext().startActivity(intent);
					return true;
				} catch (Exception e) {
					LogUtil.info("WebView", "jump_url=" + url);
					LogUtil.logException(e);
					// If no app handles the scheme, returning false lets the web view try the URL
					// itself.
					return false;
				}
			}
			// 优先访问离线资源
			if (!DebugSetting.offlineDisabled && offlinePackage != null) {
				// 处理离线资源
				offlinePackage.loadUrl(url);
			} else {
				// 处理在线资源
				if (webView != null) {
					webView.loadUrl(url);
				}
			}
			// true tells the web view not to load the URL itself, since it was loaded just above.
			return true;
		}
		return false;
	}
}
