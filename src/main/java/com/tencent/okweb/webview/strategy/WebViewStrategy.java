/*
 * Base for strategies that bind a page to a pooled web view. loadWebViewBean decides whether the
 * preloaded h5 frame may be used, then fetches a bean from the global WebViewPool. The pool's
 * callback stores the bean, useLoadFrame and loadType. loadPage then runs the interceptors. It
 * either loads the url directly or, when a frame and business js code exist, injects a start call
 * into the frame. After either path it asks the pool to refill the list the bean came from.
 */
package com.tencent.okweb.webview.strategy;

import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.interceptor.InterceptorImpl;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.manager.WebViewManager;

import java.util.List;

public abstract class WebViewStrategy extends BaseStrategy
{
    public WebViewBean webViewBean;
    /**
     * Parsed from the _bid query parameter of the constructor url, and stays null when the url is
     * null.
     */
    public String bid;

    /**
     * Set only by the pool callback. It tells loadPage whether the fetched bean already holds a
     * finished frame.
     */
    public boolean useLoadFrame = false;
    
    /**
     * 加载类型：
     * 0:getBeanNoLoad 非定制页面
     * 1:getBeanLoad 定制页面
     * -1:初始值
     */
    public int loadType = -1;

    /**
     * 构造方法
     */
    public WebViewStrategy(PreloadConfig config, String url)
    {
        // A null config, as passed by PreloadStrategy, falls back to
        // PreloadConfig.createDefault().
        preloadConfig = config == null ? PreloadConfig.createDefault() : config;
        this.url = url;
        
        if (url != null)
        {
            bid = Uri.parse(url).getQueryParameter("_bid");
        }
    }
    
    @Override
    public void setHasLoadUrl(boolean hasLoadUrl)
    {
        if (webViewBean != null)
        {
            webViewBean.hasLoadUrl = hasLoadUrl;
        }
    }

    public BaseWebView getWebView()
    {
        return webViewBean != null ? webViewBean.webView : null;
    }

    public void clearWebViewBean()
    {
        webViewBean = null;
    }

    /**
     * Uses the url argument for the frame check. The logs print this.url, which can differ.
     */
    public final void loadWebViewBean(boolean isUseLoadFrame, String url)
    {
        OkWebLog.info("LOAD_TAG", "loadWebViewBean start, url is " + this.url);

        if (isUseLoadFrame)
        {
            // The caller's request is narrowed to the conditions in checkUsePreloadFrame. It can
            // turn true into false, never false into true.
            isUseLoadFrame = checkUsePreloadFrame(url);
        }

        ((WebViewManager) OkWebManager.getInstance().getInstanceManager("WebView")).getWebViewPool().fetch(isUseLoadFrame, new WebViewPool.FetchWebViewListener()
        {
            @Override
            public void onFetched(WebViewBean bean, boolean isUseLoadFrame, int loadType)
            {
                OkWebLog.info("LOAD_TAG", "loadWebViewBean end, url is " + WebViewStrategy.this.url);

                // With the pool's fetch shown, this callback runs before loadWebViewBean returns,
                // so the three fields are set by then.
                webViewBean = bean;
                WebViewStrategy.this.useLoadFrame = isUseLoadFrame;
                WebViewStrategy.this.loadType = loadType;
            }
        });
    }

    @Override
    public boolean isPending()
    {
        // Pending means a bean has been fetched but no url has been marked as loaded on it.
        return webViewBean != null && !webViewBean.hasLoadUrl;
    }

    /**
     * 是否可以重用当前webView
     */
    @Override
    public boolean isReusable()
    {
        return true;
    }


    /**
     * 加载延迟时长，传给 WebViewPool 的预加载
     */
    public long getLoadDelay()
    {
        return 0;
    }

