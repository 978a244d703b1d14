/*
 * Wraps a LiteHomePager for the follow tab. createPager builds it with tab position 0 and
 * registers this proxy for feed results, and the other overrides forward to the pager.
 */
package com.tencent.hy.module.MainPageContentProxy;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.now.app.mainpage.widget.homepage.LiteHomePager;

public class FollowPageContentProxy extends NativePageContentProxy {
	private LiteHomePager pager;

	@Override
	public void onShow() {
		// Until createPager runs the pager is null, so onShow and setVisible do nothing and
		// getFragment returns null.
		if (pager != null) {
			pager.scrollToTop();
		}
	}

	@Override
	public Fragment getFragment() {
		return pager;
	}

	@Override
	public void setVisible(boolean visible) {
		if (pager != null) {
			pager.setUserVisible(visible);
		}
	}


	public void createPager() {
		Bundle bundle = new Bundle();
		bundle.putString("desc", "follow");
		bundle.putBoolean("has_find_view", false);
		bundle.putInt("tab_position", 0);
		pager = new LiteHomePager();
		pager.setArguments(bundle);
		pager.setFeedResultListener(this);
	}

}
