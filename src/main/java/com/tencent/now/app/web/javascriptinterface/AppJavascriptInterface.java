/*
 * JS module "app" that lets pages check whether an app is installed, launch an app, report that
 * the page has finished, and read preloaded home data. isAppInstalled scans the installed package
 * list inside a task posted to ThreadCenter and answers from that task. launchApp starts the
 * package's launch intent. sendMessage passes "pageFinished" on to the PageFinishListener the host
 * may have set. getPreCgi replies with HomeDataManager's preload data, and any method that fails
 * only logs, leaving the page without a reply.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.HomeDataManager;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.List;
import java.util.Map;

public class AppJavascriptInterface extends BaseJSModule
{

    public AppJavascriptInterface(BaseWebManager webManager)
    {
        super(webManager);
    }

    @Override
    public void onJsCreate()
    {

    }

    @Override
    public void onJsDestroy()
    {

    }

    @Override
    public String getName()
    {
        return "app";
    }

    @NewJavascriptInterface
    public void isAppInstalled(Map<String, String> params)
    {
        final String packageName = params.get("identifier");
        final String reallyCallback = params.get("callback");
        // An empty identifier only logs; the page's callback is never called.
        if (TextUtils.isEmpty(packageName))
        {
            LogUtil.error("AppJavascriptInterface", "packageName is Null");
        }
        else
        {
            // The package scan runs in a posted task instead of the bridge call; the two captured
            // params are final for that reason.
            ThreadCenter.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Flag 0 requests the plain package list with no extra sections; versionName
                    // is still filled.
                    List<PackageInfo> packageInfoList = AppRuntime.getContext().getPackageManager()
                            .getInstalledPackages(0);
                    if (packageInfoList != null)
                    {
                        for (PackageInfo pi : packageInfoList)
                        {
                            // Exact package-name match; the return after the first match keeps the
                            // installed=0 reply below from also being sent.
                            if (packageName.equals(pi.packageName))
                            {
                                JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);

                                jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true)
                                        .addParam("installed", Integer.valueOf(1))
                                        .addParam("version", pi.versionName)
                                        .dispatch();
                                return;
                            }
                        }

                        // Reached only when no package matched, so the page gets installed=0 and
                        // no version.
                        JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);

                        jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true)
                                .addParam("installed", Integer.valueOf(0))
                                .dispatch();
                    }
                    else
                    {
                        // A null list ends the task without any reply to the page.
                        LogUtil.error("AppJavascriptInterface", "packageInfoList is Null");
                    }
                }
            });
        }
    }

    @NewJavascriptInterface
    public void launchApp(Map<String, String> params)
    {
        String packageName = params.get("identifier");
        String resurl = params.get("callback");
        if (TextUtils.isEmpty(packageName))
        {
            LogUtil.error("AppJavascriptInterface", "packageName is Null");
        }
        else
        {
            try
            {
                // Any exception from looking up or starting the launch intent is caught and
                // logged; the page is told nothing either way.
                Intent i = AppRuntime.getContext().getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                AppRuntime.getContext().startActivity(i);
            }
            catch (Exception e)
            {
                LogUtil.error("AppJavascriptInterface", e.toString());
            }
        }
    }


    @NewJavascriptInterface
    public void sendMessage(Map<String, String> params)
    {
        String messageID = params.get("messageID");
        // Only the "pageFinished" message id is handled; any other id is ignored.
        if ("pageFinished".equals(messageID))
        {
            if (pageFinishListener != null)
            {
                pageFinishListener.onPageFinished();
            }
        }
    }

    @NewJavascriptInterface
    public void getPreCgi(Map<String, String> params)
    {
        String callback = params.get("callback");
        String page = params.get("index");
        HomeDataManager homeDataManager = AppRuntime.getComponent(HomeDataManager.class);
        // Null or empty preload data only logs, so the page's callback is not called.
        if (!TextUtils.isEmpty(homeDataManager.getPreloadData()))
        {
            new JSCallDispatcher(mWebManager).setCallback(callback).setCode(0).keepCallback(false).addParam("data", homeDataManager.getPreloadData()).dispatch();
        }
        else
        {
            LogUtil.error("AppJavascriptInterface", "getPreCgi data=null");
        }
        LogUtil.info("LiteNearbyPager", "getPreCgi");
    }
    
    /**
     * Holds at most one listener; each setPageFinishListener call replaces it, and null turns
     * pageFinished into a no-op.
     */
    private PageFinishListener pageFinishListener;
    
    public void setPageFinishListener(PageFinishListener pageFinishListener)
    {
        this.pageFinishListener = pageFinishListener;
    }

    public interface PageFinishListener
    {
         void onPageFinished();
    }
}
