/*
 * Wraps a LiteHomePager for the recommend tab at position 1 that may show login errors.
 * createPager must run before onShow, setVisible or getFragment have anything to act on.
 */
package com.tencent.hy.module.MainPageContentProxy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.now.app.mainpage.widget.homepage.LiteHomePager;
import com.tencent.now.framework.page.IPageContentProxyListener;

public class RecommendPageContentProxy extends NativePageContentProxy {

	private LiteHomePager pager;

	@Override
	public void onShow() {
		if (pager != null) {
			pager.scrollToTop();
		}
	}

	@Override
	public Fragment getFragment() {
		return pager;
	}

	@Override
	public void setListener(IPageContentProxyListener listener) {
		super.setListener(listener);
	}


	@Override
	public void setVisible(boolean visible) {
		if (pager != null) {
			pager.setUserVisible(visible);
		}
	}



	public void createPager() {
		Bundle bundle = new Bundle();
		bundle.putString("desc", "recommend");
		bundle.putBoolean("has_find_view", false);
		bundle.putBoolean("can_show_login_error", true);
		bundle.putInt("tab_position", 1);
		pager = new LiteHomePager();
		pager.setArguments(bundle);
		// Registering this proxy sends feed results to the base onFeedResult, which does nothing
		// for tab pages.
		pager.setFeedResultListener(this);
	}
}
