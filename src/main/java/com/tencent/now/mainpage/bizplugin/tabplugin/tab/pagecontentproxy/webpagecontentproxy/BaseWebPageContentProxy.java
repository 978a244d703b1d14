/*
 * A Fragment that hosts one web page inside a tab and serves it as an IPageContentProxy. onCreate
 * reads the page url from the "other_page_url" argument, notes whether it has location parameters,
 * builds a PreloadWebManager, and picks a presenter. Lifecycle, tab visibility and
 * user-visible-hint changes are forwarded to that presenter. The presenter decides when to call
 * back onFragmentShow, which attaches the web view and starts loading. hiddenState (0 shown, 1
 * hidden) and lastVisibleTime feed that decision. Subclasses supply the layout, web container,
 * preload config, extra JS modules and load-state handling.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.web.javascriptinterface.LocationJavascriptInterface;
import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.adapter.BaseWebAdapter;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;
import com.tencent.now.app.web.webframework.adapter.PreloadWebBuilder;
import com.tencent.now.app.web.webframework.adapter.PreloadWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;
import com.tencent.now.app.web.webframework.jsmodule.JsModuleProvider;
import com.tencent.now.app.web.webframework.widget.IWebRefreshParent;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.now.framework.page.IPageContentProxy;
import com.tencent.now.framework.page.IPageContentProxyListener;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.RightButtonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseWebPageContentProxy extends Fragment
		implements ThreadCenter.HandlerKeyable, IWebParentProxy, IPageContentProxy, WebPageUiJsModule.UiActionListener{

	/**
	 * Static, so all instances share it; it holds the value from whichever instance last got
	 * onTabShowChanged.
	 */
	public static int sHiddenState = 0;

	protected ViewGroup rootView;
	protected ViewGroup webContainer;
	protected String  url;
	protected String tag;
	protected boolean needLocation = false;
	protected BaseWebAdapter webAdapter;
	protected PreloadWebManager webManager;
	protected WebPageUiJsModule uiJsModule;

	private int pageIndex;
	private String initialUrl;

	IPageContentProxyListener listener;
	private PreloadQueue preloadQueue;
	/**
	 * 0 when the tab is shown, 1 when hidden; passed to the presenter as its scroll state.
	 */
	private int hiddenState = 0;
	/**
	 * Updated only on a hidden-to-shown change; isWithinShowDelay measures from it.
	 */
	private long lastVisibleTime = 0L;
	private BasePresenter presenter;

	private BasePresenter.LoadStateListener initCallback = state -> onLoadStateChanged(state);

	/**
	 * Reposted by the presenter after 300 ms. It reads hiddenState and the visible hint when it
	 * runs, not when it was posted.
	 */
	private Runnable delayedShowTask = () ->
	         presenter.onShowTimeout(hiddenState, getUserVisibleHint(), this);


	// 双击tab时刷新当前页面
	@Override
	public void onShow() {
		// A double tap on the tab uses the pull-to-refresh parent when there is one. Otherwise it
		// asks the page's JavaScript to refresh through "doubleClicktabRefresh".
		if(webAdapter != null) {
			IWebRefreshParent refreshParent = (IWebRefreshParent)webAdapter.getParentView();
			if(refreshParent != null) {
				refreshParent.startRefresh();
			} else {
				JSCallDispatcher callDispatcher = new JSCallDispatcher(webManager);
				callDispatcher.setMethod("doubleClicktabRefresh").dispatch();
			}
		}
	}

	@Override
	public void release() {
		RightButtonHelper.openSearchIfMatch(tag);
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public void setListener(IPageContentProxyListener listener) {

	}

	public void setTag(String tag){
		this.tag = tag;
	}

	@Override
	public int getPageType(){
		return RightButtonHelper.getIconResId(tag);
	}

	@Override
	public void setVisible(boolean show) {
		LogUtil.info("WebPageProxy","tab tell show: into, show is " + show);
		if (presenter != null) {
			presenter.onTabShow(hiddenState, show, getUserVisibleHint());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		LogUtil.info("WebPageProxy","into onCreate");
		super.onCreate(savedInstanceState);
		url = readUrlArguments();
		checkLocationParams();
		webManager = createWebManager();
		if (webManager != null) {
			webAdapter = webManager.getWebAdapter();
		}
		if (webAdapter == null) {
			LogUtil.error("WebPageProxy","create wrapper failed");
		}
		presenter = BasePresenter.createPresenter(webManager, preloadQueue, initCallback);
	}

	/**
	 * rebuildUrl runs first, so the manager starts with fresh location values and a fresh _t
	 * timestamp. The web view starts INVISIBLE.
	 */
	private PreloadWebManager createWebManager(){
		rebuildUrl();

		return new PreloadWebBuilder(url, this)
				.setWebViewHelper((IWebViewHelper) webView -> {
					if (webView != null) {
						webView.setVisibility(View.INVISIBLE);
						webView.setOnScrollChangedListener(scrollListener);
					}
				})
				.setReactNativeHelper((IReactNativeHelper) null)
				.setPreLoadConfig(createPreLoadConfig())
				.setJSModuleRegistry(new DefaultJSModuleRegister()).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = getLayoutId();

		if (layoutId == 0) {
			LogUtil.error("WebPageProxy","onCreateView: layout id is can not 0");
			return null;
		} else if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(layoutId, null);
			if (rootView == null) {
				LogUtil.error("WebPageProxy", "onCreateView: mRootView is null");
				return null;
			}

			webContainer = findWebContainer();
			if (webContainer == null) {
				LogUtil.error("WebPageProxy", "onCreateView: mWebContainer is null");
				rootView = null;
				return null;
			}
			setupViews();
			return rootView;
		}else {
			ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(rootView);
			}
		    return rootView;
		}

	}



	@Override
	public void onResume() {
		super.onResume();
		// 在webpage内部维护pagecontentproxy的attach和detach状态
		presenter.attachView(rootView, this, getUserVisibleHint());
		if(presenter != null){
			presenter.onResume();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(presenter != null){
			presenter.onStart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(presenter != null){
			presenter.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(presenter != null){
			presenter.onStop();
		}
	}

	@Override
	public void onDestroyView() {
		PreLoadConfig preLoadConfig = createPreLoadConfig();
		if(presenter != null){
			presenter.detachView(preLoadConfig,this);
		}
		if(webManager != null){
			webManager.setUrl(preLoadConfig.preloadUrl);
		}
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The presenter is marked destroyed first so its unkeyed 60-second refresh does nothing.
		// clear(this) then cancels tasks posted under this fragment's key, such as
		// delayedShowTask.
		if(presenter != null){
			presenter.destroy();
		}
		ThreadCenter.clear(this);
		if (webManager != null) {
			webManager.destroy();
		}
		webAdapter = null;
		webManager = null;
		super.onDestroy();
	}

	/**
	 * Called back by the presenter; status is false for a preload. The url is rebuilt before each
	 * load, so every load gets a new _t value.
	 */
	final void onFragmentShow(boolean status) {
		if (webManager != null) {
			LogUtil.debug("LOAD_TAG", "fragment show");
			webManager.setShowing(status);
			webManager.attachTo(rootView, webContainer);
			rebuildUrl();
			webManager.setUrl(url);
			webManager.startLoad();
			presenter.onWebShow();
		}
	}

	/**
	 * True while the tab is hidden or less than delay ms have passed since it was last shown. With
	 * delay 1000, shown 400 ms ago gives true, and shown 1500 ms ago with the tab still shown
	 * gives false.
	 */
	private boolean isWithinShowDelay(long delay) {
		long now = System.currentTimeMillis();
		boolean beyondShowThreshold = now - lastVisibleTime > delay;

		return hiddenState != 0 || !beyondShowThreshold;
	}

	public void setPreloadQueue(PreloadQueue queue) {
		// A null queue is ignored, and the earlier queue is kept.
		if (queue != null) {
			preloadQueue = queue;
		}
	}

	/**
	 * Clears the presenter's inited flag so a later show or preload starts the load again.
	 */
	void notifyLoadFailed() {
		if (presenter != null) {
			presenter.onLoadFailed();
		}
	}

	boolean isPresenterVisible() {
		return presenter != null && presenter.visible;
	}

	public void onTabShowChanged(boolean show) {
		sHiddenState = show ? 0 : 1;
		if (show) {
			// Only a hidden-to-shown change restarts the timer, so repeated shows do not push the
			// delay window forward.
			if (hiddenState != 0) {
				lastVisibleTime = System.currentTimeMillis();
			}
		}
		hiddenState = show?0:1;
		if(presenter != null){
			presenter.onScrollChange(show,getUserVisibleHint(),this);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.info("WebPageProxy","setUserVisibleHint: isVisibleToUser is " + isVisibleToUser);
		if (isVisibleToUser) {
			onBecomeVisible();

		} else {
			onHide();
		}
	}

	protected void onBecomeVisible() {
		if(presenter != null){
			// Passes whether the 1000 ms settle time is still running, so the presenter waits
			// rather than loading at once.
			presenter.showPage(hiddenState, isWithinShowDelay(1000), getUserVisibleHint(), delayedShowTask,
				this);
		}
	}

	protected void onHide() {
		if(presenter != null){
			presenter.hidePage();
		}
	}

	public void preloadUrl() {
		if (presenter != null) {
			int scrollState = hiddenState;
			// A tab that is hidden or was shown less than 300 ms ago is treated as scrolling, so
			// the presenter queues the page instead of loading it.
			if (isWithinShowDelay(300)) {
				scrollState = 1;
			}
			presenter.preLoadUrl(scrollState, this);
		}
	}


	public String getInitialUrl() {
		return initialUrl;
	}

	/**
	 * Also records initialUrl, which keeps the url as read while url is later rewritten with
	 * location and timestamp.
	 */
	private String readUrlArguments() {
		Bundle args = getArguments();
		String pageUrl = null;
		if (args != null) {
			pageUrl = args.getString("other_page_url");
		}
		initialUrl = pageUrl;
		return pageUrl;
	}

	/**
	 * Adds the "sensor" location interface and a UI module that reports to this fragment. Subclass
	 * modules come last, through registerJsModules.
	 */
	public class DefaultJSModuleRegister extends BaseJSModuleRegistry {
		@Override
		public void registerModules(JsModuleProvider jsModuleProvider) {
			super.registerModules(jsModuleProvider);
			jsModuleProvider.registerModule("sensor", LocationJavascriptInterface.class);
			uiJsModule = new WebPageUiJsModule(jsModuleProvider.getWebManager());
			uiJsModule.setUiActionListener(BaseWebPageContentProxy.this);
			jsModuleProvider.addModule(uiJsModule);
			registerJsModules(jsModuleProvider);
		}

	}
	abstract void registerJsModules(JsModuleProvider jsModuleProvider);

	abstract void onLoadStateChanged(boolean state);

	abstract void setupViews();

	// 创建webConfig配置
	@Override
	public WebConfig createWebConfig() {
		return new WebConfig.Builder()
				.setShowTitleBar(false)
				.setPullRefreshEnabled(true)
				.setShowLoading(false)
				.setKeepAlive(true)
				.setBackgroundColor(Color.TRANSPARENT).build();
	}

	/**
	 * Called in both createWebManager and onDestroyView, so each call should give a config for the
	 * current page.
	 */
	abstract PreLoadConfig createPreLoadConfig();

	abstract int getLayoutId();

	abstract ViewGroup findWebContainer();

	@CallSuper
    void checkLocationParams (){
        if (url == null) {
            url = readUrlArguments();
        }
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Map<String, String> params = new HashMap<>();
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }

                if (params.containsKey("latitude") && params.containsKey("longitude")) {
                    needLocation = true;
                }
            }
        }
    }

    private void rebuildUrl() {
        LogUtil.info("WebPageProxy","rebuildUrl before: url is " + url);
        if (url != null) {
            // Replaces each latitude= and longitude= value with the current values from
            // TLocationManager. For example, "latitude=0&longitude=0" becomes the device's latest
            // coordinates.
            if (needLocation) {
                String latitude = AppRuntime.getComponent(TLocationManager.class).latitude;
                String longitude = AppRuntime.getComponent(TLocationManager.class).longitude;

                url = url.replaceAll("(latitude=[^&]*)", "latitude=" + latitude);
                url = url.replaceAll("(longitude=[^&]*)", "longitude=" + longitude);
            }

            long ts = System.currentTimeMillis();
            // Any url with a _t query parameter has its _t value replaced; otherwise "&_t=<ms>" is
            // appended, so each load gets a fresh timestamp.
            if (url.matches(".*[?&]_t=.*")) {
                // For example, "p?a=1&_t=5" becomes "p?a=1&_t=<now>", and "p?a=1" becomes
                // "p?a=1&_t=<now>".
                url = url.replaceAll("([?&])_t=[^&]*", "$1_t=" + ts);
            } else {
                url += "&_t=" + ts;
            }
            LogUtil.info("WebPageProxy","rebuildUrl after: url is " + url);
        }
    }

	protected OfflineWebView.OnScrollChangedListener scrollListener = new OfflineWebView.OnScrollChangedListener() {
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			if (t - oldt > 10) {
				if (listener != null) {
				}
			} else if (oldt - t > 10) {
				if (listener != null) {
				}
			}
		}
	};

	@Override
	public void closeCurrentPage() {

	}

	@Override
	public Activity getParentActivity() {
		return getActivity();
	}

	@Override
	public FragmentManager getNormalFragmentManager() {
		Activity activity = getActivity();
		if (activity != null) {
			return activity.getFragmentManager();
		}
		return null;
	}

	@Override
	public final void onUiAction(int position, boolean visible) {
		if (null != listener) {
			listener.onPageAction(position, visible);
		}
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
