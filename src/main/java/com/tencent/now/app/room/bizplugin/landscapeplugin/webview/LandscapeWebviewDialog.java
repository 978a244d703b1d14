/*
 * Shows a web page in a right-anchored landscape dialog built on BaseWebDialogFragment: the
 * factory stores the URL under "url" in the arguments, the layout and container lookups supply the
 * base class its views, and configureDialog sets the window attributes. The WebView, view and
 * JS-module hooks are left empty.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.webview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.room.R;

public class LandscapeWebviewDialog extends BaseWebDialogFragment
{

	/**
	 * The URL travels in the arguments bundle, so it survives the system re-creating the fragment.
	 */
	public static LandscapeWebviewDialog newInstance(String url)
	{
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		LandscapeWebviewDialog dialog = new LandscapeWebviewDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.dialog_landscape_webview;
	}

	@Override
	public FrameLayout getWebViewContainer(View layout)
	{
		// The casts need web_container and wv_container to be FrameLayouts in the layout, or they
		// throw.
		FrameLayout container = (FrameLayout) layout.findViewById(R.id.web_container);
		return container;
	}

	@Override
	public FrameLayout getExtraContainer(View layout)
	{
		FrameLayout container = (FrameLayout)layout.findViewById(R.id.wv_container);
		return container;
	}

	@Override
	public void configureWebView(OfflineWebView offlineWebView)
	{

	}

	@Override
	public void initViews(View contentView)
	{

	}

	@Override
	protected void registerJsModules(JsModuleProvider provider)
	{

	}

	@Override
	public void configureDialog(Dialog dialog)
	{
		// A null dialog or window skips all configuration instead of throwing.
		Window window = dialog == null ? null : dialog.getWindow();
		if (dialog != null && window != null)
		{
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Zero dim keeps the content behind visible, and full height with right gravity gives
			// a side panel.
			layoutParams.dimAmount = 0.0F;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.gravity = Gravity.RIGHT;
			window.setWindowAnimations(R.style.LandscapeDialogAnim);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 1 = no-title dialog style
		setStyle(1, R.style.LandscapeDialogStyle);
	}
}
