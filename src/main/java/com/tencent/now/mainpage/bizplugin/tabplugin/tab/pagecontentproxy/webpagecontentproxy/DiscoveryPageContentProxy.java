/*
 * Builds a discovery page under the preload name "discovery" that is never kept for reuse, because
 * cachePage stays false.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

/**
 * The discovery web page of the popular tab.
 */
public class DiscoveryPageContentProxy extends CommonWebPageContentProxy {

	public static DiscoveryPageContentProxy create(String url) {
		DiscoveryPageContentProxy proxy = new DiscoveryPageContentProxy();
		proxy.pageName = "discovery";
		proxy.setArguments(urlArguments(url));
		return proxy;
	}
}
