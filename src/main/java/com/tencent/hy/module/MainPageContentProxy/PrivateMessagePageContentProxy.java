/*
 * Wraps a private-message fragment built by PMFragmentHelper. createFragment passes the focused,
 * no-title and no-offset flags and registers this proxy as the fragment's scroll direction, so
 * list scrolls reach the listener.
 */
package com.tencent.hy.module.MainPageContentProxy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.now.app.privatemessage.fragment.PMFragmentHelper;
import com.tencent.now.app.privatemessage.fragment.PMMainFragment;
import com.tencent.now.framework.page.IPageContentProxyListener;

public class PrivateMessagePageContentProxy extends NativePageContentProxy {

	private PMMainFragment fragment;

	@Override
	public void onShow() {

	}

	@Override
	public Fragment getFragment() {
		return fragment;
	}

	@Override
	public void setListener(IPageContentProxyListener listener) {
		// Only delegates to the base, so the listener stored there receives scroll events from the
		// fragment.
		super.setListener(listener);
	}

	public void createFragment() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFocused", true);
		bundle.putBoolean("showTitle", false);
		bundle.putBoolean("isOffset", false);
		fragment = PMFragmentHelper.getInstance().createFragment(bundle);
		fragment.setScrollDirection(this);
	}


}
