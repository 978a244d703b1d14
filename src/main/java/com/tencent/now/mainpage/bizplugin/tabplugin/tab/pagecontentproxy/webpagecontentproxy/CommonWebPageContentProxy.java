package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;

/**
 * A web page of a home tab, named by the tab's config: it is preloaded under its page name, and
 * kept for reuse when the config asks for the page to be cached.
 */
public class CommonWebPageContentProxy extends BaseWebPageContentProxy {

	protected String pageName;
	protected boolean cachePage;

	public static CommonWebPageContentProxy create(String url, String pageName, boolean cachePage) {
		CommonWebPageContentProxy proxy = new CommonWebPageContentProxy();
		proxy.pageName = pageName;
		proxy.cachePage = cachePage;
		proxy.setArguments(urlArguments(url));
		return proxy;
	}

	static Bundle urlArguments(String url) {
		Bundle args = new Bundle();
		args.putString("other_page_url", url);
		return args;
	}

	@Override
	void registerJsModules(JsModuleProvider jsModuleProvider) {
	}

	@Override
	void onLoadStateChanged(boolean state) {
		LogUtil.info("WebPageProxy", "load state " + state + ", " + url);
	}

	@Override
	void setupViews() {
	}

	@Override
	PreLoadConfig createPreLoadConfig() {
		PreLoadConfig config = new PreLoadConfig();
		config.preloadEnabled = true;
		config.enableOffline = true;
		config.reusable = cachePage;
		config.pageName = pageName;
		config.preloadUrl = getInitialUrl();
		return config;
	}

	@Override
	int getLayoutId() {
		return R.layout.viewstub_webview;
	}

	@Override
	ViewGroup findWebContainer() {
		return (ViewGroup) rootView.findViewById(R.id.wv_container);
	}
}