    @Override
    public final void loadPage(String url, List<Interceptor> interceptors)
    {
        OkWebLog.info("LOAD_TAG", "start load page");

        // Without a web view, the page is marked not loaded and the pool is not refilled.
        if (webViewBean == null || webViewBean.webView == null)
        {
            OkWebLog.info("LOAD_TAG", "can not load page");

            setHasLoadUrl(false);

            return;
        }

        if (interceptors != null && interceptors.size() > 0)
        {
            // The supplied chain starts at index 0, then the global url interceptor runs on the
            // same url.
            new InterceptorImpl(interceptors, 0).proceed(url);
        }

        OkWebManager.getInstance().getUrlInterceptor().intercept(url);

        // The base returns 0, which prepare turns into its 2 second default.
        long delay = getLoadDelay();

        if (needTrackWebView)
        {
            ((WebViewManager) OkWebManager.getInstance().getInstanceManager("WebView")).getWebViewTracker().track(webViewBean.webView, url);
        }

        // Three exits: a plain loadUrl, a loadUrl because the bid has no js code, or js injection
        // into the preloaded frame. Each ends with prepare, which refills loadBeans when loadType
        // is 1 and idleBeans otherwise.
        if (!useLoadFrame)
        {
            OkWebLog.info("LOAD_TAG", "isUseLoadFrame is false, just loadUrl");

            loadUrl(url);

            setHasLoadUrl(true);

            ((WebViewManager) OkWebManager.getInstance().getInstanceManager("WebView")).getWebViewPool().prepare(this.loadType == 1, delay);

            return;
        }

        // The frame path reads js code for bid, the constructor url's _bid. checkUsePreloadFrame
        // parsed its own url.
        String jsCode = OkWebManager.getInstance().getOfflinePackageManager().getJsCode(bid);

        if (jsCode == null)
        {
            OkWebLog.info("LOAD_TAG", "mBizJsCode is null, just loadUrl");

            loadUrl(url);

            setHasLoadUrl(true);

            ((WebViewManager) OkWebManager.getInstance().getInstanceManager("WebView")).getWebViewPool().prepare(this.loadType == 1, delay);

            return;
        }

        OkWebLog.info("LOAD_TAG", "parseLoadFinish: use js inject");

        injectJsLoad(jsCode, url);

        ((WebViewManager) OkWebManager.getInstance().getInstanceManager("WebView")).getWebViewPool().prepare(this.loadType == 1, delay);
    }

    // 使用注入JS的方式调用加载
    public final void injectJsLoad(String jsCode, String objCode)
    {
        // Only the url is escaped before being wrapped in single quotes. For example, "a'b"
        // becomes 'a\'b'. A null url becomes the text null.
        String jsParam = "'" + escapeJsString(objCode) + "','" + jsCode + "'";

        String js = "window.__startLoad(" + jsParam + ")";

        // Runs with no result callback, so hasLoadUrl is set as soon as the script is queued.
        webViewBean.webView.evaluateJavascript(js, null);

        setHasLoadUrl(true);

        if (DebugSetting.isShowToast)
        {
            Toast.makeText(OkWebManager.getInstance().getContext(), "使用注入JS方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 转义后可安全放入单引号包围的 JS 字符串中
     */
    private static String escapeJsString(String value)
    {
        if (value == null)
        {
            return null;
        }

        // Backslashes are escaped first so the backslashes added by later replaces are not
        // doubled. For example, it's\ becomes it\'s\\. U+2028 and U+2029 are escaped because they
        // end lines in older JavaScript string literals.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * 使用loadurl的方式加载页面
     */
    public final void loadUrl(String url)
    {
        if (webViewBean != null && webViewBean.webView != null)
        {
            webViewBean.webView.load(url);

            setHasLoadUrl(true);

            if (DebugSetting.isShowToast)
            {
                Toast.makeText(OkWebManager.getInstance().getContext(), "使用loadUrl方式", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            setHasLoadUrl(false);
        }
    }
    
    /**
     * 判断是否需要等待h5加载完成，以下情况不需要
     * <p>
     * 1. 调试开关关闭了预加载框架
     * 2. url 为空
     * 3. android 5.0以下
     * 4. uri没有参数 _webviewpreload=1
     * 5. uri没有业务 _bid
     * 6. 没有配置业务的js代码
     */
    public boolean checkUsePreloadFrame(String url)
    {
        // SDK_INT above KITKAT_WATCH means API 21 (Android 5.0) or later.
        boolean isUseLoadFrame = (!DebugSetting.isDisablePreloadFrame && url != null && (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH));

        OkWebLog.info("WebStrategy", "checkUsePreloadFrame: 0, isUseLoadFrame is "+isUseLoadFrame);

        if (!isUseLoadFrame)
        {
            return false;
        }	
        
        Uri uri = Uri.parse(url);
        String bizId = uri.getQueryParameter("_bid");
		isUseLoadFrame = (("1".equals(uri.getQueryParameter("_webviewpreload")))
				&& (bizId != null));
		
		OkWebLog.info("WebStrategy", "checkUsePreloadFrame: 1, isUseLoadFrame is "+isUseLoadFrame);
		
        if (!isUseLoadFrame)
        {
            return false;
        }

		// The final gate is whether the offline package manager holds js code for this bid.
		isUseLoadFrame = OkWebManager.getInstance().getOfflinePackageManager().getJsCode(bizId) != null;
		
		OkWebLog.info("WebStrategy", "checkUsePreloadFrame: 2, isUseLoadFrame is "+isUseLoadFrame);

		return isUseLoadFrame;
    }
}
