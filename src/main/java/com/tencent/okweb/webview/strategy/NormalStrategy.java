/*
 * Strategy that never keeps a web view. load asks the shared pool for a bean for this page's url
 * unless a bean already has a url loaded. Loading an adapter drops the bean and releases the
 * adapter.
 */
package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.utils.OkWebLog;

public class NormalStrategy extends WebViewStrategy
{
	/**
	 * 构造方法
	 */
	public NormalStrategy(PreloadConfig config, String url)
	{
		super(config, url);
	}

	@Override
	public void load(boolean isUseLoadFrame)
	{
		// The check reads as webViewBean != null && hasLoadUrl. A bean that was fetched but has no
		// url loaded yet is fetched again.
		if (!(webViewBean == null || !webViewBean.hasLoadUrl))
		{
			OkWebLog.info("WebStrategy", "preload mode or has load url, just return");

			return;
		}

		loadWebViewBean(isUseLoadFrame, url);
	}

	@Override
	public boolean loadAdapter(BaseWebAdapter adapter)
	{
		resetAdapter(adapter);
		return true;
	}

	/**
	 * 置空 WebView 并释放 adapter
	 */
	public final void resetAdapter(BaseWebAdapter adapter)
	{
		// 不缓存 WebView，直接置空
		clearWebViewBean();
		
		if (adapter != null)
		{
			// 释放 adapter
			adapter.release();
		}
	}
}
