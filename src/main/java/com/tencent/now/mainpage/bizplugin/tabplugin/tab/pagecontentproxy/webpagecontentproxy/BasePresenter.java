/*
 * Tracks the load state of one tab page and decides when its content starts loading: at once when
 * shown, later through a shared PreloadQueue while the tab is hidden, or after a short idle wait.
 * Three flags carry the state: visible, inited (a load has started) and destroyed (which makes
 * most entry points return early). The host proxy drives it with attachView, showPage, preLoadUrl,
 * onShowTimeout, hidePage, detachView and destroy. To start a load it calls back
 * host.onFragmentShow, and it reports to the LoadStateListener.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebAdapter;
import com.tencent.now.app.web.webframework.adapter.PreloadWebManager;
import com.tencent.now.app.web.webframework.adapter.WebViewAdapter;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.NoFreshPageInForegroundHelper;

public abstract class BasePresenter implements  IPresenter{

	private LoadStateListener loadListener;
	private PreloadQueue queue;

	PreloadWebManager webManager;
	BaseWebAdapter adapter;
	ViewGroup rootView;

	boolean visible = false;

	/**
	 * Set when a load starts in lazyLoad or preLoadUrl. Cleared by onLoadFailed and destroy so a
	 * later show can load again.
	 */
	boolean inited = false;
	/**
	 * Set by detachView and destroy and cleared by attachView; guards delayed and queued work that
	 * runs after the view is gone.
	 */
	boolean destroyed = false;

	/**
	 * Picks WebViewPresenter only when the manager's adapter is a WebViewAdapter. A null manager
	 * or any other adapter gives NativeViewPresenter.
	 */
	static BasePresenter createPresenter(PreloadWebManager webManager, PreloadQueue queue,
	                                     LoadStateListener l){
		BaseWebAdapter adapter = null;
		if (null != webManager) {
			adapter = webManager.getWebAdapter();
		}
		if (null == adapter || !(adapter instanceof WebViewAdapter)) {
			// Native view
			return new NativeViewPresenter(webManager, queue, l);
		} else {
			return new WebViewPresenter(webManager, queue, l);
		}
	}

	BasePresenter(PreloadWebManager webManager, PreloadQueue queue, LoadStateListener l){
		this.webManager = webManager;
		this.queue = queue;
		loadListener = l;
		if (webManager != null) {
			adapter = webManager.getWebAdapter();
		}
	}

	/**
	 * If the page is shown and not yet loaded, the load starts at once. Because lazyLoad sets
	 * inited, queueing happens only when no load started, for example when show is false.
	 */
	final public void attachView(ViewGroup rootView, BaseWebPageContentProxy host,boolean show){
		this.rootView = rootView;
		destroyed = false;
		visible = true;

		if (show && !inited) {
			lazyLoad(host,true);
		}
		if(!inited) {
			putToQueue(host);
		}
	}

	@CallSuper
	public void detachView(PreLoadConfig config,BaseWebPageContentProxy host){
		// removeFromQueue acts only while inited is false, so a page that already loaded is not
		// touched in the queue.
		destroyed = true;
		removeFromQueue(host);
	}

	@CallSuper
	public void destroy(){
		destroyed = true;
		inited = false;
	}

	/**
	 * When the helper's fresh flag is on, the adapter is told at once that the page is visible
	 * (state 1). Otherwise the flag is turned on and the same call waits 60 000 ms (1000*60), and
	 * it is skipped if the presenter was destroyed by then.
	 */
	public final void refreshInForeground() {
		if (null == adapter) {
			return;
		}

		if(NoFreshPageInForegroundHelper.getInstance().isFreshEnabled()) {
			adapter.setVisibleState(1);
		} else {
			NoFreshPageInForegroundHelper.getInstance().setFreshEnabled(true);
			ThreadCenter.postDelayed(() -> {
				if (!destroyed) {
					adapter.setVisibleState(1);
				}
			}, 1000*60);
		}
	}

	@CallSuper
	public void onScrollChange(boolean state,boolean show,BaseWebPageContentProxy host){
		if(destroyed){
			LogUtil.info("BasePresenter","onScrollChange: fragment has destroy");
			return;
		}
		if (state && show) {
			onPageShow();
		}
	}

	final void onLoadFailed() {
		LogUtil.info("BasePresenter","tryOnce: load fail, force set false");
		inited = false;
	}

	/**
	 * scrollState 1 means the tab is hidden, and an unloaded page then waits in the queue. With
	 * scrollState 0 but still inside the idle wait, run is reposted after 300 ms under the host's
	 * key, so ThreadCenter.clear(host) cancels it. A page that already loaded always goes to
	 * showInner.
	 */
	final void showPage(int scrollState, boolean isWaitingTimeForIdle,boolean show,Runnable run,
											BaseWebPageContentProxy host){
		if(destroyed){
			LogUtil.info("BasePresenter","show: fragment has destroy");
			return;
		}
		if (scrollState == 1 && !inited) {
			LogUtil.info("BasePresenter","show: current scroll state is SCROLL_STATE");
			putToQueue(host);
			return;
		}
		if (!inited && scrollState == 0 && isWaitingTimeForIdle) {
			LogUtil.info("PreloadQueue", "show: current idle state, "
					+ "but wait IDLE_STATE time is not over, url is " + host.getInitialUrl());
			ThreadCenter.postDelayed(host, run, 300L);
			return;
		}
		showInner(host,show);
	}

	final void showInner(BaseWebPageContentProxy host, boolean show) {
		if(destroyed){
			LogUtil.info("BasePresenter","onShowInner: fragment has destroy");
			return;
		}
		if (rootView != null) {
			LogUtil.info("BasePresenter","onShowInner: set root view visible");
			rootView.setVisibility(View.VISIBLE);
		}
		if (visible) {
			LogUtil.info("PreloadQueue", "onShowInner: fragment visible, just load, url is " + host.getInitialUrl());
			lazyLoad(host,show);
		}
		// The page-shown callback, load-state report and foreground refresh run even when nothing
		// new was loaded.
		onPageShow();
		updateLoadState();
		refreshInForeground();
	}

	private void lazyLoad(BaseWebPageContentProxy host,boolean show) {
		// Loads only once, and only when both the caller and attachView marked the page shown.
		if (!show || !visible || inited) {
			return;
		}
		LogUtil.info("PreloadQueue", "lazyLoad: start load, url is " + host.getInitialUrl());
		if (queue != null) {
			queue.notifyLoadStarted();
		}
		// Must come before inited = true, because removeFromQueue does nothing once inited is set
		// and the host would stay queued.
		removeFromQueue(host);
		inited = true;
		host.onFragmentShow(show);
		if (loadListener != null) {
			loadListener.onLoadStateChanged(true);
		}
		// Reports the state a second time through updateLoadState, which sends the current inited
		// (now true).
		updateLoadState();
	}

	final void hidePage() {
		if(adapter != null){
			adapter.setVisibleState(0);
		}
		onPageHide();
	}

	final void preLoadUrl(int scrollState, BaseWebPageContentProxy host){
		if (this.destroyed) {
			LogUtil.info("BasePresenter","preLoadUrl: fragment has destroy");
			return;
		}

		if (scrollState == 1 && !inited) {
			LogUtil.info("BasePresenter","preLoadUrl: current scroll state is SCROLL_STATE");
			putToQueue(host);
			return;
		}

		LogUtil.info("BasePresenter","preLoadUrl: mIsInited is " + inited);

		// Preloading starts the page's load while it is not shown; without a web manager nothing
		// happens.
		if (webManager != null && !inited) {
			inited = true;
			// false tells the web manager the page is loading without being shown.
			host.onFragmentShow(false);
			if (loadListener != null) {
				loadListener.onLoadStateChanged(true);
			}
		}
	}

	private void putToQueue(BaseWebPageContentProxy host) {
		if (!needQueue()) {
			LogUtil.info("BasePresenter","putToQueue: not need queue");
			return;
		}

		// Queues only when needQueue() allows it and the account is logged in.
		if (queue != null && AppRuntime.getLoginManager().isLoggedIn()) {
			queue.add(host);
		}
	}

	private void removeFromQueue(BaseWebPageContentProxy host) {
		if (queue != null && !inited) {
			queue.remove(host);
			LogUtil.info("BasePresenter","removeFromQueue: remove from PreloadQueue");
		}
	}

	/**
	 * Four cases. Tab shown (0), not loaded and visible to the user means show now. Not loaded
	 * otherwise means queue. Already loaded and visible means show again. Loaded but not visible
	 * means do nothing.
	 */
	final void onShowTimeout(int scrollState, boolean getUserVisibleHint,
	                            BaseWebPageContentProxy host) {
		if (this.destroyed) {
			LogUtil.info("BasePresenter","onShowTimeout: fragment has destroy");
			return;
		}

		if (scrollState == 0 && !inited && getUserVisibleHint) {
			showInner(host,true);
		} else if (!inited) {
			LogUtil.info("BasePresenter","mLoadRunnable: current scroll state is SCROLL_STATE");
			putToQueue(host);
		} else if (getUserVisibleHint) {
			showInner(host,true);
		}
	}

	/** The tab holding this page was shown or hidden. */
	public void onTabShow(int hiddenState, boolean show, boolean userVisibleHint) {
		// A shown tab whose page lacks the user-visible hint gets no call.
		if (show && userVisibleHint) {
			onPageShow();
		} else if (!show) {
			onPageUnselected();
		}
	}

	public void onStart() {
		onPageCreated();
	}

	public void onResume() {
		resumeWebView();
	}

	public void onPause() {
		pauseWebView();
	}

	public void onStop() {
		onPageHide();
	}

	/** The web content was attached and started loading. */
	public void onWebShow() {
		scheduleShowWhenFrameReady();
	}

	/** Tells the listener whether the page has started loading. */
	void updateLoadState() {
		// Sends inited, so listeners see false again after a failed or destroyed load.
		if (loadListener != null) {
			loadListener.onLoadStateChanged(inited);
		}
	}

	/** Only web pages wait in the preload queue. */
	boolean needQueue() {
		return isWebPresenter();
	}

	/**
	 * Receives true when a load starts; updateLoadState also passes false.
	 */
	interface LoadStateListener{
		void onLoadStateChanged(boolean state);
	}
}
