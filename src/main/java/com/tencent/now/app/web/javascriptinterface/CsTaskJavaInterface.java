/*
 * JS module "cstask" that forwards a page's network request to the server through CsTask and
 * passes the reply back. fetch reads cmd and subCmd as integers, using -1 when they are missing or
 * bad, takes the JSON body and callback name, and hands them to webNetRequest. A received reply
 * goes to the page's own callback under "data" with code 0. Errors and timeouts go instead to the
 * fixed JS function "gNetWorkError", with code 2 and code 1. Two timestamps logged under
 * "GAME_WEB_PERFORM" mark when a fetch arrives and when its reply is passed back.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.Map;

/**
 * rebuild the game js interface plugin
 */
public class CsTaskJavaInterface extends BaseJSModule
{
    public CsTaskJavaInterface(BaseWebManager baseWebManager)
    {
        super(baseWebManager);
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
        return "cstask";
    }

    @NewJavascriptInterface
    public void fetch(Map<String, String> params) {
        long curTime = System.currentTimeMillis();
        LogUtil.info("GAME_WEB_PERFORM", "fetchcome=" + curTime);
        LogUtil.info("GameJsInterface|CsTaskJavaInterface", "js call fetch");
        int cmd;
        try
        {
            // A missing cmd makes parseInt throw NumberFormatException, so cmd becomes -1 and the
            // request is still sent with that value.
            cmd = Integer.parseInt(params.get("cmd"));
        }
        catch (Exception e)
        {
            cmd = -1;
            LogUtil.error("GameJsInterface|CsTaskJavaInterface", "fetch: params cmd error");
        }

        int subCmd;
        try {
            subCmd = Integer.parseInt(params.get("subCmd"));
        } catch (Exception e) {
            subCmd = -1;
            LogUtil.error("GameJsInterface|CsTaskJavaInterface", "fetch: params subCmd error");
        }

        String jsonParams = params.get("params");
        String callback = params.get("callback");
        LogUtil.info("GameJsInterface|CsTaskJavaInterface", "fetch: callback is " + callback);

        webNetRequest(cmd, subCmd, jsonParams, callback);
    }

    /**
     * 网络请求，js->client->server
     * @param cmd
     * @param subCmd
     * @param jsonParams 服务器请求参数
     * @param callback js callback method
     */
    private void webNetRequest(int cmd, int subCmd, String jsonParams,final String callback){
        LogUtil.info("GameJsInterface|CsTaskJavaInterface",  "webNetRequest: js --- cmd is " + cmd + ", subCmd is "
                + subCmd
                + ", params is " + jsonParams
                + ", callback is " + callback);
        // Only a null body is rejected, with no reply to the page; an empty string is still sent.
        if(jsonParams == null) {
            LogUtil.error("GameJsInterface|CsTaskJavaInterface", "webNetRequest: params is null, just return");
            return;
        }

        new CsTask().setCmd(cmd).setSubCmd(subCmd).setFlag(true).setOnError(new OnCsError() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.info("GameJsInterface|CsTaskJavaInterface", "onError: code is " + errCode + ", msg is " + errMsg);
                // Errors call the global "gNetWorkError" with code 2 instead of the request's
                // callback, so the page must define that function to learn of failures.
                new JSCallDispatcher(mWebManager).setCallback("gNetWorkError").setCode(2).dispatch();
            }
        }).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.info("GameJsInterface|CsTaskJavaInterface", "onTimeout");
                // Timeouts use the same global function with code 1 to tell them apart from
                // errors.
                new JSCallDispatcher(mWebManager).setCallback("gNetWorkError").setCode(1).dispatch();
            }
        }).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] jsonMsg) {
                // Decoded with the platform default charset, the same one getBytes used to send
                // the body; on Android that is UTF-8.
                String jsonString = new String(jsonMsg);
                LogUtil.info("GameJsInterface|CsTaskJavaInterface", "callback is " + callback + ", jsonString is " + jsonString);
                // The reply body goes to the page as a string, so the page parses the JSON itself.
                new JSCallDispatcher(mWebManager).setCallback(callback).addParam("data", jsonString).setCode(0).dispatch();
                long curTime = System.currentTimeMillis();
                // Subtracting the earlier "fetchcome" value from this one gives the round trip in
                // milliseconds.
                LogUtil.info("GAME_WEB_PERFORM", "fetchtoweb=" + curTime);
            }
        }).send(jsonParams.getBytes());
    }
}
