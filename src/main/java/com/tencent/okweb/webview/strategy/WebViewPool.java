/*
 * Keeps spare web views for reuse, in two FIFO lists. idleBeans holds plain web views. loadBeans
 * holds web views that can have the business h5 frame loaded into them ahead of time. prepare
 * refills a list after a page loads and may schedule loadFrame on a delay. fetch cancels that task
 * and picks a list based on whether the business behind the url's _bid is ready. Every bean is
 * handed out synchronously through FetchWebViewListener, and a new bean is created whenever the
 * cache is empty or broken.
 */
package com.tencent.okweb.webview.strategy;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.OkWebUtil;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.DefaultWebViewCreator;
import com.tencent.okweb.webview.IWebViewCreator;

import java.util.ArrayList;

public class WebViewPool
{
    private static final String TAG = "WebClient|WebViewPool";

    /**
     * 默认延迟加载 h5 框架的时长，2秒
     */
    private static final long RELOAD_TIMEOUT = 2 * 1000L;
    
    /**
     * 用于延迟加载 h5 框架的任务
     */
    public Runnable reloadTask = new Runnable()
    {
    	@Override
		public void run()
		{
    		loadFrame();
		}
	};
	
	public IWebViewCreator creator;
    
    /**
     * 是否有 bid，定制化加载的条件
     */
    public boolean hasBid = false;
    
    /**
     * 当前的业务 bid
     */
    public String bid = null;
    
    /**
     * 闲置的 web view，该链表具有以下特征：
	 * 1、链表以 web view 的使用顺序为依据，先进先出
	 * 2、链表每个元素为 web entity 对象，该对象要么为空，要么保存有 web view
     */
    public ArrayList<WebViewBean> idleBeans = new ArrayList<>(1);
    
    /**
     * 定制过和加载过的 web view，该链表具有以下特征：
     *  1、链表以 web view 的加载顺序为依据，先进先出
     * 2、链表每个元素为 web entity 对象，该对象要么为空，要么保存有 web view
     */
    public ArrayList<WebViewBean> loadBeans = new ArrayList<>(1);
    
    /**
     * 业务是否已经初始化完成
     */
    public boolean bizReady;
    
    /**
     * 当前链接地址
     */
    public String url;

	/**
	 * 构造方法
	 */
	public WebViewPool(@NonNull IWebViewCreator creator, String url)
	{
		super();
		
		this.creator = creator;
		this.url = url;
		this.hasBid = (!TextUtils.isEmpty(this.url) && (this.url.contains("http://") || this.url.contains("https://")));

		if (hasBid)
		{
			bid = Uri.parse(this.url).getQueryParameter("_bid");
		}
		
		// Recomputed from the parsed bid, so a web url without _bid ends with hasBid false.
		this.hasBid = !TextUtils.isEmpty(bid);
	}

	/**
	 * 预先加载
	 * 
	 * @param isUseLoadFrame 是否需要加载框架，定制页面的时候需要加载框架，否则不用
	 * @param timeout 延迟加载 h5 框架的时长
     */
	public void prepare(boolean isUseLoadFrame, long timeout)
	{
		ArrayList<WebViewBean> beans;
		
		if (isUseLoadFrame)
		{
			beans = loadBeans;
		}
		else
		{
			beans = idleBeans;
		}
		
		// Adds at most one bean per call, so each list is refilled back to a single spare.
		if (beans.size() < 1)
		{
			beans.add(createBean());
		}
		
		// A zero or negative delay, such as the 0 from WebViewStrategy.getLoadDelay, becomes 2000
		// ms.
		if (timeout <= 0)
		{
			timeout = RELOAD_TIMEOUT;
		}
		
		// The loadBeans head is checked even when the idle list was the one refilled.
		if (hasBid)
		{
			// 有 bid 且框架还没加载，则延迟加载 h5 框架
			if (hasPendingFrame())
			{
				OkWebThread.postDelayed(reloadTask, timeout);
			}
		}
	}

	/**
	 * 获取一个优先使用的 web view entity
	 */
	public void fetch(boolean canUseLoadFrame, @NonNull FetchWebViewListener listener)
	{
		// Cancelling first keeps loadFrame from touching a bean that is about to be removed from
		// the list.
		OkWebThread.removeCallbacks(reloadTask);
		
		// The frame list is used only when the caller allows it and the _bid business reports
		// ready.
		if (canUseLoadFrame && isBizReady())
		{
			fetchLoad(listener);
		}
		else
		{
			fetchNoLoad(listener);
		}
	}
    
