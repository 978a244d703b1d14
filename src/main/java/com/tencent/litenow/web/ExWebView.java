package com.tencent.litenow.web;

import android.content.Context;

import com.tencent.okweb.webview.BaseWebView;

/**
 * The app's web view: its client answers requests from the offline package first and hands
 * non-web links to the system.
 */
public class ExWebView extends BaseWebView {
	public ExWebView(Context context) {
		super(context);
		setWebViewClient(new ExWebViewClient(this));
	}
}
