/*
 * Base for tab page proxies backed by native fragments. It stores the page name that picks the
 * right-button icon and search action, keeps the proxy listener, and turns list scroll callbacks
 * into onScrollUp and onScrollDown on that listener. Subclasses supply the fragment and onShow.
 */
package com.tencent.hy.module.MainPageContentProxy;

import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.now.app.common.widget.listview.IScrollDirection;
import com.tencent.now.app.mainpage.logic.IFeedResultListener;
import com.tencent.now.framework.page.IPageContentProxy;
import com.tencent.now.framework.page.IPageContentProxyListener;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.RightButtonHelper;

public abstract class NativePageContentProxy implements IScrollDirection,
		IPageContentProxy, IFeedResultListener {
	protected IPageContentProxyListener listener;
	protected String pageName;

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	@Override
	public int getPageType() {
		// The page type is whatever icon resource RightButtonHelper maps the page name to.
		return RightButtonHelper.getIconResId(this.pageName);
	}

	@Override
	public void release() {
		RightButtonHelper.openSearchIfMatch(this.pageName);
	}

	@Override
	public void setVisible(boolean visible) {

	}

	/**
	 * A tab page's pager shows its own empty state; only a user page acts on the feed result.
	 */
	@Override
	public void onFeedResult(boolean hasFeeds) {
	}

	@Override
	public void setListener(IPageContentProxyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollUp(AbsListView view, int firstVisible) {
		// only report once the list has scrolled past its header views
		int headerCount = ((ListView) view).getHeaderViewsCount();
		// With 2 header views, firstVisible 0 or 1 reports nothing and 2 reports; the view must be
		// a ListView, or the cast throws.
		if (this.listener != null && firstVisible >= headerCount) {
			this.listener.onScrollUp();
		}
	}

	@Override
	public void onScrollDown(AbsListView view, int scrollState) {
		// Scrolling down is reported with no header check.
		if (this.listener != null)
			this.listener.onScrollDown();
	}
}
