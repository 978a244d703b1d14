/*
 * JS module named "account" that gives web pages the signed-in account's id and skey, the profile
 * of the current user, and the server time. Each method reads the page's callback name from params
 * and answers through a new JSCallDispatcher bound to this module's web manager. Account id and
 * skey come from AppRuntime's account info, and profile fields come from UserManager. The two
 * account methods keep the callback registered after replying; getCurrent and getServerTime
 * release it.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class AccountJavascriptInterface extends BaseJSModule
{

    public AccountJavascriptInterface(BaseWebManager webManager)
    {
        super(webManager);
    }

    @NewJavascriptInterface
    public void getQQAccount(Map<String,String> params)
    {
        String reallyCallback = params.get("callback");
        String skey = new String(AppRuntime.getAccountInfo().getSkey());
        long uin = AppRuntime.getAccountInfo().getUin();
        // Needs both a callback name and a non-empty skey to return the uin; otherwise it still
        // replies with code 0 but no params, so the page can only tell a missing login by the
        // absent uin.
        if (!TextUtils.isEmpty(reallyCallback) && !TextUtils.isEmpty(skey))
        {
            JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
            jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true).addParam("uin", Long.valueOf(uin)).dispatch();
        }
        else
        {
            JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
            jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true).dispatch();
        }

    }
    
    @NewJavascriptInterface
    public void writeQQAccountCookie(Map<String,String> params)
    {
        String reallyCallback = params.get("callback");
        String skey = new String(AppRuntime.getAccountInfo().getSkey());
        long uin = AppRuntime.getAccountInfo().getUin();
        // Unlike getQQAccount, only the skey is checked here, so a reply is dispatched even when
        // the callback name is empty.
        if (!TextUtils.isEmpty(skey))
        {
            JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
            // Hands both the uin and the raw skey to the page so it can set its own cookie.
            jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true).addParam("uin", Long.valueOf(uin)).addParam("skey", skey).dispatch();
        }
        else
        {
            JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
            jsCallDispatcher.setCallback(reallyCallback).setCode(0).keepCallback(true).dispatch();
        }
    }

    @NewJavascriptInterface
    public void getCurrent(Map<String, String> params) {
        String callback = params.get("callback");
        User userinfo = UserManager.getInstance().getSelfInfo();

        // With no self info no reply is dispatched at all, so the page's callback never fires.
        if (userinfo != null) {
            String headUrl = userinfo.getHeadUrl();
            String headImg;
            // With no stored head URL, a URL is built from the head id at size 80.
            if (TextUtils.isEmpty(headUrl)) {
                headImg = UrlConfig.getHeadImageUrl(userinfo.getHeadId(), 80);
            } else {
                headImg = headUrl;
            }

            JSCallDispatcher jsCallDispatcher = new JSCallDispatcher(mWebManager);
            jsCallDispatcher.setCallback(callback).setCode(0).keepCallback(false)
                .addParam("uin", userinfo.getUin())
                .addParam("nickname", userinfo.getNickName())
                .addParam("headImageUrl", headImg)
                .addParam("nowId", userinfo.getNowId())
                .dispatch();
        }
    }

    @Override
    public void onJsCreate()
    {

    }

    @Override
    public void onJsDestroy()
    {

    }

    @NewJavascriptInterface
    public void getServerTime(Map<String,String> params)
    {
        String callback = params.get("callback");
        // Returned as-is under "time"; the page gets whatever units TimeUtil uses.
        long curTime = TimeUtil.getServerCurTime();
        LogUtil.info("GameJsInterface", "getServerTime is " + curTime);
        new JSCallDispatcher(mWebManager).setCallback(callback).setCode(0).keepCallback(false).addParam("time", Long.valueOf(curTime)).dispatch();
    }

    @Override
    public String getName()
    {
        return "account";
    }
    
}
