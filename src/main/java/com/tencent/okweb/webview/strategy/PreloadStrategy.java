/*
 * Strategy for a web view set up before any page is known. It starts with the default config and
 * no url. The preloaded flag can swallow one load call. Loading an adapter drops the bean and
 * releases the adapter.
 */
package com.tencent.okweb.webview.strategy;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.utils.OkWebLog;

public class PreloadStrategy extends WebViewStrategy
{
	public boolean preloaded;

	protected PreloadStrategy()
	{
		super(null, null);
	}

	@Override
	public void load(boolean isUseLoadFrame)
	{
		// Setting preloaded suppresses exactly one load, and the flag is then cleared.
		if (preloaded
				|| (webViewBean != null && webViewBean.hasLoadUrl))
		{
			preloaded = false;

			OkWebLog.debug("WebStrategy", "preload mode or has load url, just return");

			return;
		}

		if (preloadConfig.isNeedCacheWebView)
		{
			if (webViewBean == null)
			{
				// With a null url, checkUsePreloadFrame returns false, so the pool serves this
				// bean from its idle list.
				loadWebViewBean(isUseLoadFrame, null);
			}
		}
		else
		{
			loadWebViewBean(isUseLoadFrame, url);
		}
	}

	@Override
	public boolean loadAdapter(BaseWebAdapter adapter)
	{
		resetAdapter(adapter);
		return true;
	}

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
	
	/**
	 * 是否可以重用当前webView
	 */
	@Override
	public boolean isReusable()
	{
		// For pages that need a preloaded url, the web view is not reusable once nothing is
		// pending, which means no bean is held or its url is already loaded.
		if (preloadConfig.isNeedPreloadUrl)
		{
			// 定制页面
			if (!isPending())
			{
				OkWebLog.info("WebStrategy", "getWebViewHelper(name):"+preloadConfig.webName +", not reset WebView");

				return false;
			}
		}

		return true;
	}
}