    /**
     * 定制模式
     */
    public final void fetchLoad(FetchWebViewListener listener)
    {
    	try
    	{
    		WebViewBean newBean = null;
    		
        	if (loadBeans.size() < 1)
        	{
        		OkWebLog.info(TAG, "getBeanLoad, cache list is null, just create");

        		newBean = createBean();
        		
        		listener.onFetched(newBean, false, 1);
        		return;
        	}

            final WebViewBean oldBean = loadBeans.remove(0);
            
            if (oldBean == null)
            {
            	OkWebLog.info(TAG, "getBeanLoad no cache, just create");
            	
            	newBean = createBean();
            	
            	listener.onFetched(newBean, false, 1);
            	return;
            }
            
            if (oldBean.webView == null)
            {
            	OkWebLog.info(TAG, "getBeanLoad use cache, entity has fault, recreate webView");

            	destroyBean(oldBean);
            	
                newBean = createBean();
                
            	listener.onFetched(newBean, false, 1);
            	return;
            }
            
        	// A bean whose frame was never started is still usable as a plain web view, so it is
        	// returned with isUseLoadFrame false.
        	if (!oldBean.isLoadHFrame)
        	{
        		OkWebLog.info(TAG, "getBeanLoad, not load h5 frame");
        		
        		listener.onFetched(oldBean, false, 1);
        		return;
        	}
        	
        	if (!oldBean.webView.isLoadFinished())
        	{
        		OkWebLog.info(TAG, "getBeanLoad, load h5 frame is not finish, just call getBeanNoLoad");

        		// A half-loaded frame is thrown away rather than waited on. The fallback reports
        		// loadType 0.
        		destroyBean(oldBean);

        		fetchNoLoad(listener);
        		return;
        	}
        	
        	listener.onFetched(oldBean, true, 1);
    	}
    	catch (Exception e)
    	{
    		// Any failure still hands out a fresh bean, so the listener is always called.
    		OkWebLog.error(TAG, "getBeanLoad exception, " + e);
    		
    		listener.onFetched(createBean(), false, 1);
    	}
    	
    }

    /**
     * 非定制模式
     */
    public final void fetchNoLoad(FetchWebViewListener listener)
    {
    	try
    	{
        	if (idleBeans.size() < 1)
        	{
        		OkWebLog.info(TAG, "getBeanNoLoad, list is null, just create");
        		
        		listener.onFetched(createBean(), false, 0);
        		return;
        	}
        	
        	final WebViewBean cacheBean = idleBeans.remove(0);

        	if (cacheBean == null) // 没有缓存在链表中的 web view
        	{
        		OkWebLog.info(TAG, "getBeanNoLoad no cache, just create");

        		listener.onFetched(createBean(), false, 0);
        		return;
        	}

        	if (cacheBean.webView == null)
        	{
        		OkWebLog.info(TAG, "getBeanNoLoad use cache, entity has fault, recreate webView");

        		destroyBean(cacheBean);

        		listener.onFetched(createBean(), false, 0);
        		return;
        	}
        	
            listener.onFetched(cacheBean, false, 0);
    	}
    	catch (Exception e)
    	{
    		OkWebLog.error(TAG, "getBeanNoLoad exception, " + e);
    		
    		listener.onFetched(createBean(), false, 0);
    	}
    }

    public interface FetchWebViewListener
    {
    	/**
    	 *
    	 * @param bean
    	 * @param isUseLoadFrame
    	 * @param loadType 0:getBeanNoLoad 1:getBeanLoad
    	 */
    	void onFetched(WebViewBean bean, boolean isUseLoadFrame, int loadType);
    }
    
    /**
     * 销毁 web view
     */
    public final void destroyBean(WebViewBean bean)
    {
    	if (bean == null)
    	{
    		return;
    	}
    	
    	OkWebUtil.destroyWebView(bean.webView);
    	
    	bean.webView = null;
    }
    
    /**
     * 创建 web view
     */
    public final WebViewBean createBean()
    {
        WebViewBean webViewBean = new WebViewBean();

        // The creator is resolved lazily, falling back to DefaultWebViewCreator. The web view is
        // built on the application context.
        webViewBean.webView = createWebView();
        webViewBean.hasLoadUrl = false;

        return webViewBean;
    }

	public BaseWebView createWebView()
	{
		if (creator == null)
		{
			creator = new DefaultWebViewCreator();
		}
		
		return creator.createWebView(OkWebManager.getInstance().getApplication());
	}
    
    /**
     * 加载 h5 框架页面
     */
    public final void loadFrame()
    {
    	// Expects loadBeans to be non-empty, which prepare ensures before posting reloadTask.
    	final WebViewBean bean = loadBeans.get(0);
    	
    	if (bean == null || bean.webView == null || bean.isLoadHFrame)
    	{
    		return;
    	}
    	
    	// Set before loading so that a repeated run of the task returns early.
    	bean.isLoadHFrame = true;

		// 添加t的目的是防止h5的缓存
		bean.webView.load(url + "&_t=" + System.currentTimeMillis());
    }
    
    /**
     * 是否有正在加载的 web view
     */
    public final boolean hasPendingFrame()
    {
    	if (loadBeans == null || loadBeans.size() < 1)
    	{
    		return false;
    	}
    	
    	final WebViewBean bean = loadBeans.get(0);

    	// True only when the head bean has a live web view whose frame has not been started.
    	return (bean != null && (bean.webView != null && !bean.isLoadHFrame));
    }
    
    /**
     * 业务初始化是否完成
     */
    public final boolean isBizReady()
    {
    	// Without a bid there is no business to ask about, so the frame path is never chosen.
    	if (!hasBid)
    	{
    		return false;
    	}
    	
    	if (bizReady)
    	{
    		return true;
    	}
    	
    	// Only a true result is cached. While the answer is false, the offline package manager is
    	// asked again on every call.
    	bizReady = OkWebManager.getInstance().getOfflinePackageManager().isReady(bid);
    	
    	return bizReady;
    }
}
