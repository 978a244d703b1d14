/*
 * Builds the web view the framework uses, sized to fill its parent and with over-scroll disabled.
 */
package com.tencent.litenow.web;

import android.app.Application;
import android.content.MutableContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.litenow.R;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.IWebViewCreator;

/**
 * 创建ExWebView
 *
 */
public class ExWebViewCreator implements IWebViewCreator {
	/**
	 * 创建并初始化WEBVIEW
	 *
	 */
	@Override
	public BaseWebView createWebView(Application context) {
		if (context == null) {
			// A null context yields no view.
			return null;
		}

		// The MutableContextWrapper lets the view's base context be swapped later, and the view
		// starts on the application context rather than an Activity.
		ExWebView webview = new ExWebView(new MutableContextWrapper(context.getApplicationContext()));

		// 禁用越界滚动效果
		webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The fixed resource id lets layouts and callers find the view by id.
		webview.setId(R.id.webview);
		webview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return webview;
	}

}
